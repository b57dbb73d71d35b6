package de.syrezo.rubens.project.order;

import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderShipment;
import de.syrezo.am.common.PaymentMeansType;
import de.syrezo.booking.PartyRole;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.cancel.CancelOrderOperations;
import de.syrezo.rubens.project.cancel.CancelableOrder;
import de.syrezo.rubens.project.cancel.OrderDetails;
import de.syrezo.rubens.project.cancel.OrderEditor;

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

/**
 * Group of related order items.
 * <p>
 * The data shared by the deliveries of the group (sender, producer,
 * depositor, payer, roles, payment method, quantities) is checked for
 * consistency across all deliveries.
 */
public abstract class ItemGroup implements ShipmentView {
	protected CancelableOrder item;

	public abstract CancelableOrder getItem();

	/**
	 * Gets the item with the given order number.
	 * 
	 * @param shipmentId
	 *            The order number of the item.
	 * @return The item.
	 */
	public abstract CancelableOrder findItem(OrderIdentifier shipmentId);

	/**
	 * Yields null both when no item has this identifier and when the item found is not a delivery.
	 */
	public OrderDetails findSubItem(OrderIdentifier shipmentId) {
		CancelableOrder sub = findItem(shipmentId);
		return (sub instanceof OrderDetails) ? (OrderDetails) sub : null;
	}

	@Override
	public abstract List<CancelableOrder> getParts();

	@Override
	public abstract List<CancelableOrder> getItems();

	/**
	 * Gets the deliveries.
	 * 
	 * @return The deliveries.
	 */
	public List<OrderDetails> getDeliveries() {
		// Only items that are deliveries are kept, in the order getItems returns them; an empty
		// group yields an empty list.
		List<OrderDetails> deliveries = new ArrayList<OrderDetails>();
		for (CancelableOrder sub : getItems()) {
			if (sub instanceof OrderDetails) {
				deliveries.add((OrderDetails) sub);
			}
		}
		return deliveries;
	}

	/**
	 * Gets all payment items.
	 * 
	 * @return The payment items.
	 */
	public List<OrderEditor> getPaymentItems() {
		List<OrderEditor> payments = new ArrayList<OrderEditor>();
		for (CancelableOrder sub : getItems()) {
			if (sub instanceof OrderEditor) {
				payments.add((OrderEditor) sub);
			}
		}
		return payments;
	}

	/**
	 * Adds the given order item.
	 * 
	 * @param newItem
	 *            The order item to add.
	 */
	public abstract ItemGroup addItem(CancelableOrder newItem);

	/**
	 * @return <code>true</code> If the group comprises more than one item,
	 *         otherwise <code>false</code>.
	 */
	public abstract boolean isMultiPart();

	/**
	 * @return <code>true</code>, if this item group is complete,
	 *         <code>false</code> otherwise.
	 */
	public abstract boolean isComplete();

	@Override
	public abstract boolean isEmpty();

	public abstract List<CancelOrderOperations> collectItems(ShipmentView summary);

	/**
	 * Gets the description of the item group.
	 * 
	 * @return The description of the item group.
	 */
	public abstract String getDescription();

	/**
	 * Gets the item of this item group with the given order identifier.
	 * 
	 * @param shipmentId
	 *            The order identifier of the searched item.
	 * @return The item with the given order identifier.
	 */
	@Override
	public OrderHeader findShipment(OrderIdentifier shipmentId) {
		return findItem(shipmentId);
	}

	@Override
	public OrderHeader getSummary() {
		return getItem();
	}

	/**
	 * Gets the sender shared by all deliveries.
	 * 
	 * @return The sender or <code>null</code> if not available.
	 * @throws ClientException
	 *             In case of inconsistent sender data.
	 */
	public Address getSender() throws ClientException {
		// The first delivery's billing address becomes the result, and each later one of the same
		// company is merged into it. A different company throws.
		Address sender = null;
		for (OrderDetails delivery : getDeliveries()) {
			if (sender == null) {
				sender = delivery.getBillingAddress();
			} else {
				if (sender.isSameCompany(delivery.getBillingAddress())) {
					sender.mergeFrom(delivery.getBillingAddress());
				} else {
					throw new ClientException(
							"In den Teileinlieferungen sind unterschiedliche Absender angegeben.");
				}
			}
		}
		return sender;
	}

	/**
	 * Gets total postage for the given consignment.
	 * <p>
	 * The postage of each shipment of the consignment is multiplied by the
	 * quantity of that shipment and added up.
	 * 
	 * @param consignment
	 *            The consignment whose shipments are summed up.
	 * @return The total postage related to this consignment.
	 * @throws ClientException
	 *             The postage could not be resolved.
	 */
	public Money totalPostage(Consignment consignment) throws ClientException {
		// Shipments without an amount are skipped. For example, amounts of 0.80 at quantities 100
		// and 50 give 120.00.
		Money totalPostage = Money.ZERO;
		for (OrderShipment savedShipment : consignment.getShipments()) {
			// Every shipment of the consignment is expected to belong to a delivery of this group.
			OrderDetails abstractItem = (OrderDetails) findItem(savedShipment.getOrderIdentifier());
			Money itemPostage = abstractItem.getAmountFor(savedShipment.getShipment());
			if (itemPostage != null) {
				totalPostage = totalPostage.add(itemPostage.multiplyBy(abstractItem.getCountFor(savedShipment.getShipment())));
			}
		}
		return totalPostage;
	}

