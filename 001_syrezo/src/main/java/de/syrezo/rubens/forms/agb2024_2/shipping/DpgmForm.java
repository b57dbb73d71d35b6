/*
 * Holds a DPGM value split over two template fields, plus a separate invoice DPGM field with its
 * own set, get and remove calls.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DpgmForm extends FormFieldBase {
    private static final String invoiceDpgm = "rechnungdpgm";
    private static final String dpgm = "dpgm";
    private static final String dpgmSecond = "dpgm2";

    public static final String invoice = "rechnung";

    public void setDpgm(String dpgm) {
        setField(DpgmForm.dpgm, dpgm);
    }

    public void setDpgmSecond(String dpgmSecond) {
        setField(DpgmForm.dpgmSecond, dpgmSecond);
    }

    public String getDpgmCombined() {
        // Joins the first and second halves in that order, so the two setters together rebuild the
        // full value.
        return getField(dpgm) + getField(dpgmSecond);
    }

    public void clearInvoiceDpgm() {
        removeField(invoiceDpgm);
    }

    public void setInvoiceDpgm(String invoiceDpgm) {
        setField(DpgmForm.invoiceDpgm, invoiceDpgm);
    }

    public String getInvoiceDpgm() {
        return getField(invoiceDpgm);
    }
}
