/*
 * Form for "tlip-ko.pdf"; adds the "consol" address group after the TlipFormBase groups.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class TlipKoForm extends TlipFormBase {

    private static final String PDF_NAME = "tlip-ko.pdf";

    public TlipKoForm() {
        addFields(new ConsolFields());
    }

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
