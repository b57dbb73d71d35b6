/*
 * Names the detail states of an order with a German description and a two-letter code; fromCode
 * turns a code into a state and toString shows the description.
 */
package de.syrezo.rubens.project.order;

public enum DetailStatus {
    PALETTENMELDUNG("Palettenmeldung", "PM"),
    DETAILMELDUNG("Detailmeldung", "DM"),
    AUFTRAG("verbindlicher Auftrag", "AU"),
    KORREKTUR("Auftragskorrektur", "AK"),
    SOLL("Soll", "SO"),
    IST("Ist", "IS"),
    UNBEKANNT("Unbekannt", (String) null);
    
    private String description;
    private String code;

    private DetailStatus(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public static DetailStatus fromCode(String code) {
        DetailStatus[] states = values();
        int count = states.length;

        for(int index = 0; index < count; ++index) {
            DetailStatus pst = states[index];
            // UNBEKANNT has a null code and so matches any input, which means it must stay the
            // last constant; an unknown or null code, such as "XX", falls through to it.
            if (pst.code == null || pst.code.equals(code)) {
                return pst;
            }
        }

        return UNBEKANNT;
    }

    public String getDescription() {
        return this.description;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.getDescription();
    }
}
