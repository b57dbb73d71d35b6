package de.syrezo.model.pricing;

import de.syrezo.base.franking.Container;
import de.syrezo.quantity.Money;

/**
 * The prices of one product of a project, kept per product as its {@link Container}: the amount
 * to pay and the item rate it is worked out from.
 */
public interface PriceCalculator extends Container {

	/**
	 * The amount to pay for the product.
	 */
	Money getTotal();
}
