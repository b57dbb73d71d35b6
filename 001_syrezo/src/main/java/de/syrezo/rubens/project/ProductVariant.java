/*
 * Lists the variants a shipment product can take, each with the label it shows. toString returns
 * the current label, so anything that prints a constant shows that text. getLabel gives the label
 * for a given AGB period, under which two variants had other names before certain periods. The
 * version overload maps to the period of the same name and passes it on.
 */
package de.syrezo.rubens.project;

public enum ProductVariant {

    ADRESSDIALOG("Adressdialog"),

    AUTOMOBIL("Automobil"),

    BUSINESS("Business"),

    DIREKTBESCHRIFTUNG("Beschriftung"),

    ETIKETTIERUNG("Etikettierung"),

    GROSS_MAXI("Groß/Maxi"),

    INFOCARD("Infocard"),

    KREATIV("Kreativ"),

    MIKRO("Mikro"),

    MINI("Mini"),

    MISCHGEBAEUDE("Mischgebäude"),

    NICHT_AUTOMATIONSFAEHIG("Nicht-automationsfähig"),

    ONLINETRACKING("Campaign Insights"),

    PLUS("Plus"),

    VARIO("Inhalte abweichend"),

    ZUSTELLTERMIN("Zustelltermin"),

    ALLE_HAUSHALTE("Alle Haushalte"),

    SAEMTLICHE_HAUSHALTE("Sämtliche Haushalte"),

    HAUSHALTE_MIT_TAGESPOST("Haushalte mit Tagespost"),

    BRIEFABHOLER("Alle Briefabholer"),

    WERBEVERSAND("Werbeversand"),

    LESEPROBE("Leseprobe"),

    STREIFBANDZEITUNG_0_BIS_50("Streifbandzeitung bis 50\u00a0g"),

    STREIFBANDZEITUNG_51_BIS_100("Streifbandzeitung 51\u00a0g bis 100\u00a0g"),

    STREIFBANDZEITUNG_101_BIS_250("Streifbandzeitung 101\u00a0g bis 250\u00a0g"),

    STREIFBANDZEITUNG_251_BIS_500("Streifbandzeitung 251\u00a0g bis 500\u00a0g"),

    STREIFBANDZEITUNG_51_BIS_500("Streifbandzeitung 51\u00a0g bis 500\u00a0g"),

    STREIFBANDZEITUNG_501_BIS_1000("Streifbandzeitung 501\u00a0g bis 1000\u00a0g"),

    WARENSENUNG_GROSS("Warensendung Groß bis 500\u00a0g"),

    WARENSENUNG_MAXI_0_BIS_500("Warensendung Maxi bis 500\u00a0g"),

    WARENSENUNG_MAXI_501_BIS_1000_BIS_5_CM("Warensendung Maxi bis 1000\u00a0g bis 5\u00a0cm Höhe"),

    WARENSENUNG_MAXI_501_BIS_1000_UEBER_5_CM("Warensendung Maxi bis 1000\u00a0g über 5\u00a0cm Höhe"),

    PZA("Postzustellungsauftrag"),

    PZA_PZA_10000_BIS_71999("PZA 10.000 - 71.999"),

    PZA_PZA_AB_72000("PZA ab 72.000"),

    PZA_EPZA_5000_BIS_9999("ePZA 5.000 - 9.999"),

    PZA_EPZA_10000_BIS_71999("ePZA 10.000 - 71.999"),

    PZA_EPZA_AB_72000("ePZA ab 72.000"),

    WARENPOST_VERTRAG_M("WARENPOST Vertrag M"),

    WARENPOST_VERTRAG_L("WARENPOST Vertrag L"),

    WARENPOST_VERTRAG_INDIVIDUELL("WARENPOST Vertrag Individuell"),

    ;

    private final String label;

    private ProductVariant(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * A null period counts as current and gives the plain label. Example: VARIO under a period
     * before AGB_2016 reads "Vario" and from AGB_2016 on "Inhalte abweichend"; ONLINETRACKING
     * switches at AGB_2016_2 from "Online-Tracking" to "Campaign Insights".
     */
    public String getLabel(AgbPeriod agb) {
        String newLabel;
        switch (this) {
        case VARIO:
            if (agb != null && agb.isBefore(AgbPeriod.AGB_2016)) {
                newLabel = "Vario";
            } else {
                newLabel = label;
            }
            break;
        case ONLINETRACKING:
            if (agb != null && agb.isBefore(AgbPeriod.AGB_2016_2)) {
                newLabel = "Online-Tracking";
            } else {
                newLabel = label;
            }
            break;
        // All other variants keep one label in every period.
        default:
            newLabel = label;
        }
        return newLabel;
    }

    /**
     * Label as named under the AGB period of the same name as the version.
     */
    public String getLabel(AgbVersion agb) {
        // A null version gives the current label; a version with no period of the same name makes
        // valueOf throw IllegalArgumentException.
        return getLabel(agb != null ? AgbPeriod.valueOf(agb.name()) : null);
    }
}
