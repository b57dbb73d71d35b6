/*
 * Binds the tlbr-bze-ko PDF template to the field blocks inherited from KompaktProductBase and
 * AbstractProductForm.
 */
package de.syrezo.rubens.forms.shipping;

/** tlbr-bze-ko form */
public class BzeKoForm extends KompaktProductBase
{
	private static final String templateFileName = "tlbr-bze-ko.pdf";
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
