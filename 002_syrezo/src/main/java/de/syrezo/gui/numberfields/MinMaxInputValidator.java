package de.syrezo.gui.numberfields;

import java.io.Serializable;

/**
 * This validator is used by {@link AutoCommitFormatter}s and {@link javax.swing.JFormattedTextField}s to truncate input to a predefined minimum and maximum value range.
 * 
 * @param <T>
 *            type of value field
 */
public abstract class MinMaxInputValidator<T extends Serializable> implements Serializable {

	private static final long serialVersionUID = 6560576828631045766L;
	private T minValue;
	private T maxValue;

	public MinMaxInputValidator(final T minValue, final T maxValue) {
		if (minValue != null && maxValue != null) {
			// A null bound means unbounded on that side, so the order check runs only when both
			// are set. The setters do not repeat this check.
			if (isLessThan(maxValue, minValue)) { // invalid min/max
				throw new IllegalArgumentException("Minimum cannot be greater than maximum.");
			}
		}

		setMinValue(minValue);
		setMaxValue(maxValue);
	}

	/**
	 * @return The given value, cropped to internal min and max values. If null is used, then null is returned.
	 */
	public T getValueInRange(final T value) {
		T result = value;
		if (result == null) {
			return null;
		}

		// Example with bounds 1..10: -3 gives 1, 42 gives 10, and 5 is returned as the same
		// instance.
		if (minValue != null && isLessThan(result, minValue)) {
			result = minValue;
		}

		if (maxValue != null && isLessThan(maxValue, result)) {
			result = maxValue;
		}

		return result;
	}

	/**
	 * @return whether the candidate has to be blocked
	 */
	public boolean blockInput(final T candidate) {
		// Stricter than clamping only where more keystrokes cannot help. A value below a
		// non-negative minimum still passes, since "1" may grow into "15". Example with 10..20:
		// "1" passes, while "25" and "-1" are blocked.
		if (candidate == null) {
			return false;
		}

		if (maxValue != null) {
			if (signum(maxValue) <= 0 && signum(candidate) > 0) {
				return true;
			}
			if (signum(maxValue) > 0 && isLessThan(maxValue, candidate)) {
				return true;
			}
		}
		if (minValue != null) {
			if (signum(minValue) >= 0 && signum(candidate) < 0) {
				return true;
			}
			if (signum(minValue) < 0 && isLessThan(candidate, minValue)) {
				return true;
			}
		}
		return false;
	}

	public T getMinValue() {
		return minValue;
	}

	public void setMinValue(final T minValue) {
		this.minValue = minValue;
	}

	public T getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(final T maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Compares the first number to the second number.
	 *
	 * @return whether first is less than second
	 */
	protected abstract boolean isLessThan(T first, T second);

	/**
	 * Returns an integer indicating the sign of the number. The return value is a constant 1, 0, -1.
	 * 
	 * @param value
	 *            the value to check
	 * @return integer indicating the sign of the number
	 */
	protected abstract int signum(T value);
}
