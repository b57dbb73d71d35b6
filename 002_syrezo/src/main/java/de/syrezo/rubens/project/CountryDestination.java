/*
 * Wraps a LocalizedItem as a country-level region: the item key serves as code, name, identifier
 * and short name, and the German label serves as description. A country has no parent and includes
 * no other region. Equality, hashing and ordering all rest on the wrapped item alone.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.project.order.AddressLevel;

public class CountryDestination extends ZipArea {

	private final LocalizedItem country;

	CountryDestination(final LocalizedItem country) {
		this.country = country;
	}

	/**
	 * Countries are ordered by their LocalizedItem; against any region that is not a country this
	 * returns 1, so countries sort after it.
	 */
	public int compareCountry(final Region o) {

		int n = 0;
		if (o instanceof CountryDestination) {
			n = this.country.compareTo(((CountryDestination) o).country);
		} else {
			n = 1;
		}
		return n;
	}

	@Override
	public String getName() {

		return getCode();
	}

	@Override
	public String getIdentifier() {

		return getCode();
	}

	public String getCode() {
		return country.getKey();
	}

	@Override
	public String getDescription() {

		return country.getGermanLabel();
	}

	@Override
	public boolean includes(final Region destination) {

		return false;
	}

	@Override
	public ZipArea getParent() {

		return null;
	}

	@Override
	public String getDisplayName() {
		return getDescription();
	}

	@Override
	public String getShortName() {
		return getCode();
	}

	/**
	 * The country's German name, which ZipArea.parse reads back as the same country.
	 */
	@Override
	public String describe() {
		return getDescription();
	}

	@Override
	public boolean matches(final ZipArea that) {
		return equals(that);
	}

	@Override
	public AddressLevel getPrecision() {
		return AddressLevel.COUNTRY;
	}

	@Override
	public AddressLevel getRegionType() {

		return AddressLevel.COUNTRY;
	}

	/**
	 * True for every country except one coded DE or DEU. PostalCode, RoutingRegion and RoutingZone
	 * therefore return -1 against a foreign country and sort before it.
	 */
	@Override
	public boolean isZoneOrRegion() {

		return !"DE".equals(getCode()) && !"DEU".equals(getCode());
	}

	@Override
	public int hashCode() {

		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.country == null) ? 0 : this.country.hashCode());
		return result;
	}

	/**
	 * The exact class check keeps a subclass instance unequal to a plain one, which keeps equals
	 * consistent with hashCode.
	 */
	@Override
	public boolean equals(final Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		CountryDestination other = (CountryDestination) obj;
		if (this.country == null) {
			if (other.country != null) {
				return false;
			}
		} else if (!this.country.equals(other.country)) {
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(final Object other) {

		return compareCountry((Region) other);
	}
}
