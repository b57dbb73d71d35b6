package de.syrezo.rubens.forms.agb2023_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The contact of the consignor and its e-mail line on the transport registration.
 */
public class EmailSection extends FormFieldBase {

    public void setContact(String value) {
        setValue("kontakt", value);
    }

    public void setEmail(String value) {
        setValue("email", value);
    }

}
