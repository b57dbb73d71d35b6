package de.syrezo.rubens.forms.shipping;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Blocks shared by every product (BZA/BZE) dispatch note: delivery number,
 * EinL, format blocks, date, total quantity and the FS customer block.
 */
public abstract class AbstractProductForm extends FormTemplate
{
	/**
	 * Runs before subclass constructors, so KompaktProductBase and GrossProductBase add their
	 * blocks after these. The five service blocks share suffixes and differ only by prefix.
	 */
	public AbstractProductForm()
	{
		addFields(new DeliveryNumberFields());
		addFields(new EinlBase());
		addFields(new StandardBase());
		addFields(new KompaktBase());
		addFields(new GrossBase());
		addFields(new MaxiBase());
		addFields(new PostkarteVariant());
		addFields(new DateField());
		addFields(new BehaelterPalettenAnzahl());
		addFields(new TotalQuantityFields());
		addFields(new FsCustomerFields());
	}
}
