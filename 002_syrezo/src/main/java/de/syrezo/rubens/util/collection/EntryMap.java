package de.syrezo.rubens.util.collection;

import de.syrezo.rubens.util.range.Bounds;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values kept under ranges, in the order they were put. A lookup finds the value of the first
 * range that holds the given one (see {@link Bounds#matchesFullAttributes}), e.g. the
 * tier whose weight range holds a single weight.
 */
@SuppressWarnings("rawtypes")
public class EntryMap<T extends Comparable, V> {

	private final Map<Bounds<T>, V> entries = new LinkedHashMap<>();

	/**
	 * A range equal to one already present replaces its value.
	 */
	public V put(Bounds<T> key, V value) {
		return entries.put(key, value);
	}

	/**
	 * The value of the first range that holds the whole key; null if none does.
	 */
	public V get(Bounds<T> key) {
		if (key == null) {
			return null;
		}
		for (Map.Entry<Bounds<T>, V> entry : entries.entrySet()) {
			if (entry.getKey().matchesFullAttributes(key)) {
				return entry.getValue();
			}
		}
		return null;
	}

	public Collection<V> values() {
		return entries.values();
	}
}
