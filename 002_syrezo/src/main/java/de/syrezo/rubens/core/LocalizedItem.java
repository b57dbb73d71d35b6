/*
 * An item with a key, a numeric code and German, French and default labels, shown through toString
 * in the default locale's language. Equality and hash use only the code, while ordering compares
 * shown labels, so two items with different codes and the same label compare as 0 without being
 * equal.
 */
package de.syrezo.rubens.core;

import java.util.Locale;

/**
 * Ein übersetzbares Element, das in einem ComboBox verwendet werden kann
 */
public class LocalizedItem implements Comparable {
	private final String			key;
	private final int				code;
	private final String			germanLabel;
	private final String			defaultLabel;
	private final String			frenchLabel;

	LocalizedItem(final String key, final int code, final String label, final String standardLabel,
			final String frenchLabel) {
		this.key = key;
		this.code = code;
		this.germanLabel = label;
		this.defaultLabel = standardLabel;
		this.frenchLabel = frenchLabel;
	}

	/**
	 * One label serves all three languages, as for the placeholder.
	 */
	LocalizedItem(final String key, final int code, final String label) {
		this.key = key;
		this.code = code;
		this.germanLabel = label;
		this.defaultLabel = label;
		this.frenchLabel = label;
	}

	public String getGermanLabel() {
		return germanLabel;
	}

	public String getDefaultLabel() {
		return defaultLabel;
	}

	public String getFrenchLabel() {
		return frenchLabel;
	}

	public int getCode() {
		return code;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		// The locale is read on every call, so changing the default locale later changes the shown
		// label.
		if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())) {
			return this.germanLabel;
		}

		if (Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage())) {
			return this.frenchLabel;
		}

		return this.defaultLabel;
	}

	/**
	 * Vergleicht anhand des ggf. übersetzten Labels.
	 * 
	 * @param rhs
	 * @return
	 */
	public int compareLabels(final LocalizedItem rhs) {
		// Plain String order by char value, unlike the Collator sort of the combo box:
		// "Österreich" comes after "Zypern" here.
		return this.toString().compareTo(rhs.toString());
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final LocalizedItem other = (LocalizedItem)obj;
		if (code != other.code) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash is 31 + code, e.g. 30 for code -1.
		result = prime * result + code;
		return result;
	}

	@Override
	public int compareTo(final Object o) {
		return compareLabels((LocalizedItem)o);
	}

}
