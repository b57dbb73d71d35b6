/*
 * Reads and writes the sender's first name under one key via FormFieldBase; unlike the sender
 * address fields, it does not extend SenderCustomerField.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class SenderFirstNameField extends FormFieldBase 
{    
	private static final String SENDER_FIRST_NAME_KEY = "absvorname";

	public void setSenderFirstName(String senderFirstName) 
	{
		setValue(SENDER_FIRST_NAME_KEY, senderFirstName);
	}   	
	
	public String getSenderFirstName() 
	{
		return getValue(SENDER_FIRST_NAME_KEY);
	}
}
