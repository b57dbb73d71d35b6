package de.syrezo.rubens.project;

import de.syrezo.quantity.Money;

/**
 * An order item whose prepaid fee settings can be changed.
 */
public interface PrepaidItem {

	void setSelected(boolean selected);

	void setWaived(Boolean exempt);

	void setAmount(Money amount);

	boolean isPrepaidOnList();
}
