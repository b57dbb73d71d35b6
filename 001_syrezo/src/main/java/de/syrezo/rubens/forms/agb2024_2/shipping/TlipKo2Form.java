/*
 * Builds the "tlip-ko2.pdf" form directly on FormTemplate, so unlike TlipKoForm it has no "einl"
 * group or date. It registers delivery number, "consol" address, SenderFields and the summary row.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormTemplate;

public class TlipKo2Form extends FormTemplate {

    private static final String PDF_NAME = "tlip-ko2.pdf";

    public TlipKo2Form() {
        addFields(new DeliveryFields());
        addFields(new ConsolFields());
        addFields(new SenderFields());
        addFields(new SumFields());
    }

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
