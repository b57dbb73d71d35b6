/*
 * Interface adding nothing to ShippingRules; CountryProofRules implements it.
 */
package de.syrezo.tariff;

public interface ExtendedDeliveryRules extends ShippingRules {

}
