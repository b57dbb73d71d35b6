package de.syrezo.format;

import de.syrezo.quantity.Mass;

import java.math.BigDecimal;

/**
 * Formats Mass values as text in kilograms, so 500 g shows as 0.5.
 */
public class PaddingFormatter extends DecimalFormatter<Mass> {
	/** The serial version UID */
	private static final long serialVersionUID = 7997223491879163157L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public PaddingFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Mass value) {
		return value.kilograms();
	}

	/**
	 * Converts the given number into a mass value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding mass value
	 */
	protected Mass toMass(Number value) {
		return Mass.ofKilograms(value);
	}

	/**
	 * Parsing goes through the overridable toMass, which reads the number as kilograms.
	 */
	@Override
	protected Mass fromNumber(Number number) {
		return toMass(number);
	}
}
