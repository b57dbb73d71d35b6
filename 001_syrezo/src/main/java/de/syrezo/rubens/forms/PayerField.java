/*
 * Stores the payer value under a short key through the inherited setValue and offers no getter;
 * the class also exposes three public string constants.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PayerField extends FormFieldBase 
{     
	public static final String SENDER_KEY = "absender";
	public static final String DEPOSITOR_KEY = "einlieferer";
	public static final String PAYER_KEY = "zahlungspflichtiger";
	
	private static final String PAYER_SHORT_KEY = "zahlpfl";
	
	public void setPayer(String value) 
	{
		setValue(PAYER_SHORT_KEY, value);
	}
}
