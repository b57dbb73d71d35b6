/*
 * Writes the FS customer number under one fixed key; AbstractProductForm adds this block to every
 * product form.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/** FS customer number field */
public class FsCustomerFields extends FormFieldBase
{
	private static final String fsKdnrKey = "fskdnr-0";
	
	public void setFsCustomerNumber(final String value)
	{
		setField(fsKdnrKey, value);
	}
}
