package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Allgemeine Schnittstelle für einen Speicher von stockEntry-Item-Quantity-Relationen.
 */
public interface QuantityStore {
	/**
	 * Setzt die gewünschte Quantity für das {@link ProductFeature}.
	 */
	void setQuantity(ProductOption stockEntry, int quantity);

	/**
	 * Read counterpart of setQuantity for a single feature.
	 */
	int quantityOf(ProductOption feature);

	/**
	 * Every feature this store holds a quantity for.
	 */
	Collection<ProductOption> allItems();
}
