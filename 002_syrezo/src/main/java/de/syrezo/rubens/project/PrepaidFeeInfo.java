package de.syrezo.rubens.project;

import de.syrezo.quantity.Money;

/**
 * The prepaid fees (Vorabzahlung) of a project the payment step shows and edits: the fee per item,
 * whether it is worked out by the program, and the fee of the shipments on the list.
 */
public interface PrepaidFeeInfo {

	/**
	 * Prepayment is offered for the project at all.
	 */
	boolean isPrepaymentAvailable();

	Money getPrepaidItemFee();

	void setPrepaidItemFee(Money fee);

	boolean isPrepaidItemFeeEditable();

	boolean isPrepaidItemFeeShown();

	/**
	 * The item fee is worked out by the program rather than entered.
	 */
	boolean isItemFeeCalculated();

	void setItemFeeCalculated(boolean calculated);

	boolean isAutoCalcEditable();

	/**
	 * The prepaid fee of the shipments on the list, worked out from the item fee.
	 */
	Money getPrepaidOnListFee();

	boolean isOnList();

	void setOnList(boolean onList);

	boolean isOnListShown();

	boolean isOnListEditable();
}
