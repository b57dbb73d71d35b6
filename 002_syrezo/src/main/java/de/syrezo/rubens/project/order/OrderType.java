/*
 * Names the order types with a German description and a two-letter code, resolving codes through
 * fromCode and showing the description via toString.
 */
package de.syrezo.rubens.project.order;

public enum OrderType {
    EINLIEFERUNGSAUFTRAG("Einlieferungsauftrag", "EA"),
    ZUSATZAUFTRAG("Zusatzauftrag", "ZA"),
    JOBSPLITTING("Jobsplitting", "JS"),
    TEILEINLIEFERUNG("Teileinlieferung", "TE"),
    UNBEKANNT("Unbekannt", (String) null);

    private String code;
    private String description;

    private OrderType(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public static OrderType fromCode(String code) {
        OrderType[] types = values();
        int count = types.length;

        for(int index = 0; index < count; ++index) {
            OrderType ot = types[index];
            // The null-coded UNBEKANNT matches any input, so it must stay last; "JS" yields
            // JOBSPLITTING, while null or "XY" yields UNBEKANNT.
            if (ot.code == null || ot.code.equals(code)) {
                return ot;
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
