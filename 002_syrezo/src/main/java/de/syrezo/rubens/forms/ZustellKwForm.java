/*
 * Reads and writes one string under zustellKw; the value is neither parsed nor range-checked here.
 */
package de.syrezo.rubens.forms;

public class ZustellKwForm extends FieldValues {

    private static final String zustellKwKey = "zustellKw";

    public void setZustellKw(final String kw) {
        setValue(zustellKwKey, kw);
    }

    public String getZustellKw() {
        return getValue(zustellKwKey);
    }
}
