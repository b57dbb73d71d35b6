/*
 * Defines the form template backed by pw-az.pdf. Its constructor registers four field groups:
 * sender address, drop-off location, description and date.
 */
package de.syrezo.rubens.forms.postwurf;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;

public class PostwurfAzDocument extends FormTemplate {
	private static final String fileName = "pw-az.pdf";

	public PostwurfAzDocument() {
		addField(new SenderStreetNumberZipCityField());
		addField(new EinlieferungHausnummerOrt());
		addField(new DescriptionField());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}

}
