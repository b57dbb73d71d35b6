package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Title and order number of a letter list.
 */
public class BriefProductPart extends FormFieldBase {

	public void setTitle(String title) {
		setField("titel", title);
	}

	public void setOrderNumber(String orderNumber) {
		setField("auftragsnr", orderNumber);
	}
}
