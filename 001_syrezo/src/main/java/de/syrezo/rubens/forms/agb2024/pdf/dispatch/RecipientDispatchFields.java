/*
 * Sets the recipient block of a dispatch list. Name, contact, phone, address and email each go as
 * one string under their own fixed key, and the address is a single value.
 */
package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Recipient block of a dispatch list.
 */
public class RecipientDispatchFields extends FormFieldBase {

	public void setName(String value) {
		setField("name", value);
	}

	public void setContact(String value) {
		setField("contact", value);
	}

	public void setPhone(String value) {
		setField("phone", value);
	}

	public void setAddress(String value) {
		setField("address", value);
	}

	public void setEmail(String value) {
		setField("email", value);
	}
}
