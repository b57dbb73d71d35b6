package de.syrezo.terms.agb;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ProductSet;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Fertigungsbedingungen einer AGB-Periode: the products whose containers and pallets can be booked.
 * They are the product set of the tariff of the same terms version.
 */
public class ProductionTerms {

	private final ProductSet products;

	ProductionTerms(ProductSet products) {
		this.products = products;
	}

	/**
	 * A new set on each call, so callers may narrow it.
	 */
	public EnumSet<ProductType> getProducts() {
		Collection<ProductType> list = products.getProducts();
		return list.isEmpty() ? EnumSet.noneOf(ProductType.class) : EnumSet.copyOf(list);
	}
}
