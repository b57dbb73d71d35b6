package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.FrankierserviceTable;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.SenderAddressPart;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the form "tlbr-bza-fs.pdf"
 */
public class TlbrBzaFsForms extends FormTemplate {

	private static final String fileName = "tlbr-bza-fs.pdf";
	
	/**
	 * Registers the postage text, the sender and delivery addresses, the region quantities and the
	 * date.
	 */
	public TlbrBzaFsForms() {
		addField(new PostageTextPart());
		addField(new SenderAddressPart());
		addField(new AlternateAddressPart());
        addField(new FrankierserviceTable());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}
