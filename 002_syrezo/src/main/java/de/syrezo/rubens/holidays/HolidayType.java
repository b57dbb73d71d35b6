package de.syrezo.rubens.holidays;

/**
 * Definiert, nach welchem Prinzip ein Feiertag ausgerichtet ist.
 */
public enum HolidayType {
	/** Unbekannt. */
	fttUnknown,
	/** Feiertag wird jedes Jahr am selben Datum gefeiert. */
	fttFix,
	/** Feiertag bezieht sich auf ein Osterdatum. */
	fftOstern,
	/** Feiertag bezieht sich auf die Vorweihnachtszeit. */
	fttAdvent
}
