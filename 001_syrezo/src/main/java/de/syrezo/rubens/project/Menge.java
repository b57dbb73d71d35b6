package de.syrezo.rubens.project;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.EventBus;

/**
 * A quantity of shipments: the number of shipments, the total they count for and their weight.
 */
public interface Menge {

	int getSendungen();

	int getGesamt();

	Mass getGewicht();

	void setEventBus(EventBus eventBus);
}
