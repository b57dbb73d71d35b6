/*
 * Defines the press template backed by "pr-el.pdf" from four field groups: order number,
 * publication data, numbered combination entries and date, added by the constructor in that order.
 */
package de.syrezo.rubens.forms.delivery.pdf.press;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.label.print.FormTemplate;

public class PrElForm extends FormTemplate {
    private static final String PDF_NAME = "pr-el.pdf";

    public PrElForm() {
        addFields(new OrderNumberForm());
        addFields(new PublicationFields());
        addFields(new CombinationFields());
        addFields(new DateField());
    }

    @Override
    public String getPdfName() {
        return PDF_NAME;
    }
}
