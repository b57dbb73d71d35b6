/*
 * Abstract view of one order together with its partial deliveries (shipments and packages), used
 * to read values that must agree across all of them. Subclasses supply the root item, the item
 * lists and lookup by reference; the methods here filter sub-items by type and fold over
 * getShipments. Several folds take the first shipment's value as the base and throw a
 * ClientException with a German message as soon as another shipment disagrees; the sender,
 * producer and deliverer folds also merge each matching address into the base. Customer number and
 * order id come from the root item when it is a PostageOrderReader, and are null otherwise.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.common.PaymentMeansType;
import de.syrezo.quantity.Money;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.franking.fee.Insert;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.conversion.ChangeableOrder;
import de.syrezo.rubens.project.conversion.OrderComparable;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ShipmentGroup implements ShipmentContainer {
	
	protected OrderComparable rootItem;
	
	public abstract OrderComparable getItem();

	public abstract OrderComparable findItem(OrderReference reference);

	/**
	 * Returns null both when no item has the reference and when the item found is not a
	 * PostageOrderReader.
	 */
	public PostageOrderReader findShipment(OrderReference reference) {
		OrderComparable item = findItem(reference);
		return (item instanceof PostageOrderReader ? (PostageOrderReader) item : null);
	}

	@Override
	public abstract List<OrderComparable> getItems();
	
	@Override
	public abstract List<OrderComparable> getSubItems();
	
	/**
	 * Builds a new list on each call from getSubItems, keeping only PostageOrderReader items.
	 */
	public List<PostageOrderReader> getShipments() {
		List<PostageOrderReader> shipments = new ArrayList<PostageOrderReader>();
		for (OrderComparable item : getSubItems()) {
			if (item instanceof PostageOrderReader)
				shipments.add((PostageOrderReader) item);
		}
		return shipments;
	}
	
	/**
	 * An item that implements both reader and writer appears in this list and in getShipments.
	 */
	public List<PostageOrderWriter> getPackages() {
		List<PostageOrderWriter> packages = new ArrayList<PostageOrderWriter>();
		for (OrderComparable item : getSubItems()) {
			if (item instanceof PostageOrderWriter)
				packages.add((PostageOrderWriter) item);
		}
		return packages;
	}

	public abstract boolean isComplete();
	
	@Override
	public abstract boolean hasError();
	
	public abstract List<ChangeableOrder> getEntries(ShipmentContainer project);

	public abstract ShipmentGroup forItem(OrderComparable group);

	/**
	 * The order of the group with the given reference, as findItem finds it.
	 */
	public OrderComparable forItem(OrderReference reference) {
		return findItem(reference);
	}

	public abstract boolean hasShipments();
	
	public abstract String getTitle();

	@Override
	public de.syrezo.rubens.project.ordersync.OrderElement getEntry(OrderReference orderRef) {
		return findItem(orderRef);
	}

	@Override
	public de.syrezo.rubens.project.ordersync.OrderElement getRootEntry() {
		return getItem();
	}

	/**
	 * @return Adresse des Absenders
	 */
	public Party getSender() throws ClientException {
		// The first shipment's sender is the base; each later one must match it and is merged into
		// it with mergeWith. No shipments give null.
		Party commonAddress = null;
		for (PostageOrderReader item : getShipments()) {
			if (commonAddress == null) {
				commonAddress = item.getSenderAddress();
			} else {
				if (!commonAddress.matches(item.getSenderAddress()))
					throw new ClientException("In den Teileinlieferungen sind unterschiedliche Absender angegeben.");
				commonAddress.mergeWith(item.getSenderAddress());
			}
		}
		return commonAddress;
	}
	
	/**
	 * @return Summe des Entgeltwerts aller Sendungen und Paletten.
	 */
	public Money sumPostage(Insert entryName) throws ClientException {
		// Adds price times count for each shipment position of the insert; a position with no
		// price adds nothing. For example, 0.50 × 100 plus 0.80 × 10 gives 58.00. The cast assumes
		// that every referenced item is a PostageOrderReader.
		Money entgeltwert = Money.ZERO;
		for (ShipmentReference position : entryName.getShipments()) {
			PostageOrderReader item = (PostageOrderReader) findItem(position.getOrderReference());
			Money amount = item.getPriceDetails(position.getShipmentId());
			if (amount != null)
				entgeltwert = entgeltwert.add(amount.multiply(item.getCountFor(position.getShipmentId())));
		}
		return entgeltwert;
	}
	
	/**
	 * @return Entgeltwert, der auf allen Sendungen und Paletten gleich ist.
	 */
	public Money commonPostage(Insert entryName) throws ClientException {
		// Unlike sumPostage, every position must carry an equal price. A null first price leaves
		// the base unset, so the next position sets it; no positions give Money.ZERO.
		Money entgeltwert = null;
		for (ShipmentReference position : entryName.getShipments()) {
			PostageOrderReader item = (PostageOrderReader) findItem(position.getOrderReference());
			if (entgeltwert == null) {
				entgeltwert = item.getPriceDetails(position.getShipmentId());
			} else {
				Money price2 = item.getPriceDetails(position.getShipmentId());
				if (!entgeltwert.equals(price2))
					throw new ClientException(String.format("In den Teileinlieferungen sind unterschiedliche Wertzeichen"
							+ " f\u00FCr Variante %s angegeben.", entryName.getName()));
			}
		}
		return (entgeltwert != null ? entgeltwert : Money.ZERO);
	}
	
	public FrankingType getPaymentType() throws ClientException {
		// The result is the first non-null charge type; later null values are skipped, and any
		// other differing value throws.
		FrankingType paymentType = null;
		for (PostageOrderReader item : getShipments()) {
			if (paymentType == null) {
				paymentType = item.getAdditionalCharge();
			} else {
				FrankingType paymentType2 = item.getAdditionalCharge();
				if (paymentType2 != null && !paymentType.equals(paymentType2))
					throw new ClientException("In den ShipmentItems sind unterschiedliche Bezahlarten angegeben.");
			}
		}
		return paymentType;
	}
	
	/**
	 * @return Gesamtmenge des Auftrags oder null
	 */
	public Integer getTotalQuantity() throws ClientException {
		// Counts are keyed by label, so a label that appears in several shipments must have the
		// same max count there and is counted only once. For example, A=100 in two shipments plus
		// B=50 gives 150. A total of zero returns null.
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (PostageOrderReader item : getShipments()) {
			for (BigDecimal amount : item.getAllAmounts()) {
				int count = item.getMaxCount(amount);
				String entryName = item.getLabel(amount);
				if (counts.containsKey(entryName)) {
					if (!counts.get(entryName).equals(count))
						throw new ClientException(MessageFormat.format("Der Auftrag enth\u00E4lt in Shipment \"{0}\""
								+ " unterschiedliche Gesamtmengen.", entryName));
				} else
					counts.put(entryName, count);
			}
		}
		int total = 0;
		for (Integer count : counts.values())
			total += count;
		return (total != 0 ? total : null);
	}
	
	/**
	 * Falls im Auftrag kein Produzent angegeben ist, wird der Einlieferer als Produzent angenommen.
	 */
	public Party getProducer() throws ClientException {
		// A later shipment with no recipient address is compared using getDeliverer, which runs
		// its own check over all shipments.
		Party commonAddress = null;
		for (PostageOrderReader item : getShipments()) {
			Party producer = item.getRecipientAddress();
			if (commonAddress == null) {
				commonAddress = producer;
			} else {
				if (producer == null)
					producer = getDeliverer();
				if (!commonAddress.matches(producer))
					throw new ClientException("In den Teileinlieferungen sind unterschiedliche Produzenten angegeben.");
				commonAddress.mergeWith(producer);
			}
		}
		return commonAddress;
	}

	/**
	 * @return Adresse des Einlieferers
	 */
	public Party getDeliverer() throws ClientException {
		Party commonAddress = null;
		for (PostageOrderReader item : getShipments()) {
			if (commonAddress == null) {
				commonAddress = item.getReturnAddress();
			} else {
				if (!commonAddress.matches(item.getReturnAddress()))
					throw new ClientException("In den Teileinlieferungen sind unterschiedliche Einlieferer angegeben.");
				commonAddress.mergeWith(item.getReturnAddress());
			}
		}
		return commonAddress;
	}

	/**
	 * @return Einheitlicher Zahlungspflichtiger
	 */
	public Party getPayer() throws ClientException {
		// Unlike sender and deliverer, matching payer addresses are not merged; the first
		// shipment's address is returned.
		Party commonAddress = null;
		for (PostageOrderReader item : getShipments()) {
			if (commonAddress == null) {
				commonAddress = item.getDeliveryAddress();
			} else {
				if (!commonAddress.matches(item.getDeliveryAddress()))
					throw new ClientException("In den Teileinlieferungen sind unterschiedliche Zahlungspflichtige angegeben.");
			}
		}
		return commonAddress;
	}
	
	/**
	 * @return einheitliche Rollen
	 */
	public Collection<? extends OrderItemEntry> getRoles() throws ClientException {
		// Role collections are compared with equals, so whether order matters depends on the
		// collection type each shipment returns.
		Collection<? extends OrderItemEntry> commonItems = null;
		for (PostageOrderReader item : getShipments()) {
			if (commonItems == null) {
				commonItems = item.getItems();
			} else {
				if (!commonItems.equals(item.getItems()))
					throw new ClientException("In den Teileinlieferungen sind unterschiedliche Rollen angegeben.");
			}
		}
		return commonItems;
	}

	/**
	 * @return Die Kundennummer
	 */
	public String getCustomerNumber() {
		// Read from the root item's getRecipientName; null when the root item is not a
		// PostageOrderReader.
		return (getItem() instanceof PostageOrderReader ? ((PostageOrderReader) getItem()).getRecipientName() : null);
	}

	/**
	 * @return Die Auftragsnummer
	 */
	public String getOrderId() {
		return (getItem() instanceof PostageOrderReader ? ((PostageOrderReader) getItem()).getComment() : null);
	}
	
	public OrderReference getItemNumber() {
		return getItem().getOrderReference();
	}
	
	public List<OrderReference> getClients() {
		return getItem().getReferences();
	}

	public OrderType getShipper() {
		return getItem().getOrderType();
	}

	public DetailStatus getConsignor() {
		return getItem().getOrderState();
	}

	@Override
	public Date getLatestDate() {
		// Starts from the root item's date and keeps the latest non-null date found in getItems;
		// the result is null only when every date is null.
		Date latestDate = getItem().getLastModified();
		for (OrderComparable item : getItems()) {
			Date date = item.getLastModified();
			if (date != null && (latestDate == null || latestDate.before(date)))
				latestDate = date;
		}
		return latestDate;
	}

	public Set<ProductType> getServices() throws ClientException {
		// An EnumSet, so a product group that appears in many shipments is counted once.
		Set<ProductType> services = EnumSet.noneOf(ProductType.class);
		for (PostageOrderReader item : getShipments()) {
			for (PostalProduct entry : item.getSelectedEntries())
				services.add(entry.getGroup());
		}
		return services;
	}
	
	public PostageOrderReader getShipmentItem() {
		return getItem() instanceof PostageOrderReader ? (PostageOrderReader) getItem() : null;
	}

	public void setClient(OrderReference client) {
		if (getItem() instanceof PostageOrderWriter)
			((PostageOrderWriter) getItem()).setAccountInfo(client);
	}

	/**
	 * Only the first PostageOrderWriter in getItems decides: true when it has payment means with a
	 * financial account. It returns false otherwise, and also when there is no writer at all.
	 */
	public boolean hasFinancialAccount() {
		for (OrderComparable item : getItems()) {
			if (item instanceof PostageOrderWriter) {
				PaymentMeansType paymentMeans2 = ((PostageOrderWriter) item).getPaymentMeans();
				return paymentMeans2 != null && paymentMeans2.getFinancialAccount() != null;
			}
		}
		return false;
	}
	
}
