package de.syrezo.format;

import de.syrezo.quantity.Length;

import java.math.BigDecimal;

/**
 * A class for converting length values to and from text.
 */
public class HeightFormatter extends DecimalFormatter<Length> {

	/** The serial version UID */
	private static final long serialVersionUID = 7130693341527945355L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public HeightFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Length value) {
		// Text is in millimetres. The same "1.5" is 1.5 mm here but 1.5 m in WidthFormatter.
		return value.millimetres();
	}

	/**
	 * Converts the given number into a length value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding length value
	 */
	protected Length toLength(Number value) {
		return Length.ofMillimetres(value);
	}

	/**
	 * Parsing goes through the overridable toLength, which reads the number as millimetres.
	 */
	@Override
	protected Length fromNumber(Number number) {
		return toLength(number);
	}
}
