/*
 * Runs two independent checks on the product selection, each gated by its own section. PRODUKT
 * requires at least one product. MENGEN requires shipments for each selected product. Both checks
 * can report into the same returned list.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.delivery.ProductSelector;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.Collection;
import java.util.Set;

/**
 * Checks the product choice of a booking: at least one product, and shipments for each chosen
 * product.
 */
public class ProductChecker {

	private final ProductSelector bookingData;

	public ProductChecker(ProductSelector bookingData) {
		this.bookingData = bookingData;
	}

	public MessageList check(Set<CheckSection> sections) {
		MessageCollector messages = new MessageCollector("Produkte");
		Collection<ProductType> products = bookingData.getSelectedProducts();
		if (sections.contains(CheckSection.PRODUKT) && products.isEmpty()) {
			// The key is null because the error concerns the whole selection, not one product.
			messages.addError(null, "Es ist kein Produkt ausgewählt.");
		}
		if (sections.contains(CheckSection.MENGEN)) {
			// With no products selected this loop adds nothing. If only MENGEN is requested, an
			// empty selection gives no message at all.
			for (ProductType product : products) {
				if (!bookingData.hasShipments(product)) {
					messages.addError(product.toString(), "Es sind keine Sendungen angegeben.");
				}
			}
		}
		return messages.getMessages();
	}
}
