package de.syrezo.rubens.forms.agb2023_2.layout.services;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductOption;

/**
 * The additional services of the international price list with their count and fee.
 */
public class ProductOptionEntry extends FormFieldBase {

    public void setCount(ProductOption key, String value) {
        setValue("anzahl" + key.name(), value);
    }

    public void setFee(ProductOption key, String value) {
        setValue("entgelt" + key.name(), value);
    }
}
