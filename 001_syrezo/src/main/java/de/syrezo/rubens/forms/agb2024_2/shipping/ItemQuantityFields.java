/*
 * Writes per-format item quantities into numbered rows of a form. setQuantityFor first maps a
 * ShipmentFormat to its base quantity key, then lets the subclass turn row index and base key into
 * the final key.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

public abstract class ItemQuantityFields extends FormFieldBase {

    private static final String standardQuantityKey = "standardquantity";
    private static final String compactQuantityKey = "kompaktquantity";
    private static final String grossQuantityKey = "grossquantity";
    private static final String maxiQuantityKey = "maxiquantity";
    private static final String postcardQuantityKey = "postkartequantity";

    /**
     * Subclasses decide how the row number enters the key; RegionFields turns index 2 and
     * "maxiquantity" into "lr2maxiquantity".
     */
    protected abstract String indexedKey(final int index, final String key);

    public void setQuantityFor(final int index,
                               final ShipmentFormat format,
                               final String value) {
        setValue(indexedKey(index, quantityKeyFor(format)), value);
    }

    /**
     * Only the five listed formats have keys; any other format yields null, which setQuantityFor
     * hands to indexedKey as is. A null format makes the switch throw NullPointerException.
     */
    protected String quantityKeyFor(final ShipmentFormat format) {
        switch (format) {
        case STANDARD:
            return standardQuantityKey;
        case KOMPAKT:
            return compactQuantityKey;
        case GROSS:
            return grossQuantityKey;
        case MAXI:
            return maxiQuantityKey;
        case POSTKARTE:
            return postcardQuantityKey;
        default:
            return null;
        }
    }
}
