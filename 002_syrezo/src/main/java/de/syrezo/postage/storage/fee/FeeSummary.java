package de.syrezo.postage.storage.fee;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.tariff.ShippingRules;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Die Sendungsentgelte eines Auftrags: je Produkt, Sendungsvariante und Empfängerland mit
 * Sendungen ein Eintrag mit Anzahl, Stückentgelt und Sendungsentgelt.
 */
public class FeeSummary {

	/**
	 * The shipments of one variant of one product to one receiver country.
	 */
	public static class Entry {

		private final ProductType product;

		private final Consignment consignment;

		private final Region region;

		private final int shipments;

		private final Money pieceFee;

		Entry(ProductType product, Consignment consignment, Region region, int shipments, Money pieceFee) {
			this.product = product;
			this.consignment = consignment;
			this.region = region;
			this.shipments = shipments;
			this.pieceFee = pieceFee;
		}

		public ProductType getProduct() {
			return product;
		}

		public Region getRegion() {
			return region;
		}

		public int getShipments() {
			return shipments;
		}

		/**
		 * The variant's description, with the receiver country unless that is Deutschland.
		 */
		public String getLabel() {
			if (Region.DEUTSCHLAND.equals(region)) {
				return consignment.getDescription();
			}
			return consignment.getDescription() + " (" + region.getName() + ")";
		}

		public Money getPieceFee() {
			return pieceFee;
		}

		public Money getTotalFee() {
			return pieceFee.multiply(shipments);
		}
	}

	private final Order order;

	private EnumSet<ProductType> products = EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL);

	public FeeSummary(Order order) {
		this.order = order;
	}

	/**
	 * The products whose shipments are listed and summed.
	 */
	public void setProducts(EnumSet<ProductType> products) {
		this.products = EnumSet.copyOf(products);
	}

	/**
	 * The entries in product, variant and country order; built afresh from the order's current
	 * quantities on each call.
	 */
	public List<Entry> getEntries() {
		AgbVersion terms = AgbVersion.forDate(order.getConfig().getStartDate());
		List<Entry> entries = new ArrayList<Entry>();
		for (ProductType product : products) {
			ShippingRules rules = terms.getInfo().findService(product.getProductClass());
			if (rules == null) {
				continue;
			}
			for (Consignment consignment : order.getShipments()) {
				ShipmentFormat format = consignment.getFormat(product);
				if (format == null) {
					continue;
				}
				for (Region region : rules.getAllowedDestinations()) {
					int shipments = order.getQuantities().getQuantity(product, consignment, region).getSendungen();
					if (shipments > 0) {
						Money pieceFee = terms.getInfo().getSettings().strategyFor(product).calculate(consignment.getShipmentType(),
								format, EnumSet.noneOf(ProductOption.class), region, consignment.getDimensions());
						entries.add(new Entry(product, consignment, region, shipments, pieceFee));
					}
				}
			}
		}
		return entries;
	}

	/**
	 * The entries of variants of the given type and format sent to the given country.
	 */
	public List<Entry> getEntries(ShipmentType type, ShipmentFormat format, Region region) {
		List<Entry> result = new ArrayList<Entry>();
		for (Entry entry : getEntries()) {
			if (type.equals(entry.consignment.getShipmentType()) && format.equals(entry.consignment.getFormat(entry.product))
					&& region.equals(entry.region)) {
				result.add(entry);
			}
		}
		return result;
	}

	public int getEntryCount() {
		return getEntries().size();
	}

	/**
	 * The entry at the index, or null past the last one.
	 */
	public Entry getEntry(int index) {
		List<Entry> entries = getEntries();
		return index >= 0 && index < entries.size() ? entries.get(index) : null;
	}

	public int getShipmentCount() {
		int count = 0;
		for (Entry entry : getEntries()) {
			count += entry.getShipments();
		}
		return count;
	}

	public Money getTotalFee() {
		Money total = Money.ZERO;
		for (Entry entry : getEntries()) {
			total = total.add(entry.getTotalFee());
		}
		return total;
	}
}
