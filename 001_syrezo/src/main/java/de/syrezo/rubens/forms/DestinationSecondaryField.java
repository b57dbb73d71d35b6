/*
 * Holds two destination values under the keys "ziel1" and "ziel2" through FormFieldBase, the same
 * keys DestinationField uses; each getter reads the key its setter writes.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DestinationSecondaryField extends FormFieldBase
{
	private static final String DESTINATION1_KEY = "ziel1";
	private static final String DESTINATION2_KEY = "ziel2";
	
	public void setDestination1(String value)
	{
		setValue(DESTINATION1_KEY, value);
	}
	
	public String getDestination1()
	{
		return getValue(DESTINATION1_KEY);
	}

	public String getDestination2()
	{
		return getValue(DESTINATION2_KEY);
	}
	
	public void setDestination2(String value)
	{
		setValue(DESTINATION2_KEY, value);
	}
}
