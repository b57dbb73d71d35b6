/*
 * Builds the template for "tlbr-bza-ko.pdf" from these parts: postage text, return address,
 * alternate address, product title and order number, five letter format lines, totals, a
 * BehaelterPalettenAnzahl block and the date.
 */
package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the letter list of a consolidator, "tlbr-bza-ko.pdf".
 */
public class StandardBriefDocument extends FormTemplate {

	private static final String fileName = "tlbr-bza-ko.pdf";

	public StandardBriefDocument() {
		addField(new PostageTextPart());
		// This template uses the "rueck" return block where PostcardBriefDocument has the "abs"
		// sender block, and it adds no BriefPostcardRow.
		addField(new ReturnAddressPart());
		addField(new AlternateAddressPart());
		addField(new BriefProductPart());
		addField(new BriefStandardRow());
		addField(new BriefKompaktRow());
		addField(new BriefGrossRow());
		addField(new BriefMaxiRow());
		addField(new BriefSpecialRow());
		addField(new BriefTotalsPart());
		addField(new BehaelterPalettenAnzahl());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}
