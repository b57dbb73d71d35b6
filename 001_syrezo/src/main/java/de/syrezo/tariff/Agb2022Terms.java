/*
 * Terms for AGB_2022 on top of Agb2021Terms. createRules yields a StandardFeeTable for the
 * inherited project. registerHandlers adds eight handlers after Agb2021Terms' own, including newer
 * ParcelPricing, ServiceTariff and BaseTariff entries such as InternationalTariffV6.
 */
package de.syrezo.tariff;

import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.project.AgbVersion;

public class Agb2022Terms extends Agb2021Terms implements ShippingContext {


    /**
     * Package-private, so instances come from same-package code such as TermsFactory.
     */
    Agb2022Terms(AgbVersion terms) {
        super(terms);

    }

    @Override
    protected ProductFeeTable createRules() {
        return new StandardFeeTable(project);
    }

    @Override
    protected void registerHandlers() {
        super.registerHandlers();
        register(PricingPolicy.class, new BulkPricingPolicy());
        register(RateClassSource.class, new SmallParcelGrossRateTable());
        register(ExtendedDeliveryRules.class, new EmptyBaseService());
        register(ExtraServicePricing.class, new PriorityMailTariff());
        register(ParcelPricing.class, new SurchargeRateCalculator());
        register(BaseTariff.class, new InternationalTariffV6());
        register(ServiceTariff.class, new WeightBreakTier());
        register(PriceByProductRule.class, new PzaVariantRule());
    }
}
