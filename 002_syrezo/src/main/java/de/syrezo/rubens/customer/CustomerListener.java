/*
 * Callback for customer additions, updates and removals, each receiving the affected Address.
 */
package de.syrezo.rubens.customer;

import java.util.EventListener;

public interface CustomerListener extends EventListener {

	void customerUpdated(Address customer);

	void customerAdded(Address customer);

	void customerRemoved(Address customer);
}
