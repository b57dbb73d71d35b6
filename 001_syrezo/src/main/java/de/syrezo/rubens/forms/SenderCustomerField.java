/*
 * Adds a sender customer number, stored under one key, to SenderField; the sender address field
 * classes extend it.
 */
package de.syrezo.rubens.forms;

public class SenderCustomerField extends SenderField
{
	private static final String SENDER_CUSTOMER_NUMBER_KEY = "abskdnr-0";
	
	public void setSenderCustomerNumber(String senderCustomerNumber) {
		setValue(SENDER_CUSTOMER_NUMBER_KEY, senderCustomerNumber);
	}   	

	public String getSenderCustomerNumber() {
		return getValue(SENDER_CUSTOMER_NUMBER_KEY);
	} 
}
