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

	/**
	 * The quantity of the product summed over all variants and part deliveries of the order.
	 */
	Menge getProductTotal(ProductType product);

	/**
	 * The quantity of the product that its quantity step works on: the one of the first variant and
	 * the first part delivery (for Postwurfspezial its region quantities).
	 */
	Menge getAction(ProductType product);

	/**
	 * The quantity of the product in one variant, summed over all part deliveries.
	 */
	Menge getQuantity(ProductType product, Consignment consignment);

	/**
	 * The quantity of the product in one variant and one part delivery.
	 */
	Menge getQuantity(ProductType product, Consignment consignment, PartDelivery partDelivery);

	void setEventBus(EventBus eventBus);
}
