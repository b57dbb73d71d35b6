/*
 * A single setter that writes the clearance number under the unprefixed key "clearancenumber".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ClearanceFields extends FormFieldBase {

    private static final String clearanceNumberKey = "clearancenumber";

    public void setClearanceNumber(final String value) {
        setValue(clearanceNumberKey, value);
    }
}
