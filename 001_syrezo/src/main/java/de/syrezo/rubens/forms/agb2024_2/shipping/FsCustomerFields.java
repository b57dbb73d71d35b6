/*
 * A single setter that writes the customer number under the fixed key "fskdnr-0".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class FsCustomerFields extends FormFieldBase {

    private static final String fsCustomerNumberKey = "fskdnr-0";

    public void setFsCustomerNumber(final String value) {
        setValue(fsCustomerNumberKey, value);
    }
}
