/*
 * Reads and writes the invoice number, weight and count of numbered combination rows. Every
 * accessor builds its key from a row prefix and a fixed field suffix, so a setter and its getter
 * for the same row use the same field.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.rubens.label.print.FormFieldBase;

public class CombinationEntryForm extends FormFieldBase {

    /**
     * indexedKey replaces the single "0" in this prefix with the row number.
     */
    private static final String COMBINATION_PREFIX = "kombination0";

    /**
     * These suffixes keep their "-0" unchanged, because only the row prefix is rewritten.
     */
    private static final String INVOICE_NO_PREFIX = "abrechnungsnr-0";
    private static final String WEIGHT_PREFIX = "gewicht-0";
    private static final String COUNT_PREFIX = "anzahl-0";

    public void setInvoiceNo(int row, String value) {
        setField(indexedKey(row) + INVOICE_NO_PREFIX, value);
    }

    public String getInvoiceNo(int row) {
        return getField(indexedKey(row) + INVOICE_NO_PREFIX);
    }

    public void setWeight(int row, String value) {
        setField(indexedKey(row) + WEIGHT_PREFIX, value);
    }

    public String getWeight(int row) {
        return getField(indexedKey(row) + WEIGHT_PREFIX);
    }

    public void setCount(int row, String value) {
        setField(indexedKey(row) + COUNT_PREFIX, value);
    }

    public String getCount(int row) {
        return getField(indexedKey(row) + COUNT_PREFIX);
    }

    /**
     * Example: row 2 gives "kombination2", so setWeight(2, v) writes "kombination2gewicht-0". Row
     * 10 gives "kombination10".
     */
    private String indexedKey(int row) {
        return COMBINATION_PREFIX.replace("0", Integer.toString(row));
    }

}
