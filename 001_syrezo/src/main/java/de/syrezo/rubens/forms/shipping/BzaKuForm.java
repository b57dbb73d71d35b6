/*
 * Binds the tlbr-bza-ku PDF template to the GrossProductBase blocks, which add the Absender and
 * clearance fields.
 */
package de.syrezo.rubens.forms.shipping;

/** tlbr-bza-ku form */
public class BzaKuForm extends GrossProductBase
{
	private static final String templateFileName = "tlbr-bza-ku.pdf";
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
