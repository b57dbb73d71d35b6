/*
 * Maps every PaymentData query and setter onto the item's own price and option members by default,
 * so an implementing class supplies only the four methods declared here plus those of PriceItem
 * and ItemOption, and the payment step never needs item-specific code. The fee per item is read as
 * the net price, and the amount on the list as the gross price.
 */
package de.syrezo.rubens.project;

import de.syrezo.quantity.Money;

/**
 * An order item whose prepaid fee settings can be changed. The payment step reads it, with the
 * item's prices and options, as {@link PaymentData}.
 */
public interface PrepaidItem extends PaymentData, PriceItem, ItemOption {

	void setSelected(boolean selected);

	void setWaived(Boolean exempt);

	void setAmount(Money amount);

	boolean isPrepaidOnList();
	@Override
	default boolean isPrepaidAvailable() {
		return isIncluded();
	}
	@Override
	default Money getPrepaidItemFee() {
		// Reading and writing the fee go through different members: the fee read is the net price,
		// while a fee written goes to setAmount.
		return getNetPrice();
	}
	@Override
	default void setPrepaidItemFee(Money fee) {
		setAmount(fee);
	}
	@Override
	default boolean isPrepaidItemFeeCalculated() {
		return isCombinable();
	}
	@Override
	default void setPrepaidItemFeeCalculated(Boolean calculated) {
		// The calculated flag is written through setWaived and read back through isCombinable.
		setWaived(calculated);
	}
	@Override
	default boolean isPrepaidItemFeeEnabled() {
		return isConfigurable();
	}
	@Override
	default boolean isPrepaidItemFeeCalculatedEnabled() {
		return isExclusive();
	}
	@Override
	default Money getPrepaidOnList() {
		return getGrossPrice();
	}
	@Override
	default boolean isPrepaidOnListCalculated() {
		return isPrepaidOnList();
	}
	@Override
	default void setPrepaidOnListCalculated(boolean calculated) {
		// The on-list flag is written through setSelected and read back through isPrepaidOnList.
		setSelected(calculated);
	}
	@Override
	default boolean isPrepaidOnListEnabled() {
		return isAddable();
	}
	@Override
	default boolean isPrepaidOnListVisible() {
		return isSpecial();
	}
	@Override
	default boolean isPrepaidCalculatedEnabled() {
		return isEligible();
	}
}
