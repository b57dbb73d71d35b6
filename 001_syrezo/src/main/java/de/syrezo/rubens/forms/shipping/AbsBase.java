package de.syrezo.rubens.forms.shipping;

/** Absender (abs) customer field block */
public class AbsBase extends CustomerFields
{
	private static final String absKey = "abs";
	
	@Override
	protected String prefixed(final String key)
	{
		// Yields keys such as "absname1" and "abskdnr-0", apart from the "absender0" rows.
		return absKey + key;
	}
}
