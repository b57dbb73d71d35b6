package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A target area of the German postal code system: a routing zone (one digit), a routing region
 * (two digits) or a postal code (five digits). Its text form is that of describe, "LZ 3", "LR 34"
 * or "PLZ 34567". Shipments abroad target a country or one of the international products.
 */
public abstract class ZipArea extends Region {

	private static final String POSTAL_CODE_PREFIX = "PLZ";
	private static final String REGION_PREFIX = "LR";
	private static final String ZONE_PREFIX = "LZ";

	public abstract String getDisplayName();

	public abstract String getShortName();

	public abstract String describe();

	public abstract String getDescription();

	/**
	 * Whether the given area lies in this one.
	 */
	public abstract boolean matches(ZipArea that);

	public abstract ZipArea getParent();

	public abstract AddressLevel getPrecision();

	/**
	 * The area's name, as describe gives it ("LZ 3", "LR 34", "PLZ 34567").
	 */
	public String getName() {
		return describe();
	}

	/**
	 * The code as the postal code system writes it, e.g. "34" or "01067".
	 */
	@Override
	public String getIdentifier() {
		return getShortName();
	}

	/**
	 * The code as the order service writes it, padded to the digits of the area's precision ("3",
	 * "04", "01067"), so forCode reads it back as the same area; an area without one gives its short name.
	 */
	public String getZipCode() {
		String code = getShortName();
		if (getPrecision() == null || code == null || !code.matches("\\d+")) {
			return code;
		}
		StringBuilder padded = new StringBuilder(code);
		while (padded.length() < Integer.parseInt(getPrecision().getCode())) {
			padded.insert(0, '0');
		}
		return padded.toString();
	}

	@Override
	public boolean includes(Region region) {
		return region instanceof ZipArea && matches((ZipArea) region);
	}

	@Override
	public AddressLevel getRegionType() {
		return getPrecision();
	}

	public boolean contains(ZipArea that) {
		return that != null && matches(that);
	}

	public boolean covers(ZipArea that) {
		return contains(that);
	}

	/**
	 * The level of the postal code system the area lies on, as sort precisions name it.
	 */
	public AddressLevel getKeyCode() {
		return getPrecision();
	}

	/**
	 * Whether the area stands apart from the postal code system, so summaries leave it out.
	 */
	public boolean isSpecial() {
		return false;
	}

	/**
	 * A wildcard stands for any area.
	 */
	public boolean isWildcard() {
		return false;
	}

	/**
	 * The areas a pallet of this area can be turned into: the routing zone and all of Germany above
	 * it, nearest first.
	 */
	public Set<ZipArea> getSuitableZones() {
		Set<ZipArea> zones = new LinkedHashSet<ZipArea>();
		for (ZipArea parent = getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof RoutingZone || parent instanceof DefaultProduct) {
				zones.add(parent);
			}
		}
		return zones;
	}

	/**
	 * Whether pallets of the standard (economy) international services go to this target.
	 */
	public boolean acceptsGroupG() {
		return this instanceof EconomyProduct;
	}

	/**
	 * Whether pallets of the priority international services go to this target.
	 */
	public boolean acceptsGroupH() {
		return this instanceof PriorityProduct;
	}

	@Override
	public String toString() {
		return describe();
	}

	/**
	 * Upper case, trimmed and with single blanks, so "lr  34 " gives "LR 34".
	 */
	public static String normalize(String text) {
		if (text == null) {
			return null;
		}
		return text.trim().replaceAll("\\s+", " ").toUpperCase();
	}

	/**
	 * Reads the text form of describe, or plain digits: one digit gives a routing zone, two a
	 * routing region, four or five a postal code; a country code or name gives that country, the
	 * names of the international products give them, the placeholder's name the placeholder.
	 * Returns null for empty or other text and for codes that name no area.
	 */
	public static ZipArea parse(String text) {
		String value = normalize(text);
		if (value == null || value.isEmpty()) {
			return null;
		}
		// Targets abroad: the international products by their name or description, a country by
		// its code or name ("FR", "Frankreich"); the placeholder and all of Germany ("Deutschland",
		// as a pallet target is written) by their name; digits always stay codes of the postal code
		// system.
		for (ZipArea product : new ZipArea[] { EconomyProduct.INSTANCE, PriorityProduct.INSTANCE, Placeholder.GENERAL, DefaultProduct.ROOT }) {
			if (value.equalsIgnoreCase(product.getName()) || value.equalsIgnoreCase(product.getDescription())) {
				return product;
			}
		}
		if (!value.matches("[\\d ]*") && !value.matches("(PLZ|LR|LZ) .*")) {
			de.syrezo.rubens.core.LocalizedItem country = de.syrezo.rubens.core.CountryCodes.getInstance().findByName(value);
			return country != null ? new CountryDestination(country) : null;
		}
		String prefix = null;
		int blank = value.indexOf(' ');
		if (blank > 0) {
			prefix = value.substring(0, blank);
			value = value.substring(blank + 1);
		}
		if (!value.matches("\\d{1,5}")) {
			return null;
		}
		int code = Integer.parseInt(value);
		if (prefix == null) {
			prefix = value.length() == 1 ? ZONE_PREFIX : value.length() == 2 ? REGION_PREFIX
					: value.length() >= 4 ? POSTAL_CODE_PREFIX : null;
		}
		if (ZONE_PREFIX.equals(prefix)) {
			return code <= RoutingZone.MAX_ZONE_CODE ? RoutingZone.fromCode((byte) code) : null;
		} else if (REGION_PREFIX.equals(prefix)) {
			return code <= RoutingRegion.MAX_REGION_CODE ? RoutingRegion.fromCode((byte) code) : null;
		} else if (POSTAL_CODE_PREFIX.equals(prefix)) {
			return PostalCode.fromCode(code);
		}
		return null;
	}

	public static ZipArea of(String text) {
		// An empty text gives the placeholder of a new, still empty row of a plan.
		if ("".equals(normalize(text))) {
			return new Placeholder("");
		}
		return parse(text);
	}

	public static ZipArea fromCode(String text) {
		return parse(text);
	}

	public static ZipArea forCode(String text) {
		return parse(text);
	}

	public static ZipArea fromZip(String zip) {
		return parse(zip);
	}
}
