/*
 * Adds two prices to ShippingRules: one from a region plus options, and a flat one per
 * destination.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;

import java.util.Collection;

public interface FeeCalculator extends ShippingRules{
    Money calculatePrice(Region transportService, Collection<ProductOption> options);

    Money calculateFlatPrice(Region destination);
}
