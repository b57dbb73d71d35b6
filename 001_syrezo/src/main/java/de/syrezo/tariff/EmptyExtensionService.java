/*
 * Declares no members, so all of its WarenpostRates behaviour is inherited.
 */
package de.syrezo.tariff;

public class EmptyExtensionService extends ForeignFeeBase implements WarenpostRates {
}
