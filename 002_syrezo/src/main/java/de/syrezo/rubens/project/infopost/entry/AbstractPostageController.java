package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.postage.catalog.DeliveryMode;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.Product;

import java.util.EnumSet;

import static de.syrezo.postage.catalog.DeliveryMode.GROSS;
import static de.syrezo.postage.catalog.DeliveryMode.KOMPAKT;
import static de.syrezo.postage.catalog.DeliveryMode.MAXI;
import static de.syrezo.postage.catalog.DeliveryMode.POSTKARTE;
import static de.syrezo.postage.catalog.DeliveryMode.STANDARD;
import static de.syrezo.rubens.project.Franking.ABSENDERSTEMPELUNG;
import static de.syrezo.rubens.project.Franking.DV_FREIMACHUNG;
import static de.syrezo.rubens.project.Franking.FRANKIERSERVICE;

/**
 * Defines behaviour that applies to all postage controllers.
 */
abstract class AbstractPostageController<E extends ListPanel> extends BaseController<E>{

	/**
	 * Constructs {@link AbstractPostageController}.
	 * @param store
	 *            to use
	 */
	protected AbstractPostageController(PostageStore store) {
		super(store);
	}

	/**
	 * All {@link Franking} types this controller handles.
	 */
	protected static final EnumSet<Franking> frankingTypes = EnumSet.of(DV_FREIMACHUNG, ABSENDERSTEMPELUNG,
			FRANKIERSERVICE);

	/**
	 * All size types to be displayed.
	 */
	protected static final EnumSet<DeliveryMode> sizes = EnumSet.of(STANDARD, KOMPAKT, GROSS, MAXI, POSTKARTE);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSettings(EntryContext settings) {
		// Loads the counts for all three franking types across the five sizes, 15 items in all,
		// before setting the numbers and refreshing the panel.
		ListPanel panel = (ListPanel) getPanel();
		for (Franking frankType : frankingTypes) {
			fillDefaults(panel, frankType);
		}
		panel.setAccountNumber(store.getAccountNumber());
		panel.setSettlementNumber(store.getSettlementNumber());
		panel.refresh();
	}

	protected void storeAccountNumber(String accountNumber) {
		store.setAccountNumber(accountNumber);
	}

	protected void storeSettlementNumber(String text) {
		store.putSettlementNumber(text);
	}

	/**
	 * Copies store counts into the panel for one franking type. The store is the source, so call
	 * this after its counts change.
	 */
	protected void fillDefaults(ListPanel panel, Franking panelId) {
		for (DeliveryMode size : sizes) {
			panel.setCount(size, panelId, store.getItem(Product.BRIEF_NATIONAL, size, panelId).getCount());
		}
	}

	/**
	 * Writes a count edited in the panel back to the BRIEF_NATIONAL item for that size and
	 * franking.
	 */
	protected void setCount(DeliveryMode delivery, Franking franking, int value) {
		store.getItem(Product.BRIEF_NATIONAL, delivery, franking)
			.setCount(value);

	}
}
