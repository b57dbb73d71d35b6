package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.tariff.RevisedPremiumParcelPricing;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Base of the rate calculators that price by transport service. Destinations, flat prices,
 * surcharges and the creative fee come from the parcel tariff before them; each calculator sets
 * its own per-item prices.
 */
public abstract class AbstractRateCalculator extends RevisedPremiumParcelPricing {

    @Override
    public abstract Money calculatePrice(Region transportService, Collection<ProductOption> options);
}
