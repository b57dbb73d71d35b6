package de.syrezo.format;

import de.syrezo.quantity.Torque;

import java.math.BigDecimal;

/**
 * Formats Torque values as text in newton metres, so 1.5 kN·m shows as 1500.
 */
public class FontWeightFormatter extends DecimalFormatter<Torque> {
	/** The serial version UID */
	private static final long serialVersionUID = 6249413545595809235L;

	/**
	 * Creates a new formatter with the specified minimum and maximum number of fraction digits.
	 *
	 * @param minFractionDigits  the minimum number of fraction digits
	 * @param maxFractionDigits  the maximum number of fraction digits
	 */
	public FontWeightFormatter(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	/** {@inheritDoc} */
	@Override
	protected BigDecimal toDecimal(Torque value) {
		return value.newtonMetres();
	}

	/**
	 * Converts the given number into a torque value.
	 *
	 * @param value  the numeric value to convert
	 * @return the corresponding torque value
	 */
	protected Torque toTorque(Number value) {
		return Torque.ofNewtonMetres(value);
	}

	/**
	 * Parsing goes through the overridable toTorque, which reads the number as newton metres.
	 */
	@Override
	protected Torque fromNumber(Number number) {
		return toTorque(number);
	}
}
