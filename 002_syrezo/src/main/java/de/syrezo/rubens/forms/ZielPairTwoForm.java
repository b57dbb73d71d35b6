/*
 * Same keys and behaviour as ZielPairOneForm: two strings under ziel1 and ziel2, each getter
 * reading the key its setter writes.
 */
package de.syrezo.rubens.forms;

public class ZielPairTwoForm extends FieldValues {
    private static final String ziel1Key = "ziel1";
    private static final String ziel2Key = "ziel2";

    public void setZiel1(final String city) {
        setValue(ziel1Key, city);
    }

    public String getZiel1() {
        return getValue(ziel1Key);
    }

    public String getZiel2() {
        return getValue(ziel2Key);
    }

    public void setZiel2(final String city) {
        setValue(ziel2Key, city);
    }
}
