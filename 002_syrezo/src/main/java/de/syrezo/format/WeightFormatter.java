package de.syrezo.format;

import de.syrezo.quantity.Mass;

import java.math.BigDecimal;

/**
 * Formats Weight values as text in kilograms, so 1500 g shows as 1.5.
 */
public class WeightFormatter extends DecimalFormatter<Mass> {
	/** The serial version UID */
	private static final long serialVersionUID = 2754003612094582385L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public WeightFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Mass weight) {
		return weight.kilograms();
	}

	/**
	 * Parsing reads the number as kilograms.
	 */
	@Override
	protected Mass fromNumber(Number kilograms) {
		return Mass.ofKilograms(kilograms);
	}
}
