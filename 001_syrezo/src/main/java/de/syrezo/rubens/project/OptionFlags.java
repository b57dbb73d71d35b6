package de.syrezo.rubens.project;

import de.syrezo.quantity.Money;

/**
 * The prepaid settings of a project: prepaid on the list, the calculated item fee and the item fee
 * given by hand.
 */
public interface OptionFlags {

	void setFlag2(boolean state);

	boolean isFlagActive();

	void setOptionEnabled(Boolean state);

	boolean isOptionEnabled();

	void setOutputTarget(Money target);
}
