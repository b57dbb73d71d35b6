/*
 * Shared base for the postage controllers, keeping a panel and the store in step for national
 * letters (BRIEF_NATIONAL). Every count is keyed by shipment size and franking type: three
 * franking types times five sizes gives fifteen cells. setSettings pushes all fifteen stored
 * counts into the panel, then the account and settlement numbers, and refreshes it once. setCount
 * and the store methods write edits back the other way.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

import static de.syrezo.franking.fee.ShipmentFormat.GROSS;
import static de.syrezo.franking.fee.ShipmentFormat.KOMPAKT;
import static de.syrezo.franking.fee.ShipmentFormat.MAXI;
import static de.syrezo.franking.fee.ShipmentFormat.POSTKARTE;
import static de.syrezo.franking.fee.ShipmentFormat.STANDARD;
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
	protected static final EnumSet<ShipmentFormat> sizes = EnumSet.of(STANDARD, KOMPAKT, GROSS, MAXI, POSTKARTE);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSettings(EntryContext settings) {
		ListPanel panel = (ListPanel) getPanel();
		// Each pass fills all five sizes for one franking type, so the panel holds every cell
		// before the refresh below.
		for (Franking frankType : frankingTypes) {
			fillDefaults(panel, frankType);
		}
		panel.setAccountNumber(store.getAccountNumber());
		panel.setSettlementNumber(store.getSettlementNumber());
		// Refresh comes last so the panel redraws once, after all counts and both numbers are set.
		panel.refresh();
	}

	protected void storeAccountNumber(String accountNumber) {
		store.setAccountNumber(accountNumber);
	}

	protected void storeSettlementNumber(String text) {
		store.putSettlementNumber(text);
	}

	protected void fillDefaults(ListPanel panel, Franking panelId) {
		for (ShipmentFormat size : sizes) {
			// The store item for each size and franking pair is dereferenced directly, so getItem
			// must return an item for every combination in the two sets.
			panel.setCount(size, panelId, store.getItem(ProductType.BRIEF_NATIONAL, size, panelId).getCount());
		}
	}

	protected void setCount(ShipmentFormat delivery, Franking franking, int value) {
		// This is the write direction of fillDefaults: it uses the same item key, so a later
		// fillDefaults shows this value.
		store.getItem(ProductType.BRIEF_NATIONAL, delivery, franking)
			.setCount(value);

	}
}
