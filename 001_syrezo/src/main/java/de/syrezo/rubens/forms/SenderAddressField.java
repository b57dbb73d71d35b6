/*
 * Adds sender street, zip and city, each under its own key, to the sender customer number
 * inherited from SenderCustomerField. Each getter reads the key its matching setter writes through
 * FormFieldBase.
 */
package de.syrezo.rubens.forms;

public class SenderAddressField extends SenderCustomerField
{                
	private static final String SENDER_STREET_KEY = "absstrasse";
	private static final String SENDER_ZIP_KEY = "absplz";
	private static final String SENDER_CITY_KEY = "absort";

	public void setSenderStreet(String senderStreet) 
	{
		setValue(SENDER_STREET_KEY, senderStreet);
	}   	

	public String getSenderStreet() 
	{
		return getValue(SENDER_STREET_KEY);
	} 

	public String getSenderZip() 
	{
		return getValue(SENDER_ZIP_KEY);
	}
	
	public void setSenderZip(String senderZip) 
	{
		setValue(SENDER_ZIP_KEY, senderZip);
	}   	

	public void setSenderCity(String senderCity) 
	{
		setValue(SENDER_CITY_KEY, senderCity);
	}   	

	public String getSenderCity() 
	{
		return getValue(SENDER_CITY_KEY);
	}
}
