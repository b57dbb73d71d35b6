package de.syrezo.am.client;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * A shipment booked on a customer account: the account's order reference and the amount's
 * shipment ID, for the shipment position it was taken from, with a label for the account.
 */
public class AccountOption extends ShipmentReference {

	private final UUID positionId;
	private String label;

	public AccountOption(OrderReference accountId, BigDecimal amount) {
		this(accountId, amount, null);
	}

	public AccountOption(OrderReference accountId, BigDecimal amount, UUID positionId) {
		super(accountId, amount);
		this.positionId = positionId;
	}

	public OrderReference getAccountId() {
		return getOrderReference();
	}

	public BigDecimal getAmount() {
		return getShipmentId();
	}

	/**
	 * The shipment position the option was taken from, or null.
	 */
	public UUID getPositionId() {
		return positionId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
