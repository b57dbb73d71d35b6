/*
 * Keeps one lazily created quantity per coordinate of an order, made up of product, shipment
 * variant index, part delivery id and, for per-country quantities, receiver country, in an
 * insertion-ordered map. Lookups go through find, which creates a quantity of the product's class
 * on first use and attaches it to the list's event bus. Totals collect the single quantities over
 * variants and part deliveries and wrap them in a combined quantity of the product's class.
 * loadFrom stores the map entry by entry in numbered sections and rebuilds keys and quantities
 * when reading.
 */
package de.syrezo.app.booking.delivery.model;

import de.syrezo.business.booking.mail.special.SpecialMailingQuantities;
import de.syrezo.distribution.pricing.DistributionPointList;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.Region;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.postage.catalog.PackagingUnit;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.OrderPosition;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Die Mengen eines Auftrags. Each quantity belongs to a product, a shipment variant and a part
 * delivery; it is created on first use with the quantity class of its product.
 */
public class QuantityList extends ObservableBean implements MengeProvider, ConfigResult {

	private final Order order;

	/**
	 * Insertion order decides the section numbers when writing: the first quantity ever used is
	 * written as menge-0, the next as menge-1.
	 */
	private final Map<Key, Menge> quantities = new LinkedHashMap<Key, Menge>();

	public QuantityList(Order order) {
		this.order = order;
	}

	@Override
	public Menge get(ProductType product) {
		// The plain product quantity is that of the first shipment variant and the first part
		// delivery; it is created if missing.
		return find(product, order.getShipments().get(0), order.getFirstPartDelivery());
	}

	/**
	 * Sums the product's quantities over every visible variant and part delivery into a computed
	 * quantity of the product's class.
	 */
	@Override
	public Menge calculate(ProductType product, ConsignmentList consignments, PartDeliveryList partDeliveries) {
		return sum(product, consignments, partDeliveries);
	}

	@Override
	public Menge getAction(ProductType product) {
		return get(product);
	}

	@Override
	public ExtraPaymentMenge getExtraPayment(ProductType product, Consignment consignment) {
		return (ExtraPaymentMenge) find(product, consignment, order.getFirstPartDelivery());
	}

	/**
	 * Includes the product's quantities per receiver country.
	 */
	@Override
	public Menge getProductTotal(ProductType product) {
		// Starts from the per-delivery quantities of every variant and part delivery, then adds
		// the product's per-country quantities, which carry no part delivery.
		List<Menge> parts = parts(product, order.getShipments(), order.getPartDeliveries());
		for (Map.Entry<Key, Menge> entry : quantities.entrySet()) {
			if (entry.getKey().product == product && entry.getKey().receiver != null) {
				parts.add(entry.getValue());
			}
		}
		return combine(product, parts);
	}

	@Override
	public Menge getTotal(Collection<ProductType> products) {
		List<Menge> parts = new ArrayList<Menge>();
		for (ProductType product : products) {
			parts.add(getProductTotal(product));
		}
		// Each product's total becomes one child, so a total over two products holds two combined
		// children, not their single quantities.
		return new OrderPosition(parts.toArray(new Menge[parts.size()]));
	}

	@Override
	public Menge getQuantity(ProductType product, Consignment consignment) {
		return sum(product, java.util.Collections.singletonList(consignment), order.getPartDeliveries());
	}

	@Override
	public Menge getQuantity(ProductType product, Consignment consignment, PartDelivery partDelivery) {
		return find(product, consignment, partDelivery);
	}

	/**
	 * A variant's quantity for one receiver country is kept for the whole order, not per part
	 * delivery.
	 */
	@Override
	public Menge getQuantity(ProductType product, Consignment consignment, Region receiver) {
		// The key has a null part delivery, so this quantity stays apart from every per-delivery
		// quantity of the same variant.
		return find(new Key(product, indexOf(consignment), null, receiver));
	}

	private Menge sum(ProductType product, Iterable<Consignment> consignments, Iterable<PartDelivery> partDeliveries) {
		return combine(product, parts(product, consignments, partDeliveries));
	}

	private List<Menge> parts(ProductType product, Iterable<Consignment> consignments, Iterable<PartDelivery> partDeliveries) {
		List<Menge> parts = new ArrayList<Menge>();
		for (Consignment consignment : consignments) {
			for (PartDelivery partDelivery : partDeliveries) {
				// find creates missing quantities, so collecting also fills the map; two variants
				// and three part deliveries give six parts and up to six new entries.
				parts.add(find(product, consignment, partDelivery));
			}
		}
		return parts;
	}

	private static Menge combine(ProductType product, List<Menge> parts) {
		Menge[] children = parts.toArray(new Menge[parts.size()]);
		// The total's class follows the product: PackagingUnit for Infopost national,
		// ExtraPaymentMenge for the three extra-payment products, OrderPosition for every other
		// product, Postwurf included.
		switch (product) {
		case INFOPOST_NATIONAL:
			return new PackagingUnit(children);
		case INFOBRIEF_NATIONAL:
		case INFOPOST_INTERNATIONAL:
		case KATALOGEINZELVERSAND:
			return new ExtraPaymentMenge(children);
		default:
			return new OrderPosition(children);
		}
	}

