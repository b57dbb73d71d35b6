/*
 * Sets values for numbered origin slots. Each setter, including the inherited setQuantityFor,
 * builds its key through indexedKey, which puts the index into the orig prefix before the fixed
 * key. Only setSumOfFormat skips the index.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.franking.fee.ShipmentFormat;

public class EkpFields extends ItemQuantityFields {

    /**
     * replace swaps the single 0, so index 12 gives orig12nummer.
     */
    private static final String originPrefix = "orig0";
    private static final String ekpKey = "ekp";
    private static final String nameKey = "name";
    private static final String numberKey = "nummer";

    @Override
    protected String indexedKey(final int index, final String key) {
        // Index 1 turns orig0 into orig1, giving e.g. orig1ekp, orig1nummer or
        // orig1standardquantity.
        return originPrefix.replace("0", Integer.toString(index)) + key;
    }

    public void setEkp(final int index, final String value) {
        setValue(indexedKey(index, ekpKey), value);
    }
    public void setName(final int index, final String value) {
        setValue(indexedKey(index, nameKey), value);
    }
    public void setNumber(final int index, final String value) {
        setValue(indexedKey(index, numberKey), value);
    }

    /**
     * Format sums are not indexed. STANDARD gives sumstandardquantity and MAXI gives
     * summaxiquantity.
     */
    public void setSumOfFormat(final ShipmentFormat format,
                               final String value) {
        // Reuses quantityKeyFor, so a format gets a sum key here once it has a case there.
        setValue("sum" + quantityKeyFor(format), value);
    }
}
