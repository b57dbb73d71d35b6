/*
 * Static helpers for building, copying, comparing, combining, grouping and counting collections
 * and maps, with no shared mutable state beyond two immutable comparators. How null is handled
 * differs from method to method: some return null for null input, others return an empty
 * collection, and the empty results from Collections are immutable while copies are changeable.
 * listOfAtLeastTwo feeds the varargs forms of chainComparators, union for lists and concat for
 * iterables. putIntoList and putIntoSet build on getOrCreateList and getOrCreateSet, and both hash
 * factories size their tables through hashCapacity.
 */
package de.syrezo.common.arrays;

import de.syrezo.common.iterator.ChainedIterator;
import de.syrezo.common.numeric.NumberUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CollectionUtils {

	private CollectionUtils() {
	}

	/**
	 * Puts null before every Integer and compares the rest numerically; nullsLastComparator below
	 * puts null after them.
	 */
	public static final Comparator<Integer> nullsFirstComparator = Comparator.nullsFirst(Integer::compare);
	public static final Comparator<Integer> nullsLastComparator = Comparator.nullsLast(Integer::compare);

	public static <E> Set<E> newHashSet(int capacity) {
		return newHashSetWithLoadFactor(capacity, 0.75);
	}

	public static <E> Set<E> newHashSetWithLoadFactor(int capacity, double loadFactor) {
		return new HashSet<E>(hashCapacity(capacity, loadFactor), (float)loadFactor);
	}

	public static <K,V> Map<K,V> newHashMap(int capacity) {
		return newHashMapWithLoadFactor(capacity, 0.75);
	}

	public static <K,V> Map<K,V> newHashMapWithLoadFactor(int capacity, double loadFactor) {
		return new HashMap<K,V>(hashCapacity(capacity, loadFactor), (float)loadFactor);
	}

	/**
	 * Divides the expected element count by the load factor so that many elements fit before a
	 * resize, with 16 as the floor: 10 elements at 0.75 gives about 13.3, so 16 is used, while 100
	 * gives about 133.3, which ceilToInt turns into the table size.
	 */
	private static int hashCapacity(int capacity, double loadFactor) {
		return Math.max(NumberUtils.ceilToInt(Double.valueOf(capacity/loadFactor)), 16);
	}

	@SafeVarargs
	public static <T> Comparator<T> chainComparators(Comparator<? super T> c1, Comparator<? super T> c2,
			Comparator<? super T>... comparators) {
		return chainComparators(listOfAtLeastTwo(c1, c2, comparators));
	}

	/**
	 * The returned comparator asks each comparator in list order and returns the first non-zero
	 * result, so later comparators only break ties; an empty list makes every pair equal. The list
	 * is held by reference, so changes made to it later also change the comparator.
	 */
	public static <T> Comparator<T> chainComparators(List<Comparator<? super T>> comparators) {
		Objects.requireNonNull(comparators);
		return (x,y) -> {
			for (Comparator<? super T> comparator : comparators) {
				int result = comparator.compare(x,y);
				if (result != 0) return result;
			}
			return 0;
		};
	}

	public static <E> Comparator<E> orderComparator(List<E> list) {
		return comparingByListOrder(x -> x, list, x -> x);
	}

	public static <E1,E2,C> Comparator<E1> comparingByListOrder(Function<E1,C> keyFunction, List<E2> list, Function<E2,C> listKeyFunction) {
		return comparingByListOrder(keyFunction, list, listKeyFunction, 16);
	}

	/**
	 * Each key is numbered by its first occurrence in the list, starting at 1, and computeIfAbsent
	 * keeps that first number for repeats: keys [b, a, b, c] give b=1, a=2, c=3. A null list
	 * throws NullPointerException in the loop. Keys missing from the map get Integer.MAX_VALUE, so
	 * they sort after all listed keys and compare equal among themselves.
	 */
	public static <E1,E2,C> Comparator<E1> comparingByListOrder(Function<E1,C> keyFunction, List<E2> list, Function<E2,C> listKeyFunction, int initialCapacity) {
		Objects.requireNonNull(keyFunction);
		Objects.requireNonNull(listKeyFunction);
		Map<C,Integer> orderMap = newHashMap(initialCapacity);
		for (E2 element : list) {
			orderMap.computeIfAbsent(listKeyFunction.apply(element), key -> orderMap.size()+1);
		}
		return (x1, x2) -> {
			Integer pos1 = orderMap.get(keyFunction.apply(x1));
			if (pos1 == null) pos1 = Integer.MAX_VALUE;
			Integer pos2 = orderMap.get(keyFunction.apply(x2));
			if (pos2 == null) pos2 = Integer.MAX_VALUE;
			return Integer.compare(pos1, pos2);
		};
	}

	public static boolean isNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNullOrEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isNullOrEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static <T> Collection<T> unmodifiableCollection(Collection<? extends T> collection) {
		return collection == null ? null : Collections.unmodifiableCollection(collection);
	}

	public static <T> List<T> unmodifiableList(List<? extends T> list) {
		return list == null ? null : Collections.unmodifiableList(list);
	}

	public static <T> Set<T> unmodifiableSet(Set<? extends T> set) {
		return set == null ? null : Collections.unmodifiableSet(set);
	}

	public static <K,V> Map<K,V> unmodifiableMap(Map<? extends K, ? extends V> map) {
		return map == null ? null : Collections.unmodifiableMap(map);
	}

	public static <K,V> SortedMap<K,V> unmodifiableSortedMap(SortedMap<K, ? extends V> map) {
		return map == null ? null : Collections.unmodifiableSortedMap(map);
	}

	/**
	 * The array is created with exactly collection.size() slots of runtime class c, so toArray
	 * fills it in place; an element that is not an instance of c makes toArray throw
	 * ArrayStoreException.
	 */
	public static <T> T[] toArray(Collection<T> collection, Class<T> c) {
		if (collection == null) return null;
		@SuppressWarnings("unchecked")
		T[] result = collection.toArray((T[])Array.newInstance(c, collection.size()));
		return result;
	}

	@SafeVarargs
	public static <T> List<T> listOf(T... array) {
		if (isNullOrEmpty(array)) return Collections.emptyList();
		return ArrayUtils.toList(array);
	}

	@SafeVarargs
	public static <E> List<E> listOfAtLeastTwo(E e1, E e2, E... es) {
		List<E> list = new ArrayList<>();
		list.add(e1);
		list.add(e2);
		if (!isNullOrEmpty(es)) {
			list.addAll(Arrays.asList(es));
		}
		return list;
	}

	@SafeVarargs
	public static <T> Set<T> setOf(T... array) {
		// Duplicates collapse and order is lost; null or no elements give the immutable empty set.
		if (isNullOrEmpty(array)) return Collections.emptySet();
		return new HashSet<>(Arrays.asList(array));
	}

	/**
	 * Creates a list from the given iterable, but never returns null; i.e. if
	 * the iterable is null, an empty list is returned.
	 */
	public static <T> List<T> toList(Iterable<T> iterable) {
		// Unlike toList for varargs, null gives the immutable empty list, while any other input
		// gives a new ArrayList; a Collection is copied in one step instead of being iterated.
		if (iterable == null) return Collections.emptyList();
		if (iterable instanceof Collection) return new ArrayList<>((Collection<T>)iterable);
		List<T> list = new ArrayList<T>();
		for (T element : iterable) {
			list.add(element);
		}
		return list;
	}

	/**
	 * returns false also if one collection is null
	 */
	public static <T> boolean containsAny(Collection<T> collection1, Collection<T> collection2) {
		if (collection1 == null || collection2 == null) return false;
		return !Collections.disjoint(collection1, collection2);
	}

	public static <T, C extends Collection<T>> C assignIntersection(C target, Collection<T> collection1, Collection<T> collection2) {
		// target is cleared first, so it must be modifiable; with a list as target, duplicates
		// from collection1 survive: [a, a, b] with [a] gives [a, a].
		target.clear();
		target.addAll(collection1);
		target.retainAll(collection2);
		return target;
	}

	public static <T> Set<T> intersection(Collection<T> collection1, Collection<T> collection2) {
		// A HashSet copy drops duplicates and order; a null collection1 throws
		// NullPointerException.
		Set<T> set = new HashSet<>(collection1);
		set.retainAll(collection2);
		return set;
	}

	/**
	 * Elements found in exactly one of the two collections: {1, 2, 3} and {2, 3, 4} give {1, 4}.
	 */
	public static <T> Set<T> symmetricDifference(Collection<T> collection1, Collection<T> collection2) {
		Set<T> diff1 = new HashSet<>(collection1);
		diff1.removeAll(collection2);
		Set<T> diff2 = new HashSet<>(collection2);
		diff2.removeAll(collection1);
		Set<T> result = new HashSet<>(diff1);
		result.addAll(diff2);
		return result;
	}

	public static <T> Set<T> difference(Set<T> set1, Set<T> set2) {
		if (set1 == null) return null;
		if (set1.isEmpty()) return Collections.emptySet();
		// An EnumSet is cloned so the result stays an EnumSet; every other set is copied into a
		// HashSet. An empty set1 returns the immutable empty set, and a null or empty set2 removes
		// nothing.
		if (set1 instanceof EnumSet) {
			@SuppressWarnings({"unchecked", "rawtypes"})
			Set<T> set = ((EnumSet)set1).clone();
			if (!isNullOrEmpty(set2)) {
				set.removeAll(set2);
			}
			return set;
		}
		Set<T> set = new HashSet<>(set1);
		if (!isNullOrEmpty(set2)) {
			set.removeAll(set2);
		}
		return set;
	}

	public static <T extends Enum<T>> EnumSet<T> difference(EnumSet<T> set1, EnumSet<T> set2) {
		if (set1 == null) return null;
		EnumSet<T> set = set1.clone();
		if (!isNullOrEmpty(set2)) {
			set.removeAll(set2);
		}
		return set;
	}

	/**
	 * removeAll drops every occurrence and keeps the order of the rest: [a, b, a, c] minus [a]
	 * gives [b, c].
	 */
	public static <T> List<T> difference(List<T> list1, List<T> list2) {
		if (list1 == null) return null;
		if (list1.isEmpty()) return Collections.emptyList();
		List<T> list = new ArrayList<>(list1);
		if (!isNullOrEmpty(list2)) {
			list.removeAll(list2);
		}
		return list;
	}


	@SafeVarargs
	public static <T> Set<T> union(Set<T> set1, Set<T>... sets) {
		// The summed sizes are an upper bound for the result, so the set is sized once;
		// overlapping elements only leave spare room. Null sets are skipped in both passes.
		int capacity = (set1 == null) ? 0 : set1.size();
		for (Set<T> set : sets) {
			if (set == null) continue;
			capacity += set.size();
		}
		Set<T> result = newHashSet(capacity);
		if (set1 != null) {
			result.addAll(set1);
		}
		for (Set<T> set : sets) {
			if (set == null) continue;
			result.addAll(set);
		}
		return result;
	}

	@SafeVarargs
	public static <T> List<T> union(List<T> list1, List<T> list2, List<T>... lists) {
		return concat(listOfAtLeastTwo(list1, list2, lists));
	}

	public static <T> List<T> concat(Collection<List<T>> lists) {
		// Null lists count as zero in the capacity and are skipped when copying; a null outer
		// collection throws NullPointerException.
		int capacity = lists.stream()
				.mapToInt(x -> x == null ? 0 : x.size()).sum();
		List<T> result = new ArrayList<T>(capacity);
		for (List<T> list : lists) {
			if (list == null) continue;
			result.addAll(list);
		}
		return result;
	}

	public static <K, V> List<V> getOrCreateList(Map<K, List<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
	}

	public static <K, V> Set<V> getOrCreateSet(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new HashSet<>());
	}

	public static <K> void increment(Map<K, Integer> counterMap, K key, int increment) {
		// A missing key starts at the increment. Integer::sum wraps on overflow, so MAX_VALUE plus
		// 1 becomes MIN_VALUE.
		counterMap.merge(key, increment, Integer::sum);
	}

	public static <K> void increment(Map<K, Long> counterMap, K key, long increment) {
		counterMap.merge(key, increment, Long::sum);
	}

	public static <K1, K2>  void increment(Map<K1, Map<K2, Integer>> counterMap, K1 key1, K2 key2, int increment) {
		// The inner map is created on first use for key1, so the counter at key2 can then start at
		// the increment.
		Map<K2, Integer> innerMap = counterMap.computeIfAbsent(key1, k -> new HashMap<>());
		increment(innerMap, key2, increment);
	}

	public static <K1, K2>  void increment(Map<K1, Map<K2, Long>> counterMap, K1 key1, K2 key2, long increment) {
		Map<K2, Long> innerMap = counterMap.computeIfAbsent(key1, k -> new HashMap<>());
		increment(innerMap, key2, increment);
	}

    public static <K, V> void putIntoList(final Map<K, List<V>> map, final K key, final V value) {
        getOrCreateList(map, key).add(value);
    }

    public static <K, V> void putIntoSet(final Map<K, Set<V>> map, final K key, final V value) {
        getOrCreateSet(map, key).add(value);
    }

    public static <K1, K2, V> V putNested(final Map<K1, Map<K2, V>> map, final K1 key1, final K2 key2, final V value) {
        Map<K2, V> innerMap = map.computeIfAbsent(key1, k -> new HashMap<>());
        // Returns the value previously stored under key2 in that inner map, or null if there was
        // none.
        return innerMap.put(key2, value);
    }

	public static <K, V> List<V> concatValues(Map<K, List<V>> map) {
		return concat(map.values());
	}

	public static <E> Iterable<E> nullToEmpty(Iterable<E> iterable) {
		if (iterable != null) return iterable;
		return Collections.emptyList();
	}

	public static <E> List<E> nullToEmpty(E[] array) {
		// Arrays.asList is a fixed-size view backed by the array, so set calls write into the
		// caller's array and add or remove throws.
		if (array != null) return Arrays.asList(array);
		return Collections.emptyList();
	}

	@SafeVarargs
	public static <E> Iterable<E> concat(Iterable<E> i1, Iterable<E> i2, Iterable<E>... iterables) {
		return lazyConcat(listOfAtLeastTwo(i1, i2, iterables));
	}

	public static <E> Iterable<E> lazyConcat(Iterable<? extends Iterable<E>> iterables) {
		// The outer iterable is copied again each time iterator() is called, so every pass sees
		// its current contents.
		return () -> new ChainedIterator<>(toList(iterables));
	}

	public static <S,T> List<T> mapToList(Collection<S> source, Function<S,T> mapFunction) {
		Objects.requireNonNull(mapFunction);
		// Null input gives null, whereas groupToList and groupToSet give an empty map.
		if (source == null) return null;
		return source.stream().map(mapFunction).collect(Collectors.toList());
	}

	public static <S,T> Set<T> mapToSet(Collection<S> source, Function<S,T> mapFunction) {
		Objects.requireNonNull(mapFunction);
		if (source == null) return null;
		return source.stream().map(mapFunction).collect(Collectors.toSet());
	}

	public static <K,V> Map<K,V> toMapByKey(Collection<V> collection, Function<V,K> mapFunction) {
		return toMap(collection, mapFunction, x -> x);
	}

	public static <E,K,V> Map<K,V> toMap(Collection<E> collection, Function<E,K> keyMapper, Function<E,V> valueMapper) {
		Objects.requireNonNull(keyMapper);
		Objects.requireNonNull(valueMapper);
		// Empty or null input gives the immutable empty map; otherwise a later element with an
		// equal key overwrites the earlier value.
		if (isNullOrEmpty(collection)) return Collections.emptyMap();
		Map<K,V> map = new HashMap<>(collection.size());
		for (E element : collection) {
			K key = keyMapper.apply(element);
			V value = valueMapper.apply(element);
			map.put(key, value);
		}
		return map;
	}

	/**
	 * Each group lists its elements in input order; the groups themselves sit in a HashMap with no
	 * defined order.
	 */
	public static <K,E> Map<K,List<E>> groupToList(List<E> list, Function<E,K> mapFunction) {
		Objects.requireNonNull(mapFunction);
		Map<K,List<E>> map = new HashMap<>();
		if (!isNullOrEmpty(list)) {
			for (E element : list) {
				K key = mapFunction.apply(element);
				putIntoList(map, key, element);
			}
		}
		return map;
	}

	public static <K,E> Map<K,Set<E>> groupToSet(Set<E> set, Function<E,K> mapFunction) {
		Objects.requireNonNull(mapFunction);
		Map<K,Set<E>> map = new HashMap<>();
		if (!isNullOrEmpty(set)) {
			for (E element : set) {
				K key = mapFunction.apply(element);
				putIntoSet(map, key, element);
			}
		}
		return map;
	}

	public static <E,V> List<V> mapToDistinctList(Iterable<E> iterable, Function<E,V> mapFunction) {
		Objects.requireNonNull(mapFunction);
		if (iterable == null) return Collections.emptyList();
		// The LinkedHashSet keeps each value at its first occurrence: values [3, 1, 3, 2] give [3,
		// 1, 2].
		Set<V> set = new LinkedHashSet<>();
		for (E element : iterable) {
			V value = mapFunction.apply(element);
			set.add(value);
		}
		return new ArrayList<V>(set);
	}

	/**
	 * Assumes that the list is already sorted by the grouping keys. 
	 * If the list is not sorted by the grouping keys, the behaviour is undefined.
	 */
	@SafeVarargs
	public static <E> void sortWithinGroups(List<E> list, Comparator<E> comparator, Function<E,Object> groupingKey1, Function<E,Object>... groupingKeys) {
		if (isNullOrEmpty(list)) return;
		List<Integer> sortBoundaries = new ArrayList<>(); // exclusive
		E lastElement = null;
		int index = -1;
		// Records the index where each new run of equal keys starts, then adds the list size as
		// the final end. Keys [A, A, B, B, B, A] give ends [2, 5, 6], so ranges 0 to 2, 2 to 5 and
		// 5 to 6 are sorted separately and no element crosses into another range.
		for (E element : list) {
			index++;
			if (index == 0) { // first element
				lastElement = element;
				continue;
			}
			if (!sameKeys(lastElement, element, groupingKey1, groupingKeys)) {
				sortBoundaries.add(index); // start of new group
			}
			lastElement = element;
		}
		sortBoundaries.add(list.size());

		int lastIndex = 0;
		for (int sortBoundary : sortBoundaries) {
			// subList sorting writes back into the list, so the list must support set.
			list.subList(lastIndex, sortBoundary).sort(comparator);
			lastIndex = sortBoundary;
		}
	}

	@SafeVarargs
	private static <E> boolean sameKeys(E e1, E e2, Function<E,Object> groupingKey, Function<E,Object>... groupingKeys) {
		// The same reference counts as a match without calling any key function; otherwise each
		// key is compared null-safely, and the first difference ends the check.
		if (e1 == e2) return true;
		for (Function<E,Object> key : concat(Arrays.asList(groupingKey), Arrays.asList(groupingKeys))) {
			Object key1 = key.apply(e1);
			Object key2 = key.apply(e2);
			if (!(key1 == null ? key2 == null : key1.equals(key2))) return false;
		}
		return true;
	}

	public static <E extends Comparable<E>> boolean isSorted(List<E> list) {
		// Wrapping in nullsFirst lets null elements appear and treats them as smaller than any
		// value.
		return isSorted(list, Comparator.nullsFirst((x,y) -> x.compareTo(y)));
	}

	public static <E> boolean isSorted(List<E> list, Comparator<E> comparator) {
		// Returns before the comparator is checked, so an empty or null list is sorted even with a
		// null comparator. Equal neighbours pass; only a pair where the earlier element is greater
		// fails.
		if (isNullOrEmpty(list)) return true;
		Objects.requireNonNull(comparator);
		boolean firstElement = true;
		E lastElement = null;
		for (E element : list) {
			if (!firstElement && comparator.compare(lastElement, element) > 0) return false;
			firstElement = false;
			lastElement = element;
		}
		return true;
	}


	public static boolean isEmpty(Collection<?> collection) {
		return isNullOrEmpty(collection);
	}

	public static boolean isEmpty(Object[] array) {
		return isNullOrEmpty(array);
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return isNullOrEmpty(map);
	}

	public static boolean isEmptyMap(Map<?, ?> map) {
		return isNullOrEmpty(map);
	}

	public static <T> List<T> newList() {
		return new ArrayList<>();
	}

	public static <T> List<T> newList(int capacity) {
		return new ArrayList<>(capacity);
	}

	/**
	 * A new, changeable list with the elements of the collection; null stays null.
	 */
	public static <T> List<T> copy(Collection<? extends T> collection) {
		return collection == null ? null : new ArrayList<>(collection);
	}

	public static <T> List<T> copyOf(Collection<? extends T> collection) {
		return copy(collection);
	}

	public static <T> List<T> copyList(Collection<? extends T> collection) {
		return copy(collection);
	}

	public static <T> List<T> copyOrNull(Collection<? extends T> collection) {
		return copy(collection);
	}

	public static <T> Set<T> copySet(Collection<? extends T> collection) {
		// LinkedHashSet keeps the first occurrence of each element in iteration order.
		return collection == null ? null : new LinkedHashSet<>(collection);
	}

	/**
	 * A new, changeable map with the entries of the map in their order; null stays null.
	 */
	public static <K, V> Map<K, V> copyMap(Map<? extends K, ? extends V> map) {
		return map == null ? null : new LinkedHashMap<>(map);
	}

	public static <K, V> Map<K, V> copyOfMap(Map<? extends K, ? extends V> map) {
		return copyMap(map);
	}

	/**
	 * A new, changeable list of the given elements.
	 */
	@SafeVarargs
	public static <T> List<T> asList(T... elements) {
		// Null elements gives a new empty changeable list, so callers can always add to the
		// result.
		return elements == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(elements));
	}

	@SafeVarargs
	public static <T> List<T> toList(T... elements) {
		return asList(elements);
	}

	@SafeVarargs
	public static <T> List<T> joinValues(T... elements) {
		return asList(elements);
	}

	/**
	 * The elements of the collection that are also in allowed, as a new set.
	 */
	public static <T> Set<T> filter(Collection<T> collection, Collection<T> allowed) {
		// The result is a HashSet, so duplicates and the order of the collection are lost.
		return intersection(collection, allowed);
	}

	public static <T> Set<T> intersect(Collection<T> collection1, Collection<T> collection2) {
		return intersection(collection1, collection2);
	}

	/**
	 * Fills target with the elements found in both collections and returns it.
	 */
	public static <T, C extends Collection<T>> C intersection(C target, Collection<T> collection1, Collection<T> collection2) {
		return assignIntersection(target, collection1, collection2);
	}

	/**
	 * Joins with German "und": [a, b, c] gives "a, b und c".
	 */
	public static <T> String joinWithAnd(Collection<T> collection) {
		return de.syrezo.rubens.util.CollectionUtils.joinWithAnd(collection);
	}
}
