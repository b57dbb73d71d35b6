/*
 * Shared start of the TLIP forms: delivery number, "einl" address group and date, registered
 * before any subclass groups.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

public abstract class TlipFormBase extends FormTemplate {

    public TlipFormBase() {
        addFields(new DeliveryFields());
        addFields(new EinlFields());
        addFields(new DateField());
    }
}
