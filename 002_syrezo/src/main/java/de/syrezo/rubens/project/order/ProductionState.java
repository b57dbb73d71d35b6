/*
 * Names the production states of an order with a German description and a three-letter code;
 * fromCode resolves a code and toString shows the description.
 */
package de.syrezo.rubens.project.order;

public enum ProductionState {
    KOMPLETT_IN_PLANUNG("komplett in Planung", "GPL"),
    IN_PLANUNG("in Planung", "PLA"),
    IN_BEARBEITUNG("in Bearbeitung", "IPR"),
    ABGERECHNET("abgerechnet", "BIL"),
    STORNIERT("storniert", "CAN"),
    UNBEKANNT("unbekannt", (String) null);
    
    private String description;
    private String code;

    private ProductionState(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public static ProductionState fromCode(String code) {
        ProductionState[] states = values();
        int count = states.length;

        for(int index = 0; index < count; ++index) {
            ProductionState pst = states[index];
            // UNBEKANNT carries a null code and accepts any input, so it must remain the last
            // constant; "CAN" gives STORNIERT, an unknown or null code gives UNBEKANNT.
            if (pst.code == null || pst.code.equals(code)) {
                return pst;
            }
        }

        return UNBEKANNT;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        return this.getDescription();
    }
}
