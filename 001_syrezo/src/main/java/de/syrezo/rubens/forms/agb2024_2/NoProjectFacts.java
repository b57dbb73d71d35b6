/*
 * Reports empty project facts: no supported kinds, zero for any kind, and zero in total.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

public class NoProjectFacts implements ProjectFacts {

	@Override
	public EnumSet<ProductVariant> getSupportedKinds() {
		return EnumSet.noneOf(ProductVariant.class);
	}

	@Override
	public int countKind(ProductVariant kind) {
		return 0;
	}

	@Override
	public int getTotalCount() {
		return 0;
	}
}
