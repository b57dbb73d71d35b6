package de.syrezo.rubens.util;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Allgemeine Methoden für Java-Collections (sowohl von {@link java.util} als
 * auch von {@link ca.odell.glazedlists}).
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	/**
	 * Gibt die Namen der Enum-Konstanten zurück, die in
	 * <code>enumSet</code> enthalten sind. Die Namen werden in der selben
	 * Reihenfolge zurückgegeben, in der die Konstanten in <code>enumSet</code>
	 * stehen.
	 */
	public static <T extends Enum<T>> String[] toNames(EnumSet<T> enumSet) {
		// An EnumSet iterates in declaration order, so the names come out in ordinal order.
		String[] result = new String[enumSet.size()];
		int i = 0;
		for (T e : enumSet) {
			result[i++] = e.name();
		}
		return result;
	}

	/**
	 * Berechnet die mengentheorethische <em>Vereinigung</em> zweier
	 * Collections. Falls beide Collections {@link EnumSet EnumSets} sind, wird
	 * eine spezialisierte Methode verwendet.
	 * 
	 * @return eine Menge, die alle Elemente enthält, die in
	 *         <code>collection1</code> oder in <code>collection2</code> sind
	 */
	public static <T> Set<T> union(Collection<T> collection1,
			Collection<T> collection2) {
		// Raw casts: both sets must be of the same enum type. The result is then an EnumSet, not a
		// HashSet.
		if (collection1 instanceof EnumSet && collection2 instanceof EnumSet)
			return union((EnumSet) collection1, (EnumSet) collection2);

		// A fresh copy, so neither input is modified; duplicates collapse and order is lost.
		Set<T> result = new HashSet<T>(collection1);
		result.addAll(collection2);
		return result;
	}

	/**
	 * Berechnet die mengentheorethische <em>Schnittmenge</em> zweier
	 * Collections. Falls beide Collections {@link EnumSet EnumSets} sind, wird
	 * eine spezialisierte Methode verwendet.
	 * 
	 * @return eine Menge, die alle Elemente enthält, die sowohl in
	 *         <code>collection1</code> als auch in <code>collection2</code>
	 *         sind
	 */
	public static <T> Set<T> intersection(Collection<T> collection1,
			Collection<T> collection2) {
		if (collection1 instanceof EnumSet && collection2 instanceof EnumSet)
			return intersection((EnumSet) collection1, (EnumSet) collection2);

		Set<T> result = new HashSet<T>(collection1);
		result.retainAll(collection2);
		return result;
	}

	/**
	 * Berechnet die mengentheorethische <em>Vereinigung</em> zweier Sets.
	 * 
	 * @return eine Menge, die alle Elemente enthält, die in <code>set1</code>
	 *         oder in <code>set2</code> sind
	 */
	public static <T> Set<T> union(Set<T> set1, Set<T> set2) {
		return de.syrezo.common.arrays.CollectionUtils.union(set1, set2);
	}

	/**
	 * Berechnet die mengentheoretische <em>Vereinigung</em> zweier Listen.
	 * 
	 * @return eine Liste, die alle Elemente enthält, die in <code>list1</code>
	 *         oder in <code>list2</code> sind
	 */
	public static <T> List<T> union(List<T> list1, List<T> list2) {
		List<T> result = new ArrayList<T>(list1);

		// Alle Elemente aus list2 hinzufügen
		// (die schon in list1 vorkommen, jedoch nicht nochmal):
		for (T element : list2) {
			// Checks list1, not result, so duplicates inside list2 survive: [1] and [2,2] give
			// [1,2,2]. Each check scans list1 linearly.
			if (!list1.contains(element))
				result.add(element);
		}

		return result;
	}

	/**
	 * Berechnet die mengentheoretische <em>Schnittmenge</em> zweier Listen.
	 * 
	 * @return eine Liste, die alle Elemente enthält, die sowohl in
	 *         <code>list1</code> als auch in <code>list2</code> vorkommen
	 */
	public static <T> List<T> intersection(List<T> list1, List<T> list2) {
		// Keeps list1's order and duplicates: [1,1,2] and [1] give [1,1].
		List<T> result = new ArrayList<T>(list1);
		result.retainAll(list2);
		return result;
	}

	public static <T> List<T> difference(List<T> set1, List<T> set2) {
		return de.syrezo.common.arrays.CollectionUtils.difference(set1, set2);
	}

	/**
	 * Berechnet die mengentheoretische <em>Vereinigung</em> zweier EnumSets.
	 * 
	 * @return eine Menge, die alle Elemente enthält, die in <code>set1</code>
	 *         oder in <code>set2</code> sind
	 */
	public static <T extends Enum<T>> EnumSet<T> union(EnumSet<T> set1,
			EnumSet<T> set2) {
		// Cloning keeps set1 unchanged.
		EnumSet<T> result = set1.clone();
		result.addAll(set2);
		return result;
	}

	/**
	 * Berechnet die mengentheoretische <em>Schnittmenge</em> zweier EnumSets.
	 * 
	 * @return eine Menge, die alle Elemente enthält, die sowohl in
	 *         <code>set1</code> als auch in <code>set2</code> sind
	 */
	public static <T extends Enum<T>> EnumSet<T> intersection(EnumSet<T> set1,
			EnumSet<T> set2) {
		EnumSet<T> result = set1.clone();
		result.retainAll(set2);
		return result;
	}

	public static <T extends Enum<T>> EnumSet<T> difference(EnumSet<T> set1,
			EnumSet<T> set2) {
		return de.syrezo.common.arrays.CollectionUtils.difference(set1, set2);
	}

	/**
	 * Bildet eine Liste aus allen Elementen des Iterables.
	 * 
	 * @return eine Liste mit den Elementen von <code>iterable</code>
	 */
	public static <T> List<T> toList(Iterable<T> iterable) {
		return addAllTo(new ArrayList<T>(), iterable);
	}

	/**
	 * Fügt alle Elemente vom Iterable am Ende der Liste hinzu.
	 * 
	 * @return die Liste <code>list</code>
	 */
	public static <T> List<T> addAllTo(List<T> list, Iterable<T> iterable) {
		for (T t : iterable) {
			list.add(t);
		}
		return list;
	}

	/**
	 * Gibt eine Liste mit den selben Elementen zurück, aber in umgekehrter
	 * Reihenfolge. So ist <code>reversed(list).get(list.size() - 1) == list.get(0)</code>.
	 */
	public static <T> List<T> reversed(List<T> list) {
		// Reverses a copy; the input list keeps its order.
		ArrayList<T> result = new ArrayList<T>(list);
		Collections.reverse(result);
		return result;
	}

	/**
	 * Erstellt aus den Argumenten eine Collection.
	 */
	@SafeVarargs
	public static <T> Collection<T> listOf(T... elements) {
		// Unlike Arrays.asList, the result is resizable and independent of the array.
		Collection<T> result = new ArrayList<T>(elements.length);
		for (T element : elements) {
			result.add(element);
		}
		return result;
	}

	public static <T> Collection<T> filter(Collection<T> source, Matcher<T> matcher) {
		// Keeps the source's iteration order for matching elements.
		Collection<T> result = new ArrayList<T>(source.size());
		for (T t : source) {
			if (matcher.matches(t))
				result.add(t);
		}
		return result;
	}

	public static final <K, V> Map<K, V> filterKeys(Map<K, V> map, Matcher<K> keyMatcher) {
		// The result is a HashMap, so the source map's ordering is not kept.
		Map<K, V> result = new HashMap<K, V>();
		for (K key : map.keySet()) {
			if (keyMatcher.matches(key))
				result.put(key, map.get(key));
		}
		return result;		
	}
	
	public static final <K, V> Map<K, V> filterValues(Map<K, V> map, Matcher<V> valueMatcher) {
		Map<K, V> result = new HashMap<K, V>();
		for (Map.Entry<K, V> entry : map.entrySet()) {
			if (valueMatcher.matches(entry.getValue()))
				result.put(entry.getKey(), entry.getValue());
		}
		return result;		
	}

	public static <T extends Enum<T>> EnumSet<T> toEnumSet(T[] values) {
		// EnumSet.copyOf cannot determine the enum type of an empty array, so the array's
		// component type is used then.
		return values.length == 0 ? enumSetOf(values) : EnumSet.copyOf(Arrays.asList(values));
	}

	private static interface BinaryPredicate<T> {
		public boolean test(T first, T second);
	}

	private static class ExtremeFinder<T> {
		public T findExtreme(Collection<T> collection, BinaryPredicate<T> isNewExtreme) {
			// null means "nothing seen yet", so an empty collection yields null.
			T extreme = null;
			for (T t : collection) {
				if (extreme == null || isNewExtreme.test(t, extreme))
					extreme = t;
			}
			return extreme;
		}
	}

	public static <T extends Comparable<T>> T max(Collection<T> collection) {
		return new ExtremeFinder<T>().findExtreme(collection, new BinaryPredicate<T>() {
			@Override
			public boolean test(T t1, T t2) {
				// Strict comparison: among equal maxima the first in iteration order wins.
				return t1.compareTo(t2) > 0;
			}
		});
	}

	public static <T> T max(Collection<T> collection, final Comparator<T> comparator) {
		return new ExtremeFinder<T>().findExtreme(collection, new BinaryPredicate<T>() {
			@Override
			public boolean test(T o1, T o2) {
				return comparator.compare(o1, o2) > 0;
			}
		});
	}

	public static <T extends Comparable<T>> T min(Collection<T> collection) {
		return new ExtremeFinder<T>().findExtreme(collection, new BinaryPredicate<T>() {
			@Override
			public boolean test(T t1, T t2) {
				return t1.compareTo(t2) < 0;
			}
		});
	}

	public static <T> T min(Collection<T> collection, final Comparator<T> comparator) {
		return new ExtremeFinder<T>().findExtreme(collection, new BinaryPredicate<T>() {
			@Override
			public boolean test(T o1, T o2) {
				return comparator.compare(o1, o2) < 0;
			}
		});
	}

	/**
	 * Joins with German "und": [a, b, c] gives "a, b und c", one element gives "a", empty gives
	 * "".
	 */
	public static <T> String joinWithAnd(Collection<T> collection) {
		StringBuilder result = new StringBuilder();
		int i = 0;
		for (T t : collection) {
			result.append(t.toString());
			i++;
			// i counts elements written so far; a separator follows only if more elements come,
			// and the last one is " und ".
			if (i < collection.size()) {
				if (i == collection.size() - 1)
					result.append(" und ");
				else
					result.append(", ");
			}
		}
		return result.toString();
	}

	public static <T extends Enum<T>> Set<T> withMembership(Set<T> set, T value, boolean member) {
		// Works on a copy. For an empty set that is not an EnumSet, the enum type is taken from
		// value.
		Set<T> result = set.isEmpty() && !(set instanceof EnumSet)
				? EnumSet.noneOf(value.getDeclaringClass()) : EnumSet.copyOf(set);
		if (member)
			result.add(value);
		else
			result.remove(value);
		return result;
	}

	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
		List<Map.Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>(map.entrySet());
		// Collections.sort is stable, so entries with equal values keep the map's iteration order.
		Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
			@Override
			public int compare(Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
				return e1.getValue().compareTo(e2.getValue());
			}
		});

		// LinkedHashMap preserves the ascending value order just sorted.
		Map<K, V> result = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : list) {
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}


	/**
	 * Like {@link #union(Collection, Collection)}, but always a new, changeable set.
	 */
	public static <T> Set<T> mutableUnion(Collection<T> collection1, Collection<T> collection2) {
		Set<T> result = new HashSet<T>(collection1);
		result.addAll(collection2);
		return result;
	}

	public static <T> Set<T> merge(Collection<T> collection1, Collection<T> collection2) {
		return mutableUnion(collection1, collection2);
	}

	/**
	 * The given constants as a new EnumSet; no constants give an empty set of their type.
	 */
	@SafeVarargs
	@SuppressWarnings("unchecked")
	public static <T extends Enum<T>> EnumSet<T> enumSetOf(T... elements) {
		EnumSet<T> result = EnumSet.noneOf((Class<T>) elements.getClass().getComponentType());
		result.addAll(Arrays.asList(elements));
		return result;
	}
}
