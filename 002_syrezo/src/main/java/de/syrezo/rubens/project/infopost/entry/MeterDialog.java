package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.booking.BookingItem;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProductType;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;

import static de.syrezo.rubens.project.Franking.DV_FREIMACHUNG;

/**
 * Sender list of the "DV_FREIMACHUNG" letters: one row per sender with its settlement number and
 * a count per size. Each sender is booked in the store as one item per size, franked
 * "DV_FREIMACHUNG"; the dialog's edits go straight to these items.
 */
class MeterDialog implements DialogHandler {

	private final PostageStore store;

	private final EnumSet<ShipmentFormat> sizes;

	/**
	 * The items of each sender, per size, in row order.
	 */
	private final List<Map<ShipmentFormat, BookingItem>> senders = new ArrayList<Map<ShipmentFormat, BookingItem>>();

	private SenderListDialog dialog;

	MeterDialog(PostageStore store, EnumSet<ShipmentFormat> sizes) {
		this.store = store;
		this.sizes = sizes;
		// The sender items of all sizes were added together, so the n-th franked item of each
		// size belongs to the n-th sender.
		for (ShipmentFormat size : sizes) {
			int index = 0;
			for (BookingItem item : store.getItems(ProductType.BRIEF_NATIONAL, size, DV_FREIMACHUNG)) {
				if (item.getFranking() != null) {
					if (index == senders.size()) {
						senders.add(new EnumMap<ShipmentFormat, BookingItem>(ShipmentFormat.class));
					}
					senders.get(index++).put(size, item);
				}
			}
		}
	}

	/**
	 * Shows the sender list modally over the active frame.
	 */
	void show() {
		Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		while (active != null && !(active instanceof Frame)) {
			active = active.getOwner();
		}
		dialog = new SenderListDialog(active instanceof JFrame ? (JFrame) active : null, this);
		for (ShipmentFormat size : sizes) {
			dialog.addProductColumn(size);
		}
		for (int i = 0; i < senders.size(); i++) {
			fillRow(i);
		}
		dialog.initComponents();
		dialog.setModal(true);
		dialog.setVisible(true);
	}

	private void fillRow(int index) {
		Map<ShipmentFormat, BookingItem> items = senders.get(index);
		BookingItem first = items.values().iterator().next();
		dialog.setCustomer(index, first.getSender());
		dialog.setSettlementNumber(index, first.getSettlementNumber());
		for (Map.Entry<ShipmentFormat, BookingItem> item : items.entrySet()) {
			dialog.setProductCount(index, item.getKey(), item.getValue().getCount());
		}
	}

	@Override
	public boolean hasUniqueSenders() {
		Set<List<String>> keys = new HashSet<List<String>>();
		for (Map<ShipmentFormat, BookingItem> items : senders) {
			BookingItem first = items.values().iterator().next();
			List<String> key = new ArrayList<String>();
			key.add(first.getSender() == null ? null : first.getSender().getCustomerNumber());
			key.add(first.getSettlementNumber());
			if (!keys.add(key)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void addSender(Address customer) {
		Map<ShipmentFormat, BookingItem> items = new EnumMap<ShipmentFormat, BookingItem>(ShipmentFormat.class);
		for (ShipmentFormat size : sizes) {
			BookingItem item = new BookingItem(ProductType.BRIEF_NATIONAL, size);
			item.setFranking(DV_FREIMACHUNG);
			item.setSender(customer);
			store.addItem(ProductType.BRIEF_NATIONAL, size, DV_FREIMACHUNG, item);
			items.put(size, item);
		}
		senders.add(items);
		fillRow(senders.size() - 1);
	}

	@Override
	public void removeSender(int index) {
		for (Map.Entry<ShipmentFormat, BookingItem> item : senders.remove(index).entrySet()) {
			store.removeItem(ProductType.BRIEF_NATIONAL, item.getKey(), DV_FREIMACHUNG, item.getValue());
		}
	}

	@Override
	public void setCustomer(int index, Address customer) {
		for (BookingItem item : senders.get(index).values()) {
			item.setSender(customer);
		}
	}

	@Override
	public void setSettlementNumber(int index, String settlementNumber) {
		for (BookingItem item : senders.get(index).values()) {
			item.setSettlementNumber(settlementNumber);
		}
	}

	@Override
	public void setProductCount(int index, ShipmentFormat size, int count) {
		senders.get(index).get(size).setCount(count);
	}
}
