package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;

/**
 * Receives the edits of the {@link SenderListDialog}; rows are addressed by their index in the
 * sender list.
 */
interface DialogHandler {

	/**
	 * True when no two senders share customer number and settlement number.
	 */
	boolean hasUniqueSenders();

	/**
	 * Appends a sender, also as the last row of the dialog.
	 */
	void addSender(Address customer);

	void removeSender(int index);

	void setCustomer(int index, Address customer);

	void setSettlementNumber(int index, String settlementNumber);

	void setProductCount(int index, ShipmentFormat size, int count);
}
