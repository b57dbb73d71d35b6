package de.syrezo.franking.fee;

import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * Looks up the quantities (Menge) of a project by product, shipment (place), part delivery
 * (option), destination region and add-on service. A lookup over several coordinates gives the
 * combined quantity of all of them.
 */
public interface MengeLookup {

	/**
	 * The coordinates a single quantity belongs to.
	 */
	interface MengeSpec {

		ProductType getProduct();

		Insert getPlace();

		PartialDelivery getOption();

		Region getRegion();

		ProductOption getService();
	}

	Menge findMenge(ProductType product);

	Menge findMengeAt(ProductType product, Insert place);

	Menge findMengeWith(ProductType product, Insert place, PartialDelivery option);

	Menge findMengeIn(ProductType product, Insert place, PartialDelivery option, Region region);

	Menge findMengeFor(ProductType product, Insert place, Region region);

	Menge findServiceOffer(ProductType product, ProductOption service, Region region);

	Menge findServiceOfferDefault(ProductType product, ProductOption service);

	Menge findMenges(Collection<ProductType> product);

	Menge findDefaultMenge(ProductType product);

	Menge findRegionMenge(ProductType product, Region region);

	Menge findMengesFor(ProductType product, Insert place);

	Menge findMengesForPlaces(ProductType product, Collection<Insert> place);

	Menge findMengesForPlacesIn(ProductType product, Collection<Insert> place, Region region);

	Menge findMengesWithOptions(ProductType product, Collection<Insert> place, Collection<PartialDelivery> option);

	Menge findMengesWithOption(ProductType product, Collection<Insert> place, PartialDelivery option);

	Menge findMengesWithOptionSet(ProductType product, Insert place, Collection<PartialDelivery> option);

	Menge findMengeWithOne(ProductType product, Insert place, PartialDelivery option);

	Menge resolveMengesWith(Collection<ProductType> products, Collection<Insert> places, Collection<PartialDelivery> options);

	Menge resolveMenges(Collection<ProductType> products, Collection<Insert> places, Collection<PartialDelivery> options,
			Collection<Region> regions);

	void setEventBus(EventBus eventBus);

	// The same look-ups under the names the callers know them by.

	/** The stored quantity of a product (first shipment, first part delivery). */
	default Menge forProduct(ProductType product) { return findMenge(product); }
	default Menge forType(ProductType product) { return findMenge(product); }
	default Menge get(ProductType product) { return findMenge(product); }
	default Menge getMenge(ProductType product) { return findMenge(product); }
	default Menge getItem(ProductType product) { return findMenge(product); }
	default Menge getByType(ProductType product) { return findMenge(product); }
	default Menge getByProductType(ProductType product) { return findMenge(product); }
	default Menge getForProductType(ProductType product) { return findMenge(product); }
	default Menge getProductEntry(ProductType product) { return findMenge(product); }
	default Menge getRoutes(ProductType product) { return findMenge(product); }

	/** The quantity of a product summed over every shipment and part delivery (national products: Deutschland). */
	default Menge getQuantity(ProductType product) { return findDefaultMenge(product); }

	/** The quantity of a product summed over every shipment, part delivery and region. */
	default Menge getTotalQuantity(ProductType product) { return findMenges(EnumSet.of(product)); }
	default Menge getTotal(ProductType product) { return getTotalQuantity(product); }
	default Menge getSum(ProductType product) { return getTotalQuantity(product); }
	default Menge totalFor(ProductType product) { return getTotalQuantity(product); }
	default Menge getByProduct(ProductType product) { return getTotalQuantity(product); }
	default Menge getProductCharges(ProductType product) { return getTotalQuantity(product); }
	default Menge getCount(ProductType product) { return getTotalQuantity(product); }
	default Menge quantityOf(ProductType product) { return getTotalQuantity(product); }
	default Menge getQuantity(Collection<ProductType> products) { return findMenges(products); }
	default Menge sum(Collection<ProductType> products) { return findMenges(products); }

