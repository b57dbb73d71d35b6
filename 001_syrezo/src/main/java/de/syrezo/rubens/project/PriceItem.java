package de.syrezo.rubens.project;

import de.syrezo.quantity.Money;

/**
 * An order item with a net and a gross price.
 */
public interface PriceItem {

	Money getNetPrice();

	Money getGrossPrice();
}
