/*
 * Holds the settings of a postal delivery order as an observable bean. These cover the chosen
 * product variants and additional services, delivery date, order and reference numbers, target
 * group and advertising status. It also keeps item counts per product and variant or service, and
 * per-region item amounts, weights in grams and auto-weight flags. Each setter stores the value
 * and then fires a change event under one of the key constants, with indexed events for the
 * per-region values. loadFrom fills all fields from a configuration reader and resizes the stored
 * arrays to the current enum sizes.
 */
package de.syrezo.rubens.project;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;

import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Eigenschaften einer Postzustellung von Postsendungen.
 */
public class ShipmentOrder extends ObservableBean implements ConfigurableProduct {

	private static final long serialVersionUID = 1L;
	/**
	 * Reported by getVersion.
	 */
	private static final int CURRENT_VERSION = 2;

	/**
	 * These are property-change names, not the element names loadFrom reads (for example
	 * "zustellDatum" here versus "zustelldatum" there).
	 */
	public static final String ZUSTELL_DATUM_KEY = "zustellDatum";
	public static final String PRODUKTVARIANTE_KEY = "produktvariante";
	public static final String PRODUKTVARIANTEN_LIST_KEY = "listeProduktvarianten";
	public static final String ZUSATZLEISTUNGEN_KEY = "zusatzleistungen";
	public static final String AUFTRAGS_NUMMER_KEY = "auftragsNummer";
	public static final String REFERENZ_NUMMER_KEY = "referenzNummer";
	public static final String ZIELGRUPPE_KEY = "zielgruppe";
	public static final String WERBUNG_KEY = "werbung";
	public static final String ZUSATZLEISTUNG_MENGE_KEY = "zusatzleistungMenge";
	public static final String VARIANTEN_MENGE_KEY = "variantenMenge";
	public static final String LAENDER_MENGE_KEY = "laenderMenge";
	public static final String LAENDER_GEWICHT_KEY = "laenderGewicht";
	public static final String LAENDER_AUTO_GEWICHT_KEY = "laenderAutoGewicht";

	/**
	 * Setters store the given set itself, and getters return copies made with EnumSet.copyOf. That
	 * method rejects an empty collection that is not an EnumSet, so callers should pass EnumSets.
	 */
	private Set<ProductVariant> productVariants;
	private Set<ProductOption> additionalServices;
	
	protected Date deliveryDate;
	
	private String orderNumber;
	private String referenceNumber;
	
	/**
	 * advertising stays null until it is set or loaded; targetGroup starts at KEINE_ANGABE.
	 */
	private TargetGroup targetGroup = TargetGroup.KEINE_ANGABE;
	private AdvertisingStatus advertising;

	/** Per product, the number of items with each additional service (indexed by its ordinal). */
	private Map<ProductType, int[]> featureCounts = new EnumMap<ProductType, int[]>(ProductType.class);

	/** Per product, the number of items of each variant (indexed by its ordinal). */
	private Map<ProductType, int[]> variantCounts = new EnumMap<ProductType, int[]>(ProductType.class);

	/** Per country (zone, indexed by its ordinal): the number of items and their weight in grams. */
	private int[] countryAmounts = new int[de.syrezo.franking.fee.Region.values().length];
	/**
	 * Both arrays have one slot per Region and are indexed by ordinal.
	 */
	private int[] countryWeights = new int[de.syrezo.franking.fee.Region.values().length];

	/** The countries whose weight is worked out from the number of items. */
	private Set<de.syrezo.franking.fee.Region> autoWeightCountries = EnumSet.noneOf(de.syrezo.franking.fee.Region.class);

	public ShipmentOrder() {
		productVariants = EnumSet.noneOf(ProductVariant.class);
		additionalServices = EnumSet.noneOf(ProductOption.class);
	}

	public Set<ProductVariant> getProductVariants() {
		return EnumSet.copyOf(productVariants);
	}

	public void setProductVariants(Set<ProductVariant> productVariants) {
		Set<ProductVariant> old = this.productVariants;
		this.productVariants = productVariants;
		firePropertyChange(PRODUKTVARIANTEN_LIST_KEY, old, productVariants);
	}

	public EnumSet<ProductOption> getAdditionalServices() {
		return EnumSet.copyOf(additionalServices);
	}

	/** The booked additional services (a copy), under the name the pricing and checks use. */
	public EnumSet<ProductOption> getFeatures() {
		return getAdditionalServices();
	}

