/*
 * Prefixes every customer and address key with einl; for example, setCardNumber writes
 * einlcardnr-0.
 */
package de.syrezo.rubens.forms.shipping;

/** EinL customer field block */
public class EinlBase extends CustomerFields
{
	private static final String einlKey = "einl";
	
	@Override
	protected String prefixed(final String key)
	{
		return einlKey + key;
	}
}