	private Menge find(ProductType product, Consignment consignment, PartDelivery partDelivery) {
		// A null part delivery gives a null id, the same slot the per-country keys leave empty;
		// those keys still differ by their receiver.
		return find(new Key(product, indexOf(consignment), partDelivery != null ? partDelivery.getId() : null));
	}

	private Menge find(Key key) {
		Menge result = quantities.get(key);
		if (result == null) {
			result = create(key);
			// Only new quantities join the bus here; entries already in the map follow later bus
			// changes through setEventBus.
			result.setEventBus(getEventBus());
			quantities.put(key, result);
		}
		return result;
	}

	private int indexOf(Consignment consignment) {
		return consignment != null ? consignment.getIndex() : 0;
	}

	/**
	 * Infopost national counts bundles and pallets, Infobrief national, Infopost international and Katalog also extra
	 * payments, Postwurf its distribution points; the other
	 * products count positions.
	 */
	private static Menge create(Key key) {
		// The receiver country decides before the product: every per-country key yields a
		// FrankierserviceMenge unless the product is the international kilo-rate letter.
		if (key.receiver != null) {
			// Letters at kilo rate keep a weight per country beside the count.
			if (key.product == ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL) {
				return new BriefKilotarifMenge();
			}
			return new FrankierserviceMenge();
		}
		switch (key.product) {
		case INFOPOST_NATIONAL:
			return new PackagingUnit(key);
		case POSTWURF:
			return new DistributionPointList();
		case POSTWURFSPEZIAL:
			return new SpecialMailingQuantities(key);
		case INFOBRIEF_NATIONAL:
		case INFOPOST_INTERNATIONAL:
		case KATALOGEINZELVERSAND:
			return new ExtraPaymentMenge(key);
		default:
			return new OrderPosition(key);
		}
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		for (Menge menge : quantities.values()) {
			menge.setEventBus(eventBus);
		}
	}

	/**
	 * Each quantity is stored in its own section with its coordinates.
	 */
	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		// Snapshot of the keys taken before the loop, so writing can address entry i by position
		// while the loop puts quantities back into the map.
		List<Key> keys = new ArrayList<Key>(quantities.keySet());
		int count = reader.read(keys.size(), "anzahl");
		for (int i = 0; i < count; i++) {
			reader.beginSection("menge-" + i);
			// While reading, a placeholder key without product supplies the defaults that the
			// stored coordinates then replace.
			Key key = reader.isReading() ? new Key(null, 0, null) : keys.get(i);
			ProductType product = reader.read(key.product, "produkt", ProductType.class);
			int variant = reader.read(key.variant, "variante");
			String partDelivery = reader.read(key.partDelivery, "teileinlieferung");
			Region receiver = reader.read(key.receiver, "empfaengerland", Region.class);
			if (reader.isReading()) {
				key = new Key(product, variant, partDelivery, receiver);
				// Reading replaces any quantity already at these coordinates with a fresh one of
				// the product's class before its values are read into it.
				quantities.put(key, create(key));
			}
			// The result is put back because transfer may return a different object than it was
			// given.
			quantities.put(key, transfer(reader, quantities.get(key)));
			reader.endSection();
		}
		if (reader.isReading()) {
			// Quantities created while reading have no bus yet, so the current bus is handed to
			// every entry.
			setEventBus(getEventBus());
		}
		return this;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Menge transfer(ConfigValueReader reader, Menge menge) throws ReadException {
		if (menge instanceof ConfigResult) {
			// Quantities that bind themselves are read or written as a nested "werte" object of
			// their own class.
			return (Menge) reader.read((ConfigResult) menge, "werte", (Class) menge.getClass());
		}
		if (menge instanceof FrankierserviceMenge) {
			((FrankierserviceMenge) menge).setSendungen(reader.read(menge.getSendungen(), "sendungen"));
		}
		if (menge instanceof BriefKilotarifMenge) {
			BriefKilotarifMenge letters = (BriefKilotarifMenge) menge;
			letters.setSendungen(reader.read(letters.getSendungen(), "sendungen"));
			// The weight is kept as a gram count in a double, so 1.25 kg is written as 1250.0; a
			// missing weight stays null and is not set on reading.
			Double grams = reader.read(letters.getGewicht() != null ? letters.getGewicht().inGrams().doubleValue() : null, "gewicht");
			if (reader.isReading() && grams != null) {
				letters.setWeight(Mass.ofGrams(grams));
			}
		}
		return menge;
	}

	/**
	 * A quantity's coordinates: product, index of the variant and id of the part delivery, or the
	 * receiver country of a Frankierservice quantity.
	 */
	private static final class Key implements MengeProvider.Settings {

		private final ProductType product;

		private final int variant;

		private final String partDelivery;

		private final Region receiver;

		Key(ProductType product, int variant, String partDelivery) {
			this(product, variant, partDelivery, null);
		}

		Key(ProductType product, int variant, String partDelivery, Region receiver) {
			this.product = product;
			this.variant = variant;
			this.partDelivery = partDelivery;
			this.receiver = receiver;
		}

		@Override
		public int hashCode() {
			// hashCode and equals use all four coordinates, so keys that differ only in receiver
			// map to separate quantities.
			return Objects.hash(product, variant, partDelivery, receiver);
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof Key)) {
				return false;
			}
			Key other = (Key) obj;
			return product == other.product && variant == other.variant && Objects.equals(partDelivery, other.partDelivery)
					&& receiver == other.receiver;
		}
	}
}
