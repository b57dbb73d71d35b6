/*
 * Reads and writes one value under the key afm-0 in the inherited field store.
 */
package de.syrezo.rubens.forms;

public class AfmForm extends FieldValues {

    private static final String afmKey = "afm-0";
    
    public void setAfm(final String afmNr) {
        setValue(afmKey, afmNr);
    }

    public String getAfm() {
        return getValue(afmKey);
    }
}
