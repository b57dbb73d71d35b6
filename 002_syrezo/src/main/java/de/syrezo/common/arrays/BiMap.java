package de.syrezo.common.arrays;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * a bidirectional map - keys and values can be used for lookup.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class BiMap<K, V> implements Map<K, V> {

	/** The forward. */
	private final Map<K, V> forward = new HashMap<>();
	
	/** The backward. */
	private final Map<V, K> backward = new HashMap<>();

	/* (non-Javadoc)
	 * @see java.util.Map#size()
	 */
	@Override
	public int size() {
		return forward.size();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return forward.isEmpty();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	@Override
	public boolean containsKey(Object key) {
		return forward.containsKey(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	@Override
	public boolean containsValue(Object value) {
		// Values are keys of the inverse map, so this lookup needs no scan.
		return backward.containsKey(value);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@Override
	public V get(Object key) {
		return forward.get(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	@Override
	public V put(K key, V value) {
		// This keeps the mapping one-to-one. The key's old value and the value's old key are
		// dropped, so put(a, 1) then put(b, 1) leaves only b to 1. Handling the key first keeps
		// the previous value for the return.
		if(forward.containsKey(key)) {
			V previousValue = forward.get(key);
			backward.remove(previousValue);
		}
		if(backward.containsKey(value)) {
			K previousKey = backward.get(value);
			forward.remove(previousKey);
		}
		backward.put(value, key);
		// Returns the key's previous value; a displaced key is not reported.
		return forward.put(key, value);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	@Override
	public V remove(Object key) {
		V value = forward.get(key);
		backward.remove(value);
		return forward.remove(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		for(Entry<? extends K, ? extends V> entry:map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Map#clear()
	 */
	@Override
	public void clear() {
		backward.clear();
		forward.clear();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#keySet()
	 */
	@Override
	public Set<K> keySet() {
		// These views are backed by the forward map only; removing through them does not update
		// the inverse.
		return forward.keySet();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#values()
	 */
	@Override
	public Collection<V> values() {
		return forward.values();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#entrySet()
	 */
	@Override
	public Set<Entry<K, V>> entrySet() {
		return forward.entrySet();
	}

	/**
	 * removes entry identified by value.
	 *
	 * @param value the value
	 * @return the removed key
	 */
	public K removeByValue(Object value) {
		// Returns the removed key, or null if the value was absent.
		K key = backward.get(value);
		forward.remove(key);
		return backward.remove(value);
	}

	/**
	 * Gets the key for value.
	 *
	 * @param value the value
	 * @return the key for value
	 */
	public K getKeyForValue(V value) {
		return backward.get(value);
	}

	/**
	 * Gets the value set.
	 *
	 * @return the value set
	 */
	public Set<V> valueSet() {
		// Backed by the inverse map's key set.
		return backward.keySet();
	}

	/**
	 * returns an entry set for the inverse mapping.
	 *
	 * @return the sets the
	 */
	public Set<Entry<V, K>> inverseEntrySet() {
		return backward.entrySet();
	}
}
