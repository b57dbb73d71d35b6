/*
 * Adds a zip-and-city value and a street-number value, each under its own key, to the consignor
 * name and customer number inherited from ConsignorField.
 */
package de.syrezo.rubens.forms;

public class ConsignorZipCityField extends ConsignorField
{	
	private static final String STREET_NUMBER_KEY = "zstrassenr";
	private static final String ZIP_CITY_KEY = "zplzort";

	public void setZipCity(String value)
	{
		setValue(ZIP_CITY_KEY, value);
	}
	
	public String getZipCity()
	{
		return getValue(ZIP_CITY_KEY);
	}

	public void setStreetNumber(String value)
	{
		setValue(STREET_NUMBER_KEY, value);
	}
	
	public String getStreetNumber()
	{
		return getValue(STREET_NUMBER_KEY);
	}
}
