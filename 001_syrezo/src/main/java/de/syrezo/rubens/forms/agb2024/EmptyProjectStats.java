/*
 * Reports no data for ProjectStats: an empty variant set, zero for every kind and a zero total, so
 * callers need no null check.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * Null-Object implementation of {@link ProjectStats}
 */
public class EmptyProjectStats implements ProjectStats {

	@Override
	public EnumSet<ProductVariant> getKinds() {
		return EnumSet.noneOf( ProductVariant.class );
	}

	@Override
	public int countOfKind( ProductVariant kind ) {
		return 0;
	}

	@Override
	public int getTotal() {
		return 0;
	}

}
