package de.syrezo.rubens.project;

import de.syrezo.quantity.Money;

/**
 * The prepaid fee (Vorabzahlung) of a project in the terms the project keeps it: whether it is
 * offered and shown, the item fee (worked out or given by hand as the discount value) and the fee
 * of the shipments on the list (active). The payment step reads it as {@link PrepaidFeeInfo}.
 */
public interface Chargeable extends PrepaidFeeInfo {

	/** The prepaid item fee: the one given by hand, else the worked-out one. */
	Money getSurcharge();

	/** Prepayment is offered for the project. */
	boolean isStandardAllowed();

	/** The on-list fee row is shown. */
	boolean isComplete();

	void setActive(boolean value);

	/** The prepaid fee of the shipments on the list is worked out. */
	boolean isActive();

	boolean isSendable();

	boolean isShippable();

	/** The prepaid fee of the shipments on the list. */
	Money getSurchargeAmount();

	/** Sets whether the item fee is worked out by the program; must not be null. */
	void setFreeFlag(Boolean value);

	/** The item fee is worked out by the program. */
	boolean hasDiscount();

	/** The item fee given by hand. */
	void setDiscountValue(Money value);

	/** The item fee row is shown. */
	boolean isOptional();

	/** The auto-calculation flag may be changed. */
	boolean isMandatory();

	/** The item fee may be given by hand. */
	boolean isPriceDependent();

	@Override
	default boolean isPrepaymentAvailable() {
		return isStandardAllowed();
	}

	@Override
	default Money getPrepaidItemFee() {
		return getSurcharge();
	}

	@Override
	default void setPrepaidItemFee(Money fee) {
		setDiscountValue(fee);
	}

	@Override
	default boolean isPrepaidItemFeeEditable() {
		return isPriceDependent();
	}

	@Override
	default boolean isPrepaidItemFeeShown() {
		return isOptional();
	}

	@Override
	default boolean isItemFeeCalculated() {
		return hasDiscount();
	}

	@Override
	default void setItemFeeCalculated(boolean calculated) {
		setFreeFlag(Boolean.valueOf(calculated));
	}

	@Override
	default boolean isAutoCalcEditable() {
		return isMandatory();
	}

	@Override
	default Money getPrepaidOnListFee() {
		return getSurchargeAmount();
	}

	@Override
	default boolean isOnList() {
		return isActive();
	}

	@Override
	default void setOnList(boolean onList) {
		setActive(onList);
	}

	@Override
	default boolean isOnListShown() {
		return isComplete();
	}

	@Override
	default boolean isOnListEditable() {
		return isStandardAllowed();
	}
}
