package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Mass quantity. The mass is stored as four times the number of kilograms.
 */
public class Mass extends Quantity<Mass>
{
	private static final long serialVersionUID = 7225967023924941001L;

	public static final Mass ZERO = new Mass(0);
	/** No weight given; weighs nothing. */
	public static final Mass NONE = ZERO;
	/** A weight nobody gave; weighs zero, told apart by {@link #isUnknown()}. */
	public static final Mass UNKNOWN = new Mass(0);
	
	private static final BigDecimal FACTOR = BigDecimal.valueOf(4);
	private static final BigDecimal GRAM_TO_KILO = BigDecimal.valueOf(0.001);
	private static final BigDecimal GRAMS_PER_KILOGRAM = BigDecimal.valueOf(1000);

	public static final Mass KILOGRAM = ofKilograms(1);
	/** A weight limit that takes every weight. */
	public static final Mass UNLIMITED = ofKilograms(Long.MAX_VALUE);
	
	/**
	 * Value-of kilograms.
	 * 
	 * @param kilograms the number of kilograms.
	 */
	public static Mass ofKilograms(Number kilograms)
	{
		return new Mass(NumberUtils.toBigDecimal(kilograms).multiply(FACTOR));
	}
	
	/**
	 * Value-of grams.
	 * 
	 * @param grams the number of grams.
	 */
	public static Mass ofGrams(Number grams)
	{
		// Example: 250 g is stored as 250 × 4 × 0.001 = 1.000, read back as 0.250 kg.
		return ofKilograms(grams).multiply(GRAM_TO_KILO);
	}
		
	/**
	 * Value-of grams.
	 */
	public static Mass of(Number grams)
	{
		return ofGrams(grams);
	}

	public static Mass fromGrams(Number grams)
	{
		return ofGrams(grams);
	}

	public static Mass valueOf(Number grams)
	{
		return ofGrams(grams);
	}

	public static Mass fromDecimal(BigDecimal grams)
	{
		return ofGrams(grams);
	}

	public static Mass fromKilograms(Number kilograms)
	{
		return ofKilograms(kilograms);
	}

	/**
	 * Private constructor.
	 * 
	 * @param value the internal value
	 */
	private Mass(Number value)
	{
		super(value);
	}
	
	protected Mass wrap(Number value)
	{
		return new Mass(value);
	}

	public BigDecimal kilograms()
	{
		// Division by 4 always terminates, so the exact divide never throws.
		return value.divide(FACTOR);
	}
		
	public BigDecimal grams()
	{
		return kilograms().multiply(GRAMS_PER_KILOGRAM);
	}
		
	@Override
	public String toString()
	{
		// The text comes from a double, so it can differ from grams() in its last digits.
		return grams().doubleValue() + " g"; 
	}

	@Override
	protected Mass create(Number value)
	{
		return wrap(value);
	}

	public BigDecimal getGrams()
	{
		return grams();
	}

	public BigDecimal toGrams()
	{
		return grams();
	}

	public BigDecimal inGrams()
	{
		return grams();
	}

	/**
	 * The weight in grams.
	 */
	public BigDecimal getValue()
	{
		return grams();
	}

	public BigDecimal value()
	{
		return grams();
	}

	public BigDecimal getAmount()
	{
		return grams();
	}

	public BigDecimal getNumber()
	{
		return grams();
	}

	/**
	 * Whole grams, fractions cut off.
	 */
	public BigDecimal getWholeValue()
	{
		return grams().setScale(0, RoundingMode.DOWN);
	}

	public BigDecimal getKilograms()
	{
		return kilograms();
	}

	public Mass plus(Mass other)
	{
		return add(other);
	}

	public Mass minus(Mass other)
	{
		return subtract(other);
	}

	public Mass times(Number multiplicator)
	{
		return multiply(multiplicator);
	}

	public boolean exceeds(Mass other)
	{
		return isGreaterThan(other);
	}

	/**
	 * The weight of one of the given number of pieces, for the 001 balancing dialogs that move
	 * pallet weights piece by piece.
	 */
	public Mass priceFor(Number pieces)
	{
		return divide(pieces);
	}

	/**
	 * True if a piece weight can be taken from this pallet weight: it is known (above zero).
	 */
	public boolean isTiered()
	{
		return isPositive();
	}

	/**
	 * True if this pallet weight is not given per piece: a zero (not entered) weight, which only
	 * moves as a whole.
	 */
	public boolean isFlat()
	{
		return isZero();
	}

	/**
	 * True if a limit of this weight takes the given weight: it weighs at most this much.
	 */
	public boolean covers(Mass other)
	{
		return isAtLeast(other);
	}

	public boolean isLessOrEqual(Mass other)
	{
		return isAtMost(other);
	}

	public boolean isAbove(Mass other)
	{
		return isGreaterThan(other);
	}

	public boolean isBelow(Mass other)
	{
		return isLessThan(other);
	}

	public boolean isNonZero()
	{
		return !isZero();
	}

	public boolean isNotZero()
	{
		return !isZero();
	}

	/**
	 * True for a weight that was given, i.e. more than nothing.
	 */
	public boolean hasValue()
	{
		return isPositive();
	}

	public boolean isUnknown()
	{
		return this == UNKNOWN;
	}

	/**
	 * True for a weight that can be priced: given and not negative.
	 */
	public boolean isValid()
	{
		return !isUnknown() && !isNegative();
	}

	/**
	 * True for a weight that was entered, i.e. more than nothing.
	 */
	public boolean isSet()
	{
		return hasValue();
	}

	public BigDecimal toKilograms()
	{
		return kilograms();
	}

	public Mass scale(Number factor)
	{
		return multiply(factor);
	}

	public Mass dividedBy(Number divisor)
	{
		return divide(divisor);
	}

	/**
	 * Whole grams, fractions cut off.
	 */
	public BigDecimal toWhole()
	{
		return getWholeValue();
	}
}
