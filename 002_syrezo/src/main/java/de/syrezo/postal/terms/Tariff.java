package de.syrezo.postal.terms;

import de.syrezo.quantity.Money;

/**
 * Lagerbedingungen einer AGB-Periode.
 */
public interface Tariff {

	/**
	 * Höchstzahl der Lagertage, die mit dem Periodenpreis abgegolten werden.
	 */
	int getStorageDays();

	/**
	 * Preis je angefangenem Zeitraum von 30 Tagen.
	 */
	Money getPeriodPrice();
}
