package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.booking.Order;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.Date;
import java.util.EnumSet;

/**
 * Step "Übergabe": the handover date, the receipt number and, for partial service, the letter
 * centre the items are handed in at. All three are kept in the post order of the first part
 * delivery.
 */
class HandoverPresenter extends EntryHolder<HandoverPanel> {

	/**
	 * What the panel reports when the user edits one of its fields.
	 */
	interface Callback {

		void dateChanged(Date date);

		void receiptNumberChanged(String number);

		void postalCenterChanged(String postalCenter);
	}

	HandoverPresenter(Order order) {
		super(new Presenter(order));
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public String getTitle() {
		return "Übergabe";
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.EINLIEFERUNG);
	}

	/**
	 * Loads the post order into the panel on activate; the panel's edits go straight back into it.
	 * Edits that loading itself causes are not written back.
	 */
	private static class Presenter extends EntryHolder.Provider<HandoverPanel> implements Callback {

		private final Order order;

		private boolean loading;

		Presenter(Order order) {
			this.order = order;
		}

		private PostOrder getPostOrder() {
			return order.getDefaultShipment().getPostOrder();
		}

		@Override
		protected HandoverPanel create() {
			return new HandoverPanel(this);
		}

		@Override
		protected void activate() {
			HandoverPanel panel = get();
			loading = true;
			try {
				panel.setDate(getPostOrder().getDepositDate());
				panel.setReceiptNumber(getPostOrder().getDepositNumber());
				panel.setPostalCenter(getPostOrder().getDepositOffice());
				panel.setCityVisible(getPostOrder().isPartial());
			} finally {
				loading = false;
			}
		}

		@Override
		protected void perform() {
			// every edit is already stored
		}

		@Override
		public void dateChanged(Date date) {
			if (!loading) {
				getPostOrder().setDepositDate(date);
			}
		}

		@Override
		public void receiptNumberChanged(String number) {
			if (!loading) {
				getPostOrder().setDepositNumber(number);
			}
		}

		@Override
		public void postalCenterChanged(String postalCenter) {
			if (!loading) {
				getPostOrder().setDepositOffice(postalCenter);
			}
		}
	}
}
