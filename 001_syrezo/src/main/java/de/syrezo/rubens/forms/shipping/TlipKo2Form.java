/*
 * Assembles tlip-ko2 from the delivery number, the consolidator block, the indexed Absender rows
 * and the sum fields.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.label.print.FormTemplate;

/**
 * tlip-ko2 form.
 */
public class TlipKo2Form extends FormTemplate
{
	private static final String templateFileName = "tlip-ko2.pdf";
	
	public TlipKo2Form()
	{
		addFields(new DeliveryNumberFields());
		addFields(new ConsolBase());
		// AbsenderFields copies its product rows into fields only when its toMap runs.
		addFields(new AbsenderFields());
		addFields(new SumFields());
	}
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
