/*
 * Adds street, zip and city values, each under its own key, to the name and customer number
 * inherited from ConsignorField; each getter reads the key its setter writes.
 */
package de.syrezo.rubens.forms;

public class ConsignorAddressField extends ConsignorField
{	
	private static final String STREET_KEY = "zstrasse";
	private static final String ZIP_KEY = "zplz";
	private static final String CITY_KEY = "zort";
	
	public void setStreet(String value)
	{
		setValue(STREET_KEY, value);
	}
	
	public String getStreet()
	{
		return getValue(STREET_KEY);
	}

	public void setZip(String value)
	{
		setValue(ZIP_KEY, value);
	}
	
	public String getZip()
	{
		return getValue(ZIP_KEY);
	}

	public void setCity(String value)
	{
		setValue(CITY_KEY, value);
	}
	
	public String getCity()
	{
		return getValue(CITY_KEY);
	}
}
