/*
 * Prefixes the rate keys with maxi, giving maxisinglerate; forFormat returns this block for MAXI.
 */
package de.syrezo.rubens.forms.shipping;

/** Maxi rate fields */
public class MaxiVariant extends ProductRateFields
{
	private static final String maxiKey = "maxi";
	
	@Override
	protected String prefixed(final String key)
	{
		return maxiKey + key;
	}
}
