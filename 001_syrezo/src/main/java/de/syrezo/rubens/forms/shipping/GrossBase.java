/*
 * Prefixes the ServiceFieldsBase quantity keys with gross; for example, setDvQuantity writes
 * grossdvquantity.
 */
package de.syrezo.rubens.forms.shipping;

/** Gross field block */
public class GrossBase extends ServiceFieldsBase
{
	private static final String grossKey = "gross";
	
	@Override
	protected String prefixed(final String key)
	{
		return grossKey + key;
	}
}
