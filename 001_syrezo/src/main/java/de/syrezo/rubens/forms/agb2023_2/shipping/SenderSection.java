package de.syrezo.rubens.forms.agb2023_2.shipping;

import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The sender block of the transport registration; a null value leaves its field empty.
 */
public class SenderSection extends FormFieldBase {

    public void setCustomerNumber(String value) {
        setValue("abskundennr", value);
    }

    public void setStreet(String value) {
        setValue("absstrasse", value);
    }

    public void setCity(String value) {
        setValue("absort", value);
    }

    public void setName(String value) {
        setValue("absname", value);
    }

    /**
     * The country by its German name.
     */
    public void setCountry(LocalizedItem country) {
        setValue("absland", country == null ? null : country.getGermanLabel());
    }

}
