/*
 * Fills the international-shipment part of a form: a send flag, per-row pallet fields and two sum
 * fields, all through the inherited setField. Row fields take a zero-based index, which
 * replaceIndex turns into a key. The flag and sums use fixed keys, and only the sums can be read
 * back.
 */
package de.syrezo.rubens.forms.dispatch.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class InternationalShipments extends FormFieldBase {

    /**
     * Placeholder that each row-key template contains exactly once; replaceIndex swaps it for the
     * row number.
     */
    private static final CharSequence INDEX = "1";

    private static final String SEND_INTERNATIONAL_KEY = "sendInternational";
    private static final String PAL_DESTINATION_KEY = "intList" + INDEX + "palZiel";
    private static final String PAL_COUNT_KEY = "intList" + INDEX + "palAnzahl";
    private static final String PAL_WEIGHT_KEY = "intList" + INDEX + "palGesamtGewicht";
    private static final String PAL_DEPOSITOR_KEY = "intList" + INDEX + "palEinlieferer";
    private static final String SUM_COUNT_KEY = "SumInternationalAnzahl";
    private static final String SUM_WEIGHT_KEY = "SumInternationalGesamtGewicht";

    @SuppressWarnings("UnusedDeclaration")
    public void setSendInternational(final String value) {
        setField(SEND_INTERNATIONAL_KEY, value);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setPalDestination(final int index, final String value) {
        setField(replaceIndex(PAL_DESTINATION_KEY, index), value);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setPalCount(final int index, final String value) {
        setField(replaceIndex(PAL_COUNT_KEY, index), value);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setPalWeight(final int index, final String value) {
        setField(replaceIndex(PAL_WEIGHT_KEY, index), value);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setPalDepositor(final int index, final String value) {
        setField(replaceIndex(PAL_DEPOSITOR_KEY, index), value);
    }

    /**
     * Replaces every "1" in the key with index + 1. For example, index 0 keeps "intList1palZiel"
     * and index 2 gives "intList3palAnzahl". The templates contain no other "1".
     */
    private String replaceIndex(final String key, int index) {
        return key.replace(INDEX, String.valueOf(index + 1));
    }

    public void setSumCount(final String value) {
        setField(SUM_COUNT_KEY, value);
    }

    public String getSumCount() {
        return getField(SUM_COUNT_KEY);
    }

    public void setSumWeight(final String value) {
        setField(SUM_WEIGHT_KEY, value);
    }

    public String getSumWeight() {
        return getField(SUM_WEIGHT_KEY);
    }
}
