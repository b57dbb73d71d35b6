package de.syrezo.rubens.forms.shipping;

/**
 * Product form variant with the consolidator block (ko forms).
 */
public abstract class KompaktProductBase extends AbstractProductForm
{
	public KompaktProductBase()
	{
		// Added after every AbstractProductForm block, because the superclass constructor runs
		// first.
		addFields(new ConsolBase());
	}
}
