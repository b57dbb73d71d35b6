package de.syrezo.format;

import de.syrezo.quantity.Power;

import java.math.BigDecimal;

/**
 * A class for converting power values to and from text.
 */
public class ScaleFormatter extends DecimalFormatter<Power> {
	/** The serial version UID */
	private static final long serialVersionUID = 4310369482156773581L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public ScaleFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Power value) {
		// Text is in kilowatts. OffsetFormatter uses watts for the same Power, so 2 here is 2000
		// W.
		return value.kilowatts();
	}

	/**
	 * Converts the given number into a power value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding power value
	 */
	protected Power toPower(Number value) {
		return Power.ofKilowatts(value);
	}

	/**
	 * Parsing goes through the overridable toPower, which reads the number as kilowatts.
	 */
	@Override
	protected Power fromNumber(Number number) {
		return toPower(number);
	}
}
