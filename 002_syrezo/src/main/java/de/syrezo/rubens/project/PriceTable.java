package de.syrezo.rubens.project;

import de.syrezo.quantity.Mass;

/**
 * Fixed values the quantities of a special mailing are reckoned with.
 */
public final class PriceTable {

	/**
	 * The weight one pallet adds to the pieces on it (a Euro pallet).
	 */
	public static final Mass UNIT_PRICE = Mass.ofKilograms(25);

	private PriceTable() {
	}
}
