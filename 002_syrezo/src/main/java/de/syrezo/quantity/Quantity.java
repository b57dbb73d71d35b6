package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Base class for physical quantities based on a BigDecimal.
 *
 * @param <T> concrete type of quantity
 */
public abstract class Quantity<T extends Quantity<T>> implements Serializable, Comparable<T>
{
	private static final long serialVersionUID = 4686780419117111640L;

	protected static final int DEFAULT_SCALE = 10;
	
	/**
	 * Raw stored amount; arithmetic, comparison and persistence all work on it, not on any unit
	 * shown to callers.
	 */
	protected BigDecimal value;

	/**
	 * Returns the smallest of the given quantities, or null if any of them is null.
	 */
	@SafeVarargs
	public static <M extends Quantity<M>> M min(M a, M b, M... other)
	{
		if (a == null || b == null)
			return null;
		
		// On a tie the earlier argument wins; a null found later in other still turns the result
		// into null.
		M min = (b.isLessThan(a)) ? b : a;
		
		for (M next : other)
			if (next == null)
				return null;
			else if (next.isLessThan(min))
				min = next;
		
		return min;
	}
	
	/**
	 * Returns the largest of the given quantities, or null if any of them is null.
	 */
	@SafeVarargs
	public static <M extends Quantity<M>> M max(M a, M b, M... other)
	{
		if (a == null || b == null)
			return null;
		
		// On a tie the earlier argument wins.
		M max = (b.isGreaterThan(a)) ? b : a;
		
		for (M next : other)
			if (next == null)
				return null;
			else if (next.isGreaterThan(max))
				max = next;
		
		return max;
	}
	
	/**
	 * Protected constructor
	 * @param value
	 */
	protected Quantity(Number value) 
	{
		this.value = NumberUtils.toBigDecimal(value);
	}
	
	/**
	 * Returns a quantity with amount zero.
	 */
	public T zero()
	{
		return create(0);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result	+ ((value == null || value.signum() == 0) ? 0 : value.stripTrailingZeros().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Exact class match, so quantities of different subclasses never compare equal; compareTo
		// ignores scale, so 1.0 equals 1.00.
		if (!getClass().equals(obj.getClass())) return false;
		
		Quantity<?> other = (Quantity<?>) obj;
		
		if (value == null)
		{
			if (other.value != null) return false;
		} 
		else if (value.compareTo(other.value) != 0) 
			return false;
		
		return true;
	}

	public int compare(T other)
	{
		// A null argument counts as smaller, so isAtLeast(null) is true and isAtMost(null) false.
		if (other == null)
			return 1;
		
		return value.compareTo(other.value);
	}

	/**
	 * Format using BigDecimal's toEngineeringString() method
	 */
	public String formatEngineering()
	{
		return value.toEngineeringString();
	}
	
	/**
	 * Parse a persistent value string into a quantity.
	 */
	public void parsePersistentString(String persistentValue)
	{
		// Replaces this instance's value in place; accepts the exponent notation
		// toPersistentString may produce.
		value = new BigDecimal(persistentValue);
	}

	/**
	 * Generate a persistent value string for database purposes. The maximum length
	 * may be given to enable dynamic handling of the underlying persistent type's length
	 * in order to avoid system-specific limitations. Note that the maximum persistence
	 * length requires consideration of this value string's exponent notation. 
	 * 
	 * @param maximumLength the the maximum persistence length
	 * @return a persistent string value
	 * @throws IllegalArgumentException if maximumLength is not positive or smaller than the required
	 * length of an exponent notation for the current quantity's value
	 */
	public String toPersistentString(int maximumLength)
	{
		if (maximumLength <= 0)
			throw new IllegalArgumentException("Maximum length of persistent value string must be greater than 0.");
		
		// Shadows the field; the field is reached as this.value below.
		String value = "";
		
		// Tries ever fewer significant digits until a form fits, first plain toString, then
		// engineering notation without trailing zeros. Example: 1234567 with maximumLength 5 fails
		// down to one digit, giving "1E+6".
		for (int digits = maximumLength; digits > 0; digits--)
		{
			value = formatSignificant(digits);
			
			if (value.length() <= maximumLength)
				break;
			else
			{
				value = this.value.round(new MathContext(digits, RoundingMode.HALF_EVEN)).stripTrailingZeros().toEngineeringString();
				
				if (value.length() <= maximumLength)
					break;
			}
		}		

		// Even one significant digit did not fit.
		if (value.length() > maximumLength)
			throw new IllegalArgumentException("Persistent value requires a minimum length of " + value.length() + ", but the maximum allowed is " + maximumLength + ".");
		
		return value;
	}
	
	private String formatSignificant(int digits)
	{
		String result = value.round(new MathContext(digits, RoundingMode.HALF_EVEN)).toString();

		// Only zeros after a decimal point at the very end; exponent forms such as 1.20E+3 are
		// left as they are.
		result = result.replaceFirst("(\\.\\d*)0+$", "$1"); // strip trailing zeroes
		
		if (result.endsWith("."))
			result = result.substring(0, result.length() - 1);
		
		return result;
	}
	
	public T add(T other)
	{
		return create(value.add(other.value));
	}

	public T subtract(T other)
	{
		return create(value.subtract(other.value));
	}

	/**
	 * Divide the quantity by the given divisor using the default scale of 10.
	 * @param divisor
	 */
	public T divide(Number divisor)
	{
		return divide(divisor, DEFAULT_SCALE);
	}

	public T divide(Number divisor, int scale)
	{
		// Raises the dividend's scale on a local copy; the quotient keeps the dividend's scale, so
		// this sets its decimal places.
		BigDecimal dividend = ensureScale(scale);

		return create(dividend.divide(NumberUtils.toBigDecimal(divisor), RoundingMode.HALF_EVEN));
	}

	/**
	 * Multiply the quantity with the given multiplicator.
	 * @param multiplicator
	 */
	public T multiply(Number multiplicator)
	{
		return create(value.multiply(NumberUtils.toBigDecimal(multiplicator)));
	}
	
	public boolean isInRange(T min, T max)
	{
		// With null bounds, a null min passes and a null max fails.
		return isAtLeast(min) && isAtMost(max);
	}
	
	public boolean isEqualTo(T other)
	{
		return compare(other) == 0;
	}

	public boolean isGreaterThan(T other)
	{
		return compare(other) > 0;
	}

	public boolean isLessThan(T other)
	{
		return compare(other) < 0;
	}

	public boolean isAtLeast(T other)
	{
		return isEqualTo(other) || isGreaterThan(other);
	}

	public boolean isAtMost(T other)
	{
		return isEqualTo(other) || isLessThan(other);
	}

	public boolean isZero()
	{
		return value.signum() == 0;
	}

	public boolean isPositive()
	{
		return value.signum() > 0;
	}

	public boolean isNegative()
	{
		return value.signum() < 0;
	}

	public int sign()
	{
		return value.signum();
	}

	/**
	 * Returns the value with at least the given scale; this instance keeps its own value.
	 */
	protected BigDecimal ensureScale(int scale)
	{
		return (value.scale() < scale) ? value.setScale(scale) : value;
	}
		
	protected abstract T create(Number value);

	@Override
	public int compareTo(T o)
	{
		// A null argument sorts below every value.
		return compare(o);
	}
}
