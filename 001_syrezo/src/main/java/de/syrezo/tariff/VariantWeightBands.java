/*
 * Adds, on top of per-variant pricing, the weight range each product variant covers.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.util.range.Bounds;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ProductVariant;

public interface VariantWeightBands extends PriceByProduct

{
	public Bounds<Mass> getWeightBands(ProductVariant format);

}
