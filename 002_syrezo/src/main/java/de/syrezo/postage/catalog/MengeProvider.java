package de.syrezo.postage.catalog;

import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;

/**
 * Liefert die Mengen eines Auftrags je Produkt, Sendungsvariante und Teileinlieferung.
 */
public interface MengeProvider {

	/**
	 * The coordinates a single quantity belongs to; a quantity keeps them as its key.
	 */
	interface Settings {
	}

	/**
	 * The quantity of the product for the first variant and the first part delivery.
	 */
	Menge get(ProductType product);

	/**
	 * The quantity of the product summed over the given variants and part deliveries.
	 */
	Menge calculate(ProductType product, ConsignmentList consignments, PartDeliveryList partDeliveries);

	void setEventBus(EventBus eventBus);
}
