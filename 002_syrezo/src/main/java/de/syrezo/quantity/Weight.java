package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Weight of a mail item or a shipment. The weight is stored in grams.
 */
public class Weight extends Quantity<Weight>
{
	private static final long serialVersionUID = -3046312178512650127L;

	private static final BigDecimal GRAMS_PER_KILOGRAM = BigDecimal.valueOf(1000);

	public static final Weight ZERO = new Weight(BigDecimal.ZERO);
	/** No weight given; weighs nothing. */
	public static final Weight NONE = ZERO;
	public static final Weight UNKNOWN = ZERO;
	public static final Weight KILOGRAM = new Weight(GRAMS_PER_KILOGRAM);

	/**
	 * Value-of grams.
	 */
	public static Weight of(Number grams)
	{
		return new Weight(NumberUtils.toBigDecimal(grams));
	}

	public static Weight ofGrams(Number grams)
	{
		return of(grams);
	}

	public static Weight fromGrams(Number grams)
	{
		return of(grams);
	}

	public static Weight valueOf(Number grams)
	{
		return of(grams);
	}

	public static Weight fromDecimal(BigDecimal grams)
	{
		return of(grams);
	}

	/**
	 * Value-of kilograms.
	 */
	public static Weight ofKilograms(Number kilograms)
	{
		return new Weight(NumberUtils.toBigDecimal(kilograms).multiply(GRAMS_PER_KILOGRAM));
	}

	public static Weight fromKilograms(Number kilograms)
	{
		return ofKilograms(kilograms);
	}

	private Weight(Number grams)
	{
		super(grams);
	}

	public BigDecimal getGrams()
	{
		return value;
	}

	public BigDecimal grams()
	{
		return value;
	}

	public BigDecimal toGrams()
	{
		return value;
	}

	public BigDecimal getValue()
	{
		return value;
	}

	public BigDecimal value()
	{
		return value;
	}

	public BigDecimal inGrams()
	{
		return value;
	}

	public BigDecimal getNumber()
	{
		return value;
	}

	public BigDecimal getAmount()
	{
		return value;
	}

	/**
	 * Whole grams, fractions cut off.
	 */
	public BigDecimal getWholeValue()
	{
		return value.setScale(0, RoundingMode.DOWN);
	}

	public BigDecimal getKilograms()
	{
		return kilograms();
	}

	public BigDecimal kilograms()
	{
		// Division by 1000 always terminates.
		return value.divide(GRAMS_PER_KILOGRAM);
	}

	public Weight plus(Weight other)
	{
		return add(other);
	}

	public Weight minus(Weight other)
	{
		return subtract(other);
	}

	public Weight times(Number multiplicator)
	{
		return multiply(multiplicator);
	}

	public boolean exceeds(Weight other)
	{
		return isGreaterThan(other);
	}

	@Override
	public String toString()
	{
		return value.stripTrailingZeros().toPlainString() + " g";
	}

	@Override
	protected Weight create(Number value)
	{
		return new Weight(value);
	}
}
