/*
 * Supplies placeholder banded-newspaper data for building the form without a project: every money
 * getter returns null and both mass getters return Mass.ZERO.
 */
package de.syrezo.rubens.forms.agb2024_2.streifbandzeitung;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.agb2024_2.NoProjectFacts;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProductOption;

class EmptyStreifbandzeitungData extends NoProjectFacts implements StreifbandzeitungData {
	@Override
	public Money getBase() {
		return null;
	}

	@Override
	public Money getSurcharge() {
		return null;
	}

	@Override
	public Money getDiscount() {
		return null;
	}

	public Money emptyDetails() {
		return null;
	}

	@Override
	public Money getInsurance() {
		return null;
	}

	@Override
	public Money getExtra() {
		return null;
	}

	@Override
	public Mass getRateFor(ProductVariant order) {
		// Mass values are Mass.ZERO rather than null because
		// StreifbandzeitungForm.fillPositionValues calls getAmount() on getRateFor and on
		// getWeightTotal.
		return Mass.ZERO;
	}

	@Override
	public Money getCountFor(ProductVariant order) {
		return null;
	}

	@Override
	public Mass getWeightTotal() {
		return Mass.ZERO;
	}

	@Override
	public Money getOptionAmount(ProductOption frankierservice) {
		return null;
	}

	@Override
	public Money getHandling() {
		return null;
	}

	@Override
	public Money getPostage() {
		return null;
	}
}
