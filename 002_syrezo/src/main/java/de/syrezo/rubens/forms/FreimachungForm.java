/*
 * Writes the chosen franking type as its short code under the freimachung key and records whether
 * the choice was DVFREIMACHUNG.
 */
package de.syrezo.rubens.forms;

public class FreimachungForm extends FieldValues {

    public static enum FreimachungType {
        FREIMACHUNGSVERMERK("freivermerk"),
        FRANKIERSERVICE("service"),
        POSTWERTZEICHEN("pwz"),
        PLUSBRIEF("plusbrief"),
        FRANKIERMASCHINE("frei"),
        ABSENDERSTEMPELUNG("absender"),
        DVFREIMACHUNG("dv"),
        PCFREIMACHUNG("pc"),
        INTERNETMARKE("im");

        private final String value;

        private FreimachungType(String value) {
            this.value = value;
        }

        /**
         * Private, so the codes are reachable only through setFreimachung; INTERNETMARKE, for
         * example, writes im.
         */
        private String getValue() {
            return this.value;
        }
    }

    private static final String freimachungKey = "freimachung";

    private boolean dvFreimachung = false;

    public void setFreimachung(final FreimachungType freimachung) {
        // A null type throws NullPointerException before anything is stored. The flag is
        // recomputed on every call, so a later non-DV choice clears it.
        setValue(freimachungKey, freimachung.getValue());
        dvFreimachung = freimachung == FreimachungType.DVFREIMACHUNG;
    }

    public boolean isDvFreimachung() {
        return dvFreimachung;
    }

}
