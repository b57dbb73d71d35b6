/*
 * Holds a torque as four times its newton-metre count: factories multiply by FACTOR,
 * kilonewton-metres scale that by 1000, and readers divide by FACTOR before converting, while
 * arithmetic from Quantity keeps the stored form through create.
 */
package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;

import java.math.BigDecimal;

public class Torque extends Quantity<Torque>
{
	private static final long serialVersionUID = -1673051040802961237L;

	private static final BigDecimal FACTOR = BigDecimal.valueOf(4);	
	
	private Torque(Number value)
	{
		super(value); 
	}

	protected Torque wrap(Number value)
	{
		return new Torque(value);
	}

	public static Torque ofNewtonMetres(Number newtonmetres)
	{
		return new Torque(NumberUtils.toBigDecimal(newtonmetres).multiply(FACTOR));
	}
	
	public static Torque ofKilonewtonMetres(Number kilonewtonMetres)
	{
		return ofNewtonMetres(kilonewtonMetres).multiply(1000);
	}

	public BigDecimal newtonMetres()
	{
		// An exact divide is enough here because a quotient by 4 always terminates, so this never
		// throws.
		return value.divide(FACTOR);
	}

	public BigDecimal kilonewtonMetres()
	{
		return newtonMetres().multiply(BigDecimal.valueOf(0.001));
	}

	@Override
	public String toString()
	{
		return newtonMetres().toString() + " Nm"; 
	}

	@Override
	protected Torque create(Number value)
	{
		return wrap(value);
	}
}
