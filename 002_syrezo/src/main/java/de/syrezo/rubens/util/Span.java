/*
 * Bounded span of comparable values, queried against single values and against other spans.
 */
package de.syrezo.rubens.util;

public interface Span<E extends Comparable<E>> {
	
	boolean isAbove(E value);

	boolean isBelow(E value);
	
	boolean isBefore(Span<E> other);

	boolean isAfter(Span<E> other);
	
	boolean contains(E value);
	
	boolean encloses(Span<E> other);
	
	boolean overlaps(Span<E> other);

	E getMin();

	E getMax();
	
}
