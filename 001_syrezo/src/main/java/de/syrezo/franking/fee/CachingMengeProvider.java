/*
 * Looks up, caches and reads from XML the quantity objects (Menge) of a mailing project, keyed by
 * product, shipment (Insert), part delivery, region and add-on service. Single lookups all pass
 * through resolveMenge, which fills in missing parts from the project. It returns an uncached
 * default when the project or its shipping rules rule the combination out, and otherwise returns a
 * cached instance built by MengeFactory. Multi-valued lookups pass through resolveMenges, which
 * expands the cross product of the given collections into single lookups and merges the results
 * through the factory. Cached instances share the provider's event bus, and readFrom binds them,
 * shipment by shipment, to named elements of a ValueReader.
 */
package de.syrezo.franking.fee;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.shipping.summary.InternationalInfoMenge;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CachingMengeProvider extends ObservableBean implements MengeLookup, Adjustable {
	/**
	 * Element name for each region, used by the international readers in readFrom. A region
	 * without an entry gets a null label from regionLabel. The map is filled by the instance
	 * initializer before the constructor body runs.
	 */
	private final Map<Region, String> regionNames = new HashMap<Region,String>();
	{
		regionNames.put(Region.DEUTSCHLAND,"deutschland");
		regionNames.put(Region.EUROPA, "europa");
		regionNames.put(Region.EUROPA_LAND,"europa-land");
		regionNames.put(Region.EUROPA_LUFT,"europa-luft");
		regionNames.put(Region.EUROPA_EU,"europa-eu");
		regionNames.put(Region.EUROPA_NON_EU,"europa-non-eu");
		regionNames.put(Region.EUROPA_LAND_EU,"europa-land-eu");
		regionNames.put(Region.EUROPA_LUFT_EU,"europa-luft-eu");
		regionNames.put(Region.EUROPA_LAND_NON_EU,"europa-land-non-eu");
		regionNames.put(Region.EUROPA_LUFT_NON_EU,"europa-luft-non-eu");
		regionNames.put(Region.WELT,"welt");
		regionNames.put(Region.WELT_LAND,"welt-land");
		regionNames.put(Region.WELT_LUFT,"welt-luft");
		regionNames.put(Region.WELT_SAL,"welt-sal");
		regionNames.put(Region.WELT_STANDARD,"welt-standard");
		regionNames.put(Region.INTERNATIONAL,"international");
		regionNames.put(Region.INTERNATIONAL_EU,"international-eu");
		regionNames.put(Region.INTERNATIONAL_NON_EU,"international-non-eu");
		regionNames.put(Region.INTERNATIONAL_ECONOMY_EU,"international-economy-eu");
		regionNames.put(Region.INTERNATIONAL_ECONOMY_NON_EU,"international-economy-non-eu");
		regionNames.put(Region.INTERNATIONAL_PRIORITY_EU,"international-priority-eu");
		regionNames.put(Region.INTERNATIONAL_PRIORITY_NON_EU,"international-priority-non-eu");
		regionNames.put(Region.INTERNATIONAL_PRIORITY,"priority");
		regionNames.put(Region.INTERNATIONAL_ECONOMY,"economy");
		regionNames.put(Region.AUFZAHLUNGEN,"aufzahlungen");
	}
	
	/**
	 * Element names for add-on services inside "zusatzleistungen". addServiceOptions skips any
	 * option that has no entry here.
	 */
	private final Map<ProductOption, String> serviceNames = new HashMap<ProductOption,String>();
	{
		serviceNames.put(ProductOption.PRIO_NATIONAL,"prio-national");
		serviceNames.put(ProductOption.EINSCHREIBEN,"einschreiben");
		serviceNames.put(ProductOption.EIGENHAENDIG, "eigenhaendig");
		serviceNames.put(ProductOption.RUECKSCHEIN, "rueckschein");
		serviceNames.put(ProductOption.EINSCHREIBEN_EIGENHAENDIG, "einschreiben-eigenhaendig");
		serviceNames.put(ProductOption.EINSCHREIBEN_RUECKSCHEIN, "einschreiben-rueckschein");
		serviceNames.put(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN, "einschreiben-eigenhaendig-rueckschein");
		serviceNames.put(ProductOption.EINSCHREIBEN_EINWURF,"einschreiben-einwurf");
		serviceNames.put(ProductOption.NACHNAHME_INTERNATIONAL,"nachnahme");
		serviceNames.put(ProductOption.NACHNAHME_INTERNATIONAL_EU,"nachnahme-eu");
		serviceNames.put(ProductOption.NACHNAHME_INTERNATIONAL_NON_EU,"nachnahme-non-eu");
		serviceNames.put(ProductOption.EILSENDUNG_INTERNATIONAL,"eilsendung-international");
		serviceNames.put(ProductOption.ZUSATZ_MAXI_PLUS,"zusatzentgelt-maxi-plus");
		serviceNames.put(ProductOption.ZUSATZ_WARENSENDUNG_1000,"zusatzentgelt-waren-1000");
	}
	
	/**
	 * Keys are new MengeKey objects built on each miss, so an entry only survives while its key is
	 * strongly reachable elsewhere. The index lists below hold every cached key. byProduct is
	 * keyed by ProductType enum constants, which stay reachable, so each cached key stays
	 * referenced from its byProduct list.
	 */
	private final Map<MengeKey, Menge> mengeCache = new WeakHashMap<MengeKey,Menge>();
	/**
	 * Each index groups the cache keys by one key component. Null components, such as no service
	 * or no region, are grouped under the WeakHashMap's null key.
	 */
	private final Map<ProductType, Collection<MengeKey>> byProduct = new WeakHashMap<ProductType,Collection<MengeKey>>();
	private final Map<Insert, Collection<MengeKey>> byPlace = new WeakHashMap<Insert,Collection<MengeKey>>();
	private final Map<PartialDelivery, Collection<MengeKey>> byOption = new WeakHashMap<PartialDelivery,Collection<MengeKey>>();
	private final Map<Region, Collection<MengeKey>> byRegion = new WeakHashMap<Region,Collection<MengeKey>>();
	private final Map<ProductOption, Collection<MengeKey>> byService = new WeakHashMap<ProductOption,Collection<MengeKey>>();
	/**
	 * Source of the product set, shipment list, part deliveries and the AGB version whose shipping
	 * rules decide which regions are allowed.
	 */
	private final MailingProject context;
	private final MengeFactory factory;

	/**
	 * The cache starts empty, and entries are created lazily on the first lookup of each key.
	 */
	public CachingMengeProvider(MailingProject context) {
		this.factory = MengeFactory.createFactory();
		this.context = context;
	}

	

	/**
	 * Passes null place and option, which resolveMenge replaces with the project's first shipment
	 * and first part delivery.
	 */
	@Override
	public Menge findMenge(ProductType product) {
		return findMengeWith(product, (Insert)null, (PartialDelivery)null);
	}

	@Override
	public Menge findMengeAt(ProductType product, Insert place) {
		return findMengeWith(product, place, (PartialDelivery)null);
	}

	@Override
	public Menge findMengeWith(ProductType product, Insert place, PartialDelivery option) {
		return findMengeIn(product,place,option,null);
	}	

	/**
	 * The service is left null, so the result is the product's own quantity rather than a blank
	 * add-on entry.
	 */
	@Override
	public Menge findMengeIn(ProductType product, Insert place, PartialDelivery option, Region region) {
		return resolveMenge(product,place,option,region,null);
	}

	/**
	 * Option is null, so the first part delivery of the project is used.
	 */
	@Override
	public Menge findMengeFor(ProductType product, Insert place, Region region) {
		return resolveMenge(product,place,null,region,null);
	}
	
	/**
	 * Returns the cached Menge for the resolved key, creating and caching it on first use.
	 * Rejected combinations get a new, uncached object on every call.
	 */
	private Menge resolveMenge(ProductType product, Insert place, PartialDelivery option, Region region, ProductOption service) {
		if (place == null) place = context.getFirstShipment();
		if (option == null) option = context.getFirstPartDelivery();
		// A national product asked for without a region and one asked for with DEUTSCHLAND share
		// one key. Non-national products keep a null region, which skips the destination check
		// below.
		if (region == null && product.isNational()) region = Region.DEUTSCHLAND;
		ShippingRules r = context.getAgbVersion().getInfo().findService(product.getProductClass());
		EnumSet<Region> allowed = r.getAllowedDestinations();
		// Rejects the lookup when the product is not in the project, or when a given region is not
		// among the product's allowed destinations. ZUSTELLUNGSAUFTRAG is exempt from the
		// destination check.
		if (!context.getProducts().contains(product) || 
				            (product != ProductType.ZUSTELLUNGSAUFTRAG &&
				            region != null && !allowed.contains(region))) {
			// Service lookups get a blank ZusatzleistungMenge here as well, so callers casting to
			// that type still succeed. These rejected results are neither cached nor given the
			// event bus.
			if (service != null) return factory.createBlank();
			return factory.createDefault(product);
		}
		// The key holds the already defaulted place, option and region, so an explicit first
		// shipment and a null place reach the same entry.
		MengeKey key = new MengeKey(product,place,option,region,service);
		Menge result = mengeCache.get(key);
		if (result == null) {
			if (service != null)
				result = factory.createBlank();
			else result = factory.createFromSpec(product, key);
			// Only cached objects receive the current event bus. setEventBus later updates exactly
			// these.
			if (context.getProducts().contains(product)) {
				mengeCache.put(key, result);
				indexKey(product, key, byProduct);
				indexKey(place, key, byPlace);
				indexKey(option, key, byOption);
				indexKey(region, key, byRegion);
				indexKey(service, key, byService);
				result.setEventBus(getEventBus());
			}
		}
		return result;
	}

	/**
	 * Appends the key to the list for the index value, creating the list on the first key for that
	 * value.
	 */
	private <T> void indexKey(T index, MengeKey key, Map<T,Collection<MengeKey>> map) {
		Collection<MengeKey> old = map.get(index);
		if (old == null) {
			old = new LinkedList<MengeKey>();
			map.put(index, old);
		}
		old.add(key);
	}

	/**
	 * A null region becomes DEUTSCHLAND for national products and stays null otherwise.
	 */
	public ZusatzleistungMenge findServiceMenge(ProductType product, ProductOption service) {
		return findServiceMengeIn(product, service,(Region)null);
	}

	/**
	 * The cast holds only for a non-null service: both the rejection path and a cache miss then
	 * yield createBlank. A null service would return a product Menge instead.
	 */
	public ZusatzleistungMenge findServiceMengeIn(ProductType product, ProductOption service, Region region) {
		return (ZusatzleistungMenge) resolveMenge(product,null,null,region,service);
	}

	/**
	 * Adapter to MengeLookup, with the same result as findServiceMengeIn.
	 */
	@Override
	public Menge findServiceOffer(ProductType product, ProductOption service, Region region) {
		return findServiceMengeIn(product, service, region);
	}

	@Override
	public Menge findServiceOfferDefault(ProductType product, ProductOption service) {
		return findServiceMenge(product, service);
	}

	/**
	 * Covers every Region, all shipments and all part deliveries. Regions a product does not allow
	 * contribute a new uncached default to the combination rather than being skipped.
	 */
	@Override
	public Menge findMenges(Collection<ProductType> product) {
		return resolveMenges(product, context.getShipmentList(), context.getPartDeliveries(),EnumSet.allOf(Region.class));
	}

	/**
	 * Region is fixed to DEUTSCHLAND through resolveMengesWith.
	 */
	public Menge findMengesAt(Collection<ProductType> product, Collection<Insert> place) {
		return resolveMengesWith(product, place, context.getPartDeliveries());
	}

	/**
	 * With one shipment and one part delivery this is a single lookup, so the cached instance
	 * itself is returned instead of a combination.
	 */
	@Override
	public Menge findDefaultMenge(ProductType product) {
		return resolveMenges(EnumSet.of(product),context.getShipmentList(),context.getPartDeliveries(),EnumSet.of(Region.DEUTSCHLAND));
	}

	@Override
	public Menge findRegionMenge(ProductType product, Region region) {
		return resolveMenges(EnumSet.of(product),context.getShipmentList(),context.getPartDeliveries(),EnumSet.of(region));
	}

	/**
	 * A null place becomes a singleton null, which resolveMenges expands to all shipments.
	 */
	@Override
	public Menge findMengesFor(ProductType product, Insert place) {
		return findMengesForPlaces(product, Collections.singleton(place));
	}

	@Override
	public Menge findMengesForPlaces(ProductType product, Collection<Insert> place) {
		return resolveMenges(EnumSet.of(product),place,context.getPartDeliveries(),EnumSet.of(Region.DEUTSCHLAND));
	}	
	
	@Override
	public Menge findMengesForPlacesIn(ProductType product, Collection<Insert> place, Region region) {
		return resolveMenges(EnumSet.of(product),place,context.getPartDeliveries(),EnumSet.of(region));
	}

	@Override
	public Menge findMengesWithOptions(ProductType product, Collection<Insert> place, Collection<PartialDelivery> option) {
		return resolveMengesWith(EnumSet.of(product), place, option);
	}

	@Override
	public Menge findMengesWithOption(ProductType product, Collection<Insert> place, PartialDelivery option) {
		return resolveMengesWith(EnumSet.of(product), place, Collections.singleton(option));
	}

	@Override
	public Menge findMengesWithOptionSet(ProductType product, Insert place, Collection<PartialDelivery> option) {
		return resolveMengesWith(EnumSet.of(product), Collections.singleton(place), option);
	}

	/**
	 * All sizes are one, so this always reaches the single-lookup shortcut. A null place or option
	 * is first expanded to the project's full list, which can turn the call into a combination.
	 */
	@Override
	public Menge findMengeWithOne(ProductType product, Insert place, PartialDelivery option) {
		return resolveMenges(EnumSet.of(product),Collections.singleton(place),Collections.singleton(option),EnumSet.of(Region.DEUTSCHLAND));
	}
	
	/**
	 * Region is always DEUTSCHLAND.
	 */
	@Override
	public Menge resolveMengesWith(Collection<ProductType> products, Collection<Insert> places, Collection<PartialDelivery> options) {
		return resolveMenges(products,places,options,EnumSet.of(Region.DEUTSCHLAND));
	}


	/**
	 * Expands the four collections into single findMengeIn lookups and returns either the one
	 * result itself or a combined Menge built by the factory.
	 */
	@Override
	public Menge resolveMenges(Collection<ProductType> products,
			Collection<Insert> places, Collection<PartialDelivery> options, Collection<Region> regions) {
		// All four collections are required; the exception carries no message.
		if (products == null || places == null || options == null || regions == null)
			throw new IllegalArgumentException();
		// A collection holding only null means "all shipments". A null among other entries is not
		// expanded, and resolveMenge later defaults it to the first shipment.
		if (1 == places.size() && places.contains(null))
			places=context.getShipmentList();
		if (1 == options.size() && options.contains(null))
			options=context.getPartDeliveries();
		// Counts the lookups. For example, 1 product × 3 shipments × 1 part delivery × 1 region
		// gives 3 and goes to the combining loop. Exactly 1 returns the single result unwrapped.
		// An empty collection gives 0, so the loop runs no lookups and createCombined receives an
		// empty set.
		int result = products.size()*places.size() * options.size() * regions.size();
		//short cut for single entries
		if (1 == result) {
			ProductType product = products.iterator().next();
			Insert place = places.iterator().next();
			PartialDelivery option = options.iterator().next();
			Region region = regions.iterator().next();
			return findMengeIn(product,place,option,region);
		}
		//otherwise combine
		Destinations dest = new Destinations();
		// The set drops repeated results, such as the same cached instance reached through
		// repeated input entries. The capacity is only a sizing hint.
		Set<Menge> mengenSet = new HashSet<Menge>(products.size()*places.size()*options.size()*2);
		for (ProductType product : products) {
		for (Insert place : places) {
		for (PartialDelivery option : options) {
		for (Region region : regions) {	
			
			Menge m = findMengeIn(product,place,option,region);
			mengenSet.add(m);
			// Only ShipmentItem results carry a shipping schedule. The union of their schedules is
			// set on the combined result when that result is also a ShipmentItem.
			if (m instanceof ShipmentItem)
				dest.addAll(((ShipmentItem) m).getShippingSchedule());		

		}}}}
		// createCombined uses the product's own class only when exactly one product was given.
		Menge combined = factory.createCombined(products, mengenSet);
		if (combined instanceof ShipmentItem)
			((ShipmentItem) combined).setShippingSchedule(dest);
		return combined;
	}


	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		for (Menge m : mengeCache.values()) {
			m.setEventBus(eventBus);
		}
	}

	/**
	 * Immutable cache key over five components. Equality and hash use all five with null-safe
	 * comparison, so keys built from the same resolved values hit the same cache entry.
	 */
	public static class MengeKey implements MengeLookup.MengeSpec {
		private final ProductType product;
		private final Insert place;
		private final PartialDelivery option;
		private final Region region;
		private final ProductOption service;
		private MengeKey(ProductType product, Insert place,	PartialDelivery option) {
			this(product,place,option,null);
		}
		private MengeKey(ProductType product) {
			this(product,null);
		}
		private MengeKey(ProductType product, Insert place, Region region) {
			this(product,place,null,region);
		}
		private MengeKey(ProductType product, Insert place) {
			this(product,place,null,null);
		}
		private MengeKey(ProductType product, Insert place,	PartialDelivery option, Region region) {
			this(product,place,option,region,null);
		}
		private MengeKey(ProductType product, Insert place,	PartialDelivery option, Region region, ProductOption service) {
			super();
			this.product = product;
			this.place = place;
			this.option = option;
			this.region = region;
			this.service = service;
		}
		@Override
		public ProductType getProduct() {
			return product;
		}
		@Override
		public Insert getPlace() {
			return place;
		}
		@Override
		public PartialDelivery getOption() {
			return option;
		}
		@Override
		public Region getRegion() {
			return region;
		}
		@Override
		public ProductOption getService() {
			return service;
		}
		/**
		 * Combines the five fields with factor 31 in a fixed order, with null fields contributing
		 * 0. It uses the same fields as equals, so equal keys hash alike.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((product == null) ? 0 : product.hashCode());
			result = prime * result
					+ ((region == null) ? 0 : region.hashCode());
			result = prime * result
					+ ((option == null) ? 0 : option.hashCode());
			result = prime * result + ((place == null) ? 0 : place.hashCode());
			result = prime * result
					+ ((service == null) ? 0 : service.hashCode());
			return result;
		}
		/**
		 * Requires the exact same class, then compares each field, treating two nulls as equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			MengeKey other = (MengeKey) obj;
			if (product == null) {
				if (other.product != null)
					return false;
			} else if (!product.equals(other.product))
				return false;
			if (region == null) {
				if (other.region != null)
					return false;
			} else if (!region.equals(other.region))
				return false;
			if (option == null) {
				if (other.option != null)
					return false;
			} else if (!option.equals(other.option))
				return false;
			if (place == null) {
				if (other.place != null)
					return false;
			} else if (!place.equals(other.place))
				return false;
			if (service == null) {
				if (other.service != null)
					return false;
			} else if (!service.equals(other.service))
				return false;
			return true;
		}
	}


	/**
	 * Opens the reader if needed and reads every variant inside one "varianten" element,
	 * processing shipments in list order. It returns this, as Adjustable requires.
	 */
	@Override
	public Adjustable readFrom(ValueReader r) throws XmlException {
		if (!r.isOpen())
			r.open();
		r.enterElement("varianten");
		for (Insert place : context.getShipmentList()) {
			addVariants(place, r);
		}
		r.exitElement();
		return this;
	}
	
	/**
	 * Runs the same sequence of readers for each shipment. Each reader first checks the project's
	 * products and enters its elements only for configured ones.
	 */
	private void addVariants(final Insert place, final ValueReader r) throws XmlException {
		addInfopostNational(place, r);
		addInfobriefNational(place, r);
		addCatalog(place, r);
		addInternationalInfopost(place, r);
		addInternationalInfobrief(place, r);
		addFrankierserviceNational(place, r);
		addFrankierserviceZustellung(place, r);
		addInternationalFrankierservice(place, r);
		addPostwurfSpezial(place, r);
		addPostwurf(place, r);
		addBriefKilotarif(place, r);
		addBriefKilotarifAndBriefs(place, r);
	}

	/**
	 * The cast relies on productClassOf mapping KATALOGEINZELVERSAND to KatalogEinzelversandMenge
	 * and on that class's spec constructor succeeding.
	 */
	private void addCatalog(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.KATALOGEINZELVERSAND)) {
			KatalogEinzelversandMenge katalog = (KatalogEinzelversandMenge) findMengeAt(ProductType.KATALOGEINZELVERSAND, place);
			r.bindObject(katalog,"katalogeinzelanforderung", KatalogEinzelversandMenge.class);
		}
	}

	/**
	 * Binds one element per allowed destination, named by regionLabel. Since each region comes
	 * from the allowed set, every lookup passes the destination check and is cached.
	 */
	private void addInternationalInfobrief(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.INFOBRIEF_INTERNATIONAL)) {
			r.enterElement("infobrief-international");
			ShippingRules infobriefRules = context.getAgbVersion().getInfo().findService(ProductType.INFOBRIEF_INTERNATIONAL.getProductClass());
			EnumSet<Region> dests = infobriefRules.getAllowedDestinations();
			for (Region region : dests) {
				r.bindObject((InternationalInfoMenge) findMengeFor(ProductType.INFOBRIEF_INTERNATIONAL, place, region),regionLabel(region),InternationalInfoMenge.class);
			}
			r.exitElement();
		}
	}

	/**
	 * Same pattern as the Infobrief reader, under "infopost-international".
	 */
	private void addInternationalInfopost(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.INFOPOST_INTERNATIONAL)) {
			r.enterElement("infopost-international");
			ShippingRules infopostRules = context.getAgbVersion().getInfo().findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass());
			EnumSet<Region> dests = infopostRules.getAllowedDestinations();
			for (Region region : dests) {
				r.bindObject((InternationalInfoMenge) findMengeFor(ProductType.INFOPOST_INTERNATIONAL, place, region),regionLabel(region),InternationalInfoMenge.class);
			}
			r.exitElement();
		}
	}

	/**
	 * Three independent blocks, each of which may open its own "zusatzleistungen" element. The
	 * national and international Brief take their add-ons from the TariffProvider service rather
	 * than from product-class ShippingRules.
	 */
	private void addBriefKilotarifAndBriefs(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
			ShippingRules briefKilotarifrules = context.getAgbVersion().getInfo().findService(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getProductClass());
			Collection<ProductOption> services = briefKilotarifrules.getAllowedAddOns();
			addServiceOptions(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, place, services, r);
		}
		if (context.getProducts().contains(ProductType.BRIEF_NATIONAL)) {
			TariffProvider prov = context.getAgbVersion().getInfo().findService(TariffProvider.class);
			Collection<ProductOption> services = prov.getAllowedAddOns();
			addServiceOptions(ProductType.BRIEF_NATIONAL, place, services, r);
		}
		if (context.getProducts().contains(ProductType.BRIEF_INTERNATIONAL)) {
			TariffProvider prov = context.getAgbVersion().getInfo().findService(TariffProvider.class);
			Collection<ProductOption> services = prov.getAllowedAddOns();
			addServiceOptions(ProductType.BRIEF_INTERNATIONAL, place, services, r);
		}
	}
	
	/**
	 * Each add-on is resolved with the service set, so its key differs from the product's own
	 * quantity. Option stays null, which means the first part delivery, and region becomes
	 * DEUTSCHLAND only for national products. Options without a name in serviceNames are not
	 * bound.
	 */
	private void addServiceOptions(ProductType product, final Insert place, Collection<ProductOption> services, final ValueReader r) throws XmlException {
		r.enterElement("zusatzleistungen");
		for (ProductOption option : services) {
			ZusatzleistungMenge menge = (ZusatzleistungMenge) resolveMenge(product,place,null,null,option);
			String label = serviceLabel(option);
			if (menge != null && label != null) {
				menge = r.bindObject(menge,label,ZusatzleistungMenge.class);
			}
		}
		r.exitElement();
	}

	/**
	 * Binds one BriefKilotarifMenge per allowed destination under "briefe-zum-kilotarif".
	 */
	private void addBriefKilotarif(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
			r.enterElement("briefe-zum-kilotarif");
			ShippingRules briefKilotarifrules = context.getAgbVersion().getInfo().findService(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getProductClass());
			EnumSet<Region> dests = briefKilotarifrules.getAllowedDestinations();
			for (Region region : dests) {
				r.bindObject((BriefKilotarifMenge) findMengeFor(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,place,region),regionLabel(region),BriefKilotarifMenge.class);
			}
			r.exitElement();
		}
	}

	/**
	 * Guarded by the project having any product rather than by INFOPOST_NATIONAL itself. If
	 * INFOPOST_NATIONAL is not a project product, each lookup returns a new uncached default. With
	 * part deliveries, one element is bound per delivery under "teileinlieferungen"; without them,
	 * one element is bound at the first part delivery.
	 */
	private void addInfopostNational(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().hasAny()) {
			if (context.hasPartDeliveries()) {
				r.enterElement("teileinlieferungen");
				for (PartialDelivery option : context.getPartDeliveries()) {
					InfopostNationalMenge infopost = (InfopostNationalMenge) findMengeWith(ProductType.INFOPOST_NATIONAL, place, option);
					r.bindObject(infopost,"infopost-national",InfopostNationalMenge.class);
				}
				r.exitElement();
			}
			else {
				InfopostNationalMenge infopost = (InfopostNationalMenge) findMengeAt(ProductType.INFOPOST_NATIONAL, place);
				r.bindObject(infopost,"infopost-national",InfopostNationalMenge.class);
			}
		}
	}

	private void addInfobriefNational(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.INFOBRIEF_NATIONAL)) {
			InfobriefNationalMenge infobrief = (InfobriefNationalMenge) findMengeAt(ProductType.INFOBRIEF_NATIONAL, place);
			r.bindObject(infobrief, "infobrief-national", InfobriefNationalMenge.class);
		}
	}

	private void addFrankierserviceNational(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.BRIEF_NATIONAL)) {
			FrankierserviceMenge frankierservice = (FrankierserviceMenge) findMengeAt(ProductType.BRIEF_NATIONAL, place);
			r.bindObject(frankierservice, "frankierservice-national", FrankierserviceMenge.class);
		}
	}	
	
	/**
	 * ZUSTELLUNGSAUFTRAG shares FrankierserviceMenge with BRIEF_NATIONAL but is read under its own
	 * element name.
	 */
	private void addFrankierserviceZustellung(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.ZUSTELLUNGSAUFTRAG)) {
			FrankierserviceMenge frankierservice = (FrankierserviceMenge) findMengeAt(ProductType.ZUSTELLUNGSAUFTRAG, place);
			r.bindObject(frankierservice, "frankierservice-pza", FrankierserviceMenge.class);
		}
	}

	/**
	 * Binds one FrankierserviceMenge per allowed destination of BRIEF_INTERNATIONAL.
	 */
	private void addInternationalFrankierservice(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.BRIEF_INTERNATIONAL)) {
			r.enterElement("frankierservice-international");
			ShippingRules briefRules = context.getAgbVersion().getInfo().findService(ProductType.BRIEF_INTERNATIONAL.getProductClass());
			EnumSet<Region> dests = briefRules.getAllowedDestinations();
			for (Region region : dests) {
				r.bindObject((FrankierserviceMenge) findMengeFor(ProductType.BRIEF_INTERNATIONAL,place,region),regionLabel(region),FrankierserviceMenge.class);
			}
			r.exitElement();
		}
	}

	/**
	 * The cast relies on productClassOf mapping POSTWURFSPEZIAL to PostwurfRoutes.
	 */
	private void addPostwurfSpezial(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.POSTWURFSPEZIAL)) {
			PostwurfRoutes pws = (PostwurfRoutes) findMengeAt(ProductType.POSTWURFSPEZIAL, place);
			r.bindObject(pws,"postwurfspezial", PostwurfRoutes.class);
		}
	}
	
	private void addPostwurf(final Insert place, final ValueReader r) throws XmlException {
		if (context.getProducts().contains(ProductType.POSTWURF)) {
			DistributionPointList postwurf = (DistributionPointList) findMengeAt(ProductType.POSTWURF, place);
			r.bindObject(postwurf,"postwurf", DistributionPointList.class);
		}
	}
	
	/**
	 * Returns null for a region with no entry in regionNames.
	 */
	String regionLabel(Region r) {
		return regionNames.get(r);
	}
	
	String serviceLabel(ProductOption o) {
		return serviceNames.get(o);
	}



	/**
	 * A null place becomes singleton(null) and is expanded to all shipments. For example, two
	 * shipments, one part delivery and one region give two lookups, which are then combined.
	 */
	public Menge findRegionMengesAt(ProductType p, Insert place, Collection<Region> regions) {
		return resolveMenges(Collections.singleton(p),Collections.singleton(place),context.getPartDeliveries(),regions);
	}



	public Menge findRegionMenges(ProductType p, Collection<Region> regions) {
		return findRegionMengesAt(p, null, regions);
	}



	/**
	 * The regions come from the product's getServiceFeatures for the project's current AGB
	 * version.
	 */
	public Menge findMengeForAll(ProductType p) {
		return findRegionMenges(p, p.getServiceFeatures(context.getAgbVersion()));
	}



	/**
	 * Uses only the product's allowed destinations, so each single lookup passes the region check.
	 */
	public Menge findMengeForPlace(ProductType p, Insert place) {
		ShippingRules rules = (ShippingRules) context.getAgbVersion().getInfo().findService(p.getProductClass());
		return findRegionMengesAt(p, place, rules.getAllowedDestinations());
	}
}
