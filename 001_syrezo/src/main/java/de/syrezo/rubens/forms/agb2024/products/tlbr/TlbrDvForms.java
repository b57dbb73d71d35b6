package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.DvEntriesTable;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReferencePart;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the form "tlbr-dv.pdf"
 */
public class TlbrDvForms extends FormTemplate {

	private static final String fileName = "tlbr-dv.pdf";
	
	/**
	 * Only reference, date, delivery address and dv entries sections. The date is registered
	 * before the delivery address here.
	 */
	public TlbrDvForms() {
		addField(new ReferencePart());
		addField(new DateField());
		addField(new AlternateAddressPart());
        addField(new DvEntriesTable());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}
