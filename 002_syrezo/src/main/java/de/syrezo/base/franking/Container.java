package de.syrezo.base.franking;

import de.syrezo.quantity.Money;

/**
 * The postage of one product as a project keeps it per product: the amount to pay and the rate it
 * is worked out from.
 */
public interface Container {

	Money getAmount();

	Money getRate();
}
