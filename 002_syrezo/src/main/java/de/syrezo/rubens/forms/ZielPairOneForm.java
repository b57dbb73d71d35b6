/*
 * Reads and writes two strings under ziel1 and ziel2; ZielPairTwoForm and ZielQuadForm use the
 * same key names for their first two values.
 */
package de.syrezo.rubens.forms;

public class ZielPairOneForm extends FieldValues {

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
