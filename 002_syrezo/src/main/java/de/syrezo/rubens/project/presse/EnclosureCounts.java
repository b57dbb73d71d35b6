package de.syrezo.rubens.project.presse;

import de.syrezo.postage.catalog.Country;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class EnclosureCounts {
	/**
	 * Beilage
	 */
	private Enclosure enclosure;
	
	private final Map<Country, Integer> counts = new EnumMap<Country, Integer>(Country.class);
	
	public EnclosureCounts(Enclosure enclosure) {
		this.enclosure = enclosure;
	}
	
	public Enclosure getEnclosure() {
		return enclosure;
	}

	/**
	 * Zählt gleichzeitig von allen countries die counts summiert
	 */
	public int countOf(Collection<Country> countries) {
		int sum = 0;
		for (Country country : countries) {
			// Every country passed in must have a count set. Unboxing a missing count throws a
			// NullPointerException, whereas getCount returns 0.
			sum += counts.get(country);
		}
		return sum;
	}
	
	public int getCount(Country country) {
		if (!counts.containsKey(country)) {
			return 0;
		}
		return counts.get(country);
	}

	public Map<Country, Integer> getCounts() {
		// This is a read-only view, so later setCount calls show through it.
		return Collections.unmodifiableMap(counts);
	}
	
	void setEnclosure(Enclosure enclosure) {
		this.enclosure = enclosure;
	}
	
	void setCount(Country country, int count) {
		counts.put(country, count);
	}
	
	void clear() {
		counts.clear();
	}
	
}
