package de.syrezo.format;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.quantity.Money;

import java.math.BigDecimal;

/**
 * A class for converting money values to and from text.
 */
public class SizeFormatter extends DecimalFormatter<Money> {
	/** The serial version UID */
	private static final long serialVersionUID = 3127890451345126789L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public SizeFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Money value) {
		// Text shows the plain amount through the default number pattern.
		return value.amount();
	}

	/**
	 * Converts the given number into a money value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding money value
	 */
	protected Money toMoney(Number value) {
		// Unlike the other formatters, the parsed Number goes through NumberUtils.toBigDecimal
		// before the factory is called.
		return Money.ofAmount(NumberUtils.toBigDecimal(value));
	}

	/**
	 * Parsing goes through the overridable toMoney.
	 */
	@Override
	protected Money fromNumber(Number number) {
		return toMoney(number);
	}
}
