package de.syrezo.rubens.project;

import java.util.Collection;

/**
 * An order item that stands for some product types and tells which of them it allows.
 */
public interface ProductFilter {

	boolean isAllowed(ProductType product);

	Collection<ProductType> getProducts();

	boolean isAvailableFor(ProductType product);

	boolean isLicensed();

	boolean isActive();
}
