/*
 * Adds a sender street number and a combined zip-and-city value, each under its own key, to the
 * customer number inherited from SenderCustomerField; each getter reads the key its setter writes.
 */
package de.syrezo.rubens.forms;

public class SenderStreetNumberZipCityField extends SenderCustomerField
{ 
	private static final String SENDER_STREET_NUMBER_KEY = "absstrassenr";
	private static final String SENDER_ZIP_CITY_KEY = "absplzort";


	public void setSenderZipCity(String senderZipCity) 
	{
		setValue(SENDER_ZIP_CITY_KEY, senderZipCity);
	}   	
	
	public String getSenderZipCity()
	{
		return getValue(SENDER_ZIP_CITY_KEY);
	}


	public String getSenderStreetNumber() 
	{
		return getValue(SENDER_STREET_NUMBER_KEY);
	}
	
	public void setSenderStreetNumber(String streetNumber) 
	{
		setValue(SENDER_STREET_NUMBER_KEY, streetNumber);
	}   	
}
