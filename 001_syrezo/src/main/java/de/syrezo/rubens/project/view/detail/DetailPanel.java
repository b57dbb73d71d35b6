package de.syrezo.rubens.project.view.detail;

import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

import javax.swing.JPanel;

/**
 * A panel that shows details of a project inside a step. The step tells it when the selected
 * products change and releases it when the panel is no longer shown.
 */
public abstract class DetailPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Lets go of the listeners the panel registered; the panel is not used afterwards.
	 */
	public abstract void release();

	/**
	 * The products selected in the project changed.
	 */
	public abstract void updateProducts(EnumSet<ProductType> products);
}
