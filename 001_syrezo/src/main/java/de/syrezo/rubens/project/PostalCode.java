/*
 * Represents a postal code from 1000 to 99999 as a ZipArea. Instances come from fromCode, which
 * reuses those held in a weakly keyed cache and returns null for codes outside that range.
 * Equality and hash go by the code alone, so two instances with the same code are interchangeable.
 * Comparison and matching place a postal code below its routing region (code / 1000) and its
 * routing zone (code / 10000).
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.order.AddressLevel;

import java.text.MessageFormat;
import java.util.Map;
import java.util.WeakHashMap;

public final class PostalCode extends ZipArea {

    /**
     * Weak keys let an entry drop once its Integer key is no longer reachable elsewhere; fromCode
     * then builds a fresh instance, which still equals any old one with the same code.
     */
    private static final Map<Integer, PostalCode> CACHE = new WeakHashMap<Integer, PostalCode>();
    private final int code;

    public static boolean isValidCode(int code) {
        return code >= 1000 && code <= 99999;
    }

    public static PostalCode fromCode(int code) {
        PostalCode result = null;
        if (isValidCode(code)) {
            result = CACHE.get(code);
            if (result == null) {
                result = new PostalCode(code);
                CACHE.put(code, result);
            }
        }
        return result;
    }

    private PostalCode(int code) {
        this.code = code;
    }

    public int getCode() {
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
        final PostalCode other = (PostalCode) obj;
        if (code != other.code) {
            return false;
        }
        return true;
    }

    @Override
    public String getDisplayName() {
        return NumberFormatter.format(code, 5);
    }

    @Override
    public String getShortName() {
        return NumberFormatter.format(code, 5);
    }

    @Override
    public String describe() {
        return MessageFormat.format("PLZ {0}", NumberFormatter.format(code, 5));
    }

    @Override
    public String getDescription() {
        return MessageFormat.format("PLZ {0}", NumberFormatter.format(code, 5));
    }

    /**
     * Against a region or zone that contains this code it returns 1, so the postal code sorts
     * after its container; otherwise the leading digits decide. Example: 12345 against region 12
     * gives 1, against region 20 gives 12 - 20 = -8, and against zone 3 gives 1 - 3 = -2.
     */
    public int compareToPostalCode(ZipArea that) {
        if (that instanceof PostalCode) {
            return this.code - ((PostalCode) that).code;
        } else if (that instanceof RoutingZone) {
            RoutingZone zone = (RoutingZone) that;
            if (zone.getCode() == this.code / 10000) {
                return 1;
            } else {
                return this.code / 10000 - zone.getCode();
            }
        } else if (that instanceof RoutingRegion) {
            RoutingRegion region = (RoutingRegion) that;
            if (region.getCode() == this.code / 1000) {
                return 1;
            } else {
                return this.code / 1000 - region.getCode();
            }
        } else if (that.isWildcard()) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean matches(ZipArea that) {
        return equals(that);
    }

    @Override
    public ZipArea getParent() {
        // The cast keeps the value, since code / 1000 lies between 1 and 99. For a region number
        // that isValidCode rejects, such as 5, RoutingRegion.fromCode returns null.
        return RoutingRegion.fromCode((byte) (code / 1000));
    }

    @Override
    public AddressLevel getPrecision() {
        return AddressLevel.ZIP;
    }

    public int compareTo(Object o) {
        return compareToPostalCode((ZipArea) o);
    }
}
