/*
 * Represents the routing regions 1 to 99, except 5, 43 and 62, as ZipArea instances built once in
 * a static block. fromCode hands these out and returns null for any other code. A region contains
 * the postal codes whose code / 1000 equals its own code, and it sits below the routing zone code
 * / 10. Equality and hash go by the code.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.order.AddressLevel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RoutingRegion extends ZipArea {

    public static final int REGION_COUNT = 96;
    public static final byte MAX_REGION_CODE = 99;
    public static final RoutingRegion[] REGIONS;
    public static final RoutingRegion[] VALUES;
    private final byte code;

    static {
        // REGION_COUNT is only the initial capacity. The loop admits the 96 codes that isValidCode
        // accepts, in ascending order, so REGIONS is sorted by code. VALUES is the same array, not
        // a copy.
        List<RoutingRegion> regionList = new ArrayList<RoutingRegion>(REGION_COUNT);
        for (byte i = 1; i <= MAX_REGION_CODE; i++) {
            if (isValidCode(i)) {
                regionList.add(new RoutingRegion(i));
            }
        }
        REGIONS = new RoutingRegion[regionList.size()];
        regionList.toArray(REGIONS);
        VALUES = REGIONS;
    }

    public static boolean isValidCode(byte code) {
        return code >= 1 && code != 5 && code != 43 && code != 62
                && code <= MAX_REGION_CODE;
    }

    /**
     * Linear search over the 96 regions.
     */
    public static RoutingRegion fromCode(byte code) {
        for (RoutingRegion region : REGIONS) {
            if (region.getCode() == code) {
                return region;
            }
        }
        return null;
    }

    /**
     * All routing regions that are not in the given list.
     */
    public static List<Region> complement(List<? extends Region> regions) {
        // Removal goes by equals, so only RoutingRegion entries in the argument take anything out;
        // the result is a new, modifiable list.
        List<Region> result = new ArrayList<Region>(Arrays.asList(REGIONS));
        result.removeAll(regions);
        return result;
    }

    public static List<ZipArea> excludeRegions(List<? extends ZipArea> moreRegions) {
        List<ZipArea> regions = new ArrayList<ZipArea>(Arrays.asList(REGIONS));
        regions.removeAll(moreRegions);
        return regions;
    }

    private RoutingRegion(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RoutingRegion other = (RoutingRegion) obj;
        if (code != other.code) {
            return false;
        }
        return true;
    }

    public String getName() {
        return MessageFormat.format("LR {0}", de.syrezo.rubens.core.Formats.formatTwoDigits(this.code));
    }

    @Override
    public String getDisplayName() {
        return NumberFormatter.format(code);
    }

    @Override
    public String describe() {
        return MessageFormat.format("LR {0}", NumberFormatter.format(code));
    }

    @Override
    public String getShortName() {
        return NumberFormatter.format(code);
    }

    @Override
    public String getDescription() {
        return describe();
    }

    /**
     * A postal code in this region compares as 0 from this side. Against a zone, the region is set
     * against the zone's code times 10 and returns 1 on an exact hit. Example: region 30 against
     * zone 3 gives 1, region 25 against zone 3 gives 25 - 30 = -5, and region 12 against postal
     * code 12345 gives 0.
     */
    public int compareToRegion(ZipArea that) {
        if (that instanceof PostalCode) {
            return this.code - ((PostalCode) that).getCode() / 1000;
        } else if (that instanceof RoutingRegion) {
            return this.code - ((RoutingRegion) that).code;
        } else if (that instanceof RoutingZone) {
            RoutingZone zone = (RoutingZone) that;
            if (zone.getCode() * 10 == this.code) {
                return 1;
            } else {
                return this.code - zone.getCode() * 10;
            }
        } else if (that.isWildcard()) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean matches(ZipArea that) {
        // A postal code matches when code / 1000 equals this region's code; e.g. 47110 matches
        // region 47.
        if (that instanceof PostalCode) {
            return ((PostalCode) that).getCode() / 1000 == this.code;
        } else {
            return equals(that);
        }
    }

    @Override
    public ZipArea getParent() {
        // E.g. region 47 has zone 4 as its parent.
        return RoutingZone.fromCode((byte) (getCode() / 10));
    }

    @Override
    public AddressLevel getPrecision() {
        return AddressLevel.ROUTING_REGION;
    }

    public int compareTo(Object o) {
        return compareToRegion((ZipArea) o);
    }
}
