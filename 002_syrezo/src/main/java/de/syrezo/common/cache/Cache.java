/*
 * Key-value cache contract; getOrLoad reads without locking, then rechecks under the cache's own
 * monitor so concurrent misses load once, though a null result still counts as missing.
 */
package de.syrezo.common.cache;

import de.syrezo.common.function.ThrowingSupplier;

public interface Cache<K, V> {

	public void clear();

	public void put(K key, V value);

	public V get(K key);

	public default <E extends Exception> V getOrLoad(K key, ThrowingSupplier<V, E> loader) throws E {
		V value = get(key);
		if (value != null) {
			return value;
		}

		synchronized (this) {
			value = get(key);
			if (value == null) {
				value = loader.get();
				put(key, value);
			}
			return value;
		}
	}
}
