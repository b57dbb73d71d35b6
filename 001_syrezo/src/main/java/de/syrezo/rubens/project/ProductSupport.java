package de.syrezo.rubens.project;

import de.syrezo.postage.PriceBreakdown;

import java.util.Collection;

/**
 * The products a project supports and the price calculation it uses for them.
 */
public interface ProductSupport {

	PriceBreakdown getPriceCalculator(ProductType type);

	Collection<ProductType> getSupportedTypes();

	boolean supportsType(ProductType type);

	/**
	 * Whether the application offers the project's feature at all.
	 */
	boolean isFeatureAvailable();

	boolean isEnabledByDefault();

	boolean isInternational();
}
