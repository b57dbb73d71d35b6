/*
 * The two-digit German routing regions, held as a fixed table of interned instances built once at
 * class load. A region sits under the RoutingZone given by its first digit and includes every
 * PostalCode whose first two digits equal its code. Because instances are interned, equality and
 * hashing use the code alone, and compareRoutingRegion orders regions among postal codes and
 * zones.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RoutingRegion extends Region {

	public static final int MAX_COUNT = 96;
	public static final byte MAX_CODE = 99;
	public static final RoutingRegion[] VALUES;

	private final byte code;

	static {
		// Codes 1 to 99, minus the three that isValidCode excludes, give 96 regions; MAX_COUNT
		// presizes the list to that number. VALUES stays in ascending code order.
		List<RoutingRegion> regions = new ArrayList<RoutingRegion>(MAX_COUNT);
		for (byte code = 1; code <= MAX_CODE; code++) {
			if (isValidCode(code)) {
				regions.add(new RoutingRegion(code));
			}
		}

		VALUES = new RoutingRegion[regions.size()];
		regions.toArray(VALUES);
	}

	public static boolean isValidCode(final byte code) {

		return (code >= 0x01) && (code != 0x05) && (code != 0x2b) && (code != 0x3e) && (code <= 0x63);
	}

	/**
	 * A linear scan of VALUES; returns null for 0, for the excluded codes and for anything above
	 * 99.
	 */
	public static RoutingRegion fromCode(final byte code) {
		RoutingRegion result = null;
		for (RoutingRegion region : VALUES) {
			if (region.getNumber() == code) {
				result = region;
				break;
			}
		}

		return result;
	}

	/**
	 * Creates the complement of the parameter.
	 *
	 * @param collection The collection of regions to complement.
	 * @return Returns a new list with all possible routingRegions not in the parameter.
	 */
	public static List<Region> complement(final List<? extends Region> collection) {
		// Removal uses equals, which compares codes: passing LR 01 and LR 02 returns the other 94
		// regions. Elements that are not RoutingRegions remove nothing.
		List<Region> result = new ArrayList(Arrays.asList(VALUES));

		result.removeAll(collection);

		return result;
	}

	private RoutingRegion(final byte code) {
		this.code = code;
	}

	public byte getNumber() {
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
		RoutingRegion other = (RoutingRegion) obj;
		if (this.code != other.code) {
			return false;
		}
		return true;
	}

	@Override
	public String getCode() {
		return de.syrezo.rubens.core.Formats.formatTwoDigits(this.code);
	}

	@Override
	public String getName() {
		return MessageFormat.format("LR {0}", de.syrezo.rubens.core.Formats.formatTwoDigits(this.code));
	}

	@Override
	public String getIdentifier() {
		return de.syrezo.rubens.core.Formats.formatTwoDigits(this.code);
	}

	@Override
	public String getDescription() {
		return getName();
	}

	/**
	 * Against a postal code this compares with the code's first two digits: LR 12 against 13500
	 * gives 12-13 = -1, and against 12345 it gives 0. Against zone z, region z*10 returns 1;
	 * otherwise the result is the distance, so LR 23 against LZ 1 gives 23-10 = 13.
	 */
	public int compareRoutingRegion(final Region o) {

		int n = 0;
		if (o instanceof PostalCode) {
			n = this.code - (((PostalCode) o).getNumber() / 1000);
		} else if (o instanceof RoutingRegion) {
			n = this.code - (((RoutingRegion) o).code);
		} else if (o instanceof RoutingZone) {
			RoutingZone z = (RoutingZone) o;
			if ((this.code == (z.getNumber()) * 10)) {
				n = 1;
			} else {
				n = this.code - (z.getNumber() * 10);
			}
		} else if (o.isZoneOrRegion()) {
			n = -1;
		} else {
			n = 1;
		}

		return n;
	}

	/**
	 * LR 12 includes PLZ 12345 because 12345/1000 = 12; any other region is included only if it
	 * equals this one.
	 */
	@Override
	public boolean includes(final Region r) {
		if (r instanceof PostalCode) {
			return (((PostalCode) r).getNumber() / 1000) == this.code;
		} else {
			return equals(r);
		}
	}

	/**
	 * The parent comes from the first digit: LR 12 gives LZ 1, and LR 01 to 09 give LZ 0.
	 */
	@Override
	public Region getParent() {
		return RoutingZone.fromCode((byte) (getNumber() / 10));
	}

	@Override
	public AddressLevel getRegionType() {
		return AddressLevel.ROUTING_REGION;
	}

	@Override
	public int compareTo(final Object other) {

		return compareRoutingRegion((Region) other);
	}
}
