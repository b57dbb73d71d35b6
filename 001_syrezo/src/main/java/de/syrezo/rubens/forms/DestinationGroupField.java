/*
 * Holds up to four destination values, one key each, through FormFieldBase's getValue and
 * setValue. The first two key strings match those of DestinationField and
 * DestinationSecondaryField, so a change to them must be made in all three classes to keep the
 * forms aligned.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DestinationGroupField extends FormFieldBase
{
	private static final String DESTINATION1_KEY = "ziel1";
	private static final String DESTINATION2_KEY = "ziel2";
	private static final String DESTINATION3_KEY = "ziel3";
	private static final String DESTINATION4_KEY = "ziel4";
	
	public String getDestination1()
	{
		return getValue(DESTINATION1_KEY);
	}
	
	public void setDestination1(String value)
	{
		setValue(DESTINATION1_KEY, value);
	}

	public String getDestination2()
	{
		return getValue(DESTINATION2_KEY);
	}
	
	public void setDestination2(String value)
	{
		setValue(DESTINATION2_KEY, value);
	}

	public String getDestination3()
	{
		return getValue(DESTINATION3_KEY);
	}
	
	public void setDestination3(String value)
	{
		setValue(DESTINATION3_KEY, value);
	}

	public String getDestination4()
	{
		return getValue(DESTINATION4_KEY);
	}
	
	public void setDestination4(String value)
	{
		setValue(DESTINATION4_KEY, value);
	}
}
