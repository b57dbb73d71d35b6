/*
 * After the base link setup, creates a format panel for the product, visible only when the product
 * asks for it.
 */
package de.syrezo.rubens.project.delivery;

public class ShipmentServicesTab extends DimensionsPanel {
	private static final long serialVersionUID = 1L;

	/** {@inheritDoc} */
	@Override
	protected void configureLink() {
		super.configureLink();

		formatPanel = new FormatPanel(product);
		formatPanel.setVisible(product.isFormatePanelVisible());
	}
}
