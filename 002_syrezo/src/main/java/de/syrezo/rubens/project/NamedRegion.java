package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

import java.util.Objects;

/**
 * A target that is only a name, no region of the postal code system: DUMMY holds the shipments of
 * an order that have no real destination yet. Load plans leave it out. Named regions are equal when
 * their names are; they sort before every real region.
 */
public class NamedRegion extends Region {

	public static final NamedRegion DUMMY = new NamedRegion("Platzhalter");

	private final String name;

	public NamedRegion(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getIdentifier() {
		return name;
	}

	public String getCode() {
		return name;
	}

	@Override
	public String getDescription() {
		return name;
	}

	/**
	 * Holds no region but itself.
	 */
	@Override
	public boolean includes(Region region) {
		return equals(region);
	}

	@Override
	public Region getParent() {
		return null;
	}

	/**
	 * A named region lies on no level of the postal code system, so this is null.
	 */
	@Override
	public AddressLevel getRegionType() {
		return null;
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof NamedRegion) {
			return name.compareTo(((NamedRegion) o).name);
		}
		return -1;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof NamedRegion && Objects.equals(name, ((NamedRegion) obj).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}
}
