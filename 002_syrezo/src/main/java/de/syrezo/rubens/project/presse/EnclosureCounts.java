/*
 * Per-region item counts for one enclosure, kept in an EnumMap. Only package code can change the
 * counts, and callers get a read-only view of them.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.franking.fee.Region;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class EnclosureCounts {
	/**
	 * Beilage
	 */
	private Enclosure enclosure;
	
	private final Map<Region, Integer> counts = new EnumMap<Region, Integer>(Region.class);
	
	public EnclosureCounts(Enclosure enclosure) {
		this.enclosure = enclosure;
	}
	
	public Enclosure getEnclosure() {
		return enclosure;
	}

	/**
	 * Zählt gleichzeitig von allen countries die counts summiert
	 */
	public int countOf(Collection<Region> countries) {
		int sum = 0;
		for (Region country : countries) {
			sum += counts.get(country);
		}
		return sum;
	}
	
	public int getCount(Region country) {
		// A region that was never set counts as 0.
		if (!counts.containsKey(country)) {
			return 0;
		}
		return counts.get(country);
	}

	public Map<Region, Integer> getCounts() {
		return Collections.unmodifiableMap(counts);
	}
	
	void setEnclosure(Enclosure enclosure) {
		this.enclosure = enclosure;
	}
	
	void setCount(Region country, int count) {
		counts.put(country, count);
	}
	
	void clear() {
		counts.clear();
	}
	
}
