package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Issue code and title of a dispatch form.
 */
public class DispatchFields extends FormFieldBase {

	public void setIssueCode(String value) {
		setField("issuecode", value);
	}

	public void setTitle(String value) {
		setField("title", value);
	}
}