	/** The chosen product variants (a copy), under the names the checks use. */
	public Set<ProductVariant> getOptions() {
		return getProductVariants();
	}

	public Set<ProductVariant> getProductOptions() {
		return getProductVariants();
	}

	public void setAdditionalServices(Set<ProductOption> additionalServices) {
		Set<ProductOption> old = this.additionalServices;
		this.additionalServices = additionalServices;
		firePropertyChange(ZUSATZLEISTUNGEN_KEY, old, additionalServices);
	}

	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) {
		// Each read gets the current value as its first argument along with the element name.
		productVariants = reader.readEnumSet(productVariants, "produktvarianten", ProductVariant.class);
		additionalServices = reader.readEnumSet(additionalServices, "zusatzleistungen",
				ProductOption.class);
		deliveryDate = reader.readDate(deliveryDate, "zustelldatum");
		orderNumber = reader.readString(orderNumber, "auftragsnummer");
		referenceNumber = reader.readString(referenceNumber, "referenznummer");
		targetGroup = reader.readEnum(targetGroup, "zielgruppe", TargetGroup.class);
		advertising = reader.readEnum(advertising, "werbung", AdvertisingStatus.class);
		int regions = de.syrezo.franking.fee.Region.values().length;
		int[] amounts = reader.readIntArray(countryAmounts, "laenderMengen");
		// Arrays.copyOf pads with zeros or truncates to the current number of regions: three
		// stored values with five regions leave the last two at 0. A missing array gives a fresh
		// all-zero array.
		countryAmounts = amounts != null ? Arrays.copyOf(amounts, regions) : new int[regions];
		int[] weights = reader.readIntArray(countryWeights, "laenderGewichte");
		countryWeights = weights != null ? Arrays.copyOf(weights, regions) : new int[regions];
		Set<de.syrezo.franking.fee.Region> auto = reader.readEnumSet(autoWeightCountries, "laenderAutoGewicht", de.syrezo.franking.fee.Region.class);
		// EnumSet.copyOf rejects an empty collection that is not an EnumSet, so an empty or
		// missing set is replaced by noneOf.
		autoWeightCountries = auto != null && !auto.isEmpty() ? EnumSet.copyOf(auto) : EnumSet.noneOf(de.syrezo.franking.fee.Region.class);
		for (ProductType product : ProductType.values()) {
			// Element names carry the product's enum name as a suffix. A product with no stored
			// array keeps its current map entry, because the map is not cleared first.
			int[] counts = reader.readIntArray(featureCounts.get(product), "zusatzleistungMengen-" + product.name());
			if (counts != null) {
				featureCounts.put(product, Arrays.copyOf(counts, ProductOption.values().length));
			}
			int[] variants = reader.readIntArray(variantCounts.get(product), "variantenMengen-" + product.name());
			if (variants != null) {
				variantCounts.put(product, Arrays.copyOf(variants, ProductVariant.values().length));
			}
		}
		return this;
	}

	@Override
	public int getVersion() {
		return CURRENT_VERSION;
	}
	
	/**
	 * Returns the first element the set iterates, which for an EnumSet is the one with the lowest
	 * ordinal.
	 */
	public ProductVariant getProductVariant() {
		return productVariants.isEmpty() ? null : productVariants.iterator().next();
	}
	
	public void setProductVariant(ProductVariant productVariant) {
		// The old value is read before the change, and two events fire: the list event from
		// setProductVariants, then the single-variant event.
		ProductVariant old = getProductVariant();
		if (productVariant != null) {
			setProductVariants(EnumSet.of(productVariant));
		} else {
			setProductVariants(EnumSet.noneOf(ProductVariant.class));
		}
		firePropertyChange(PRODUKTVARIANTE_KEY, old, productVariant);
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		Date old = this.deliveryDate;
		this.deliveryDate = deliveryDate;
		firePropertyChange(ZUSTELL_DATUM_KEY, old, deliveryDate);
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}
	
	public void setOrderNumber(String orderNumber) {
		String old = this.orderNumber;
		this.orderNumber = orderNumber;
		firePropertyChange(AUFTRAGS_NUMMER_KEY, old, orderNumber);
	}

	public void setReferenceNumber(String referenceNumber) {
		String old = this.referenceNumber;
		this.referenceNumber = referenceNumber;
		firePropertyChange(REFERENZ_NUMMER_KEY, old, referenceNumber);
	}

	public TargetGroup getTargetGroup() {
		return targetGroup;
	}
	
	public void setTargetGroup(TargetGroup targetGroup) {
		TargetGroup old = this.targetGroup;
		this.targetGroup = targetGroup;
		firePropertyChange(ZIELGRUPPE_KEY, old, targetGroup);
	}
	
	public AdvertisingStatus getAdvertising() {
		return advertising;
	}

	public AdvertisingStatus getAdvertisingStatus() {
		return getAdvertising();
	}
	
	/**
	 * The number of items of the product in the variant; 0 while none is set.
	 */
	public int getVariantCount(ProductType product, ProductVariant variant) {
		int[] counts = variantCounts.get(product);
		// A product with no array yet counts as 0 for every variant; loaded arrays are resized to
		// the variant count, so the ordinal stays in range.
		return counts != null ? counts[variant.ordinal()] : 0;
	}

	public void setVariantCount(ProductType product, ProductVariant variant, int count) {
		int[] counts = variantCounts.get(product);
		// The array is created on first write and stays in the map, so the product's other
		// variants then read 0 from it.
		if (counts == null) {
			counts = new int[ProductVariant.values().length];
			variantCounts.put(product, counts);
		}
		int old = counts[variant.ordinal()];
		counts[variant.ordinal()] = count;
		// The event carries only the old and new count, not the product or variant, so listeners
		// must re-read the values they need.
		firePropertyChange(VARIANTEN_MENGE_KEY, old, count);
	}

	/**
	 * The number of items of the product that get the additional service; 0 while none is set.
	 */
	public int getFeatureCount(ProductType product, ProductOption feature) {
		int[] counts = featureCounts.get(product);
		return counts != null ? counts[feature.ordinal()] : 0;
	}

	public void setFeatureCount(ProductType product, ProductOption feature, int count) {
		int[] counts = featureCounts.get(product);
		// Same lazy creation as setVariantCount, sized to the number of additional services.
		if (counts == null) {
			counts = new int[ProductOption.values().length];
			featureCounts.put(product, counts);
		}
		int old = counts[feature.ordinal()];
		counts[feature.ordinal()] = count;
		firePropertyChange(ZUSATZLEISTUNG_MENGE_KEY, old, count);
	}

	public int getCountryAmount(de.syrezo.franking.fee.Region country) {
		return countryAmounts[country.ordinal()];
	}

	public void setCountryAmount(de.syrezo.franking.fee.Region country, int amount) {
		int old = countryAmounts[country.ordinal()];
		countryAmounts[country.ordinal()] = amount;
		// The region's ordinal is the event index, so listeners can tell which region changed.
		fireIndexedPropertyChange(LAENDER_MENGE_KEY, old, amount, country.ordinal());
	}

	/**
	 * The weight of all items to the country as entered.
	 */
	public Mass getCountryWeight(de.syrezo.franking.fee.Region country) {
		// The stored int is taken as grams.
		return Mass.ofGrams(countryWeights[country.ordinal()]);
	}

	public void setCountryWeight(de.syrezo.franking.fee.Region country, Mass weight) {
		int old = countryWeights[country.ordinal()];
		// intValue drops any fraction, so 12.7 g is stored as 12; null stores 0.
		countryWeights[country.ordinal()] = weight != null ? weight.inGrams().intValue() : 0;
		// The event reports the stored int, so listeners see the weight after truncation.
		fireIndexedPropertyChange(LAENDER_GEWICHT_KEY, old, countryWeights[country.ordinal()], country.ordinal());
	}

	public boolean isAutoWeight(de.syrezo.franking.fee.Region country) {
		return autoWeightCountries.contains(country);
	}

	public void setAutoWeight(de.syrezo.franking.fee.Region country, boolean auto) {
		// The old flag is read before the set is changed, so the event carries the state before
		// and after.
		boolean old = isAutoWeight(country);
		if (auto) {
			autoWeightCountries.add(country);
		} else {
			autoWeightCountries.remove(country);
		}
		fireIndexedPropertyChange(LAENDER_AUTO_GEWICHT_KEY, old, auto, country.ordinal());
	}

	public void setAdvertising(AdvertisingStatus advertising) {
		// advertising may be set to null; getAdvertising then returns null.
		AdvertisingStatus old = this.advertising;
		this.advertising = advertising;
		firePropertyChange(WERBUNG_KEY, old, advertising);
	}
}
