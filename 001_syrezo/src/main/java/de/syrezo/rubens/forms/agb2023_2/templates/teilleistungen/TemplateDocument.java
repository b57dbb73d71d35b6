package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.forms.DatumForm;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the franking-service list of national letters by routing region: note, sender,
 * recipient, the region rows and the date.
 */
public class TemplateDocument extends FormTemplate {

	private static final String fileName = "tlbr-bza-fs.pdf";

	public TemplateDocument() {
		addField(new NoteSection());
		addField(new SenderSection());
		addField(new RecipientSection());
		addField(new RegionRowsSection());
		addField(new DatumForm());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}
