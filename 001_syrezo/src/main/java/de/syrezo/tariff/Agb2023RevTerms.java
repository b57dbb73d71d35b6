package de.syrezo.tariff;

import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.project.AgbVersion;

public class Agb2023RevTerms extends Agb2023Terms {
    Agb2023RevTerms(AgbVersion version) {
        super(version);
    }

    /**
     * A fee table of its own version, in place of the one of Agb2023Terms.
     */
    @Override
    protected ProductFeeTable createRules() {
        return new StandardFeeTable(project);
    }

    @Override
    protected void registerHandlers() {
        // BasicServicesTariff keeps the V7 prices but drops the international cash-on-delivery
        // add-on.
        super.registerHandlers();
        register(PricingPolicy.class, new PostageRates());
        register(ServiceTariff.class, new SmallServiceOptionTier());
        register(BaseTariff.class, new BasicServicesTariff());
    }
}