	/** The stored quantity of a product at a shipment. */
	default Menge get(ProductType product, Insert place) { return findMengeAt(product, place); }
	default Menge getMenge(ProductType product, Insert place) { return findMengeAt(product, place); }
	default Menge getQuantity(ProductType product, Insert place) { return findMengeAt(product, place); }
	default Menge quantityOf(ProductType product, Insert place) { return findMengeAt(product, place); }

	/** The quantity of a product at a shipment over every part delivery and region. */
	default Menge getSum(ProductType product, Insert place) { return getQuantity(product, place, EnumSet.allOf(Region.class)); }
	default Menge getTotalQuantity(ProductType product, Insert place) { return getSum(product, place); }

	/** The stored quantity of a product at a shipment and a part delivery. */
	default Menge get(ProductType product, Insert place, PartialDelivery option) { return findMengeWith(product, place, option); }
	default Menge getMenge(ProductType product, Insert place, PartialDelivery option) { return findMengeWith(product, place, option); }
	default Menge getQuantity(ProductType product, Insert place, PartialDelivery option) { return findMengeWith(product, place, option); }
	default Menge getQuantityFor(ProductType product, Insert place, PartialDelivery option) { return findMengeWith(product, place, option); }
	default Menge getMengeForDelivery(ProductType product, Insert place, PartialDelivery option) { return findMengeWith(product, place, option); }
	default Menge lookupQuantity(ProductType product, Insert place, PartialDelivery option) { return findMengeWith(product, place, option); }
	default Menge quantityOf(ProductType product, Insert place, PartialDelivery option) { return findMengeWith(product, place, option); }
	default Menge getShipmentItemFor(ProductType product, Insert place, PartialDelivery option, Region region) {
		return findMengeIn(product, place, option, region);
	}

	/** The quantity of a product at a shipment over every part delivery, summed over the regions. */
	default Menge getQuantity(ProductType product, Insert place, Collection<Region> regions) {
		return resolveMenges(EnumSet.of(product), Collections.singleton(place), Collections.<PartialDelivery>singleton(null), regions);
	}

	/** The stored quantity of a product at a shipment for a region. */
	default Menge getMenge(ProductType product, Insert place, Region region) { return findMengeFor(product, place, region); }
	default Menge getQuantity(ProductType product, Insert place, Region region) { return findMengeFor(product, place, region); }
	default Menge getRegionQuantity(ProductType product, Insert place, Region region) { return findMengeFor(product, place, region); }
	default Menge getRegionalMenge(ProductType product, Insert place, Region region) { return findMengeFor(product, place, region); }
	default Menge quantityOf(ProductType product, Insert place, Region region) { return findMengeFor(product, place, region); }
	default Menge forRegion(ProductType product, Insert place, Region region) { return findMengeFor(product, place, region); }
	default Menge countForRegion(ProductType product, Insert place, Region region) { return findMengeFor(product, place, region); }
	default Menge getOrCreate(ProductType product, Insert place, Region region) { return findMengeFor(product, place, region); }

	/** The quantity of a product for a region over every shipment and part delivery. */
	default Menge quantityOf(ProductType product, Region region) { return findRegionMenge(product, region); }
	default Menge getByRegion(ProductType product, Region region) { return findRegionMenge(product, region); }

	/** The quantity of an additional service of a product. */
	default Menge getQuantity(ProductType product, ProductOption service) { return findServiceOfferDefault(product, service); }
	default Menge quantityOf(ProductType product, ProductOption service) { return findServiceOfferDefault(product, service); }
	default Menge getServiceQuantity(ProductType product, ProductOption service) { return findServiceOfferDefault(product, service); }
	default Menge getOrCreateSurcharge(ProductType product, ProductOption service) { return findServiceOfferDefault(product, service); }

	/** The quantity of a product summed over the given shipments and part deliveries. */
	default Menge getMenge(ProductType product, Collection<Insert> places, Collection<PartialDelivery> options) {
		return resolveMengesWith(EnumSet.of(product), places, options);
	}
	default Menge sum(ProductType product, Collection<Insert> places, Collection<PartialDelivery> options) {
		return resolveMengesWith(EnumSet.of(product), places, options);
	}
}
