/*
 * Adds the consolidator block to the delivery number, EinL and date blocks of LetterFormBase, and
 * names the tlip-ko template.
 */
package de.syrezo.rubens.forms.shipping;

/**
 * tlip-ko form.
 */
public class TlipKoForm extends LetterFormBase
{
	private static final String templateFileName = "tlip-ko.pdf";
	
	public TlipKoForm()
	{
		addFields(new ConsolBase());
	}
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
