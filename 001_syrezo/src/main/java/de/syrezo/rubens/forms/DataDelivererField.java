/*
 * Exposes six string properties as getter and setter pairs, each passing straight through to the
 * inherited getValue and setValue under its own constant key. The key strings, not the Java
 * property names, decide which entry of the FormFieldBase store a value goes into. No conversion
 * or checking happens in this class. A getter returns whatever the base class holds for its key,
 * and a setter hands its argument on as given.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DataDelivererField extends FormFieldBase {
	/**
	 * The six keys must stay distinct: two properties sharing one key would read and write the
	 * same stored entry and overwrite each other.
	 */
	private static final String nameKey = "datenlieferername";
	private static final String recordNameKey = "datenliefererzaehlungsname";
	private static final String recordNumberKey = "datenliefererzaehlungsnr";
	private static final String recordDateKey = "datenliefererzaehlungsdatum";
	private static final String sapNameKey = "datenlieferersapbsmslgname";
	private static final String sapValueKey = "datenlieferersapbsmslgwert";

	public String getDatenliefererName() {
		return getValue(nameKey);
	}

	public void setDatenliefererName(String datenliefererName) {
		setValue(nameKey, datenliefererName);
	}

	public String getDatenliefererzaehlungsname() {
		return getValue(recordNameKey);
	}

	public void setDatenliefererzaehlungsname(String datenliefererzaehlungsname) {
		setValue(recordNameKey, datenliefererzaehlungsname);
	}

	public String getDatenliefererzaehlungsnr() {
		return getValue(recordNumberKey);
	}

	public void setDatenliefererzaehlungsnr(String datenliefererzaehlungsnr) {
		setValue(recordNumberKey, datenliefererzaehlungsnr);
	}

	public String getDatenliefererzaehlungsdatum() {
		return getValue(recordDateKey);
	}

	public void setDatenliefererzaehlungsdatum(String datenliefererzaehlungsdatum) {
		setValue(recordDateKey, datenliefererzaehlungsdatum);
	}

	public String getDatenlieferersapbsmslgname() {
		return getValue(sapNameKey);
	}

	public void setDatenlieferersapbsmslgname(String datenlieferersapbsmslgname) {
		setValue(sapNameKey, datenlieferersapbsmslgname);
	}

	public String getDatenlieferersapbsmslgwert() {
		return getValue(sapValueKey);
	}

	public void setDatenlieferersapbsmslgwert(String datenlieferersapbsmslgwert) {
		setValue(sapValueKey, datenlieferersapbsmslgwert);
	}
}
