package de.syrezo.rubens.forms;

/**
 * Stores the date as a plain string under one key, with no parsing.
 */
public class DatumForm extends FieldValues {
    private static final String datumKey = "datum";

    public void setDatum(final String datum) {
        setValue(datumKey, datum);
    }

    public String getDatum() {
        return getValue(datumKey);
    }
}
