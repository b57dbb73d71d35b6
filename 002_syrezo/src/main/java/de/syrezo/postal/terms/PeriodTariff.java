/*
 * Storage terms fixed at construction: the days and the period price are kept exactly as given,
 * with no checks, and the getters return them unchanged.
 */
package de.syrezo.postal.terms;

import de.syrezo.quantity.Money;

/**
 * Lagerentgelt mit festen Lagertagen und Periodenpreis.
 */
public class PeriodTariff implements Tariff {

	private final int storageDays;
	private final Money periodPrice;

	public PeriodTariff(int storageDays, Money periodPrice) {
		this.storageDays = storageDays;
		this.periodPrice = periodPrice;
	}

	@Override
	public int getStorageDays() {
		return storageDays;
	}

	@Override
	public Money getPeriodPrice() {
		return periodPrice;
	}
}
