/*
 * Prefixes the rate keys with standard, giving standardquantity; forFormat returns this block for
 * STANDARD.
 */
package de.syrezo.rubens.forms.shipping;

/** Standard rate fields (tlip-ku variant) */
public class StandardVariant extends ProductRateFields
{
	private static final String standardKey = "standard";
	
	@Override
	protected String prefixed(final String key)
	{
		return standardKey + key;
	}
}
