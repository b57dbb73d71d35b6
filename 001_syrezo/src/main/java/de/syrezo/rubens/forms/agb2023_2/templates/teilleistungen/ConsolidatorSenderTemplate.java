/*
 * Declares the consolidator sender list layout: country and sender blocks, the numbered sender
 * rows and the page totals. These fields belong to the PDF file returned by getFileName.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the sender list of a consolidator, "tlip-ko2.pdf".
 */
public class ConsolidatorSenderTemplate extends FormTemplate {

	private static final String fileName = "tlip-ko2.pdf";

	public ConsolidatorSenderTemplate() {
		addField(new CountrySection());
		addField(new SenderSection());
		addField(new SenderRowsSection());
		addField(new TotalsSection());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}
