package de.syrezo.rubens.project;

import de.syrezo.rubens.project.b.AddressLevel;

/**
 * A target of shipments: a country, a product region, a routing zone or region, a postal code or a
 * collection point. Regions nest: each names the region it lies in.
 */
public abstract class Region implements Comparable {

	public abstract String getName();

	public abstract String getIdentifier();

	public abstract String getCode();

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
