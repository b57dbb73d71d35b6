/*
 * Reads and writes a consignor phone value under one key through FormFieldBase's setValue and
 * getValue.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ConsignorPhoneField extends FormFieldBase
{
	private static final String PHONE_KEY = "ztelefon";

	public void setPhone(String value)
	{
		setValue(PHONE_KEY, value);
	}
	
	public String getPhone()
	{
		return getValue(PHONE_KEY);
	}
}
