package de.syrezo.domain.pricing;

import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * The booking a fee calculation works from: the additional services booked with the product.
 */
public interface Settings {

	/**
	 * The booked additional services, in the order the booking keeps them.
	 */
	Collection<ProductOption> getProductFeatures();
}
