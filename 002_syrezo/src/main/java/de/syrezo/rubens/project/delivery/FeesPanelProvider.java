/*
 * Plugs the fee tables into the fees panel by making each project's table panel a FeesTablePanel.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.rubens.brochure.Entry;

public class FeesPanelProvider extends de.syrezo.rubens.project.delivery.FeesPanel implements Entry {
	@Override
	protected TablePanel createTablePanel(Order project) {
		return new FeesTablePanel(project);
	}
}
