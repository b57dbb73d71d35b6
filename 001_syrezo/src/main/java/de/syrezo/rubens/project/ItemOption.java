package de.syrezo.rubens.project;

/**
 * What an order item allows: adding, combining and configuring it.
 */
public interface ItemOption {

	boolean isAddable();

	boolean isCombinable();

	boolean isExclusive();

	boolean isConfigurable();

	boolean isSpecial();

	boolean isEligible();

	boolean isIncluded();
}
