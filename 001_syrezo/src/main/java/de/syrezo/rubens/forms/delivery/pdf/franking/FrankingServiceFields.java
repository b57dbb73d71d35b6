/*
 * Seven string setters, each passing its value unchanged to the inherited setField under one fixed
 * lowercase key; no checking, formatting or arithmetic happens here, so any totals must be
 * computed by the caller.
 */
package de.syrezo.rubens.forms.delivery.pdf.franking;

import de.syrezo.rubens.label.print.FormFieldBase;

public class FrankingServiceFields extends FormFieldBase {

    private static final String STANDARD_KOMPAKT_FRANKIERSERVICE = "standardkompaktfrankierservice";
    private static final String GROSS_MAXI_FRANKIERSERVICE = "grossmaxifrankierservice";

    /**
     * The two tax-status keys are separate fields; no code here clears one when the other is set,
     * so the caller decides which to fill.
     */
    private static final String UMSATZSTEUERPFLICHTIG = "umsatzsteuerpflichtig";
    private static final String NICHT_UMSATZSTEUERPFLICHTIG = "nichtumsatzsteuerpflichtig";

    private static final String UMSATZSTEUER = "umsatzsteuer";

    /**
     * Both totals are written exactly as given; nothing here checks that they agree with the other
     * franking fields.
     */
    private static final String PFLICHTIG_PLUS_UMSATZSTEUER = "pflichtigplusumsatzsteuer";
    private static final String GESAMTENTGELT = "gesamtentgelt";

    public void setStandardKompaktFrankierservice(String value) {
        setField(STANDARD_KOMPAKT_FRANKIERSERVICE, value);
    }

    public void setGrossMaxiFrankierservice(String value) {
        setField(GROSS_MAXI_FRANKIERSERVICE, value);
    }

    public void setUmsatzsteuerpflichtig(String value) {
        setField(UMSATZSTEUERPFLICHTIG, value);
    }

    public void setNichtUmsatzsteuerpflichtig(String value) {
        setField(NICHT_UMSATZSTEUERPFLICHTIG, value);
    }

    public void setUmsatzsteuer(String value) {
        setField(UMSATZSTEUER, value);
    }

    public void setPflichtigPlusUmsatzsteuer(String value) {
        setField(PFLICHTIG_PLUS_UMSATZSTEUER, value);
    }

    public void setGesamtentgelt(String value) {
        setField(GESAMTENTGELT, value);
    }
}
