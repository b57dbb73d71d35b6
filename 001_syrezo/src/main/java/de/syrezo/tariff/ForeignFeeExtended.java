/*
 * Adds the WarensendungRates interface to its parent's unavailable-price behaviour.
 */
package de.syrezo.tariff;

public class ForeignFeeExtended extends ForeignFeeBase implements WarensendungRates {

}
