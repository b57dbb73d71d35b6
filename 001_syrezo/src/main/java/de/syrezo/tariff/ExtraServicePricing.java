/*
 * Declares whether an extra service is supported and what it costs for a given product type.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

public interface ExtraServicePricing extends ExtendedTariffProvider{

	boolean supportsService(ProductOption service);

	Money getServicePrice(ProductType type, ProductOption service);

}
