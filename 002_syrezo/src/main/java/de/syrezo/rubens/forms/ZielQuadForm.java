/*
 * Reads and writes four strings under ziel1 to ziel4, each getter reading the key constant its
 * setter writes. Values are stored as given, with no ordering or emptiness check among the four.
 */
package de.syrezo.rubens.forms;

public class ZielQuadForm extends FieldValues {

    private static final String ziel1Key = "ziel1";
    private static final String ziel2Key = "ziel2";
    private static final String ziel3Key = "ziel3";
    private static final String ziel4Key = "ziel4";

    public String getZiel1() {
        return getValue(ziel1Key);
    }

    public void setZiel1(final String city) {
        setValue(ziel1Key, city);
    }

    public String getZiel2() {
        return getValue(ziel2Key);
    }

    public void setZiel2(final String city) {
        setValue(ziel2Key, city);
    }

    public String getZiel3() {
        return getValue(ziel3Key);
    }

    public void setZiel3(final String city) {
        setValue(ziel3Key, city);
    }

    public String getZiel4() {
        return getValue(ziel4Key);
    }

    public void setZiel4(final String city) {
        setValue(ziel4Key, city);
    }
}
