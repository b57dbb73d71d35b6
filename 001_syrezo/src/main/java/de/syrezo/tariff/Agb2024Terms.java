/*
 * Terms for AGB_2024, extending Agb2023RevTerms. createRules returns a StandardFeeTable for
 * project, and after the parent's registrations new ParcelPricing, ServiceTariff, StandardRules
 * and BaseTariff handlers are registered.
 */
package de.syrezo.tariff;

import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StandardFeeTable;
import de.syrezo.rubens.project.AgbVersion;

public class Agb2024Terms extends Agb2023RevTerms {

    Agb2024Terms(AgbVersion version) {
        super(version);
    }

    @Override
    protected ProductFeeTable createRules() {
        return new StandardFeeTable(project);
    }

    @Override
    protected void registerHandlers() {
        // Inherited registrations run first, these four after them.
        super.registerHandlers();
        register(ParcelPricing.class, new HeavyRateCalculator());
        register(ServiceTariff.class, new SmallWeightBreakTierB());
        register(StandardRules.class, new LimitedDeliveryRules());
        register(BaseTariff.class, new InternationalPriorityEconomyTariff());
    }
}
