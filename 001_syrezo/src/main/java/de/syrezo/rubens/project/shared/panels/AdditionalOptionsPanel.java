package de.syrezo.rubens.project.shared.panels;

import de.syrezo.rubens.project.discounts.DimensionsPanel;
import de.syrezo.rubens.project.discounts.PriceTablePanel;

/**
 * The dimensions step with the format panel of the project's shipment below the dimensions.
 */
public class AdditionalOptionsPanel extends DimensionsPanel {
	private static final long serialVersionUID = 1L;

	@Override
	protected void setupVariantsLink() {
		super.setupVariantsLink();

		// Recreated on every refresh (clearBinding releases it); its visibility follows the project.
		formatPanel = new PriceTablePanel(project);
		formatPanel.setVisible(project.isFormatePanelVisible());
	}
}
