/*
 * The ten one-digit German routing zones 0 to 9, built once at class load as interned instances
 * under GermanCountry.INSTANCE. A zone includes every RoutingRegion and PostalCode whose leading
 * digit equals its code. Equality and hashing use the code, and compareRoutingZone orders a zone
 * before the regions and postal codes it encloses.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class RoutingZone extends Region {

	public static final int COUNT = 10;
	public static final byte MAX_CODE = 9;

	public static final List<RoutingZone> VALUES;

	private final byte code;

	static {
		// Every code from 0 to MAX_CODE passes isValidCode, so VALUES ends up with all ten zones
		// in ascending order.
		List<RoutingZone> regions = new ArrayList<RoutingZone>(COUNT);
		for (byte code = 0; code <= MAX_CODE; code++) {
			if (isValidCode(code)) {
				regions.add(new RoutingZone(code));
			}
		}

		VALUES = regions;
	}

	public static boolean isValidCode(final byte code) {

		return (code >= 0x00) && (code <= MAX_CODE);
	}

	/**
	 * A linear scan; returns null for any code outside 0..9.
	 */
	public static RoutingZone fromCode(final byte code) {
		RoutingZone result = null;
		for (RoutingZone zone : VALUES) {
			if (zone.getNumber() == code) {
				result = zone;
				break;
			}
		}

		return result;
	}

	/**
	 * Creates the complement of the parameter.
	 *
	 * @param collection The collection of regions to complement.
	 * @return Returns a new list with all possible routingZones not in the parameter.
	 */
	public static List<Region> complement(final List<Region> collection) {
		// Copies VALUES and removes the entries that are equal by code: passing LZ 0 returns zones
		// 1 to 9.
		List<Region> result = new ArrayList<Region>(VALUES);
		result.removeAll(collection);
		return result;
	}

	private RoutingZone(final byte code) {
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
		RoutingZone other = (RoutingZone) obj;
		if (this.code != other.code) {
			return false;
		}
		return true;
	}

	@Override
	public String getCode() {

		return de.syrezo.rubens.core.Formats.formatInteger(this.code, new boolean[0]);
	}

	@Override
	public String getIdentifier() {

		return de.syrezo.rubens.core.Formats.formatInteger(this.code, new boolean[0]);
	}

	@Override
	public String getName() {

		return MessageFormat.format("LZ {0}", Byte.valueOf(this.code));
	}

	@Override
	public String getDescription() {
		return getName();
	}

	/**
	 * Against a postal code this compares with its first digit, so LZ 1 against 12345 gives 0.
	 * Against region z*10 it returns -1, the mirror of RoutingRegion's 1; otherwise it returns
	 * z*10 minus the region, so LZ 1 against LR 15 gives -5. The result is -1 against any other
	 * zone-or-region and 1 against everything else.
	 */
	public int compareRoutingZone(final Region o) {

		int n = 0;
		if (o instanceof PostalCode) {
			n = this.code - (((PostalCode) o).getNumber() / 10000);
		} else if (o instanceof RoutingRegion) {
			RoutingRegion r = (RoutingRegion) o;
			if ((r.getNumber()) == (this.code * 10)) {
				n = -1;
			} else {
				n = (this.code * 10) - r.getNumber();
			}
		} else if (o instanceof RoutingZone) {
			n = this.code - (((RoutingZone) o).code);
		} else if (o.isZoneOrRegion()) {
			n = -1;
		} else {
			n = 1;
		}

		return n;
	}

	/**
	 * LZ 1 includes PLZ 12345 (12345/10000 = 1) and LR 15 (15/10 = 1); any other region is
	 * included only if it equals this zone.
	 */
	@Override
	public boolean includes(final Region r) {
		if (r instanceof PostalCode) {
			return (((PostalCode) r).getNumber() / 10000) == this.code;
		} else if (r instanceof RoutingRegion) {
			return (((RoutingRegion) r).getNumber() / 10) == this.code;
		} else {
			return equals(r);
		}
	}

	@Override
	public Region getParent() {

		return GermanCountry.INSTANCE;
	}

	@Override
	public AddressLevel getRegionType() {

		return AddressLevel.ROUTING_ZONE;
	}

	@Override
	public int compareTo(final Object other) {

		return compareRoutingZone((Region) other);
	}
}
