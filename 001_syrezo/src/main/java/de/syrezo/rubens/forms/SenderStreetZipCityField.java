/*
 * Adds one combined sender street, zip and city value, under a single key, to the inherited sender
 * customer number.
 */
package de.syrezo.rubens.forms;

public class SenderStreetZipCityField extends SenderCustomerField {
    
	private static final String SENDER_STREET_ZIP_CITY_KEY = "absstrassenrplzort";
	
	public void setSenderStreetZipCity(String senderStreetZipCity) {
		setValue(SENDER_STREET_ZIP_CITY_KEY, senderStreetZipCity);
	}   	

	public String getSenderStreetZipCity() {
		return getValue(SENDER_STREET_ZIP_CITY_KEY);
	} 
}
