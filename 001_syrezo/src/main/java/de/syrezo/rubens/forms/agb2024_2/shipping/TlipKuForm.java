/*
 * Form for "tlip-ku.pdf"; adds the "abs" address group and rate rows for the postcard, standard
 * and "gross" formats only.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

public class TlipKuForm extends TlipFormBase {

    private static final String PDF_NAME = "tlip-ku.pdf";

    public TlipKuForm() {
        addFields(new AbsFields());
        addFields(new CardRates());
        addFields(new StandardRates());
        addFields(new GrossRates());
    }

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
