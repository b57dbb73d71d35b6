/*
 * Reads and writes one combined string under zstrassenrplzort; unlike StrassePlzOrtForm, it
 * extends FieldValues directly and has no customer fields.
 */
package de.syrezo.rubens.forms;

public class ZStrassePlzOrtForm extends FieldValues {
    private static final String zStrassePlzOrtKey = "zstrassenrplzort";

    public void setZStrassePlzOrt(final String strassePlzOrt) {
        setValue(zStrassePlzOrtKey, strassePlzOrt);
    }

    public String getZStrassePlzOrt() {
        return getValue(zStrassePlzOrtKey);
    }
}
