/*
 * Controller for the "Frankieservice" franking path, paired with FrankingServicePanel. setSettings
 * keeps the EntryContext so openDialog can parent its PostageDialog on that context's panel; reset
 * drops it again. openDialog collects the destinations of each size's FRANKIERSERVICE item and
 * lets the dialog edit them. Only on confirmation does it write them back and take each item's
 * count from its assignment, then it reloads the panel counts. A separate field records one of six
 * product choices through paired select and query methods.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.booking.Destinations;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;

import java.util.HashMap;
import java.util.Map;

import static de.syrezo.rubens.project.Franking.FRANKIERSERVICE;

class PostageAssignmentController extends PostageSettingsController<FrankingServicePanel>
		implements PostageAssignable {

	/**
	 * Dereferenced by openDialog, so setSettings must have run since the last reset before the
	 * dialog opens.
	 */
	private EntryContext settings;

	/**
	 * The product chosen in the product step: Dialogpost, or letters handed over at the incoming
	 * (BZE) or outgoing (BZA) letter centre, each booked by the customer or by a consolidator.
	 */
	private enum ProductChoice {
		CUSTOMER_DIALOGPOST, CUSTOMER_BZE, CUSTOMER_BZA, CONSOLIDATOR_DIALOGPOST, CONSOLIDATOR_BZE, CONSOLIDATOR_BZA
	}

	/**
	 * Null until a product is chosen.
	 */
	private ProductChoice choice;

	/**
	 * Constructs {@link PostageAssignmentController}.
	 *
	 * @param store
	 *            to use
	 */
	PostageAssignmentController(PostageStore store) {
		super(store);
	}

	protected FrankingServicePanel createPanel() {
		return new FrankingServicePanel(this);
	}

	@Override
	public void setSettings(EntryContext settings) {
		// The context is saved before delegating, so it is available to openDialog once the panel
		// is filled.
		this.settings = settings;
		super.setSettings(settings);
	}

	/**
	 * The terms period the product names of the product step are taken for.
	 */
	AgbPeriod getProduct() {
		return store.getAgbPeriod();
	}

	/**
	 * Each select method overwrites the single choice field, so at most one query below returns
	 * true. All of them return false while choice is still null.
	 */
	void selectCustomerDialogpost() {
		choice = ProductChoice.CUSTOMER_DIALOGPOST;
	}

	void selectCustomerBze() {
		choice = ProductChoice.CUSTOMER_BZE;
	}

	void selectCustomerBza() {
		choice = ProductChoice.CUSTOMER_BZA;
	}

	void selectConsolidatorDialogpost() {
		choice = ProductChoice.CONSOLIDATOR_DIALOGPOST;
	}

	void selectConsolidatorBze() {
		choice = ProductChoice.CONSOLIDATOR_BZE;
	}

	void selectConsolidatorBza() {
		choice = ProductChoice.CONSOLIDATOR_BZA;
	}

	boolean isCustomerDialogpostSelected() {
		return choice == ProductChoice.CUSTOMER_DIALOGPOST;
	}

	boolean isCustomerBzeSelected() {
		return choice == ProductChoice.CUSTOMER_BZE;
	}

	boolean isCustomerBzaSelected() {
		return choice == ProductChoice.CUSTOMER_BZA;
	}

	boolean isConsolidatorDialogpostSelected() {
		return choice == ProductChoice.CONSOLIDATOR_DIALOGPOST;
	}

	boolean isConsolidatorBzeSelected() {
		return choice == ProductChoice.CONSOLIDATOR_BZE;
	}

	boolean isConsolidatorBzaSelected() {
		return choice == ProductChoice.CONSOLIDATOR_BZA;
	}

	@Override
	public void reset() {
		super.reset();
		// After this call openDialog cannot run until setSettings supplies a new context.
		this.settings = null;
	}

	/**
	 * Opens {@link PostageDialog} to allow advanced mapping choices.
	 */
	void openDialog() {
		PostageDialog dialog = new PostageDialog(settings.getPanel(), this);
		// Pairs each item with the destinations shown for it, so the confirm branch can write
		// exactly those objects back.
		Map<BookingItem, Destinations> map = new HashMap<BookingItem, Destinations>();
		for (ShipmentFormat size : sizes) {
			BookingItem item = store.getItem(ProductType.BRIEF_NATIONAL, size, FRANKIERSERVICE);
			Destinations destinations;
			// An existing assignment's destinations seed the dialog with the current state;
			// otherwise the size starts from an empty Destinations.
			if (item.getAssignment() != null) {
				destinations = item.getAssignment().getDestinations();
			} else {
				destinations = new Destinations();
			}
			map.put(item, destinations);
			dialog.addItem(size, destinations);
		}
		dialog.build();
		dialog.setModal(true);
		// A modal dialog's setVisible(true) blocks until it closes, so isConfirmed is read only
		// after the user has finished.
		dialog.setVisible(true);
		if (dialog.isConfirmed()) {
			for (Map.Entry<BookingItem, Destinations> entry : map.entrySet()) {
				entry.getKey().setDestinations(entry.getValue());
				// The count is read from the assignment after the destinations are set on the
				// item, so each size's count follows the confirmed mapping.
				entry.getKey().setCount(entry.getKey().getAssignment().getCount());
			}
		}
		// Runs whether the dialog was confirmed or not, so the panel always reloads the stored
		// FRANKIERSERVICE counts.
		fillDefaults((ListPanel) panel, FRANKIERSERVICE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setItemPostage(ShipmentFormat postage, Destinations destinations) {
		// Writes straight to the store item and does not pass through the confirm check in
		// openDialog.
		store.getItem(ProductType.BRIEF_NATIONAL, postage, FRANKIERSERVICE)
			.setDestinations(destinations);
	}

	@Override
	protected PanelView createView() {
		return createPanel();
	}
}
