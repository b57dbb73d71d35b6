package de.syrezo.rubens.project;

import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.project.order.AddressLevel;

/**
 * A target of shipments: a country, a product region, a routing zone or region, a postal code or a
 * collection point. Regions nest: each names the region it lies in.
 */
public abstract class Region implements Comparable {

	/**
	 * Rebuilds a region from its name (getName): "Priority" and "Economy" give the international
	 * products, a country code or name a country, any other text, the empty one too, a named region.
	 */
	public static Region fromString(final String name) {
		if (name == null) {
			return null;
		}
		String s = name.trim();
		if (PriorityProduct.INSTANCE.getName().equalsIgnoreCase(s)) {
			return PriorityProduct.INSTANCE;
		} else if (EconomyProduct.INSTANCE.getName().equalsIgnoreCase(s)) {
			return EconomyProduct.INSTANCE;
		}
		// digits are codes of the postal code system, never a country's numeric code
		LocalizedItem country = s.isEmpty() || s.chars().allMatch(Character::isDigit) ? null
				: CountryCodes.getInstance().findByName(s);
		return country != null ? new CountryDestination(country) : new NamedRegion(s);
	}

	/**
	 * Strips blanks and quotes around a pasted code and joins inner runs of blanks, e.g.
	 * " \"PLZ  01067\" " gives "PLZ 01067".
	 */
	public static String normalizeCode(final String code) {
		if (code == null) {
			return null;
		}
		return code.replaceAll("^[\\s\"']+|[\\s\"']+$", "").replaceAll("\\s+", " ");
	}

	public abstract String getName();

	public abstract String getIdentifier();

	public abstract String getDescription();

	/**
	 * Whether the given region lies in this one.
	 */
	public abstract boolean includes(Region region);

	/**
	 * The region this one lies in, or null.
	 */
	public abstract Region getParent();

	public abstract AddressLevel getRegionType();

	/**
	 * Whether the region stands apart from the postal code system, so it sorts after its areas.
	 */
	public boolean isZoneOrRegion() {
		return false;
	}

	public boolean isRegion() {
		return false;
	}

	public boolean isZone() {
		return false;
	}

	@Override
	public String toString() {
		return getDescription();
	}
}
