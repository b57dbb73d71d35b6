/*
 * Marker interface that adds nothing to ShippingRules; DomesticProduct implements both.
 */
package de.syrezo.tariff;

public interface ProductType extends ShippingRules{
}
