package de.syrezo.rubens.project.steps;

import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * The number of shipments (Sendungen) per product option of one product, as a count panel reads
 * and edits them.
 */
public interface ShipmentCountSource {

	int countSendungen(ProductOption product);

	Collection<ProductOption> getAllowedProducts();

	void setSendungen(ProductOption product, int count);
}
