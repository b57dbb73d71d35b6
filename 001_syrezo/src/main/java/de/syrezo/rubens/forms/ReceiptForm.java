package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The line of the receipt that names the sender: name, address and phone in one field.
 */
public class ReceiptForm extends FormFieldBase
{
	private static final String SENDER_DATA_KEY = "absdaten";

	public void setCustomer(String customer)
	{
		setValue(SENDER_DATA_KEY, customer);
	}

	public void setSenderLine(String senderLine)
	{
		setValue(SENDER_DATA_KEY, senderLine);
	}

	public void setRemark(String senderLine)
	{
		setSenderLine(senderLine);
	}
}
