/*
 * Extends FeeCalculator with a base price and a weight limit.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;

public interface ShippingTariff extends FeeCalculator {
	Money getBasePrice();
	int getWeightLimit();
}
