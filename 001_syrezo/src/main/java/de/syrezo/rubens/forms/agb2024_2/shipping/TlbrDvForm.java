/*
 * Builds the "tlbr-dv.pdf" form from a delivery number and place, the date, the "einl" address
 * group and EkpFields. The form is assembled directly on FormTemplate, without the shared groups
 * of ShippingFormBase.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

public class TlbrDvForm extends FormTemplate {

    private static final String PDF_NAME = "tlbr-dv.pdf";

    public TlbrDvForm() {
        addFields(new DeliveryPlaceFields());
        addFields(new DateField());
        addFields(new EinlFields());
        addFields(new EkpFields());
    }

    @Override
    public String pdfName() {
        return PDF_NAME;
    }
}
