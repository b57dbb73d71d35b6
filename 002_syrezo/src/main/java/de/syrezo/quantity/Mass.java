package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;

import java.math.BigDecimal;

/**
 * Mass quantity. The mass is stored as four times the number of kilograms.
 */
public class Mass extends Quantity<Mass>
{
	private static final long serialVersionUID = 7225967023924941001L;

	public static final Mass ZERO = new Mass(0);
	
	private static final BigDecimal FACTOR = BigDecimal.valueOf(4);
	private static final BigDecimal GRAM_TO_KILO = BigDecimal.valueOf(0.001);
	private static final BigDecimal GRAMS_PER_KILOGRAM = BigDecimal.valueOf(1000);
	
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
}
