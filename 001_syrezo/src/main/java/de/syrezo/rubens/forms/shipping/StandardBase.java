/*
 * Prefixes the ServiceFieldsBase quantity keys with standard, giving standarddvquantity.
 */
package de.syrezo.rubens.forms.shipping;

/** Standard field block */
public class StandardBase extends ServiceFieldsBase
{
	private static final String standardKey = "standard";
	
	@Override
	protected String prefixed(final String key)
	{
		return standardKey + key;
	}
}
