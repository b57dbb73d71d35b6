/*
 * Formatter that shows a Mass as its gram count with the given fraction digits and turns typed
 * numbers back into grams.
 */
package de.syrezo.units.models;

import de.syrezo.format.DecimalFormatter;
import de.syrezo.quantity.Mass;

import java.math.BigDecimal;

/**
 * Formats weights as text in grams, so 1.5 kg shows as 1500.
 */
public class WeightModel extends DecimalFormatter<Mass> {

	private static final long serialVersionUID = 1L;

	public WeightModel(int minFractionDigits, int maxFractionDigits) {
		super(minFractionDigits, maxFractionDigits);
	}

	@Override
	protected BigDecimal toDecimal(Mass weight) {
		// For example, 1.5 kg yields the decimal 1500.
		return weight.grams();
	}

	@Override
	protected Mass fromNumber(Number grams) {
		return Mass.ofGrams(grams);
	}
}
