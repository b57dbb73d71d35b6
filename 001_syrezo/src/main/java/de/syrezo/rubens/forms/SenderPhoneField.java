/*
 * Reads and writes a sender phone value under one key via FormFieldBase, apart from the
 * SenderCustomerField hierarchy.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class SenderPhoneField extends FormFieldBase 
{    
	private static final String SENDER_PHONE_KEY = "abstelefon";

	public void setSenderPhone(String senderPhone) 
	{
		setValue(SENDER_PHONE_KEY, senderPhone);
	}   	
	
	public String getSenderPhone() 
	{
		return getValue(SENDER_PHONE_KEY);
	}
}
