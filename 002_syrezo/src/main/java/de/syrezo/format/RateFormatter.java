package de.syrezo.format;

import de.syrezo.quantity.Frequency;

import java.math.BigDecimal;

/**
 * A class for converting frequency values to and from text.
 */
public class RateFormatter extends DecimalFormatter<Frequency> {
	/** The serial version UID */
	private static final long serialVersionUID = -4424809847009780488L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public RateFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Frequency value) {
		// Text is in per-minute units, while AmountFormatter uses hertz for the same Frequency
		// type.
		return value.perMinute();
	}

	/**
	 * Converts the given number into a frequency value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding frequency value
	 */
	protected Frequency toFrequency(Number value) {
		return Frequency.ofPerMinute(value);
	}

	/**
	 * Parsing goes through the overridable toFrequency, which reads the number as a per-minute
	 * value.
	 */
	@Override
	protected Frequency fromNumber(Number number) {
		return toFrequency(number);
	}
}
