/*
 * Holds a length as four times its metre count in a BigDecimal; centimetre, millimetre and inch
 * factories go through ofMetres and then scale by a metre fraction, while readers divide by FACTOR
 * and convert back. The alias factories, getters and comparisons only forward to these and to the
 * arithmetic and comparisons of Quantity.
 */
package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Length extends Quantity<Length>
{
	private static final long serialVersionUID = -5671472566967770008L;

	/**
	 * ZERO and UNKNOWN both hold zero, so equals, hashCode and compare treat them alike; only the
	 * identity check in isUnknown separates them.
	 */
	public static final Length ZERO = new Length(0);
	/** A length nobody gave; measures zero, told apart by {@link #isUnknown()}. */
	public static final Length UNKNOWN = new Length(0);
	
	private static final BigDecimal FACTOR = BigDecimal.valueOf(4);	
	
	private static final BigDecimal CENTIMETRE_FACTOR = BigDecimal.valueOf(0.01);	
	private static final BigDecimal MILLIMETRE_FACTOR = BigDecimal.valueOf(0.001);	
	private static final BigDecimal INCH_FACTOR = BigDecimal.valueOf(0.0254);	
	
	private static final BigDecimal CENTIMETRES_PER_METRE = BigDecimal.valueOf(100);	
	private static final BigDecimal MILLIMETRES_PER_METRE = BigDecimal.valueOf(1000);	
	
	public static Length ofMetres(Number metres)
	{
		return new Length(NumberUtils.toBigDecimal(metres).multiply(FACTOR));
	}
	
	public static Length ofCentimetres(Number centimetres)
	{
		// Example: 150 centimetres stores 600 × 0.01 = 6.00, which metres() reads as 1.50 and
		// centimetres() as 150.00.
		return ofMetres(centimetres).multiply(CENTIMETRE_FACTOR);
	}
	
	public static Length ofMillimetres(Number millimetres)
	{
		return ofMetres(millimetres).multiply(MILLIMETRE_FACTOR);
	}
	
	public static Length ofInches(Number inches)
	{
		// One inch stores 4 × 0.0254 = 0.1016; metres() gives 0.0254 and inches() gives 1 at scale
		// 50.
		return ofMetres(inches).multiply(INCH_FACTOR);
	}
	
	public static Length ofMillimeters(Number millimetres)
	{
		return ofMillimetres(millimetres);
	}

	public static Length millimeters(Number millimetres)
	{
		return ofMillimetres(millimetres);
	}

	public static Length fromMillimeters(Number millimetres)
	{
		return ofMillimetres(millimetres);
	}

	/**
	 * of and the millimeter aliases take millimetres, whereas valueOf and fromCentimeters take
	 * centimetres.
	 */
	public static Length of(Number millimetres)
	{
		return ofMillimetres(millimetres);
	}

	public static Length fromCentimeters(Number centimetres)
	{
		return ofCentimetres(centimetres);
	}

	public static Length valueOf(Number centimetres)
	{
		return ofCentimetres(centimetres);
	}

	/**
	 * Private constructor.
	 * @param value
	 */
	private Length(Number value)
	{
		super(value); 
	}
	
	protected Length wrap(Number value)
	{
		return new Length(value);
	}

	public BigDecimal metres()
	{
		return value.divide(FACTOR);
	}
	
	public BigDecimal centimetres()
	{
		return metres().multiply(CENTIMETRES_PER_METRE);
	}

	public BigDecimal millimetres()
	{
		return metres().multiply(MILLIMETRES_PER_METRE);
	}

	public BigDecimal inches()
	{
		// Dividing by 0.0254 need not terminate, so the fixed scale of 50 with half-even rounding
		// keeps this divide from throwing.
		return metres().divide(INCH_FACTOR, 50, RoundingMode.HALF_EVEN);
	}
	
	@Override
	public String toString()
	{
		// Goes through double, so 150 centimetres prints as 150.0 cm and digits beyond double
		// precision are lost.
		return centimetres().doubleValue() + " cm"; 
	}

	@Override
	protected Length create(Number value)
	{
		return wrap(value);
	}

	public boolean isUnknown()
	{
		// Identity, not value: a zero Length from any factory is not unknown.
		return this == UNKNOWN;
	}

	public BigDecimal getMillimeters()
	{
		return millimetres();
	}

	public BigDecimal toCentimeters()
	{
		return centimetres();
	}

	public Length plus(Length other)
	{
		return add(other);
	}

	public boolean exceeds(Length other)
	{
		return isGreaterThan(other);
	}

	public boolean isBelow(Length other)
	{
		return isLessThan(other);
	}

	public BigDecimal toMillimeters()
	{
		return millimetres();
	}

	public BigDecimal inMillimeters()
	{
		return millimetres();
	}

	/**
	 * The length in millimetres.
	 */
	public BigDecimal value()
	{
		return millimetres();
	}

	public BigDecimal inMeters()
	{
		return metres();
	}

	public boolean isLessOrEqual(Length other)
	{
		return isAtMost(other);
	}

	public boolean isAbove(Length other)
	{
		return isGreaterThan(other);
	}

	public boolean isLongerThan(Length other)
	{
		return isGreaterThan(other);
	}

	/**
	 * True for a length that was given, i.e. more than nothing.
	 */
	public boolean hasValue()
	{
		// False for zero, for UNKNOWN and for negative lengths.
		return isPositive();
	}

	/**
	 * The length in millimetres.
	 */
	public BigDecimal getValue()
	{
		return millimetres();
	}
}
