/*
 * Adds the PriceByProductRule interface to its parent's unavailable-price behaviour unchanged.
 */
package de.syrezo.tariff;

public class ForeignFeeOption extends ForeignFeeBase implements PriceByProductRule {

}