	/**
	 * The postage shared by all shipments of one consignment.
	 * 
	 * @param consignment
	 *            The consignment whose shipments are compared.
	 * @return The common postage or {@link Money#ZERO} if none is available.
	 * @throws ClientException
	 *             The shipments of the consignment have different postage.
	 */
	public Money commonPostage(Consignment consignment) throws ClientException {
		// A null amount never becomes the reference, so the next shipment's amount takes its
		// place. With no amount at all the result is ZERO.
		Money variantPostage = null;
		for (OrderShipment savedShipment : consignment.getShipments()) {
			OrderDetails abstractItem = (OrderDetails) findItem(savedShipment.getOrderIdentifier());
			if (variantPostage == null) {
				variantPostage = abstractItem.getAmountFor(savedShipment.getShipment());
			} else if (variantPostage.equals(abstractItem.getAmountFor(savedShipment.getShipment()))) {
				// same postage, nothing to do
			} else {
				throw new ClientException(String.format(
						"In den Teileinlieferungen sind unterschiedliche Wertzeichen f\u00fcr Variante %s angegeben.", 
						consignment.getName()));
			}
		}
		return variantPostage != null ? variantPostage : Money.ZERO;
	}

	/**
	 * Gets the payment method.
	 * 
	 * @return The payment method or <code>null</code> if not available.
	 * @throws ClientException
	 *             In case of inconsistent payment methods.
	 */
	public FrankingType getPaymentMethod() throws ClientException {
		// Deliveries without a sales channel are ignored. While no channel has been seen, each
		// delivery's value becomes the reference.
		FrankingType paymentMethod = null;
		for (OrderDetails item : getDeliveries()) {
			if (paymentMethod == null) {
				paymentMethod = item.getFrankingType();
			} else {
				FrankingType itemPayment = item.getFrankingType();
				if (itemPayment != null && ! paymentMethod.equals(itemPayment)) {
					throw new ClientException("In den ShipmentItems sind unterschiedliche Zahlungsarten angegeben.");
				}
			}
		}
		return paymentMethod;
	}

	/**
	 * Gets the total quantity of all items.
	 * <p>
	 * Quantities with the same label must be equal and are counted once;
	 * quantities with different labels are added together.
	 * 
	 * @return The total quantity of all items or <code>null</code> if it is 0.
	 * @throws ClientException
	 *             The quantity could not be identified.
	 */
	public Integer getTotalQuantity() throws ClientException {
		// Keyed by label, so equal quantities under the same label are counted once. For example,
		// label A with 100 in two deliveries and label B with 50 give 150, not 250.
		Map<String, Integer> quantities = new HashMap<String, Integer>();
		for (OrderDetails abstractItem : getDeliveries()) {
			for (BigDecimal meansOfPricing : abstractItem.getAmounts()) {
				int quantity = abstractItem.getCountFor(meansOfPricing);
				String key = abstractItem.getLabelFor(meansOfPricing);
				if (quantities.containsKey(key)) {
					// identical keys must have identical values
					if (! quantities.get(key).equals(quantity)) {
						throw new ClientException(MessageFormat.format(
								"Der Auftrag enth\u00e4lt in Shipment \"{0}\" unterschiedliche Gesamtmengen.", key));
					}
				} else {
					// first value for this key
					quantities.put(key, quantity);
				}
			}
		}
		int totalQuantity = 0;
		for (Integer value : quantities.values()) {
			totalQuantity += value.intValue();
		}
		// A total of 0 is reported as null, including an empty group.
		return totalQuantity != 0 ? totalQuantity : null;
	}


	/**
	 * Gets the producer.
	 * <p>
	 * A delivery without producer is compared using the depositor.
	 * 
	 * @return The producer.
	 */
	public Address getProducer() throws ClientException {
		// The first shipping address sets the reference. Later deliveries without one are compared
		// using the depositor, which walks all deliveries again.
		Address sender = null;
		for (OrderDetails delivery : getDeliveries()) {
			Address deliveryAddress = delivery.getShippingAddress();
			if (sender == null) {
				sender = deliveryAddress;
			} else {
				if (deliveryAddress == null) {
					deliveryAddress = getDepositor();
				}
				// Matching addresses are merged into the reference object, so it collects data
				// from every delivery.
				if (sender.isSameCompany(deliveryAddress)) {
					sender.mergeFrom(deliveryAddress);
				} else {
					throw new ClientException("In den Teileinlieferungen sind unterschiedliche Produzenten angegeben.");
				}
			}
		}
		return sender;
	}


