/*
 * Writes the clearance number under one fixed, unprefixed key; GrossProductBase adds this block to
 * the ku product forms.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Clearance number field.
 */
public class ClearanceFields extends FormFieldBase
{
	private static final String clearanceNumberKey = "clearancenumber";
	
	public void setClearanceNumber(final String value)
	{
		setField(clearanceNumberKey, value);
	}
}
