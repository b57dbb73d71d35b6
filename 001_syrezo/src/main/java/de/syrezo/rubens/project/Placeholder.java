package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A target that is no area of the postal code system: it stands in where shipments have no real
 * target yet (the general bundle group of a partial delivery, an empty row of a plan). Summaries
 * and pallet checks leave it out. Placeholders are equal when their names are; they sort before
 * every real area.
 */
public class Placeholder extends ZipArea {

	public static final Placeholder GENERAL = new Placeholder("Platzhalter");
	public static final Placeholder AREA = GENERAL;
	public static final Placeholder INSTANCE = GENERAL;
	public static final Placeholder DEFAULT = GENERAL;
	public static final Placeholder NONE = GENERAL;
	public static final Placeholder PLACEHOLDER = GENERAL;

	private final String name;

	public Placeholder(String name) {
		this.name = name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public String getShortName() {
		return name;
	}

	@Override
	public String describe() {
		return name;
	}

	@Override
	public String getDescription() {
		return name;
	}

	/**
	 * Holds no area but itself.
	 */
	@Override
	public boolean matches(ZipArea that) {
		return equals(that);
	}

	@Override
	public ZipArea getParent() {
		return null;
	}

	/**
	 * Pallets without a real target yet can be turned into pallets for all of Germany.
	 */
	@Override
	public Set<ZipArea> getSuitableZones() {
		return new LinkedHashSet<ZipArea>(Collections.singleton(DefaultProduct.ROOT));
	}

	/**
	 * A placeholder lies on no level of the postal code system, so this is null.
	 */
	@Override
	public AddressLevel getPrecision() {
		return null;
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof Placeholder) {
			return name.compareTo(((Placeholder) o).name);
		}
		return -1;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Placeholder && Objects.equals(name, ((Placeholder) obj).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}
}
