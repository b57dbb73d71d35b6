package de.syrezo.rubens.project.discounts;

import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

import javax.swing.JPanel;

/**
 * A page of quantity panels, one per product; it shows those of the products given to
 * applyVisibility.
 */
public abstract class QuantitiesPage extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Shows the panels of the given products and hides the others.
	 */
	public abstract void applyVisibility(EnumSet<ProductType> productTypes);

	/**
	 * Releases the panels of the page; it is not used afterwards.
	 */
	public abstract void releaseComponents();

	public abstract void localize(String... localizeParameters);
}
