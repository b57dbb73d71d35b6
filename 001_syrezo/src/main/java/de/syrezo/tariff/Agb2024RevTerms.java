/*
 * Terms for AGB_2024_2 on top of Agb2024Terms. They use a DialogpostFeeTable instead of their
 * ancestors' StandardFeeTable, register four further handlers, and build their StrategyFactory
 * from the region and two looked-up services.
 */
package de.syrezo.tariff;

import de.syrezo.postage.DialogpostFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;
import de.syrezo.rubens.project.AgbVersion;

public class Agb2024RevTerms extends Agb2024Terms {

    Agb2024RevTerms(AgbVersion version) {
        super(version);
    }

    @Override
    public StrategyFactory getSettings() {
        // Each call builds a new BriefTierSeven and looks up ParcelPricing and ShippingTariff at
        // that moment, so it sees whatever is registered by then.
        return new BriefTierSeven(getRegion() ,
                findService(ParcelPricing.class), findService(ShippingTariff.class));
    }

    @Override
    protected ProductFeeTable createRules() {
        return new DialogpostFeeTable(project);
    }

    @Override
    protected void registerHandlers() {
        super.registerHandlers();
        register(PricingPolicy.class, new SeasonalPostageRates());
        register(StandardRules.class, new AlternativeDeliveryRules());
        register(TariffProvider.class, new NationalProductsWithWeightAddon());
        register(ExtraServicePricing.class, new WarensendungTariff());
    }
}
