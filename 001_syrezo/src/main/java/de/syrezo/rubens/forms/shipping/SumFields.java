/*
 * Writes the overall sum quantity and sum total rate under fixed, unprefixed keys. The key
 * sumquantity differs from the format blocks' prefixed cells such as standardsumquantity.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Summary fields: sum quantity and sum total rate.
 */
public class SumFields extends FormFieldBase
{
	private static final String sumQuantityKey = "sumquantity";
	private static final String sumTotalRateKey = "sumtotalrate";
	
	public void setSumQuantity(final String value)
	{
		setField(sumQuantityKey, value);
	}
	
	public void setSumTotalRate(final String value)
	{
		setField(sumTotalRateKey, value);
	}
}
