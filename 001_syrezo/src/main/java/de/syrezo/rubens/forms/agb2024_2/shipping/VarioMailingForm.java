/*
 * Maps a boolean to the variomailingan field. True stores "Ja" and false clears the field.
 * isVarioMailing is true only when the field holds exactly "Ja".
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class VarioMailingForm extends FormFieldBase {
    private static final String variomailing = "variomailingan";
    private static final String yesValue = "Ja";

    public void setVarioMailing(boolean isTrue) {
        if (isTrue) {
            setField(variomailing, yesValue);
        } else {
            clearField(variomailing);
        }
    }

    public boolean isVarioMailing() {
        return yesValue.equals(getField(variomailing));
    }
}
