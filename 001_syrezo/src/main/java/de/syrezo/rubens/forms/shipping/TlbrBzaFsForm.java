/*
 * Builds the tlbr-bza-fs form from the delivery number, the EinL and Absender customer blocks, the
 * indexed Leitregion rows and the date, and names its PDF template.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * tlbr-bza-fs form with the Leitregion rows.
 */
public class TlbrBzaFsForm extends FormTemplate
{
	private static final String templateFileName = "tlbr-bza-fs.pdf";

	public TlbrBzaFsForm()
	{
		addFields(new DeliveryNumberFields());
		addFields(new EinlBase());
		addFields(new AbsBase());
		// Rows are addressed by index; for example, setLeitregion(0, value) writes lr0leitregion.
		addFields(new LeitregionFields());
		addFields(new DateField());
	}
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
