/*
 * Sets or clears a single form value under the key postcard: true stores the code p, and false
 * removes the value.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PostcardSwitch
    extends FormFieldBase {

    private static final String TYPE_POSTCARD = "postcard";
    private static final String CODE_P = "p";


    public void setPostcard(boolean b) {
        if (b) {
            setValue(TYPE_POSTCARD, CODE_P);
        } else {
            clearValue(TYPE_POSTCARD);
        }
    }
}
