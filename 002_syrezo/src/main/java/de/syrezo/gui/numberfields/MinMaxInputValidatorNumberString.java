/*
 * Validator for fields that hold either a number or free text: Number values are clamped and
 * blocked through doubleValue, like MinMaxInputValidatorNumber, while any other value, such as a
 * String, is never blocked and passes getValueInRange unchanged.
 */
package de.syrezo.gui.numberfields;

import java.io.Serializable;

public class MinMaxInputValidatorNumberString extends MinMaxInputValidator<Serializable> {

	private static final long serialVersionUID = 1335398007688794771L;

	public MinMaxInputValidatorNumberString(final Number minValue, final Number maxValue) {
		super(minValue, maxValue);
	}

	@Override
	public Serializable getValueInRange(final Serializable value) {
		if (value instanceof Number) {
			return super.getValueInRange(value);
		}
		return value;
	}

	@Override
	public boolean blockInput(final Serializable candidate) {
		if (candidate instanceof Number) {
			return super.blockInput(candidate);
		}
		return false;
	}

	@Override
	protected int signum(final Serializable value) {
		if (value instanceof Number) {
			return (int)Math.signum(((Number)value).doubleValue());
		}
		return 0;
	}

	@Override
	protected boolean isLessThan(final Serializable first, final Serializable second) {
		// A non-number operand makes the comparison false, and signum gives 0 for it, so these
		// helpers do not throw on text.
		if (first instanceof Number && second instanceof Number) {
			final Number firstNumber = (Number)first;
			final Number secondNumber = (Number)second;
			return firstNumber.doubleValue() < secondNumber.doubleValue();
		}
		return false;
	}
}
