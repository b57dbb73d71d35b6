/*
 * Represents the ten routing zones 0 to 9 as ZipArea instances created once in a static block.
 * fromCode hands these out and returns null outside that range. A zone contains the regions whose
 * code / 10, and the postal codes whose code / 10000, equal its own code; its parent is
 * DefaultProduct.ROOT. Equality and hash go by the code.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.order.AddressLevel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class RoutingZone extends ZipArea {

    public static final int ZONE_COUNT = 10;
    public static final byte MAX_ZONE_CODE = 9;
    public static final List<RoutingZone> ZONES;
    private final byte code;

    static {
        // Every code from 0 to MAX_ZONE_CODE is valid, so ZONES ends up with ZONE_COUNT entries in
        // code order.
        List<RoutingZone> list = new ArrayList<RoutingZone>(ZONE_COUNT);
        for (byte i = 0; i <= MAX_ZONE_CODE; i++) {
            if (isValidCode(i)) {
                list.add(new RoutingZone(i));
            }
        }
        ZONES = list;
    }

    public static boolean isValidCode(byte code) {
        return code >= 0 && code <= MAX_ZONE_CODE;
    }

    public static RoutingZone fromCode(byte code) {
        for (RoutingZone zone : ZONES) {
            if (zone.getCode() == code) {
                return zone;
            }
        }
        return null;
    }

    /**
     * All routing zones that are not in the given list.
     */
    public static List<Region> complement(List<? extends Region> zones) {
        // Copies ZONES and removes by equals, so only RoutingZone entries in the argument take
        // anything away.
        List<Region> result = new ArrayList<Region>(ZONES);
        result.removeAll(zones);
        return result;
    }

    public static List<ZipArea> excludeZones(List<ZipArea> moreZones) {
        List<ZipArea> zones = new ArrayList<ZipArea>(ZONES);
        zones.removeAll(moreZones);
        return zones;
    }

    private RoutingZone(byte code) {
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
        final RoutingZone other = (RoutingZone) obj;
        if (code != other.code) {
            return false;
        }
        return true;
    }

    @Override
    public String getDisplayName() {
        return NumberFormatter.format((long) code);
    }

    @Override
    public String describe() {
        return MessageFormat.format("LZ {0}", code);
    }

    @Override
    public String getShortName() {
        return NumberFormatter.format((long) code);
    }

    @Override
    public String getDescription() {
        return describe();
    }

    /**
     * A postal code in this zone compares as 0. Against a region, the zone is set against its code
     * times 10 and returns -1 on an exact hit. Example: zone 3 against region 30 gives -1, against
     * region 35 gives 30 - 35 = -5, against region 25 gives 5, and against postal code 34567 gives
     * 0.
     */
    public int compareToZone(ZipArea that) {
        if (that instanceof PostalCode) {
            return this.code - ((PostalCode) that).getCode() / 10000;
        } else if (that instanceof RoutingRegion) {
            RoutingRegion region = (RoutingRegion) that;
            if (region.getCode() == this.code * 10) {
                return -1;
            } else {
                return this.code * 10 - region.getCode();
            }
        } else if (that instanceof RoutingZone) {
            return this.code - ((RoutingZone) that).code;
        } else if (that.isWildcard()) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean matches(ZipArea that) {
        // E.g. zone 3 matches postal code 34567 and region 35, but not region 43.
        if (that instanceof PostalCode) {
            return ((PostalCode) that).getCode() / 10000 == this.code;
        } else if (that instanceof RoutingRegion) {
            return ((RoutingRegion) that).getCode() / 10 == this.code;
        } else {
            return equals(that);
        }
    }

    @Override
    public ZipArea getParent() {
        return DefaultProduct.ROOT;
    }

    @Override
    public AddressLevel getPrecision() {
        return AddressLevel.ROUTING_ZONE;
    }

    public int compareTo(Object o) {
        return compareToZone((ZipArea) o);
    }
}
