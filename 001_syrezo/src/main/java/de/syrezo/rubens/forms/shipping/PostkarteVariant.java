/*
 * Prefixes the ServiceFieldsBase quantity keys with postkarte. Despite its Variant name, this is a
 * format block like StandardBase.
 */
package de.syrezo.rubens.forms.shipping;

/** Postkarte field block */
public class PostkarteVariant extends ServiceFieldsBase
{
	private static final String postkarteKey = "postkarte";
	
	@Override
	protected String prefixed(final String key)
	{
		return postkarteKey + key;
	}
}
