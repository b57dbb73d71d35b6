package de.syrezo.rubens.forms.agb2023_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The total pieces and the total weight of the transport registration.
 */
public class TotalsSection extends FormFieldBase {

    public void setCount(String value) {
        setValue("summeanzahl", value);
    }

    public void setWeight(String value) {
        setValue("summegewicht", value);
    }

}
