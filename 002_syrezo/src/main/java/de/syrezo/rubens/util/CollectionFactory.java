package de.syrezo.rubens.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Erzeugt Collections.
 */
public final class CollectionFactory {

	/**
	 * Not instantiable; all members are static.
	 */
	private CollectionFactory() {
	}

	/**
	 * Erzeugt eine neue {@link ArrayList} mit dem angegebenen generischen Typ.
	 * Kürzere Syntax als
	 * <code>List&lt;MyType&gt; list = new ArrayList&lt;MyType&gt;();</code>.
	 */
	public static <T> List<T> newArrayList() {
		// Each call returns a new, empty, mutable collection owned by the caller.
		return new ArrayList<T>();
	}

	/**
	 * Erzeugt eine neue {@link ArrayList} mit dem angegebenen generischen Typ
	 * und der angegebenen Anfangskapazität.
	 */
	public static <T> List<T> newArrayList(int initialCapacity) {
		// The capacity only presizes the backing array; the list is still empty. A negative
		// capacity throws IllegalArgumentException.
		return new ArrayList<T>(initialCapacity);
	}

	/**
	 * Erzeugt eine neue {@link LinkedList} mit dem angegebenen generischen Typ.
	 * Kürzere Syntax als
	 * <code>List&lt;MyType&gt; list = new LinkedList&lt;MyType&gt;();</code>.
	 */
	public static <T> List<T> newLinkedList() {
		return new LinkedList<T>();
	}

	/**
	 * Erzeugt ein neues {@link HashSet} mit dem angegebenen generischen Typ.
	 * Kürzere Syntax als
	 * <code>Set&lt;MyType&gt; set = new HashSet&lt;MyType&gt;();</code>.
	 */
	public static <T> Set<T> newHashSet() {
		return new HashSet<T>();
	}

	/**
	 * Erzeugt ein neues {@link HashMap} mit den angegebenen generischen Typen.
	 * Kürzere Syntax als
	 * <code>Map&lt;MyType1, MyType2&gt; map = new HashMap&lt;MyType1, MyType2&gt;();</code>.
	 */
	public static <U, V> Map<U, V> newHashMap() {
		return new HashMap<U, V>();
	}

	/**
	 * Erzeugt ein neues {@link TreeMap} mit den angegebenen generischen Typen.
	 * Kürzere Syntax als
	 * <code>Map&lt;MyType1, MyType2&gt; map = new TreeMap&lt;MyType1, MyType2&gt;();</code>.
	 */
	public static <U, V> Map<U, V> newTreeMap() {
		// No comparator is given, so keys must be mutually Comparable or put throws
		// ClassCastException.
		return new TreeMap<U, V>();
	}
}
