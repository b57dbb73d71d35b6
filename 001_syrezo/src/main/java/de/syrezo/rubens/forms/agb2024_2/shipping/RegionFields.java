/*
 * Numbered rows of region values and per-format quantities, keyed "lr" plus row number plus base
 * key.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class RegionFields extends ItemQuantityFields {

    private static final String regionPrefix = "lr0";
    private static final String regionKey = "leitregion";

    @Override
    protected String indexedKey(final int index, final String key) {
        // The single "0" in the prefix is swapped for the index, so index 3 gives "lr3" and index
        // 12 gives "lr12".
        return regionPrefix.replace("0", Integer.toString(index)) + key;
    }

    public void setRegion(final int index, final String value) {
        setValue(indexedKey(index, regionKey), value);
    }
}
