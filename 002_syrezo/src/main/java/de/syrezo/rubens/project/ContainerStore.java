package de.syrezo.rubens.project;

import de.syrezo.base.franking.Container;

import java.util.Collection;

/**
 * Denotes a type that maintains a set of containers per product.
 */
public interface ContainerStore {
	
	/**
	 * Gets the container for the specified product.
	 * 
	 * @param product The product to get the container for.
	 * @return The container for the specified product.
	 */
	public Container getContainer(ProductType product);
	
	/**
	 * Gets all known products.
	 * 
	 * @return A {@link Collection} of all known products.
	 */
	public Collection<ProductType> getContainers();
	
	/**
	 * Checks whether this is a known product.
	 * 
	 * @param product The product in question.
	 * @return Returns {@code true}, when this product is known. 
	 */
	public boolean hasContainer(ProductType product);
	
	/**
	 * Unlike the other members, this returns the Franking rather than anything per product.
	 */
	public Franking getStore();
}
