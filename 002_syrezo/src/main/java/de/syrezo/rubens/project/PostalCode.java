/*
 * An interned German postal code region for codes 1000 to 99999 that sits under its two-digit
 * RoutingRegion and one-digit RoutingZone. Instances come only from of, which validates the code
 * and reuses cached objects. Equality and hashing rest on the numeric code alone. compareCode
 * places a code directly after the zone or region that encloses it.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

import java.text.MessageFormat;
import java.util.Map;
import java.util.WeakHashMap;

public final class PostalCode extends Region {

	/**
	 * The keys are held weakly, so entries may disappear and of may then build a new but equal
	 * instance. Compare instances with equals, not ==.
	 */
	private static final Map<Integer, PostalCode> CACHE = new WeakHashMap<Integer, PostalCode>();

	private final int code;

	public static boolean isValidCode(final int code) {
		return (code >= 1000) && (code <= 99999);
	}

	/**
	 * Returns null for codes outside 1000..99999, such as 999 or 100000.
	 */
	public static PostalCode of(final int code) {
		PostalCode postalCode = null;
		if (isValidCode(code)) {
			postalCode = CACHE.get(code);
			if (postalCode == null) {
				postalCode = new PostalCode(code);
				CACHE.put(code, postalCode);
			}
		}

		return postalCode;
	}

	private PostalCode(final int code) {
		this.code = code;
	}

	public int getNumber() {
		return this.code;
	}

	@Override
	public int hashCode() {

		return this.code;
	}

	@Override
	public boolean equals(final Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PostalCode other = (PostalCode) obj;
		if (this.code != other.code) {
			return false;
		}
		return true;
	}

	@Override
	public String getCode() {

		return de.syrezo.rubens.core.Formats.formatPadded(this.code, 5);
	}

	@Override
	public String getIdentifier() {

		return de.syrezo.rubens.core.Formats.formatPadded(this.code, 5);
	}

	@Override
	public String getName() {

		return MessageFormat.format("PLZ {0}", de.syrezo.rubens.core.Formats.formatPadded(this.code, 5));
	}

	@Override
	public String getDescription() {

		return MessageFormat.format("PLZ {0}", de.syrezo.rubens.core.Formats.formatPadded(this.code, 5));
	}

	/**
	 * Against zone 1, 12345/10000 = 1 matches, so the result is 1 and the code sorts after its
	 * zone; against zone 3 the result is 1-3 = -2. Against region 12, 12345/1000 = 12, which gives
	 * 1. The result is -1 against any other zone-or-region and 1 against everything else.
	 */
	public int compareCode(final Region o) {

		int n = 0;
		if (o instanceof PostalCode) {
			n = this.code - (((PostalCode) o).code);
		} else if (o instanceof RoutingZone) {
			RoutingZone z = (RoutingZone) o;
			if (z.getNumber() == (this.code / 10000)) {
				n = 1;
			} else {
				n = (this.code / 10000) - z.getNumber();
			}
		} else if (o instanceof RoutingRegion) {
			RoutingRegion r = (RoutingRegion) o;
			if ((r.getNumber()) == (this.code / 1000)) {
				n = 1;
			} else {
				n = (this.code / 1000) - r.getNumber();
			}
		} else if (o.isZoneOrRegion()) {
			n = -1;
		} else {
			n = 1;
		}

		return n;
	}

	@Override
	public boolean includes(final Region r) {

		return equals(r);
	}

	/**
	 * fromCode returns null when the prefix is not a valid routing region; for example, codes 5000
	 * to 5999 give 5, which RoutingRegion excludes.
	 */
	@Override
	public Region getParent() {

		// the routing region is given by the first two digits
		return RoutingRegion.fromCode((byte) (this.code / 1000));
	}

	@Override
	public AddressLevel getRegionType() {

		return AddressLevel.ZIP;
	}

	@Override
	public int compareTo(final Object other) {

		return compareCode((Region) other);
	}
}
