/*
 * Rate-table contract: allowed services, and a rate class for an option, shipment format and
 * weight in grams.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.postage.Percentage;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.Set;

public interface RateClassSource extends ShippingRules {
    Set<ProductOption> getAllowedServices();

    Percentage getRateClass(ProductOption option, ShipmentFormat format, int weightGrams);
}
