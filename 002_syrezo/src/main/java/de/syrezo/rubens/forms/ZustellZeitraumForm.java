/*
 * Reads and writes one date string under zustellZeitraum; it is stored unparsed, so any formatting
 * must happen before the setter is called.
 */
package de.syrezo.rubens.forms;

public class ZustellZeitraumForm extends FieldValues {

    private static final String zustellZeitraumKey = "zustellZeitraum";

    public void setZustellZeitraum(final String dateString) {
        setValue(zustellZeitraumKey, dateString);
    }

    public String getZustellZeitraum() {
        return getValue(zustellZeitraumKey);
    }
}
