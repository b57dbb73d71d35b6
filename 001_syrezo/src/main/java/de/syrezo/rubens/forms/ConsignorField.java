/*
 * Keeps a consignor's name and customer number as form values under two keys through
 * FormFieldBase's setValue and getValue; the consignor address field classes extend it to add more
 * keys.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ConsignorField extends FormFieldBase
{	
	private static final String NAME_KEY = "zname1";
	private static final String CUSTOMER_NUMBER_KEY = "zkdnr-0";
	
	public void setCustomerNumber(String value)
	{
		setValue(CUSTOMER_NUMBER_KEY, value);
	}
	
	public String getCustomerNumber()
	{
		return getValue(CUSTOMER_NUMBER_KEY);
	}
	
	public void setName(String value)
	{
		setValue(NAME_KEY, value);
	}
	
	public String getName()
	{
		return getValue(NAME_KEY);
	}
}
