/*
 * Prefixes the ServiceFieldsBase quantity keys with maxi, giving maxiabsenderquantity.
 */
package de.syrezo.rubens.forms.shipping;

/** Maxi field block */
public class MaxiBase extends ServiceFieldsBase
{
	private static final String maxiKey = "maxi";
	
	@Override
	protected String prefixed(final String key)
	{
		return maxiKey + key;
	}
}
