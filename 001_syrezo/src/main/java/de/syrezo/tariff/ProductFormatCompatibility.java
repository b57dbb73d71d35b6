/*
 * Contract for looking up which product variants may be combined with a given one.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

public interface ProductFormatCompatibility {
	EnumSet<ProductVariant> getCompatibleFormats(ProductVariant format);
}
