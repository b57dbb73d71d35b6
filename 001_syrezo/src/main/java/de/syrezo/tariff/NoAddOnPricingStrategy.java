package de.syrezo.tariff;

/**
 * Rate table of the rules without add-ons; its bands ship as NoAddOnPricingStrategy.rates.
 */
public class NoAddOnPricingStrategy extends SimplePricingStrategy {
}
