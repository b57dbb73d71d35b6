package de.syrezo.gui.measurands;

import de.syrezo.gui.numberfields.MinMaxInputValidator;
import de.syrezo.quantity.Quantity;

/**
 * An Input validator for a two-sided constrained measurand.
 * 
 * @param <M> The type of the measurand
 */
@SuppressWarnings("WeakerAccess")
public class MinMaxInputValidatorMeasurand<M extends Quantity<M>> extends MinMaxInputValidator<M>
{
	/** serialVersionUID */
	private static final long serialVersionUID = -6847239138470002975L;

	//---------------------------------------------------------
	// Constructor
	//---------------------------------------------------------
	/**
	 * The constructor.
	 *
	 * @param minValue The minimum allowed value. May be null.
	 * @param maxValue The maximum allowed value. May be null.
	 */
	public MinMaxInputValidatorMeasurand(M minValue, M maxValue)
	{
		// Either bound may be null and is passed unchanged to the base class.
		super(minValue, maxValue);
	}

	//---------------------------------------------------------
	// Methods to be implemented
	//---------------------------------------------------------
	/**
	 * Check if first is less than second.
	 *
	 * @param first The first argument.
	 * @param second The second argument.
	 * @return true if first < second.
	 */
	@Override
	protected boolean isLessThan(M first, M second)
	{
		// Strictly-less comparison by the quantity itself. first must be non-null because it is
		// dereferenced.
		return first.isLessThan(second);
	}

	/**
	 * Get the signum of the argument.
	 *
	 * @param arg The argument.
	 * @return -1, 0 or 1 if the argument is negative, zero or positive.
	 */
	@Override
	protected int signum(M arg)
	{
		// Passes the quantity's sign() through unchanged, so sign() must keep to -1, 0 or 1.
		return arg.sign();
	}

}
