package de.syrezo.postage.catalog;

import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;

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
	 * The quantity of the product in one variant and the first part delivery, with the extra
	 * payments (Aufzahlungen) that fill it up.
	 */
	ExtraPaymentMenge getExtraPayment(ProductType product, Consignment consignment);

	/**
	 * The quantity of the product in one variant, summed over all part deliveries.
	 */
	Menge getQuantity(ProductType product, Consignment consignment);

	/**
	 * The quantity of the product in one variant and one part delivery.
	 */
	Menge getQuantity(ProductType product, Consignment consignment, PartDelivery partDelivery);

	/**
	 * The quantity of the product in one variant for one receiver country (Frankierservice); kept
	 * apart from the variant's quantity without a receiver, but part of the product's total.
	 */
	Menge getQuantity(ProductType product, Consignment consignment, Region receiver);

	/** The products' quantities summed over the whole order, see {@link #getProductTotal(ProductType)}. */
	Menge getTotal(Collection<ProductType> products);

	/** The cell of one variant and receiver country, see {@link #getQuantity(ProductType, Consignment, Region)}. */
	default Menge getShipmentCell(ProductType product, Consignment consignment, Region receiver) {
		return getQuantity(product, consignment, receiver);
	}

	/** The quantity of the product as its step reads it, see {@link #get(ProductType)}. */
	default Menge forProduct(ProductType product) {
		return get(product);
	}

	/** The order's total of the product, see {@link #getProductTotal(ProductType)}. */
	default Menge getTotal(ProductType product) {
		return getProductTotal(product);
	}

	/** The total of the product in one variant, see {@link #getQuantity(ProductType, Consignment)}. */
	default Menge getTotal(ProductType product, Consignment consignment) {
		return getQuantity(product, consignment);
	}

	/** The product's quantity in one variant and one part delivery. */
	default Menge getTotal(ProductType product, Consignment consignment, PartDelivery partDelivery) {
		return getQuantity(product, consignment, partDelivery);
	}

	/** The product's quantity in one variant for one part delivery. */
	default Menge forDelivery(ProductType product, Consignment consignment, PartDelivery partDelivery) {
		return getQuantity(product, consignment, partDelivery);
	}

	/** The part of the product's quantity that one part delivery of one variant holds. */
	default Menge getPart(ProductType product, Consignment consignment, PartDelivery partDelivery) {
		return getQuantity(product, consignment, partDelivery);
	}

	void setEventBus(EventBus eventBus);
}
