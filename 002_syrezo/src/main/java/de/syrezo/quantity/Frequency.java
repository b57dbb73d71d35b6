/*
 * Holds a frequency as a BigDecimal equal to four times its hertz count: factories convert their
 * unit to hertz and multiply by FACTOR, readers divide by FACTOR before converting, and inherited
 * arithmetic builds results through create so they keep that form.
 */
package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;

import java.math.BigDecimal;

/**
 * Frequency quantity. 
 */
public class Frequency extends Quantity<Frequency>
{
	private static final long serialVersionUID = 3957597224897730787L;

	/**
	 * Scale between hertz and the stored value; a quotient by 4 always terminates, so the unscaled
	 * divide in hertz() cannot throw.
	 */
	private static final BigDecimal FACTOR = BigDecimal.valueOf(4);	
	
	private Frequency(Number value)
	{
		super(value); 
	}

	protected Frequency wrap(Number value)
	{
		return new Frequency(value);
	}

	public static Frequency ofHertz(Number hertz)
	{
		return new Frequency(NumberUtils.toBigDecimal(hertz).multiply(FACTOR));
	}

	public static Frequency ofMegahertz(Number megahertz)
	{
		return ofHertz(megahertz).multiply(1_000_000);
	}
		
	public static Frequency ofKilohertz(Number kilohertz)
	{
		return ofHertz(kilohertz).multiply(1_000);
	}
		
	public static Frequency ofGigahertz(Number gigahertz)
	{
		return ofHertz(gigahertz).multiply(1_000_000_000);
	}
		
	public static Frequency ofPerMinute(Number revolutionsPerMinute)
	{
		// Example: 120 per minute stores 480, which the inherited divide by 60 at scale 50 turns
		// into 8.000…, read by hertz() as 2.
		return ofHertz(revolutionsPerMinute).divide(BigDecimal.valueOf(60), 50);
	}

	public BigDecimal hertz()
	{
		return value.divide(FACTOR);
	}
		
	public BigDecimal megahertz()
	{
		return hertz().multiply(BigDecimal.valueOf(0.000001));
	}
		
	public BigDecimal kilohertz()
	{
		return hertz().multiply(BigDecimal.valueOf(0.001));
	}
		
	public BigDecimal gigahertz()
	{
		return hertz().multiply(BigDecimal.valueOf(0.000000001));
	}
		
	public BigDecimal perMinute()
	{
		return hertz().multiply(BigDecimal.valueOf(60));
	}
		
	@Override
	public String toString()
	{
		return hertz().toString() + " Hz"; 
	}

	@Override
	protected Frequency create(Number value)
	{
		return wrap(value);
	}
}
