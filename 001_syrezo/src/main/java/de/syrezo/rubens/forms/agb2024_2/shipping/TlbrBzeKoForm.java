/*
 * Form for "tlbr-bze-ko.pdf", taking all its fields from KoFormBase.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class TlbrBzeKoForm extends KoFormBase {

    private static final String PDF_NAME = "tlbr-bze-ko.pdf";

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
