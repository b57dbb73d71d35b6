/*
 * Holds the four quantity cells of one format block on the product forms; a subclass such as
 * StandardBase supplies the prefix, so setDvQuantity writes standarddvquantity.
 * AbstractProductForm adds one block per format (standard, kompakt, gross, maxi, postkarte), and
 * each setter writes only its own block's cell.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantity fields (DV, Absender, Frankierservice, sum) of a format block;
 * the block prefix is supplied per format.
 */
public abstract class ServiceFieldsBase extends FormFieldBase
{
	private static final String dvQuantityKey = "dvquantity";
	private static final String absenderQuantityKey = "absenderquantity";
	private static final String frankierserviceQuantityKey = "frankierservicequantity";
	private static final String sumQuantityKey = "sumquantity";
	
	/**
	 * The prefix is all that tells the same suffix apart across the five format blocks of one
	 * product form.
	 */
	protected abstract String prefixed(final String key);
	
	public void setDvQuantity(final String value)
	{
		setField(prefixed(dvQuantityKey), value);
	}
	
	public void setAbsenderQuantity(final String value)
	{
		setField(prefixed(absenderQuantityKey), value);
	}
	
	public void setFrankierserviceQuantity(final String value)
	{
		setField(prefixed(frankierserviceQuantityKey), value);
	}
	
	public void setSumQuantity(final String value)
	{
		setField(prefixed(sumQuantityKey), value);
	}
}
