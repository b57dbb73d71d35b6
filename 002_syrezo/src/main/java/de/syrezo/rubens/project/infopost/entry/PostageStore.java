package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.BookingItem;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.steps.production.ProductionStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Context of a partial-service letters project: the order, and the booked items per product, size
 * and franking type that the postage controllers edit, with the customer's account and settlement
 * numbers.
 */
public class PostageStore extends ProjectContext {

	/**
	 * Items per (product, size, franking type); the first item of a slot holds its total count.
	 */
	private final Map<List<Object>, List<BookingItem>> items = new LinkedHashMap<List<Object>, List<BookingItem>>();

	private String accountNumber;

	private String settlementNumber;

	public PostageStore(Order order) {
		super(order);
	}

	/**
	 * The steps of the project: the product (which the franking service step keeps), the project
	 * and handover data, the quantities per size and franking type (letters at the letter centre,
	 * meter franking per sender, the franking service with its shipping plan), production and
	 * forms.
	 */
	@Override
	protected EntryList getModel() {
		EntryList entries = new EntryList();
		PostageAssignmentController frankingService = new PostageAssignmentController(this);
		entries.addEntry(new EntryAdapter(new ProductStep(frankingService)));
		entries.addEntry(new ProjectDataPanel());
		entries.addEntry(new EntryAdapter(new HandoverPresenter(getOrder())));
		entries.addEntry(new EntryAdapter(new BriefBzeController(this)));
		entries.addEntry(new EntryAdapter(new MeterFrankingController(this)));
		entries.addEntry(new EntryAdapter(frankingService));
		entries.addEntry(new EntryAdapter(new ProductionStep(this)));
		entries.addEntry(new FormsPanel());
		return entries;
	}

	/**
	 * The item holding the count of the slot; created on first access.
	 */
	public BookingItem getItem(ProductType product, ShipmentFormat size, Franking franking) {
		List<BookingItem> slot = slot(product, size, franking);
		if (slot.isEmpty()) {
			slot.add(new BookingItem(product, size));
		}
		return slot.get(0);
	}

	/**
	 * All items of the product and franking type of the given size; all sizes when size is null.
	 */
	public List<BookingItem> getItems(ProductType product, ShipmentFormat size, Franking franking) {
		List<BookingItem> result = new ArrayList<BookingItem>();
		for (Map.Entry<List<Object>, List<BookingItem>> entry : items.entrySet()) {
			List<Object> key = entry.getKey();
			if (key.get(0) == product && (size == null || key.get(1) == size) && key.get(2) == franking) {
				result.addAll(entry.getValue());
			}
		}
		return result;
	}

	/**
	 * Adds an item to the slot, after the item holding its total.
	 */
	public void addItem(ProductType product, ShipmentFormat size, Franking franking, BookingItem item) {
		getItem(product, size, franking);
		slot(product, size, franking).add(item);
	}

	public void removeItem(ProductType product, ShipmentFormat size, Franking franking, BookingItem item) {
		slot(product, size, franking).remove(item);
	}

	private List<BookingItem> slot(ProductType product, ShipmentFormat size, Franking franking) {
		List<Object> key = Arrays.<Object>asList(product, size, franking);
		List<BookingItem> slot = items.get(key);
		if (slot == null) {
			slot = new ArrayList<BookingItem>();
			items.put(key, slot);
		}
		return slot;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		String old = this.accountNumber;
		this.accountNumber = accountNumber;
		firePropertyChange("accountNumber", old, accountNumber);
	}

	public String getSettlementNumber() {
		return settlementNumber;
	}

	public void setSettlementNumber(String settlementNumber) {
		String old = this.settlementNumber;
		this.settlementNumber = settlementNumber;
		firePropertyChange("settlementNumber", old, settlementNumber);
	}

	/**
	 * Same as {@link #setSettlementNumber(String)}; the list panels store through this name.
	 */
	public void putSettlementNumber(String settlementNumber) {
		setSettlementNumber(settlementNumber);
	}

	/**
	 * The settlement number as shown in a text field: empty when none is set.
	 */
	public String getSettlementText() {
		return settlementNumber == null ? "" : settlementNumber;
	}
}
