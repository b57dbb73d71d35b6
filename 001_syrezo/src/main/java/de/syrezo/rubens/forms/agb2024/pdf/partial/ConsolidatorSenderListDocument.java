/*
 * Builds the template for "tlip-ko2.pdf" from postage text, return address, a table of sender
 * rows, totals and date.
 */
package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the sender list of a consolidator, "tlip-ko2.pdf".
 */
public class ConsolidatorSenderListDocument extends FormTemplate {

	private static final String fileName = "tlip-ko2.pdf";

	public ConsolidatorSenderListDocument() {
		addField(new PostageTextPart());
		addField(new ReturnAddressPart());
		// The SenderRowsTable starts empty. Lines added to it later are written with their row
		// index appended to each key.
		addField(new SenderRowsTable());
		addField(new TotalsRow());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}
