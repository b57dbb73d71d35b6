/*
 * Stores values under intervals in a TreeMap whose Interval keys compare in two modes, switched by
 * the map's checking flag. While storing or removing by bounds, intervals that only touch are
 * ordered, identical bounds match and any other overlap throws. For a point lookup, a stored
 * interval matches a point above its low bound and up to its high bound, so with (1, 3) and (3, 5)
 * stored, get(3) finds (1, 3).
 */
package de.syrezo.rubens.util;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Maps non-intersecting ranges to values.
 */
public class RangeMap<U extends Comparable<U>, V> {

	private final Map<Interval, V> entries = new TreeMap<Interval, V>();

	/**
	 * Reused by every remove and get; each call overwrites its bounds before searching.
	 */
	private final Interval probe = new Interval(null, null);

	private boolean checking;

	public void put(U low, U high, V value) {
		// Rejecting equal bounds keeps stored intervals from ever being points, which the lookup
		// mode relies on to tell the probe from a stored interval.
		if (low.compareTo(high) >= 0)
			throw new IllegalArgumentException("Die untere Grenze muss kleiner als die obere Grenze sein.");
		checking = true;
		try {
			entries.put(new Interval(low, high), value);
		} finally {
			// Reset in finally so an overlap exception does not leave later lookups in checking
			// mode.
			checking = false;
		}
	}

	public V remove(U low, U high) {
		probe.low = low;
		probe.high = high;
		checking = true;
		Object result;
		try {
			result = entries.remove(probe);
		} finally {
			checking = false;
		}
		return (V) result;
	}

	public V remove(U value) {
		probe.low = value;
		probe.high = value;
		return entries.remove(probe);
	}

	public V get(U value) {
		probe.low = value;
		probe.high = value;
		return entries.get(probe);
	}

	public void clear() {
		entries.clear();
	}

	public boolean containsValue(Object value) {
		return entries.containsValue(value);
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public Set<Interval> intervals() {
		return entries.keySet();
	}

	public int size() {
		return entries.size();
	}

	public Collection<V> values() {
		return entries.values();
	}

	public class Interval implements Comparable {

		private Interval(U low, U high) {
			this.low = low;
			this.high = high;
		}

		private U low, high;

		public int compareRange(@SuppressWarnings("hiding") Interval other) {
			if (checking) {
				if (high.compareTo(other.low) <= 0)
					return -1;
				if (low.compareTo(other.high) >= 0)
					return 1;
				if (low.equals(other.low) && high.equals(other.high))
					return 0;
				throw new IllegalArgumentException(MessageFormat.format(
						"Die einzelnen Bereiche dürfen sich nicht überschneiden.\n{0} überschneidet {1}.",
						other.toString(), this.toString()));
			} else {
				// Either argument may be the probe point; the two branches mirror each other.
				if (other.low.equals(other.high)) {
					if (this.low.compareTo(other.low) < 0 && this.high.compareTo(other.high) >= 0)
						return 0;
					if (this.high.compareTo(other.low) >= 0)
						return 1;
					else
						return -1;
				} else if (this.low.equals(this.high)) {
					if (other.low.compareTo(this.low) < 0 && other.high.compareTo(this.high) >= 0)
						return 0;
					if (other.high.compareTo(this.low) >= 0)
						return -1;
					else
						return 1;
				} else
					throw new IllegalArgumentException("Vergleich zweier Intervalle, aber nicht im Intervallmodus.");
			}
		}

		@Override
		public String toString() {
			return String.format("(%s, %s)", low, high);
		}

		@Override
		public int compareTo(Object o) {
			return compareRange((Interval) o);
		}
	}
}
