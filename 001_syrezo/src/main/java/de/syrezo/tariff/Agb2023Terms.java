/*
 * Terms for AGB_2023, extending Agb2022RevTerms. They use the same StandardFeeTable over project,
 * and after the parent's registrations they register six handlers, including InternationalTariffV7
 * under BaseTariff and a VariantWeightBands handler that no earlier terms class here registers.
 */
package de.syrezo.tariff;

import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.project.AgbVersion;

public class Agb2023Terms extends Agb2022RevTerms {

    Agb2023Terms(AgbVersion terms) {
        super(terms);
    }

    /**
     * A fee table of its own version. Agb2023RevTerms and later terms override this again.
     */
    @Override
    protected ProductFeeTable createRules() {
        return new StandardFeeTable(project);
    }

    @Override
    protected void registerHandlers() {
        // Keep super first: the six calls below then follow every inherited registration.
        super.registerHandlers();
        register(PricingPolicy.class, new Agb2023PricingPolicy());
        register(StandardRules.class, new DeliveryServiceRules());
        register(ServiceTariff.class, new SmallWeightBreakTier());
        register(ParcelPricing.class, new ZoneRateCalculator());
        register(BaseTariff.class, new InternationalTariffV7());
        register(VariantWeightBands.class, new StripeNewspaperRatesReduced());
    }

}
