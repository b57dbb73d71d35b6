/*
 * Reads and writes numbered combination entries of a press form, each with a billing number,
 * weight and count. Every accessor builds its key from kombinationKey(index) plus a fixed suffix,
 * so a setter and the matching getter called with the same index use the same key.
 */
package de.syrezo.rubens.forms.delivery.pdf.press;

import de.syrezo.rubens.label.print.FormFieldBase;

public class CombinationFields extends FormFieldBase {
    private static final String KOMBINATION_PREFIX = "kombination0";
    private static final String ABRECHNUNGSNR_SUFFIX = "abrechnungsnr-0";
    private static final String GEWICHT_SUFFIX = "gewicht-0";
    private static final String ANZAHL_SUFFIX = "anzahl-0";

    /**
     * Example: index 2 writes the key "kombination2abrechnungsnr-0"; the suffix keeps its "-0"
     * because the replace is applied to the prefix only.
     */
    public void setAbrechnungsnr(final int index, final String value) {
        setValue(kombinationKey(index) + ABRECHNUNGSNR_SUFFIX, value);
    }

    public String getAbrechnungsnr(final int index) {
        return getValue(kombinationKey(index) + ABRECHNUNGSNR_SUFFIX);
    }

    public void setGewicht(final int index, final String value) {
        setValue(kombinationKey(index) + GEWICHT_SUFFIX, value);
    }

    public String getGewicht(final int index) {
        return getValue(kombinationKey(index) + GEWICHT_SUFFIX);
    }

    public void setAnzahl(final int index, final String value) {
        setValue(kombinationKey(index) + ANZAHL_SUFFIX, value);
    }

    public String getAnzahl(final int index) {
        return getValue(kombinationKey(index) + ANZAHL_SUFFIX);
    }

    // Puts the index in place of the "0" in the prefix, e.g. "kombination3".
    private String kombinationKey(final int index) {
        // The index is not range-checked: 10 gives "kombination10" and -1 gives "kombination-1".
        return KOMBINATION_PREFIX.replace("0", Integer.toString(index));
    }
}
