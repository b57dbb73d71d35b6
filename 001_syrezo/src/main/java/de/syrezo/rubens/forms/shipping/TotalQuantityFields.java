package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Total quantity field shared by the product dispatch notes.
 */
public class TotalQuantityFields extends FormFieldBase
{
	/**
	 * Unprefixed key, written once per form rather than once per format block.
	 */
	private static final String totalQuantityKey = "totalquantity";
	
	public void setTotalQuantity(final String value)
	{
		setField(totalQuantityKey, value);
	}
}
