package de.syrezo.postage.terms;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.tariff.TariffEntry;

import java.util.List;
import java.util.Set;

/**
 * Die Leistungen, die die AGB einer Periode für ein Produkt anbieten.
 */
public interface ProductTerms {

	/**
	 * The additional services the product can be booked with; empty when it offers none.
	 */
	Set<ProductOption> getServices();

	/**
	 * The product's features (Zusatzleistungen) under these terms.
	 */
	Set<ProductOption> getFeatures();

	/**
	 * The combinations of shipment type, format and weight band the product is offered in.
	 */
	List<TariffEntry> getCombinations();
}
