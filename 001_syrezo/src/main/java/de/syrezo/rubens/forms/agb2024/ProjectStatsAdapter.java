/*
 * Delegates each ProjectStats query to an AbstractProductItem. The kinds come from the variants of
 * the item's charge; per-kind counts and the total come from its quantities. Each call queries the
 * item again, with no caching.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * Project statistics adapter to {@link AbstractProductItem}.
 */
public class ProjectStatsAdapter implements ProjectStats {

	/**
	 * Held for the adapter's whole lifetime; every query reads from it.
	 */
	protected final AbstractProductItem project;

	public ProjectStatsAdapter( AbstractProductItem project ) {
		this.project = project;
	}

	@Override
	public EnumSet<ProductVariant> getKinds() {
		return this.project.getCharge().getVariants();
	}

	@Override
	public int countOfKind( ProductVariant kind ) {
		return this.project.getQuantity( kind );
	}

	@Override
	public int getTotal() {
		return this.project.getTotalQuantity();
	}

}
