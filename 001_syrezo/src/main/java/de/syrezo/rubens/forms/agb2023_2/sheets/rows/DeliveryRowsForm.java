package de.syrezo.rubens.forms.agb2023_2.sheets.rows;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductOption;

/**
 * The rows of the additional services (Einschreiben, Rückschein, ...) with their count and
 * surcharge.
 */
public class DeliveryRowsForm extends FormFieldBase {

    public void setCount(ProductOption service, String value) {
        setValue("anzahl" + service.name(), value);
    }

    public void setSurcharge(ProductOption service, String value) {
        setValue("entgelt" + service.name(), value);
    }
}
