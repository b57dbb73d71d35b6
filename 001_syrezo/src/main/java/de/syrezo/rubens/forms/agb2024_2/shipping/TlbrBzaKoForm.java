/*
 * Form for "tlbr-bza-ko.pdf", taking all its fields from KoFormBase.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class TlbrBzaKoForm extends KoFormBase {

    private static final String PDF_NAME = "tlbr-bza-ko.pdf";

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
