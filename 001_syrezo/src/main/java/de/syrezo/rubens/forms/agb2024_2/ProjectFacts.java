/*
 * Exposes which product variants apply, the quantity per variant, and the overall quantity.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

public interface ProjectFacts {
	EnumSet<ProductVariant> getSupportedKinds();
	int countKind(ProductVariant kind);
	int getTotalCount();
}
