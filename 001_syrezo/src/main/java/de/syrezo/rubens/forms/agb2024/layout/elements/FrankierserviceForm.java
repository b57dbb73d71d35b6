package de.syrezo.rubens.forms.agb2024.layout.elements;

import de.syrezo.rubens.forms.DatumForm;
import de.syrezo.rubens.forms2.Form;

/**
 * Field layout of the franking-service list of national letters: its note, the first and second
 * address, the rows of region counts and the date.
 */
public class FrankierserviceForm extends Form {

	private static final String fileName = "tlbr-bza-fs.pdf";

	public FrankierserviceForm() {
		addElement(new NoteElement());
		addElement(new PrimaryAmountElement());
		addElement(new SecondaryAmountElement());
		addElement(new RowTable());
		addElement(new DatumForm());
	}

	@Override
	protected String getTemplateName() {
		return fileName;
	}
}
