/*
 * Form for "tlbr-bza-ku.pdf", taking all its fields from KuFormBase.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class TlbrBzaKuForm extends KuFormBase {

    private static final String PDF_NAME = "tlbr-bza-ku.pdf";

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
