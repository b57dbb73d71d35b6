package de.syrezo.rubens.forms.agb2024_2.shipping2;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.form.PdfFormSet;

/**
 * Delivery, einl block and date are shared by both Tlip variants.
 */
public abstract class TlipFormBase extends PdfFormSet {

    public TlipFormBase() {
        addFields(new DeliveryFields());
        addFields(new EinlFields());
        addFields(new DateField());
    }
}
