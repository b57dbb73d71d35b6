/*
 * Binds the tlbr-bza-ko PDF template to the field blocks inherited from KompaktProductBase and
 * AbstractProductForm.
 */
package de.syrezo.rubens.forms.shipping;

/** tlbr-bza-ko form */
public class BzaKoForm extends KompaktProductBase
{
	private static final String templateFileName = "tlbr-bza-ko.pdf";
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
