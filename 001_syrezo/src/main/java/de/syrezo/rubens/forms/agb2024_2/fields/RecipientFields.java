/*
 * Writes two recipient entries of a form as strings under fixed keys through the inherited
 * setField; the class offers no getters.
 */
package de.syrezo.rubens.forms.agb2024_2.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class RecipientFields extends FormFieldBase {

    private static final String recipient1 = "fuer1";
    private static final String recipient2 = "fuer2";

    public void setRecipient1(String recipient1) {
        // Class-qualified because the parameter shadows the constant of the same name.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.RecipientFields.recipient1, recipient1);
    }

    public void setRecipient2(String recipient2) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.RecipientFields.recipient2, recipient2);
    }

}
