/*
 * Binds the tlbr-bze-ku PDF template to the GrossProductBase blocks, which add the Absender and
 * clearance fields.
 */
package de.syrezo.rubens.forms.shipping;

/** tlbr-bze-ku form */
public class BzeKuForm extends GrossProductBase
{
	private static final String templateFileName = "tlbr-bze-ku.pdf";
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
