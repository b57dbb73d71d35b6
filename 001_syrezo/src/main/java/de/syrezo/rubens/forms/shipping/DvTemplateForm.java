/*
 * Assembles the tlbr-dv form from the delivery number and place, the date, the EinL customer block
 * and the origin-row postage quantities, and names its PDF template.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * tlbr-dv form.
 */
public class DvTemplateForm extends FormTemplate
{
	private static final String templateFileName = "tlbr-dv.pdf";
	
	public DvTemplateForm()
	{
		addFields(new DeliveryPlaceFields());
		addFields(new DateField());
		addFields(new EinlBase());
		// PostageQuantities supplies both the indexed orig rows and the per-format sum cells.
		addFields(new PostageQuantities());
	}
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
