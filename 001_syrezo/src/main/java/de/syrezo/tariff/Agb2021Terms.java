/*
 * Terms for AGB_2021. They keep what ServiceRegistryLevel19 registers and then register their own
 * handlers for six service keys, including an InternationalTariffV5 under the BaseTariff key.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

public class Agb2021Terms extends ServiceRegistryLevel19 implements ShippingContext {

    Agb2021Terms(AgbVersion terms) {
        super(terms);
    }

    @Override
    protected void registerHandlers() {
        // Parent registrations run first, so for a key registered in both places, this class's
        // call comes later.
        super.registerHandlers();
        register(DomesticShippingRules.class, new ExtendedDomesticShippingRules());
        register(StandardRules.class, new SurchargePostalRules());
        register(ParcelPricing.class, new PriorityRateCalculator());
        register(BaseTariff.class, new InternationalTariffV5());
        register(ServiceTariff.class, new ExtendedReturnFeeTier());
        register(WarenpostRates.class, new EmptyExtensionService());
    }
}
