/*
 * Adds one combined street, zip and city value, under a single key, to the inherited consignor
 * name and customer number.
 */
package de.syrezo.rubens.forms;

public class ConsignorStreetZipCityField extends ConsignorField
{	
	private static final String STREET_ZIP_CITY_KEY = "zstrassenrplzort";
	
	public void setStreetZipCity(String value)
	{
		setValue(STREET_ZIP_CITY_KEY, value);
	}
	
	public String getStreetZipCity()
	{
		return getValue(STREET_ZIP_CITY_KEY);
	}
}
