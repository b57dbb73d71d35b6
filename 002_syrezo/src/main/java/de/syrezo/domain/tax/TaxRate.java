package de.syrezo.domain.tax;

import de.syrezo.postage.tariff.PriceScale;

import java.math.BigDecimal;

/**
 * Steuersatz einer AGB-Periode in ganzen Prozent.
 */
public final class TaxRate extends PriceScale {

	/**
	 * Used where no period applies: no surcharge.
	 */
	public static final TaxRate DEFAULT = of(0);

	private TaxRate(int percent) {
		super(percent);
	}

	public static TaxRate of(int percent) {
		return new TaxRate(percent);
	}

	public BigDecimal getSurchargeRate() {
		return factor();
	}
}
