package de.syrezo.rubens.forms.shipping;

/**
 * Product form variant with the Absender block and the clearance number
 * (ku forms).
 */
public abstract class GrossProductBase extends AbstractProductForm
{
	public GrossProductBase()
	{
		// AbsBase writes "abs"-prefixed keys, while ClearanceFields writes an unprefixed key.
		addFields(new AbsBase());
		addFields(new ClearanceFields());
	}
}
