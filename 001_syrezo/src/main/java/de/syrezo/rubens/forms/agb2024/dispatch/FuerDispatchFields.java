/*
 * Holds two write-only form values, stored under the keys "fuer1" and "fuer2" through
 * FormFieldBase's setField.
 */
package de.syrezo.rubens.forms.agb2024.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

public class FuerDispatchFields extends FormFieldBase {
    private static final String fuer1Key = "fuer1";
    private static final String fuer2Key = "fuer2";

    public void setFuer1(String fuer1) {
        setField(fuer1Key, fuer1);
    }

    public void setFuer2(String fuer2) {
        setField(fuer2Key, fuer2);
    }
}
