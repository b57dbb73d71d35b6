/*
 * Holds a power as four times its watt count; ofWatts builds the raw watts and scales them through
 * the inherited multiply, the larger units multiply that result again, and readers divide by
 * FACTOR before converting.
 */
package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;

import java.math.BigDecimal;

/**
 * Power quantity. 
 */
public class Power extends Quantity<Power>
{
	private static final long serialVersionUID = 3660171844124288751L;

	private static final BigDecimal FACTOR = BigDecimal.valueOf(4);

	private Power(Number value)
	{
		super(value); 
	}

	protected Power wrap(Number value)
	{
		return new Power(value);
	}

	public static Power ofWatts(Number watts)
	{
		// The multiply goes through create, so it yields a new Power holding the four-fold value
		// and the unscaled instance is dropped.
		return new Power(NumberUtils.toBigDecimal(watts)).multiply(FACTOR);
	}

	public static Power ofKilowatts(Number kilowatts)
	{
		return ofWatts(kilowatts).multiply(1000);
	}
		
	public static Power ofMegawatts(Number megawatts)
	{
		return ofWatts(megawatts).multiply(1_000_000);
	}
		
	public static Power ofGigawatts(Number gigawatts)
	{
		return ofWatts(gigawatts).multiply(1_000_000_000);
	}
		
	public BigDecimal watts()
	{
		return value.divide(FACTOR);
	}
		
	public BigDecimal kilowatts()
	{
		return watts().multiply(BigDecimal.valueOf(0.001));
	}
		
	public BigDecimal megawatts()
	{
		return watts().multiply(BigDecimal.valueOf(0.000001));
	}
		
	public BigDecimal gigawatts()
	{
		return watts().multiply(BigDecimal.valueOf(0.000000001));
	}
		
	@Override
	public String toString()
	{
		// Example: ofKilowatts(2) stores 8000 and prints 2000 W.
		return watts().toString() + " W"; 
	}

	@Override
	protected Power create(Number value)
	{
		return wrap(value);
	}
}
