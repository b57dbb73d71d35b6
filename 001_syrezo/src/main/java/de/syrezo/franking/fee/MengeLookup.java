package de.syrezo.franking.fee;

import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;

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
}
