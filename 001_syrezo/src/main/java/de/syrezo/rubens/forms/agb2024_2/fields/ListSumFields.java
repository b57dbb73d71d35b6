/*
 * Holds the two grand totals of the list, count and weight, as strings under fixed keys, with a
 * getter that reads back the key each setter writes.
 */
package de.syrezo.rubens.forms.agb2024_2.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ListSumFields extends FormFieldBase {

    private static final String totalCount = "listSumTotalAnzahl";
    private static final String totalWeight = "listSumTotalGesamtGewicht";

    /**
     * The value is stored exactly as passed, so any number formatting is the caller's job.
     */
    public void setTotalCount(String count) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ListSumFields.totalCount, count);
    }

    public String getTotalCount() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ListSumFields.totalCount);
    }

    public void setTotalWeight(String weight) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.ListSumFields.totalWeight, weight);
    }

    public String getTotalWeight() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.ListSumFields.totalWeight);
    }

}
