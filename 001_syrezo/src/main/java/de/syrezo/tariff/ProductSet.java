/*
 * Contract for tariff providers that can list the product types they cover.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductType;
import java.util.Collection;

public interface ProductSet extends ExtendedTariffProvider {

	Collection<ProductType> getProducts();
}
