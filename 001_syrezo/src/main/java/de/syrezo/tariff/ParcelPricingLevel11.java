package de.syrezo.tariff;

/**
 * Parcel tariff of AGB 2015. Its prices are those of ParcelPricingLevel9.
 */
public class ParcelPricingLevel11 extends ParcelPricingLevel9 {
}
