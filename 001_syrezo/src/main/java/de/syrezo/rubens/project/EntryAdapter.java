/*
 * Presents a consignment as form item data: its id as name, the identifier of its zip area as
 * code, its gross weight as total and its total shipment count as fee.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.forms.ItemData;
import de.syrezo.quantity.Mass;

public class EntryAdapter implements ItemData {
	private final Consignment entry;

	public EntryAdapter(Consignment entry) {
		this.entry = entry;
	}

	@Override
	public String getName() {
		return entry.getId();
	}

	@Override
	public String getCode() {
		return entry.getZipArea().getIdentifier();
	}

	@Override
	public int getQuantity() {
		return entry.getQuantity();
	}

	@Override
	public Mass getTotal() {
		return entry.getGrossWeight();
	}

	@Override
	public int getFee() {
		return entry.getTotalShipments();
	}
}
