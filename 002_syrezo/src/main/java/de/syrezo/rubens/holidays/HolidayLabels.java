package de.syrezo.rubens.holidays;

/**
 * Liste aller Namen und Beschreibungen von Feiertagen in Deutschland.
 */
public class HolidayLabels {
	/** Neujahr. */
	public static final String NEW_YEAR = "Neujahr";
	/** Heilige Drei Könige. */
	public static final String EPIPHANY = "Heilige Drei Könige";
	/** Karfreitag. */
	public static final String GOOD_FRIDAY = "Karfreitag";
	/** Ostermontag. */
	public static final String EASTER_MONDAY = "Ostermontag";
	/** Tag der Arbeit. */
	public static final String LABOUR_DAY = "Tag der Arbeit";
	/** Christi Himmelfahrt. */
	public static final String ASCENSION_DAY = "Christi Himmelfahrt";
	/** Pfingstmontag. */
	public static final String WHIT_MONDAY = "Pfingstmontag";
	/** Fronleichnam. */
	public static final String CORPUS_CHRISTI = "Fronleichnam";
	/** Augsburger Friedensfest. */
	public static final String AUGSBURG_PEACE_DAY = "Augsburger Friedensfest";
	/** Mariä Himmelfahrt. */
	public static final String ASSUMPTION_DAY = "Mariä Himmelfahrt";
	/** Tag der Deutschen Einheit. */
	public static final String GERMAN_UNITY_DAY = "Tag der Deutschen Einheit";
	/** Reformationstag. */
	public static final String REFORMATION_DAY = "Reformationstag";
	/** Allerheiligen. */
	public static final String ALL_SAINTS_DAY = "Allerheiligen";
	/** Buß- und Bettag. */
	public static final String REPENTANCE_DAY = "Buß- und Bettag";
	/** Erster Weihnachtsfeiertag. */
	public static final String FIRST_CHRISTMAS_DAY = "1. Weihnachtstag";
	/** Zweiter Weihnachtsfeiertag. */
	public static final String SECOND_CHRISTMAS_DAY = "2. Weihnachtstag";
	/** Erscheinungsfest. */
	public static final String EPIPHANY_FEAST = "Erscheinungsfest";
	/** Maifeiertag. */
	public static final String MAY_DAY = "Maifeiertag";

	/** Häufig genutzte Kürzel. */
	public static final String NATIONWIDE = "Bundesweit";
	/** Häufig genutzte Kürzel. */
	public static final String UNKNOWN_STATE = "<unbekannt>";
	/** Hinweis für Daten vor der Wiedervereinigung. */
	public static final String PRE_1990_NOTE = "Für Daten vor dem 03. Oktober 1990 gelten die Feiertage nur für die alten Bundesländer.";
	/** Baden-Württemberg. */
	public static final String BADEN_WUERTTEMBERG = "Baden-Württemberg";
	/** Bayern. */
	public static final String BAVARIA = "Bayern";
	/** Berlin. */
	public static final String BERLIN = "Berlin";
	/** Brandenburg. */
	public static final String BRANDENBURG = "Brandenburg";
	/** Bremen. */
	public static final String BREMEN = "Bremen";
	/** Hamburg. */
	public static final String HAMBURG = "Hamburg";
	/** Hessen. */
	public static final String HESSE = "Hessen";
	/** Mecklenburg-Vorpommern. */
	public static final String MECKLENBURG_VORPOMMERN = "Mecklenburg-Vorpommern";
	/** Niedersachsen. */
	public static final String LOWER_SAXONY = "Niedersachsen";
	/** Nordrhein-Westfalen. */
	public static final String NORTH_RHINE_WESTPHALIA = "Nordrhein-Westfalen";
	/** Rheinland-Pfalz. */
	public static final String RHINELAND_PALATINATE = "Rheinland-Pfalz";
	/** Saarland. */
	public static final String SAARLAND = "Saarland";
	/** Sachsen. */
	public static final String SAXONY = "Sachsen";
	/** Sachsen-Anhalt. */
	public static final String SAXONY_ANHALT = "Sachsen-Anhalt";
	/** Schleswig-Holstein. */
	public static final String SCHLESWIG_HOLSTEIN = "Schleswig-Holstein";
	/** Thüringen. */
	public static final String THURINGIA = "Thüringen";

	/** Abkürzung für Bundesland. */
	public static final String CODE_BW = "BW";
	/** Abkürzung für Bundesland. */
	public static final String CODE_BY = "BY";
	/** Abkürzung für Bundesland. */
	public static final String CODE_BE = "BE";
	/** Abkürzung für Bundesland. */
	public static final String CODE_BB = "BB";
	/** Abkürzung für Bundesland. */
	public static final String CODE_HB = "HB";
	/** Abkürzung für Bundesland. */
	public static final String CODE_HH = "HH";
	/** Abkürzung für Bundesland. */
	public static final String CODE_HE = "HE";
	/** Abkürzung für Bundesland. */
	public static final String CODE_MV = "MV";
	/** Abkürzung für Bundesland. */
	public static final String CODE_NI = "NI";
	/** Abkürzung für Bundesland. */
	public static final String CODE_NW = "NW";
	/** Abkürzung für Bundesland. */
	public static final String CODE_RP = "RP";
	/** Abkürzung für Bundesland. */
	public static final String CODE_SL = "SL";
	/** Abkürzung für Bundesland. */
	public static final String CODE_SN = "SN";
	/** Abkürzung für Bundesland. */
	public static final String CODE_ST = "ST";
	/** Abkürzung für Bundesland. */
	public static final String CODE_SH = "SH";
	/** Abkürzung für Bundesland. */
	public static final String CODE_TH = "TH";

}
