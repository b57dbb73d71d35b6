package de.syrezo.rubens.forms.agb2023_2.shipping;

import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The recipient block of the transport registration; a null value leaves its field empty.
 */
public class RecipientSection extends FormFieldBase {

    public void setCustomerNumber(String value) {
        setValue("empfkundennr", value);
    }

    public void setStreet(String value) {
        setValue("empfstrasse", value);
    }

    public void setCity(String value) {
        setValue("empfort", value);
    }

    public void setName(String value) {
        setValue("empfname", value);
    }

    /**
     * The country by its German name.
     */
    public void setCountry(LocalizedItem country) {
        setValue("empfland", country == null ? null : country.getGermanLabel());
    }

}
