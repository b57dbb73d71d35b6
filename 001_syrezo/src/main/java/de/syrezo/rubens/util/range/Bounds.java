package de.syrezo.rubens.util.range;

/**
 * A range of comparable values with a lower and an upper bound.
 */
@SuppressWarnings("rawtypes")
public interface Bounds<T extends Comparable> {

	T getLower();

	T getUpper();

	/**
	 * Whether the value lies within the bounds, both bounds included.
	 */
	boolean contains(T value);

	/**
	 * Whether this range lies entirely above the other.
	 */
	boolean isAfter(Bounds<T> other);

	/**
	 * Whether this range lies entirely below the other.
	 */
	boolean isBefore(Bounds<T> other);

	/**
	 * Whether the two ranges overlap.
	 */
	boolean matchesAttributes(Bounds<T> other);

	/**
	 * Whether the other range lies entirely within this one.
	 */
	boolean matchesFullAttributes(Bounds<T> other);
}
