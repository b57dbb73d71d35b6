package de.syrezo.postage.tariff;

import de.syrezo.quantity.Money;

/**
 * Kostentabelle einer AGB-Periode.
 */
public interface CostTable {

	/**
	 * A key the table does not list gives Money.INVALID.
	 */
	Money priceOf(CostKey key);
}
