package de.syrezo.postage.handler;

import de.syrezo.rubens.project.SelectableItemBase;

/**
 * Works out the prices of the one product of a project.
 */
public interface ProductHandler {

	/**
	 * The project whose product this handler prices.
	 */
	SelectableItemBase getProject();
}
