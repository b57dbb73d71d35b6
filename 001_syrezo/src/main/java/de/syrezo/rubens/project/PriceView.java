package de.syrezo.rubens.project;

import de.syrezo.quantity.Money;

/**
 * The amounts a project shows beside its prices: the surcharge and the base of the discount.
 */
public interface PriceView {

	Money getSurchargeDisplay();

	Money getDiscountCalculator();
}
