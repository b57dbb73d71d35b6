package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Destinations;
import de.syrezo.postage.booking.BookingItem;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ParcelDimensionsLookup;
import de.syrezo.rubens.project.postage.ParcelDimensionsTable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import static de.syrezo.rubens.project.Franking.FRANKIERSERVICE;

/**
 * Controller of the infopost entries and price lists: gives the presenters the booked items of
 * the store, one per size or a list of entries per sender, and stores their edits. As a sender
 * list controller it also opens the shipping plan of the franking service.
 */
class PostageController extends MeterFrankingController implements PostageAssignable {

	PostageController(PostageStore store) {
		super(store);
	}

	/**
	 * The terms period of the project.
	 */
	AgbPeriod getPeriod() {
		return store.getAgbPeriod();
	}

	/**
	 * The item holding the count of the product and size; created on first access.
	 */
	BookingItem getItem(ProductType product, ShipmentFormat size) {
		return store.getItem(product, size, null);
	}

	/**
	 * The entries of the product, size (all sizes when null) and franking type, without the items
	 * holding the size totals.
	 */
	List<BookingItem> findItems(ProductType product, ShipmentFormat size, Franking franking) {
		List<BookingItem> result = new ArrayList<BookingItem>();
		for (BookingItem item : store.getItems(product, size, franking)) {
			if (item != store.getItem(product, item.getFormat(), franking)) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Adds an entry to the slot of its size; an entry without product or size is refused.
	 */
	boolean addItem(BookingItem item) {
		if (item.getProduct() == null || item.getFormat() == null) {
			return false;
		}
		store.addItem(item.getProduct(), item.getFormat(), item.getFranking(), item);
		return true;
	}

	/**
	 * Removes an entry; false when the store does not hold it.
	 */
	boolean removeItem(BookingItem item) {
		for (ShipmentFormat size : ShipmentFormat.values()) {
			if (store.getItems(item.getProduct(), size, item.getFranking()).contains(item)) {
				store.removeItem(item.getProduct(), size, item.getFranking(), item);
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores an edited item: an entry whose size was changed moves to the slot of its new size.
	 */
	void saveItem(BookingItem item) {
		if (item.getFormat() != null
				&& !store.getItems(item.getProduct(), item.getFormat(), item.getFranking()).contains(item)
				&& removeItem(item)) {
			addItem(item);
		}
	}

	String getSettlementNumber() {
		return store.getSettlementNumber();
	}

	/**
	 * Sets or clears the creative option on the infopost items of every size.
	 */
	void setOption(boolean option) {
		for (ShipmentFormat size : sizes) {
			for (BookingItem item : store.getItems(ProductType.INFOPOST_NATIONAL, size, null)) {
				if (option) {
					item.addFeature(ProductOption.KREATIV);
				} else {
					item.removeFeature(ProductOption.KREATIV);
				}
			}
		}
	}

	/**
	 * The sizes the product can be booked in during the project's terms period.
	 */
	Set<ShipmentFormat> getDeliveryModes(ProductType product) {
		Set<ShipmentFormat> modes = EnumSet.noneOf(ShipmentFormat.class);
		ParcelDimensionsTable table = ParcelDimensionsLookup.forProduct(product, getPeriod());
		if (table != null) {
			for (ShipmentFormat size : sizes) {
				if (table.dimensionsFor(size) != null) {
					modes.add(size);
				}
			}
		}
		return modes;
	}

	/**
	 * Opens {@link PostageDialog} to edit the shipping plan of the franking service per size.
	 */
	void openDialog() {
		JFrame owner = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, getPanel());
		PostageDialog dialog = new PostageDialog(owner, this);
		Map<BookingItem, Destinations> map = new HashMap<BookingItem, Destinations>();
		for (ShipmentFormat size : sizes) {
			BookingItem item = store.getItem(ProductType.BRIEF_NATIONAL, size, FRANKIERSERVICE);
			Destinations destinations = item.getAssignment() != null ? item.getAssignment().getDestinations() : new Destinations();
			map.put(item, destinations);
			dialog.addItem(size, destinations);
		}
		dialog.build();
		dialog.setModal(true);
		dialog.setVisible(true);
		if (dialog.isConfirmed()) {
			for (Map.Entry<BookingItem, Destinations> entry : map.entrySet()) {
				entry.getKey().setDestinations(entry.getValue());
				entry.getKey().setCount(entry.getKey().getAssignment().getCount());
			}
		}
	}

	@Override
	public void setItemPostage(ShipmentFormat postage, Destinations destinations) {
		store.getItem(ProductType.BRIEF_NATIONAL, postage, FRANKIERSERVICE).setDestinations(destinations);
	}
}
