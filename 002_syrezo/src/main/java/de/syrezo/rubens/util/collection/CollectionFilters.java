package de.syrezo.rubens.util.collection;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Set operations and filters on collections. The operations leave their arguments alone and
 * return a new collection of the kind of the first argument (an EnumSet stays an EnumSet, a
 * sorted set stays sorted, another set keeps its order, anything else becomes a list).
 */
public final class CollectionFilters {

	private CollectionFilters() {
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <C extends Collection<?>> C copyOf(C collection) {
		Collection copy;
		if (collection instanceof EnumSet) {
			copy = ((EnumSet) collection).clone();
		} else if (collection instanceof SortedSet) {
			copy = new TreeSet((SortedSet) collection);
		} else if (collection instanceof Set) {
			copy = new LinkedHashSet(collection);
		} else {
			copy = new ArrayList(collection);
		}
		return (C) copy;
	}

	/**
	 * The elements of the first collection that are also in the second.
	 */
	public static <C extends Collection<?>> C intersection(C collection, Collection<?> other) {
		C result = copyOf(collection);
		result.retainAll(other);
		return result;
	}

	public static <C extends Collection<?>> C intersect(C collection, Collection<?> other) {
		return intersection(collection, other);
	}

	public static <C extends Collection<?>> C retainAll(C collection, Collection<?> other) {
		return intersection(collection, other);
	}

	public static <C extends Collection<?>> C commonElements(C collection, Collection<?> other) {
		return intersection(collection, other);
	}

	/**
	 * The elements of the first collection that are not in the second.
	 */
	public static <C extends Collection<?>> C difference(C collection, Collection<?> other) {
		C result = copyOf(collection);
		result.removeAll(other);
		return result;
	}

	public static <C extends Collection<?>> C without(C collection, Collection<?> other) {
		return difference(collection, other);
	}

	/**
	 * The elements of both collections, each once, the first collection's first.
	 */
	public static <T, C extends Collection<T>> C union(C collection, Collection<? extends T> other) {
		C result = copyOf(collection);
		for (T element : other) {
			if (!result.contains(element)) {
				result.add(element);
			}
		}
		return result;
	}

	public static <T, C extends Collection<T>> C merge(C collection, Collection<? extends T> other) {
		return union(collection, other);
	}

	/**
	 * The elements of the first collection that are also in the second (a filter by allowed values).
	 */
	public static <C extends Collection<?>> C filter(C collection, Collection<?> allowed) {
		return intersection(collection, allowed);
	}

	/**
	 * The elements the matcher accepts, in their order.
	 */
	public static <T> Collection<T> filter(Collection<T> collection, Matcher<? super T> matcher) {
		List<T> result = new ArrayList<>();
		for (T element : collection) {
			if (matcher.matches(element)) {
				result.add(element);
			}
		}
		return result;
	}

	public static <T> T min(Collection<T> collection, Comparator<? super T> comparator) {
		return collection.isEmpty() ? null : Collections.min(collection, comparator);
	}

	/**
	 * The elements' texts joined with ", ".
	 */
	public static String joinNames(Collection<?> collection) {
		return collection.stream().map(String::valueOf).collect(Collectors.joining(", "));
	}

	public static String join(Collection<?> collection) {
		return joinNames(collection);
	}

	@SafeVarargs
	public static <T> Collection<T> asCollection(T... elements) {
		return new ArrayList<>(Arrays.asList(elements));
	}

	@SafeVarargs
	public static <T> Collection<T> of(T... elements) {
		return asCollection(elements);
	}

	/**
	 * The given elements without nulls.
	 */
	public static <T> Collection<T> filter(T[] elements) {
		List<T> result = new ArrayList<>();
		for (T element : elements) {
			if (element != null) {
				result.add(element);
			}
		}
		return result;
	}

	@SafeVarargs
	public static <T> Collection<T> collectionOf(T... elements) {
		return asCollection(elements);
	}

	@SafeVarargs
	public static <T> Collection<T> toCollection(T... elements) {
		return asCollection(elements);
	}

	@SafeVarargs
	public static <T> Collection<T> selectFields(T... elements) {
		return asCollection(elements);
	}

	@SafeVarargs
	public static <T> List<T> listOf(T... elements) {
		return new ArrayList<>(Arrays.asList(elements));
	}

	/**
	 * The elements as a new set in their order; null gives an empty set.
	 */
	@SafeVarargs
	public static <T> Set<T> toSet(T... elements) {
		return elements == null ? new LinkedHashSet<>() : new LinkedHashSet<>(Arrays.asList(elements));
	}

	public static <T> Set<T> asSet(T[] elements) {
		return toSet(elements);
	}

	public static <C extends Collection<?>> C subtract(C collection, Collection<?> other) {
		return difference(collection, other);
	}
}
