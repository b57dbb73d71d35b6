/*
 * Prefixes the ServiceFieldsBase quantity keys with kompakt, giving kompaktsumquantity.
 */
package de.syrezo.rubens.forms.shipping;

/** Kompakt field block */
public class KompaktBase extends ServiceFieldsBase
{
	private static final String kompaktKey = "kompakt";
	
	@Override
	protected String prefixed(final String key)
	{
		return kompaktKey + key;
	}
}
