package de.syrezo.format;

import de.syrezo.quantity.Length;

import java.math.BigDecimal;

/**
 * A class for converting length values to and from text.
 */
public class WidthFormatter extends DecimalFormatter<Length> {
	/** The serial version UID */
	private static final long serialVersionUID = 5767249263297228247L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public WidthFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Length value) {
		// Text is in metres. HeightFormatter uses millimetres for the same Length, so "1.5" means
		// 1.5 m here.
		return value.metres();
	}

	/**
	 * Converts the given number into a length value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding length value
	 */
	protected Length toLength(Number value) {
		return Length.ofMetres(value);
	}

	/**
	 * Parsing goes through the overridable toLength, which reads the number as metres.
	 */
	@Override
	protected Length fromNumber(Number number) {
		return toLength(number);
	}
}
