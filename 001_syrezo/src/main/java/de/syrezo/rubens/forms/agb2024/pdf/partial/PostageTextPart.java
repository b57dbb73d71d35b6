package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Postage text of a partial service list.
 */
public class PostageTextPart extends FormFieldBase {

	public void setPostageText(String text) {
		setField("entgelttext", text);
	}
}
