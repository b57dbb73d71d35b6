/*
 * Prefixes the rate keys with gross, giving grossweight; ProductRateFields.forFormat returns this
 * block for GROSS.
 */
package de.syrezo.rubens.forms.shipping;

/**
 * Gross rate fields (tlip-ku variant)
 */
public class GrossVariant extends ProductRateFields
{
	private static final String grossKey = "gross";
	
	@Override
	protected String prefixed(final String key)
	{
		return grossKey + key;
	}
}
