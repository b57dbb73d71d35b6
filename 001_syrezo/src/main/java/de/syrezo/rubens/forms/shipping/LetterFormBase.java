package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Blocks shared by every letter (tlip) dispatch note: delivery number,
 * EinL and date.
 */
public abstract class LetterFormBase extends FormTemplate
{
	/**
	 * Subclass constructors add their party and rate blocks after these three.
	 */
	public LetterFormBase()
	{
		addFields(new DeliveryNumberFields());
		addFields(new EinlBase());
		addFields(new DateField());
	}
}
