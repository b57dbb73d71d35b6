package de.syrezo.rubens.project.validation;

/**
 * Selects which checks a validator runs. Callers pass an EnumSet, and each validator only tests
 * membership of the sections it handles, ignoring all others.
 */
public enum CheckSection {

    /**
     * Produkt
     */
    PRODUKT,
    /**
     * Projektbezeichnung / projectdata
     */
    PROJEKTBEZEICHNUNG,
    /**
     * Absender
     */
    ABSENDER,
    /**
     * Einlieferer
     */
    EINLIEFERER,
    /**
     * Zahlungspflichtiger
     */
    ZAHLUNGSPFLICHTIGER,
    /**
     * Zahlungsart
     */
    ZAHLUNGSART,
    /**
     * Einlieferungstermin
     */
    EINLIEFERUNG,
    /**
     * Sendungsart
     */
    SENDUNGSART,
    /**
     * Inhalt
     */
    INHALTSART,
    UMHUELLUNGSLOS,
    /**
     * Freimachung
     */
    FREIMACHUNG,
    /**
     * Masse
     */
    MASSE,
    /**
     * Mengen
     */
    MENGEN,
    /**
     * Produktvariante
     */
    VARIANTE,
    /**
     * Teileinlieferung
     */
    TEILEINLIEFERUNG,
    POSTWURFSPEZIAL,
    POSTWURFSPEZIAL_AUFTRAG,
    /**
     * Abholung
     */
    ABHOLUNG,
    /**
     * Title
     */
    TITEL,
    /**
     * issue
     */
    AUSGABE,
    BEILAGEN,
    /**
     * schedule
     */
    VERSANDPLAN,
    /**
     * Gebinde
     */
    GEBINDE,
    /**
     * Zusatzleistungen
     */
    ZUSATZLEISTUNGEN,
    /**
     * Auftragsmanagement
     */
    AUFTRAGSMANAGEMENT,
    /**
     * Aktivierung des Auftragsmanagement
     */
    AUFTRAGSMANAGEMENT_AKTIVIERUNG,
    /**
     * Vorgedruckte Formulare: AGB
     */
    FORMULARE_AGB,
    /**
     * Vorgedruckte Formulare: Rückfrage/Kontakt
     */
    FORMULARE_RUECKFRAGE_KONTAKT,
    PRODUKTVARIANTEN,
    ENTGELTE,
    /**
     * Vorabzahlung
     */
    VORABZAHLUNG,
    SIMPLE_GEBINDE,
    /**
     * AGB
     */
    AGB,
    /**
     * Premiumadress
     */
    PREMIUMADRESS,
    /**
     * Ermaessigung
     */
    ERMAESSIGUNG,
    /**
     * Angebotsanschreiben
     */
    ANGEBOT_ANSCHREIBEN,
    /**
     * Triggers the service-area check inside ProjectValidator.
     */
    ANGEBOT_AKTIVIERUNG,
    ANGEBOT_ATTACHMENTS,
    /**
     * GoGreen
     */
    GOGREEN,
    ZIELGRUPPE_WERBUNG
}
