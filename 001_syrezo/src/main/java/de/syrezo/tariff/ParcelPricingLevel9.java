package de.syrezo.tariff;

/**
 * Parcel tariff of AGB 2014. Its prices are those of InternationalPremiumPricing.
 */
public class ParcelPricingLevel9 extends InternationalPremiumPricing {
}
