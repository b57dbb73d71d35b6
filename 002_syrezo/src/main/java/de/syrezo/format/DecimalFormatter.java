package de.syrezo.format;

import de.syrezo.quantity.Quantity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * An abstract class for converting numerical values to and from text.
 */
public abstract class DecimalFormatter<T extends Quantity<T>> implements Formatter<T> {
	/** The serial version UID */
	private static final long serialVersionUID = 8749293831669813617L;

	/** The underlying decimal format */
	private DecimalFormat decimalFormat = new DecimalFormat();

	/** The maximum number of fraction digits */
	private int maxFractionDigits;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public DecimalFormatter(int minFractionDigits, int maxFractionDigits) {
		// Minimum is set before maximum. If the maximum is lower, DecimalFormat lowers the minimum
		// to match, so (3, 1) gives one fraction digit.
		decimalFormat.setMinimumFractionDigits(minFractionDigits);
		decimalFormat.setMaximumFractionDigits(maxFractionDigits);
		this.maxFractionDigits = maxFractionDigits;
	}

	protected abstract BigDecimal toDecimal(T quantity);
	protected abstract T fromNumber(Number number);

	/** {@inheritDoc} */
	@Override
	public String format(T quantity) {
		// Rounds half-even to the maximum digits in the default locale. With two digits, 2.345
		// gives "2.34".
		return decimalFormat.format(toDecimal(quantity));
	}

	/** {@inheritDoc} */
	@Override
	public T parse(String text) throws ParseException {
		// Parsing stops at the first character it cannot read, so "12abc" gives 12. The result is
		// a Long or a Double, not a BigDecimal.
		Number number = decimalFormat.parse(text);
		if (number == null) {
			return null;
		}
		return fromNumber(number);
	}

	@Override
	public char getDecimalSeparator() {
		return decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
	}

	/** {@inheritDoc} */
	@Override
	public int getMaxFractionDigits() {
		return maxFractionDigits;
	}
}
