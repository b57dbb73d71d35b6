package de.syrezo.postal.terms;

import de.syrezo.quantity.Money;

/**
 * Ohne Lagerentgelt: keine Lagertage, Preis null.
 */
public class DefaultTariff implements Tariff {

	@Override
	public int getStorageDays() {
		return 0;
	}

	@Override
	public Money getPeriodPrice() {
		return Money.ZERO;
	}
}
