/*
 * Terms for AGB_2022_2, built on Agb2022Terms. They supply a StandardFeeTable over the inherited
 * project as the fee table and add five registrations after the parent's, among them new
 * PricingPolicy and ProductSet handlers.
 */
package de.syrezo.tariff;

import de.syrezo.postage.StandardFeeTable;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.project.AgbVersion;

public class Agb2022RevTerms extends Agb2022Terms implements ShippingContext {

    Agb2022RevTerms(AgbVersion terms) {
        super(terms);
    }

    /**
     * A fee table of its own version, in place of the one of Agb2022Terms.
     */
    @Override
    protected ProductFeeTable createRules() {
        return new StandardFeeTable(project);
    }

    @Override
    protected void registerHandlers() {
        // Runs the registrations of Agb2022Terms and all its ancestors before the five below.
        super.registerHandlers();
        register(PricingPolicy.class, new Agb2022PricingPolicy());
        register(StandardRules.class, new ServicePostalRules());
        register(ProductSet.class, new FullNationalProducts());
        register(ExtraServicePricing.class, new PickupTariff());
        register(ParcelPricing.class, new SurchargeRateCalculator());
    }

}
