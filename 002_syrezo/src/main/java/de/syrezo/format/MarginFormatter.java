package de.syrezo.format;

import de.syrezo.quantity.Mass;

import java.math.BigDecimal;

/**
 * Formats Mass values as text in grams, so 2 kg shows as 2000.
 */
public class MarginFormatter extends DecimalFormatter<Mass> {
	/** The serial version UID */
	private static final long serialVersionUID = 5126721144022307753L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public MarginFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Mass margin) {
		return margin.grams();
	}

	/**
	 * Converts the given number into a mass value.
	 *
	 * @param grams  the numeric value to convert
	 * @return the corresponding mass value
	 */
	protected Mass toMass(Number grams) {
		return Mass.ofGrams(grams);
	}

	/**
	 * Parsing goes through the overridable toMass, which reads the number as grams.
	 */
	@Override
	protected Mass fromNumber(Number number) {
		return toMass(number);
	}
}
