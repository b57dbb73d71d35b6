/*
 * Read-only accessors describing one item, including its quantity, fee and total Mass.
 */
package de.syrezo.rubens.forms;

import de.syrezo.quantity.Mass;

public interface ItemData {
	String getName();
	String getCode();
	int getQuantity();
	int getFee();
	Mass getTotal();
}