	public Address getDepositor() throws ClientException {
		// This uses the same pattern as getSender, built on the payment address.
		Address sender = null;
		for (OrderDetails delivery : getDeliveries()) {
			if (sender == null) {
				sender = delivery.getPaymentAddress();
			} else {
				if (sender.isSameCompany(delivery.getPaymentAddress())) {
					sender.mergeFrom(delivery.getPaymentAddress());
				} else {
					throw new ClientException(
							"In den Teileinlieferungen sind unterschiedliche Einlieferer angegeben.");
				}
			}
		}
		return sender;
	}

	public Address getPayer() throws ClientException {
		// Unlike the other address getters, the payer is only compared and never merged.
		Address sender = null;
		for (OrderDetails delivery : getDeliveries()) {
			if (sender == null) {
				sender = delivery.getDeliveryAddress();
			} else {
				if (sender.isSameCompany(delivery.getDeliveryAddress())) {
					// nothing to do
				} else {
					throw new ClientException(
							"In den Teileinlieferungen sind unterschiedliche Zahlungspflichtige angegeben.");
				}
			}
		}
		return sender;
	}

	public Collection<? extends PartyRole> getRoles() throws ClientException {
		// All deliveries must have equal role collections; the first delivery's collection is
		// returned as is.
		Collection<? extends PartyRole> lineItems = null;
		for (OrderDetails delivery : getDeliveries()) {
			if (lineItems == null) {
				lineItems = delivery.getLines();
			} else {
				if (lineItems.equals(delivery.getLines())) {
					// nothing to do
				} else {
					throw new ClientException(
							"In den Teileinlieferungen sind unterschiedliche Rollen angegeben.");
				}
			}
		}
		return lineItems;
	}

	/**
	 * Gets the own code of this item group.
	 * 
	 * @return The customer name of the item if it is a delivery, otherwise
	 *         <code>null</code>.
	 */
	public String getCode() {
		String code = null;
		if (getItem() instanceof OrderDetails) {
			OrderDetails deposit = (OrderDetails) getItem();
			code = deposit.getCustomerName();
		}
		return code;
	}

	/**
	 * Gets the title of this item group.
	 * 
	 * @return The customer id of the item if it is a delivery, otherwise
	 *         <code>null</code>.
	 */
	public String getTitle() {
		String title = null;
		if (getItem() instanceof OrderDetails) {
			OrderDetails deposit = (OrderDetails) getItem();
			title = deposit.getCustomerId();
		}
		return title;
	}

	public OrderIdentifier getOrderNumber() {
		return getItem().getOrderKey();
	}

	public List<OrderIdentifier> getOrderNumbers() {
		return getItem().getCustomerOrderKeys();
	}

	public void setOrderNumber(OrderIdentifier orderNumber) {
		// This does nothing when the master item is not an OrderEditor.
		if (getItem() instanceof OrderEditor) {
			((OrderEditor) getItem()).setRelatedOrder(orderNumber);
		}
	}

	public OrderType getProducerDetails() {
		return getItem().getOrderType();
	}

	public DetailStatus getDepositorDetails() {
		return getItem().getState();
	}

	/**
	 * @return The latest modification date of the master item and all parts,
	 *         or <code>null</code> if none is available.
	 */
	@Override
	public Date getDeliveryDate() {
		// The master's date is the starting value, and parts without a date are skipped. For
		// example, a master dated the 3rd with parts dated the 5th and null gives the 5th.
		Date deliveryDate = getItem().getChangedAt();
		for (CancelableOrder abstractItem : getParts()) {
			Date subItemDate = abstractItem.getChangedAt();
			if (subItemDate != null && (deliveryDate == null || deliveryDate.before(subItemDate) )) {
				deliveryDate = subItemDate;
			}
		}
		return deliveryDate;
	}

	public Set<ProductType> getServices() throws ClientException {
		// The EnumSet collapses duplicate products and iterates in the enum's declaration order.
		Set<ProductType> services = EnumSet.noneOf(ProductType.class);
		for (OrderDetails details : getDeliveries()) {
			for (PostalProduct orderItem : details.getOrderItems()) {
				services.add(orderItem.getGroup());
			}
		}
		return services;
	}

	public OrderDetails getSingleDelivery() {
		return getItem() instanceof OrderDetails ? (OrderDetails) getItem() : null;
	}


	/**
	 * Gets the information whether a financial account is available for this
	 * item group.
	 * <p>
	 * The first part which is an OrderEditor decides: a financial account is
	 * available if its payment means element has a financial account element.
	 * <p>
	 * If no such part is available <code>false</code> is returned.
	 * 
	 * @return <code>true</code> if a financial account is available for this
	 *         item group, otherwise <code>false</code>.
	 */
	public boolean hasFinancialAccount() {
		// The loop returns at the first OrderEditor, so later payment parts never affect the
		// result.
		for (CancelableOrder abstractItem : getParts()) {
			if (abstractItem instanceof OrderEditor) {
				PaymentMeansType payments = ((OrderEditor) abstractItem).getPaymentMeans();
				return payments != null && payments.getFinancialAccount() != null;
			}
		}
		return false;
	}
}
