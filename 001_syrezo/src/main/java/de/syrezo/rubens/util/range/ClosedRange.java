/*
 * A range of Comparable values that includes both bounds and refuses a lower bound above the upper
 * one. The overlap and containment tests are built from contains, isAfter and isBefore. Equality
 * and hashing use both bounds.
 */
package de.syrezo.rubens.util.range;

/**
 * A range that includes both of its bounds.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ClosedRange<T extends Comparable> implements Bounds<T> {

	private final T lowerBound;
	private final T upperBound;

	public ClosedRange(T lowerBound, T upperBound) {
		// Equal bounds are allowed and give a range holding one value; a null lower bound throws
		// when compareTo is called on it.
		if (lowerBound.compareTo(upperBound) > 0) {
			throw new IllegalArgumentException(lowerBound + " > " + upperBound);
		}
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}

	public T getLowerBound() {
		return lowerBound;
	}

	public T getUpperBound() {
		return upperBound;
	}

	@Override
	public T getLower() {
		return lowerBound;
	}

	@Override
	public T getUpper() {
		return upperBound;
	}

	@Override
	public boolean contains(T value) {
		return lowerBound.compareTo(value) <= 0 && upperBound.compareTo(value) >= 0;
	}

	@Override
	public boolean isAfter(Bounds<T> other) {
		return lowerBound.compareTo(other.getUpper()) > 0;
	}

	@Override
	public boolean isBefore(Bounds<T> other) {
		return upperBound.compareTo(other.getLower()) < 0;
	}

	@Override
	public boolean matchesAttributes(Bounds<T> other) {
		// Ranges that only touch still overlap: for [1, 3] and [3, 5], isAfter compares 1 > 5 and
		// isBefore compares 3 < 3, so both are false and the result is true.
		return !isAfter(other) && !isBefore(other);
	}

	@Override
	public boolean matchesFullAttributes(Bounds<T> other) {
		return contains(other.getLower()) && contains(other.getUpper());
	}

	@Override
	public int hashCode() {
		return 31 * lowerBound.hashCode() + upperBound.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ClosedRange<?> other = (ClosedRange<?>) obj;
		return lowerBound.equals(other.lowerBound) && upperBound.equals(other.upperBound);
	}

	@Override
	public String toString() {
		return "[" + lowerBound + ", " + upperBound + "]";
	}
}
