/*
 * Sets the date and two recipient fields of a form through the inherited setField, each under a
 * fixed key; it has no getters, so these values are write-only here.
 */
package de.syrezo.rubens.forms.dispatch.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DateAndRecipient extends FormFieldBase {
    private static final String DATE_KEY = "datum-0";
    private static final String RECIPIENT1_KEY = "fuer1";
    private static final String RECIPIENT2_KEY = "fuer2";

    public void setDate(final String value) {
        setField(DATE_KEY, value);
    }

    public void setRecipient1(final String value) {
        setField(RECIPIENT1_KEY, value);
    }

    public void setRecipient2(final String value) {
        setField(RECIPIENT2_KEY, value);
    }
}
