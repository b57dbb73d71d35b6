/*
 * Maps a gender label to its uppercase title words; toString returns the label.
 */
package de.syrezo.rubens.customer;

import java.util.Arrays;
import java.util.Collection;

public enum Salutation {
	MALE("männlich", new String[] { "HERR", "MISTER", "MR" }), FEMALE(
			"weiblich", new String[] { "FRAU", "FRÄULEIN", "MISSES", "MISS",
					"MRS", "MS" });

	private String label;

	private String[] titles;

	Salutation(String label, String[] titles) {
		this.label = label;
		this.titles = titles;
	}

	public String getLabel() {
		return label;
	}

	public Collection<String> getTitles() {
		return Arrays.asList(titles);
	}

	/**
	 * Uppercases the input and returns the first constant whose titles contain it, for example
	 * "Frau" gives FEMALE; null or unknown input gives null.
	 */
	public static Salutation fromTitle(String title) {
		if (title == null)
			return null;
		for (Salutation salutation : Salutation.values()) {
			if (salutation.getTitles().contains(title.toUpperCase()))
				return salutation;
		}
		return null;
	}

	@Override
	public String toString() {
		return label;
	}

}
