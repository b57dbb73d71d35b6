/*
 * Keeps a boolean as a form value: true stores the marker "c" under the probe key, false removes
 * that key.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ProbeField extends FormFieldBase 
{
	private static final String PROBE_KEY = "probe";
	private static final String CHECKED_VALUE = "c";

	public void setProbe(boolean value)
	{
		if(value) {
			setValue(PROBE_KEY, CHECKED_VALUE);
		}
		else {
			removeValue(PROBE_KEY);
		}
	}
	
	public boolean isProbe() 
	{
		// Equals is called on the constant, so a missing value reads as false.
		return CHECKED_VALUE.equals(getValue(PROBE_KEY)); 		
	}
}
