/*
 * Builds the template for "tlbr-bza-ku.pdf" from these parts: postage text, sender and alternate
 * address, product title and order number, six letter format lines, totals, a
 * BehaelterPalettenAnzahl block and the date.
 */
package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the letter list of a customer, with the postcard line, "tlbr-bza-ku.pdf".
 */
public class PostcardBriefDocument extends FormTemplate {

	private static final String fileName = "tlbr-bza-ku.pdf";

	public PostcardBriefDocument() {
		addField(new PostageTextPart());
		addField(new SenderAddressPart());
		addField(new AlternateAddressPart());
		addField(new BriefProductPart());
		// Each letter line's prefix is "brief" plus its lowercased format, for example
		// "briefkompakt" for KOMPAKT.
		addField(new BriefStandardRow());
		addField(new BriefKompaktRow());
		addField(new BriefGrossRow());
		addField(new BriefMaxiRow());
		addField(new BriefSpecialRow());
		addField(new BriefPostcardRow());
		addField(new BriefTotalsPart());
		addField(new BehaelterPalettenAnzahl());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}
