/*
 * Prefixes the rate keys with karte, giving kartequantity; forFormat returns this block for
 * POSTKARTE, so here the prefix differs from the format name.
 */
package de.syrezo.rubens.forms.shipping;

/** Postkarte rate fields (tlip-ku variant) */
public class KarteVariant extends ProductRateFields
{
	private static final String karteKey = "karte";
	
	@Override
	protected String prefixed(final String key)
	{
		return karteKey + key;
	}
}
