/*
 * Read-only view of per-variant counts, the set of variants and their total.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * Facade of project statistics.
 */
public interface ProjectStats {

	EnumSet<ProductVariant> getKinds();
	int countOfKind( ProductVariant kind );
	int getTotal();

}
