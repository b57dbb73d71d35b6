package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;

import static de.syrezo.rubens.project.Franking.DV_FREIMACHUNG;

/**
 * Collects the number of items per {@link ShipmentFormat} for "DV_FREIMACHUNG"
 * from the sender list.
 */
class MeterFrankingController extends AbstractPostageController<SenderListPanel> {

	/**
	 * Constructs {@link MeterFrankingController}.
	 * @param store
	 *            to use
	 */
	MeterFrankingController(PostageStore store) {
		super(store);
	}

	protected SenderListPanel createPanel() {
		return new SenderListPanel(this);
	}

	/**
	 * Shows a dialog to edit the sender list.
	 */
	void showDialog() {
		new MeterDialog(store, sizes).show();
		// Totals are recomputed after the dialog so the read-only "DV_FREIMACHUNG" column reflects
		// the edited sender list.
		computeTotals();
	}

	/**
	 * Sums the counts of all franked items per size and sets them as count for
	 * "DV_FREIMACHUNG".
	 */
	private void computeTotals() {
		// Stays true only if no item of any size has a franking set; this drives the panel's empty
		// state.
		boolean empty = true;
		store.getItems(ProductType.BRIEF_NATIONAL, null, DV_FREIMACHUNG);
		for (ShipmentFormat size : sizes) {
			int sum = 0;
			for (BookingItem item : store.getItems(ProductType.BRIEF_NATIONAL, size, DV_FREIMACHUNG)) {
				// Only items with a franking are counted. For example, STANDARD items with counts
				// 100 and 50 give a STANDARD total of 150.
				if (item.getFranking() != null) {
					sum += item.getCount();
					empty = false;
				}
			}
			store.getItem(ProductType.BRIEF_NATIONAL, size, DV_FREIMACHUNG).setCount(sum);
		}
		ListPanel panel = (ListPanel) getPanel();
		fillDefaults(panel, DV_FREIMACHUNG);
		panel.setFrankingEmpty(DV_FREIMACHUNG, empty);
	}

	@Override
	protected PanelView createView() {
		return createPanel();
	}
}
