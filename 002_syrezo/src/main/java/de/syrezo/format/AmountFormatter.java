package de.syrezo.format;

import de.syrezo.quantity.Frequency;

import java.math.BigDecimal;

/**
 * A class for converting frequency values to and from text.
 */
public class AmountFormatter extends DecimalFormatter<Frequency> {
	/** The serial version UID */
	private static final long serialVersionUID = -3670907697155313342L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public AmountFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Frequency value) {
		// Text is in hertz, so a frequency of 2 Hz formats as the number 2.
		return value.hertz();
	}

	/**
	 * Converts the given number into a frequency value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding frequency value
	 */
	protected Frequency toFrequency(Number value) {
		return Frequency.ofHertz(value);
	}

	/**
	 * Parsing goes through the overridable toFrequency, which reads the number as hertz.
	 */
	@Override
	protected Frequency fromNumber(Number number) {
		return toFrequency(number);
	}
}
