package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the InvoiceTitleField block; each setter writes its text into one template field.
 */
public class InvoiceTitleField extends FormFieldBase {

	public void setTitle(String value) {
		setField("rechnungtitle", value);
	}

	public void setSubtitle(String value) {
		setField("rechnungsubtitle", value);
	}

	public void setInvoiceType(String value) {
		setField("rechnunginvoicetype", value);
	}

	/** Clears every field of the title. */
	public void reset() {
		clear();
	}
}
