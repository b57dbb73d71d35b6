package de.syrezo.am.client;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * One position of an order put on a pallet, with the amount it contributes there.
 */
public class AllocationEntry {

	private final String id;
	private final BigDecimal amount;
	private UUID positionId;

	/**
	 * @param id the entry's id at the order management, empty for a new entry
	 * @param amount the amount on the pallet
	 */
	public AllocationEntry(String id, BigDecimal amount) {
		this.id = id;
		this.amount = amount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public UUID getPositionId() {
		return positionId;
	}

	public void setPositionId(UUID positionId) {
		this.positionId = positionId;
	}
}
