package de.syrezo.format;

import de.syrezo.quantity.Power;

import java.math.BigDecimal;

/**
 * A class for converting power values to and from text.
 */
public class OffsetFormatter extends DecimalFormatter<Power> {
	/** The serial version UID */
	private static final long serialVersionUID = 1861629481277186449L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public OffsetFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Power value) {
		// Text is in watts, so a 2 kW value formats as 2000 rather than 2.
		return value.watts();
	}

	/**
	 * Converts the given number into a power value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding power value
	 */
	protected Power toPower(Number value) {
		return Power.ofWatts(value);
	}

	/**
	 * Parsing goes through the overridable toPower, which reads the number as watts.
	 */
	@Override
	protected Power fromNumber(Number number) {
		return toPower(number);
	}
}
