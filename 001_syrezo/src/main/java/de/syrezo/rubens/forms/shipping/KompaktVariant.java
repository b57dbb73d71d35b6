/*
 * Prefixes the rate keys with kompakt, giving kompakttotalrate; forFormat returns this block for
 * KOMPAKT.
 */
package de.syrezo.rubens.forms.shipping;

/** Kompakt rate fields */
public class KompaktVariant extends ProductRateFields
{
	private static final String kompaktKey = "kompakt";
	
	@Override
	protected String prefixed(final String key)
	{
		return kompaktKey + key;
	}
}
