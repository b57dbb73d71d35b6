/*
 * Writes and reads the overall pallet-list count and weight fields under two fixed keys through
 * the inherited setField and getField.
 */
package de.syrezo.rubens.forms.dispatch.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class TotalsDetails extends FormFieldBase {
    /**
     * Contains "Total" where PalletList's sum keys contain a line number, so these keys never
     * collide with those.
     */
    private static final String LIST_TOTAL_COUNT_KEY = "listSumTotalAnzahl";
    private static final String LIST_TOTAL_WEIGHT_KEY = "listSumTotalGesamtGewicht";

    public TotalsDetails() {
    }

    public void setTotalCount(final String value) {
        setField(LIST_TOTAL_COUNT_KEY, value);
    }

    public String getTotalCount() {
        return getField(LIST_TOTAL_COUNT_KEY);
    }

    public void setTotalWeight(final String value) {
        setField(LIST_TOTAL_WEIGHT_KEY, value);
    }

    public String getTotalWeight() {
        return getField(LIST_TOTAL_WEIGHT_KEY);
    }
}
