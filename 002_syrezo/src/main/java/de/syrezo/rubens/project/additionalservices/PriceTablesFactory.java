/*
 * Supplies a fees panel whose table area is a new PriceTablesPanel, built for the given order each
 * time createTablePanel is called.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.booking.Order;
import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.project.delivery.FeesPanel;
import de.syrezo.rubens.project.delivery.TablePanel;

class PriceTablesFactory extends FeesPanel implements Entry {

	private static final long SERIAL_VERSION = 1L;

	@Override
	protected TablePanel createTablePanel(final Order project) {
		return new PriceTablesPanel(project);
	}

}
