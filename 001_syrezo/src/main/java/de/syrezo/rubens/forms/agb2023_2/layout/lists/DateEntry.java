package de.syrezo.rubens.forms.agb2023_2.layout.lists;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The head of the press distribution list: edition, newspaper code, title and the delivery date
 * split into day, month and year.
 */
public class DateEntry extends FormFieldBase {

    public void setPayerName(String value) {
        setValue("ausgabe", value);
    }

    public void setDepositor(String value) {
        setValue("zkz", value);
    }

    public void setConsigneeName(String value) {
        setValue("titel", value);
    }

    public void setDay(String value) {
        setValue("tag", value);
    }

    public void setMonth(String value) {
        setValue("monat", value);
    }

    public void setYear(String value) {
        setValue("jahr", value);
    }
}
