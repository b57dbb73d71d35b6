/*
 * Builds the "tlbr-bza-fs.pdf" form directly from FormTemplate instead of ShippingFormBase. It
 * registers the delivery number, the "einl" and "abs" address groups, numbered region rows and the
 * date.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

public class TlbrBzaFsForm extends FormTemplate {

    private static final String PDF_NAME = "tlbr-bza-fs.pdf";

    public TlbrBzaFsForm() {
        addFields(new DeliveryFields());
        addFields(new EinlFields());
        addFields(new AbsFields());
        addFields(new RegionFields());
        addFields(new DateField());
    }

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
