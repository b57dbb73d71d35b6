/*
 * Keeps values in a HashMap guarded by the instance monitor, which is the same lock getOrLoad
 * takes, and stamps each entry with an expiry time. Expired entries are dropped lazily when get
 * meets them, and by a sweep that put and get start at most once per cleanup interval.
 */
package de.syrezo.common.cache;

import de.syrezo.common.date.DateUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExpiringCache<K, V> implements Cache<K, V> {

	private static final long CLEANUP_INTERVAL_MS = 60000;

	private static class Entry<T> {
		long expiresAt;
		T value;
	}

	private final Map<K, Entry<V>> entries = new HashMap<>();
	private final long ttlMs;
	private long lastCleanup = DateUtils.currentTimeMillis();

	public ExpiringCache(long ttlMs) {
		this.ttlMs = ttlMs;
	}

	@Override
	public synchronized void clear() {
		entries.clear();
		lastCleanup = DateUtils.currentTimeMillis();
	}

	@Override
	public void put(K key, V value) {
		evictExpired();

		Entry<V> entry = new Entry<>();

		// A negative TTL stores -1, which the expiresAt > 0 checks treat as never expiring.
		if (ttlMs < 0) {
			entry.expiresAt = -1; // no expiration
		} else {
			entry.expiresAt = DateUtils.currentTimeMillis() + ttlMs;
		}

		entry.value = value;

		synchronized (this) {
			entries.put(key, entry);
		}
	}

	@Override
	public V get(K key) {
		evictExpired();

		synchronized (this) {
			Entry<V> entry = entries.get(key);
			if (entry == null) {
				return null;
			}

			// Expiry is strict: with ttlMs 5000 and a put at 1000, a get at 6000 still returns the
			// value, and a get at 6001 removes it and returns null.
			if (entry.expiresAt > 0 && entry.expiresAt < DateUtils.currentTimeMillis()) {
				entries.remove(key);
				return null;
			}

			return entry.value;
		}
	}

	private void evictExpired() {
		long now = DateUtils.currentTimeMillis();
		if (now - lastCleanup < CLEANUP_INTERVAL_MS) {
			return;
		}
		// The interval is rechecked under the lock so only one thread sweeps per interval;
		// removing through the iterator avoids a ConcurrentModificationException.
		synchronized (this) {
			if (now - lastCleanup < CLEANUP_INTERVAL_MS) {
				return;
			}
			for (Iterator<K> it = entries.keySet().iterator(); it.hasNext();) {
				K key = it.next();
				Entry<V> entry = entries.get(key);
				if (entry == null) {
					continue;
				}
				if (entry.expiresAt > 0 && entry.expiresAt < DateUtils.currentTimeMillis()) {
					it.remove();
				}
			}
			lastCleanup = now;
		}
	}
}
