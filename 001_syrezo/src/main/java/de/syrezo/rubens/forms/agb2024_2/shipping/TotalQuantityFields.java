/*
 * A single setter that writes the total quantity under the unprefixed key "totalquantity".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class TotalQuantityFields extends FormFieldBase {

    private static final String totalQuantityKey = "totalquantity";

    public void setTotalQuantity(final String value) { setValue(totalQuantityKey, value); }
}
