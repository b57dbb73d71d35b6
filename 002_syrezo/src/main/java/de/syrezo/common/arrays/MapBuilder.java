/*
 * Wraps one HashMap that of seeds with a first entry and put extends by chaining; getMap returns
 * that same live map, not a copy.
 */
package de.syrezo.common.arrays;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder<K,V> {

	public static <K1,V1> MapBuilder<K1,V1> of(final K1 key, final V1 value) {
		MapBuilder<K1,V1> mapBuilder = new MapBuilder<>();
		mapBuilder.map.put(key,  value);
		return mapBuilder;
	}

	public static <K1,V1> Map<K1,V1> mapOf(final K1 key, final V1 value) {
		return of(key, value).getMap();
	}

	private Map<K,V> map = new HashMap<>();

	private MapBuilder() {
	}

	public MapBuilder<K,V> put(K key, V value) {
		map.put(key,  value);
		return this;
	}

	public Map<K,V> getMap() {
		return map;
	}
}
