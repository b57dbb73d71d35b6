package de.syrezo.postage.tariff;

import java.math.BigDecimal;

/**
 * Ein Prozentsatz, der auf einen Preis angewendet wird, etwa ein Rabatt.
 */
public class PriceScale {

	/**
	 * Kein Abschlag.
	 */
	public static final PriceScale STANDARD = new PriceScale(0);

	private final int percent;

	protected PriceScale(int percent) {
		this.percent = percent;
	}

	public int getPercent() {
		return percent;
	}

	/**
	 * The percentage as a factor, for example 0.19 for 19.
	 */
	public BigDecimal factor() {
		return BigDecimal.valueOf(percent, 2);
	}
}
