/*
 * Stores values under spans in a TreeMap whose SpanKey order treats equal or enclosing spans as
 * the same key and orders spans lying wholly before or after each other. put first scans every
 * stored span and rejects one overlapping an unequal stored span; an equal span replaces the old
 * value. getAt wraps a point in a one-point Range, which matches the stored span enclosing it.
 */
package de.syrezo.rubens.util;

import java.util.Collection;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SpanMap<K extends Comparable<K>, V> {

	private final SortedMap<SpanKey, V> map = new TreeMap<SpanKey, V>();

	/**
	 * Reused by remove, get and getAt; each call overwrites its span.
	 */
	private final SpanKey probe = new SpanKey(null);

	private boolean overlapsExisting(Span<K> key) {
		for (SpanKey spanKey : spans()) {
			// For Range keys overlap includes shared bounds, so with Range(1, 3) stored, putting
			// Range(3, 5) throws.
			if (spanKey.span.overlaps(key) && !spanKey.span.equals(key))
				return true;
		}
		return false;
	}

	public void put(Span<K> key, V value) {
		if (overlapsExisting(key))
			throw new IllegalArgumentException("duplicate key" + key);
		map.put(new SpanKey(key), value);
	}

	public V remove(Span<K> key) {
		probe.span = key;
		return map.remove(probe);
	}

	public V get(Span<K> key) {
		probe.span = key;
		return map.get(probe);
	}

	public V getAt(K k) {
		probe.span = new Range<K>(k, k);
		return map.get(probe);
	}

	public void clear() {
		map.clear();
	}

	public boolean containsValue(Object value) {
		return map.containsValue(value);
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}

	public Set<SpanKey> spans() {
		return map.keySet();
	}

	public int size() {
		return map.size();
	}

	public Collection<V> values() {
		return map.values();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(getClass().getName());
		builder.append(":\n");
		for (SpanKey key : map.keySet()) {
			builder.append(key.toString()).append(" -> ").append(map.get(key).toString());
			builder.append("\n");
		}
		return builder.toString();
	}

	public class SpanKey implements Comparable {

		private SpanKey(Span<K> span) {
			this.span = span;
		}

		private Span<K> span;

		public int compareSpans(@SuppressWarnings("hiding") SpanKey other) {
			// With Range keys, a stored [1, 5] compares equal to [2, 3], so get of [2, 3] returns
			// the value of [1, 5].
			if (span.equals(other.span) || span.encloses(other.span) || other.span.encloses(span))
				return 0;
			else if (span.isBefore(other.span))
				return -1;
			else if (span.isAfter(other.span))
				return 1;
			else 
				assert false;
			return Integer.MAX_VALUE;
		}

		@Override
		public String toString() {
			return span.toString();
		}

		@Override
		public int compareTo(Object obj) {
			return compareSpans((SpanKey) obj);
		}
	}

}
