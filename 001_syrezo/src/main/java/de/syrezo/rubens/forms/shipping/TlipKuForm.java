/*
 * Adds the Absender block and the karte, standard and gross rate blocks to LetterFormBase's
 * blocks, and names the tlip-ku template.
 */
package de.syrezo.rubens.forms.shipping;

/**
 * tlip-ku form.
 */
public class TlipKuForm extends LetterFormBase
{
	private static final String templateFileName = "tlip-ku.pdf";
	
	public TlipKuForm()
	{
		addFields(new AbsBase());
		// No kompakt or maxi rate block is added to this form.
		addFields(new KarteVariant());
		addFields(new StandardVariant());
		addFields(new GrossVariant());
	}
	
	@Override
	public String getFileName()
	{
		return templateFileName;
	}
}
