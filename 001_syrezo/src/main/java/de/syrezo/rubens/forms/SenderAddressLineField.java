/*
 * Adds one sender address line value, under its own key, to the customer number inherited from
 * SenderCustomerField.
 */
package de.syrezo.rubens.forms;

public class SenderAddressLineField extends SenderCustomerField {   
    
	private static final String SENDER_ADDRESS_LINE_KEY = "absanschriftzeile";
	
	public void setSenderAddressLine(String senderAddressLine) {
		setValue(SENDER_ADDRESS_LINE_KEY, senderAddressLine);
	}   	

	public String getSenderAddressLine() {
		return getValue(SENDER_ADDRESS_LINE_KEY);
	} 
}
