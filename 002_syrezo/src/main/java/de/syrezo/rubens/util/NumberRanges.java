/*
 * Static range and equality checks. Each between overload hands off to ValueChecks, the isBetween
 * and isInRange overloads only forward to between, and equals forwards to
 * ValueChecks.equalsNullSafe, so changing between changes all six range methods.
 */
package de.syrezo.rubens.util;

import de.syrezo.rubens.core.ValueChecks;

/**
 * Range checks on numbers, bounds included.
 */
public final class NumberRanges {

	/**
	 * Private so the class, which has only static methods, cannot be instantiated from outside.
	 */
	private NumberRanges() {
	}

	/**
	 * The value to test is the middle argument, after min and before max.
	 */
	public static boolean between(final int min, final int num, final int max) {
		return ValueChecks.isInRange(min, num, max);
	}

	public static boolean between(final double min, final double num, final double max) {
		return ValueChecks.isInRange(min, num, max);
	}

	public static boolean isBetween(final int min, final int num, final int max) {
		return between(min, num, max);
	}

	public static boolean isBetween(final double min, final double num, final double max) {
		return between(min, num, max);
	}

	public static boolean isInRange(final int min, final int num, final int max) {
		return between(min, num, max);
	}

	public static boolean isInRange(final double min, final double num, final double max) {
		return between(min, num, max);
	}

	/**
	 * Null-safe equality of two values.
	 */
	public static boolean equals(final Object a, final Object b) {
		return ValueChecks.equalsNullSafe(a, b);
	}

	public static boolean isEqual(final Object a, final Object b) {
		return equals(a, b);
	}
}
