/*
 * Narrows ServiceStrategyFactory. Both BRIEF types get a de.syrezo.rates.PriceCalculator over the
 * shared table, and every other type, including the international Infopost and Infobrief cases,
 * goes to the parent's switch.
 */
package de.syrezo.postage;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ParcelPricing;
import de.syrezo.tariff.ShippingTariff;

public class ExtendedStrategyFactory extends ServiceStrategyFactory {   
    
    public ExtendedStrategyFactory(ProductFeeTable calculator, ParcelPricing primaryService, ShippingTariff secondaryService) {
        super(calculator, primaryService, secondaryService);
    }

    @Override
    public PostageCalculation strategyFor(ProductType type) {
        switch (type) {
            case BRIEF_INTERNATIONAL:
            case BRIEF_NATIONAL:
                return new de.syrezo.rates.PriceCalculator(calculator);
        }
        return super.strategyFor(type);
    }

}
