/*
 * Describes one catalog line: a closed weight range from ClosedRange plus shipment type, format,
 * region, label and index. compareEntries defines the order used by isBefore and isAfter. The
 * matches methods compare the descriptive fields and then defer to the parent's range checks.
 * equals and hashCode also cover the label and the parent's state, so two entries that differ only
 * in label are unequal yet compare as 0 when their lower bounds match.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.range.Bounds;
import de.syrezo.rubens.util.range.ClosedRange;
import de.syrezo.rubens.project.ShipmentType;

public class TariffEntry extends ClosedRange<Mass> {
    public static final int DEFAULT_OFFSET = 0;

    private final ShipmentType product;
    private final ShipmentFormat format;
    private final Region region;
    private final String label;
    /**
     * Extra sort key ranked after region, type and format. Only the constructor sets it.
     */
    private int index;

    public TariffEntry(String label, ShipmentType product, ShipmentFormat format, Region region, int lower, int upper, int index){
        // Whole-number bounds become Mass values. The range is closed, so an entry from 101 to 500
        // contains both ends.
        super(Mass.of(lower), Mass.of(upper));
        this.label = label;
        this.product = product;
        this.format = format;
        this.region = region;
        this.index = index;
    }

    public TariffEntry(String label, ShipmentType product, ShipmentFormat format, Region region, int lower, int upper) {
        this(label, product, format, region, lower, upper, DEFAULT_OFFSET);
    }

    /**
     * Orders by region with null regions last, then shipment type, then format, then ascending
     * index, then lower bound. For example, two EUROPA Maxi letters with index 0 and lower bounds
     * 101 and 501 are ranked by lower bound, so the 101 band comes first. The label plays no part.
     * Only region is checked for null, so product and format must be non-null.
     */
    public int compareEntries(TariffEntry other) {
        // null-safe check
        if (region == null && other.region != null) {
            return 1;
        } else if (region != null && other.region == null) {
            return -1;
        } else if (region != null && !region.equals(other.region)) {
            return region.compareTo(other.region);
        } else if (!product.equals(other.product)) {
            return product.compareTo(other.product);
        } else if (!format.equals(other.format)) {
            return format.compareTo(other.format);
        } else if (index != other.index) {
            return index - other.index; // sort ascending
        } else {
            return getLowerBound().compareTo(other.getLowerBound());
        }
    }

    /**
     * Casts other to TariffEntry, so a Bounds of any other class raises ClassCastException.
     */
    @Override
    public boolean isAfter(Bounds<Mass> other) {
        return compareEntries((TariffEntry) other) > 0;
    }

    @Override
    public boolean isBefore(Bounds<Mass> other) {
        return compareEntries((TariffEntry) other) < 0;
    }

    @Override
    public boolean matchesAttributes(Bounds<Mass> other) {
        // Compares region, type, format and index but not the label, then applies the parent's
        // check.
        if (region != ((TariffEntry)other).region) {
            return false;
        }
        if (product != ((TariffEntry)other).product) {
            return false;
        }
        if (format != ((TariffEntry)other).format) {
            return false;
        }
        if (index != ((TariffEntry)other).index) {
            return false;
        }
        return super.matchesAttributes(other);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        result = prime * result + ((product == null) ? 0 : product.hashCode());
        result = prime * result + ((format == null) ? 0 : format.hashCode());
        result = prime * result + ((region == null) ? 0 : region.hashCode());
        result = prime * result + ((region == null) ? 0 : region.hashCode());
        result = prime * result + ((index == 0) ? 0 : index);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The parent compares its own state first. Class and fields are checked only after it
        // agrees.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TariffEntry other = (TariffEntry) obj;
        if (label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!label.equals(other.label)) {
            return false;
        }
        if (product != other.product) {
            return false;
        }
        if (format != other.format) {
            return false;
        }
        if (region != other.region) {
            return false;
        }
        if (index == 0) {
            if (other.index != 0) {
                return false;
            }
        } else if (index != other.index) {
            return false;
        }
        return true;
    }

    /**
     * Same field test as matchesAttributes, but it defers to the parent's full-attribute check
     * instead.
     */
    @Override
    public boolean matchesFullAttributes(Bounds<Mass> other) {
        if (region != ((TariffEntry)other).region) {
            return false;
        }
        if (product != ((TariffEntry)other).product) {
            return false;
        }
        if (format != ((TariffEntry)other).format) {
            return false;
        }
        if (index != ((TariffEntry)other).index) {
            return false;
        }
        return super.matchesFullAttributes(other);
    }

    public boolean isNotDomestic() {
        // True for every region other than DEUTSCHLAND, including a null region, because equals is
        // called on the constant.
        return !Region.DEUTSCHLAND.equals(region);
    }

    public String getLabel() {
        return label;
    }

    public ShipmentType getProduct() {
        return product;
    }

    public ShipmentFormat getFormat() {
        return format;
    }

    public Region getRegion() {
        return region;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // Leaves out the label and bounds, so entries for different weight bands of one product
        // print alike.
        return "" + product + " " + format + " " + region + " " + index;
    }
}
