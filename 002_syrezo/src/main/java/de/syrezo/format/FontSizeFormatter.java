package de.syrezo.format;

import de.syrezo.quantity.Torque;

import java.math.BigDecimal;

/**
 * Formats Torque values as text in kilonewton metres, so 1500 N·m shows as 1.5.
 */
public class FontSizeFormatter extends DecimalFormatter<Torque> {
	/** The serial version UID */
	private static final long serialVersionUID = -3726800997530694797L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public FontSizeFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Torque value) {
		return value.kilonewtonMetres();
	}

	/**
	 * Converts the given number into a torque value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding torque value
	 */
	protected Torque toTorque(Number value) {
		return Torque.ofKilonewtonMetres(value);
	}

	/**
	 * Parsing goes through the overridable toTorque, which reads the number as kilonewton metres.
	 */
	@Override
	protected Torque fromNumber(Number number) {
		return toTorque(number);
	}
}
