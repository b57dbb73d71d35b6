/*
 * Holds a closed interval of comparable values and answers the Span queries by comparing its
 * bounds with a value or with another span's bounds. The constructor rejects a minimum above the
 * maximum but allows equal bounds, so a single point is a valid range. Equality and hash code use
 * only the two bounds.
 */
package de.syrezo.rubens.util;

/**
 * A generic range between a minimum and a maximum value, both bounds
 * inclusive.
 */
public class Range<E extends Comparable<E>> implements Span<E> {

	public Range(E min, E max) {
		// Equal bounds pass, so new Range(4, 4) holds just the value 4.
		if(min.compareTo(max) > 0)
			throw new IllegalArgumentException("Min (" + min + ") > Max (" + max + ")");
		this.min = min;
		this.max = max;
	}

	/**
	 * Gets the minimum value.
	 * 
	 * @return the minimum value of the range.
	 */
	@Override
	public E getMin() {
		return min;
	}

	/**
	 * Gets the maximum value.
	 * 
	 * @return the maximum value of the range.
	 */
	@Override
	public E getMax() {
		return max;
	}

	@Override
	public boolean isAbove(E value) {
		return max.compareTo(value) < 0;
	}

	@Override
	public boolean isBelow(E value) {
		return min.compareTo(value) > 0;
	}

	@Override
	public boolean contains(E value) {
		// Both bounds count as inside: for Range(1, 5), contains(5) is true because isAbove(5)
		// compares 5 with 5 and gets no negative result.
		return !isAbove(value) && !isBelow(value);
	}

	@Override
	public boolean isBefore(Span<E> other) {
		return max.compareTo(other.getMin()) < 0;
	}

	@Override
	public boolean isAfter(Span<E> other) {
		return min.compareTo(other.getMax()) > 0;
	}

	@Override
	public boolean encloses(Span<E> other) {
		return min.compareTo(other.getMin()) <= 0 && max.compareTo(other.getMax()) >= 0;
	}

	@Override
	public boolean overlaps(Span<E> other) {
		// Touching bounds count as overlap, so Range(1, 3) overlaps Range(3, 6).
		return min.compareTo(other.getMax()) <= 0 && max.compareTo(other.getMin()) >= 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((max == null) ? 0 : max.hashCode());
		result = prime * result + ((min == null) ? 0 : min.hashCode());
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Range other = (Range) obj;
		if (max == null) {
			if (other.max != null)
				return false;
		} else if (!max.equals(other.max))
			return false;
		if (min == null) {
			if (other.min != null)
				return false;
		} else if (!min.equals(other.min))
			return false;
		return true;
	}

	E min, max;

}
