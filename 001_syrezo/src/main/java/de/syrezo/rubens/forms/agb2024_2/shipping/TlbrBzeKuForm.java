/*
 * Form for "tlbr-bze-ku.pdf", taking all its fields from KuFormBase.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class TlbrBzeKuForm extends KuFormBase {

    private static final String PDF_NAME = "tlbr-bze-ku.pdf";

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
