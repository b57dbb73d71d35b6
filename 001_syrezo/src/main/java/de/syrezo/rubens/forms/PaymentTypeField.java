/*
 * Stores a payment type under one key through FormFieldBase's setValue and getValue, with the
 * getter reading the key the setter writes, and publishes three public string constants.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PaymentTypeField extends FormFieldBase
{
	public static final String FREE_EURO_KEY = "freibareuro";
	public static final String CROSSED_CHECK_KEY = "verrechnungsscheck";
	public static final String ACCOUNT_DEBIT_KEY = "ktoabbuchung";
	
	private static final String PAYMENT_TYPE_KEY = "zahlungsart";
	
	public void setPaymentType(String value)
	{		
		setValue(PAYMENT_TYPE_KEY, value);
	}
	
	public String getPaymentType()
	{		
		return getValue(PAYMENT_TYPE_KEY);
	}
}
