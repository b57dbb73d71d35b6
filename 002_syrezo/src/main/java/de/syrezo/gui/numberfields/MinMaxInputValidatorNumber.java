/*
 * Checks Number values against the inherited min and max by comparing their doubleValue results,
 * so bounds and values of mixed Number types compare as doubles.
 */
package de.syrezo.gui.numberfields;

public class MinMaxInputValidatorNumber extends MinMaxInputValidator<Number> {

	private static final long serialVersionUID = -713551744279427947L;

	public MinMaxInputValidatorNumber(final Number minValue, final Number maxValue) {
		super(minValue, maxValue);
	}

	@Override
	protected int signum(final Number value) {
		return (int)Math.signum(value.doubleValue());
	}

	@Override
	protected boolean isLessThan(final Number first, final Number second) {
		return first.doubleValue() < second.doubleValue();
	}
}
