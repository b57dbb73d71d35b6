/*
 * Base for the Einlieferung address forms. Reads and writes kundenNr and name1 under the keys
 * einlkdnr-0 and einlname1; subclasses add their address keys.
 */
package de.syrezo.rubens.forms;

public class EinlieferungKundeForm extends FieldValues {
    private static final String name1Key = "einlname1";
    private static final String kundenNrKey = "einlkdnr-0";

    public void setKundenNr(final String kundenNr) {
        setValue(kundenNrKey, kundenNr);
    }

    public String getKundenNr() {
        return getValue(kundenNrKey);
    }

    public void setName1(final String name1) {
        setValue(name1Key, name1);
    }

    public String getName1() {
        return getValue(name1Key);
    }
}
