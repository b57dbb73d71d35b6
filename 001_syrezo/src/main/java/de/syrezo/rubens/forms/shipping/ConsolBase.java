/*
 * Puts the consol prefix before every customer and address key, so setName1 writes consolname1.
 */
package de.syrezo.rubens.forms.shipping;

/** Consolidator (consol) customer field block */
public class ConsolBase extends CustomerFields
{
	private static final String consolKey = "consol";
	
	@Override
	protected String prefixed(final String key)
	{
		return consolKey + key;
	}
}
