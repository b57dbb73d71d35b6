/*
 * Adds the writes and the service calls for an order that is to be sent. Every setter forwards to
 * the AbstractShipmentWriter, which is the very object OrderPart reads, so the getters read what
 * the setters wrote. The generic constructor accepts only a model that is both a writer and a
 * ChangeableOrder, and this is what lets request() cast the writer without a check. execute,
 * saveTo and addToBulk hand the built request to the order service client, to a stream, or to one
 * operation of a bulk request. On the way in, project types are mapped with
 * PartyDirectory.toParty, toReference and OrderPart.toSorting. A few setters refuse input the
 * model cannot hold by throwing ClientException.
 */
package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderManagementClient;
import de.syrezo.am.client.OrderShipment;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.PaymentMeansType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.franking.MergeMode;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.ChangeMode;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.InsertType;
import de.syrezo.booking.PartyRole;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.filters.PartyDirectory;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.order.DeliveryType;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.conversion.AbstractShipmentWriter;
import de.syrezo.rubens.project.conversion.ChangeableOrder;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.SubmissionType;
import de.syrezo.rubens.project.ordersync.shipment.ShipmentType;
import de.syrezo.rubens.project.postage.AddressingType;
import de.syrezo.rubens.project.postage.TariffType;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An order part that is sent to the order service: a new order or the change of one. It writes
 * through the order model of the order exchange (CreateOrderAdapter, ChangeOrder).
 */
public abstract class OrderRequestPart extends OrderPart implements OrderEditor, CancelOrderOperations {

	/**
	 * This is the same object as OrderPart.order, typed as a writer and kept in its own field so
	 * that writes need no cast.
	 */
	protected final AbstractShipmentWriter writer;

	/**
	 * The intersection bound on T guarantees the cast in request(). Both fields are set from the
	 * one argument.
	 */
	protected <T extends AbstractShipmentWriter & ChangeableOrder> OrderRequestPart(T order) {
		super(order);
		this.writer = order;
	}

	private ChangeableOrder request() {
		return (ChangeableOrder) writer;
	}

	/**
	 * Builds a new HashSet with one reference per shipment. Shipments whose references are equal
	 * by ShipmentReference.equals collapse into one entry.
	 */
	private static Set<ShipmentReference> toReferences(Set<OrderShipment> shipments) {
		Set<ShipmentReference> references = new HashSet<ShipmentReference>();
		for (OrderShipment shipment : shipments) {
			references.add(toReference(shipment));
		}
		return references;
	}

	private static ShipmentReference toReference(OrderShipment shipment) {
		// The order identifier goes through OrderPart.toReference, so a shipment without an order
		// identifier gets a null order reference.
		return new ShipmentReference(toReference(shipment.getOrderIdentifier()), shipment.getShipment());
	}

	@Override
	public ReturnType execute(OrderManagementClient connection) throws AmBaseException {
		// Sends what the setters have written to the model up to this call. All setters must
		// therefore run before execute, saveTo or addToBulk.
		return request().submitOrder(connection);
	}

	@Override
	public void saveTo(OrderManagementClient connection, String xmlcontent, OutputStream out) throws AmBaseException {
		// Writes the request to out instead of sending it; the client and xmlcontent are passed to
		// the model unchanged.
		request().saveOrder(connection, xmlcontent, out);
	}

	@Override
	public void addToBulk(ProcessOrderManagementOperationsRequestType.OperationList.Operation operation)
			throws AmBaseException {
		// Adds this order's request to the given operation of a bulk request, so several orders
		// can go out in one call.
		request().addToBulkOperation(operation);
	}

	/**
	 * The head order that this part delivery belongs to.
	 */
	@Override
	public void setParentOrder(OrderIdentifier parentOrder) throws ClientException {
		// A null parent reaches the model as a null reference.
		writer.setCustomerInfo(toReference(parentOrder));
	}

	/**
	 * Adds a customer order number to the order.
	 */
	@Override
	public void setOrder(OrderIdentifier order) {
		// setOrder and setRelatedOrder both pass the reference to setAccountInfo. Whether a second
		// call adds a reference or replaces the first is up to the model.
		writer.setAccountInfo(toReference(order));
	}

	@Override
	public void setRelatedOrder(OrderIdentifier order) {
		writer.setAccountInfo(toReference(order));
	}

	@Override
	public void setDescription(String description) {
		writer.setDescription(description);
	}

	@Override
	public void setReference(String description) {
		writer.setCustomerReferenceText(description);
	}

	@Override
	public void setOrderType(OrderType orderType) {
		writer.setPackageType(orderType);
	}

	/**
	 * UNBEKANNT names no kind of submission and leaves the order as it is.
	 */
	@Override
	public void setDeliveryType(DeliveryType delivery) {
		// Null is skipped as well, so the earlier submission type stays. Any other value maps to
		// the SubmissionType of the same name, and valueOf throws IllegalArgumentException if
		// there is none. This is the inverse of OrderPart.getOrderState.
		if (delivery != null && delivery != DeliveryType.UNBEKANNT) {
			writer.setSubmissionType(SubmissionType.valueOf(delivery.name()));
		}
	}

	@Override
	public void setPriority(int priority) {
		writer.setVersion(priority);
	}

	@Override
	public void setDetailStatus(DetailStatus detailStatus) {
		writer.setOrderState(detailStatus);
	}

	@Override
	public void setCustomerAddress(Address addressByType) {
		// Each address setter converts the address with PartyDirectory.toParty before writing one
		// party of the model.
		writer.setBillingAddress(PartyDirectory.toParty(addressByType));
	}

	@Override
	public void setShippingAddress(Address addressByType) {
		writer.setRecipientAddress(PartyDirectory.toParty(addressByType));
	}

	@Override
	public void setPaymentAddress(Address addressByType) {
		writer.setReturnAddress(PartyDirectory.toParty(addressByType));
	}

	@Override
	public void setDeliveryAddress(Address addressByType) {
		writer.setDeliveryAddress(PartyDirectory.toParty(addressByType));
	}

	@Override
	public void setBillingAddress(Address billingAddress) {
		writer.setSenderAddress(PartyDirectory.toParty(billingAddress));
	}

	@Override
	public PaymentMeansType getPaymentMeans() {
		return writer.getPaymentMeans();
	}

	@Override
	public void setRoles(Collection<PartyRole> lines) {
		// One OrderItemEntry per role, in the collection's iteration order. The whole list goes to
		// the model in one call; this is the inverse of OrderPart.getLines.
		List<OrderItemEntry> items = new ArrayList<OrderItemEntry>();
		for (PartyRole line : lines) {
			OrderItemEntry item = new OrderItemEntry();
			item.setRole(line.getRole());
			item.setParty(PartyDirectory.toParty(line.getCustomer()));
			items.add(item);
		}
		writer.setItems(items);
	}

	@Override
	public void setHandover(TransitDirection handover) {
		writer.setDispatchDetails(handover);
	}

	@Override
	public void setOrderDate(Date date) throws ClientException {
		writer.setDate(date);
	}

	@Override
	public void setComment(String comment) {
		writer.setContactInfo(comment);
	}

	@Override
	public void setAddress(AddressType addressType) {
		writer.setAddressType(addressType);
	}

	@Override
	public void addItem(PostalProduct item, BigDecimal position, int quantity, boolean locked, List<String> notes)
			throws ClientException {
		writer.addEntry(item, position, quantity, locked, notes);
	}

	@Override
	public void addItem(PostalProduct item, BigDecimal position, int quantity, boolean locked) throws ClientException {
		writer.addEntryBasic(item, position, quantity, locked);
	}

	/**
	 * Adds the variant as a new shipment of the order; the variant takes the shipment over. The
	 * result is the new shipment's id.
	 */
	@Override
	public BigDecimal priceOf(de.syrezo.postage.catalog.Consignment consignment, ProductType product) {
		// Builds an insert from the variant's name, size and format for this product, lets the
		// model add it and return the shipment id, then records that id under this order's key in
		// the variant. The variant is changed in place, so two calls for one variant add two
		// shipments to it.
		Insert insert = new Insert();
		insert.setName(consignment.getName());
		insert.setSize(consignment.getDimensions());
		insert.setFormat(product, consignment.getFormat(product));
		BigDecimal shipmentId = writer.calculateServiceCost(insert, product);
		consignment.getShipments().add(new OrderShipment(getOrderKey(), shipmentId));
		return shipmentId;
	}

	@Override
	public void setDimensions(ItemDimensions dimensions) {
		writer.setService(dimensions);
	}

	@Override
	public void setDimensionsFor(ItemDimensions dimensions, Set<OrderShipment> shipments) {
		// The shipments are turned into the model's references by toReferences before they are
		// passed on.
		writer.setServiceWithOptions(dimensions, toReferences(shipments));
	}

	@Override
	public void assignShipments(String label, Set<OrderShipment> shipments) throws ClientException {
		writer.applyOption(label, toReferences(shipments));
	}

	@Override
	public void setDeliveryMode(ShipmentFormat deliveryMode) {
		writer.setLabelType(deliveryMode);
	}

	@Override
	public void setFranking(Franking franking) {
		writer.setFrankingType(franking);
	}

	@Override
	public void setStatusText(String statusText) {
		writer.setBarcode(statusText);
	}

	@Override
	public void setAmount(BigDecimal position, Money amount) throws ClientException {
		writer.setPriceDetails(position, amount);
	}

	@Override
	public void setFee(BigDecimal postition, Money amount) throws ClientException {
		writer.setPriceSummary(postition, amount);
	}

	@Override
	public void setNumber(String number) {
		writer.setCustomerReference(number);
	}

	@Override
	public void setCode(String code) {
		writer.setLanguage(code);
	}

	@Override
	public void addOrderItem(PostalProduct item) {
		writer.appendEntry(item);
	}

	@Override
	public void setItems(Set<PostalProduct> items) {
		writer.setEntries(items);
	}

	@Override
	public void setTariffType(BigDecimal postition, TariffType tariff) throws ClientException {
		// The TariffType is matched to a ShipmentType by its code; a null tariff throws
		// NullPointerException at getCode.
		writer.setSurcharge(postition, ShipmentType.fromCode(tariff.getCode()));
	}

	@Override
	public void setWeight(BigDecimal position, Mass totalWeight) throws ClientException {
		// This calls the setSurcharge overload that takes a Mass, not the ShipmentType overload
		// that setTariffType uses.
		writer.setSurcharge(position, totalWeight);
	}

	@Override
	public void setGrossWeight(BigDecimal position, Mass totalWeight) throws ClientException {
		writer.setGrossWeightValue(position, totalWeight);
	}

	@Override
	public void setDimensionsAt(BigDecimal position, ItemDimensions dimensions) throws ClientException {
		writer.setDimensions(position, dimensions);
	}

	@Override
	public void setDeliveryModeAt(BigDecimal position, ShipmentFormat deliveryMode) throws ClientException {
		writer.setShipmentFormatFor(position, deliveryMode);
	}

	@Override
	public void setQuantityAt(BigDecimal positionId, int newQuantity) throws ClientException {
		writer.setWeightStep(positionId, newQuantity);
	}

	@Override
	public void setPositionAt(BigDecimal positionId, int position) throws ClientException {
		writer.setMinCount(positionId, position);
	}

	@Override
	public void setFrankingType(FrankingType franking) {
		writer.setAdditionalCharge(franking);
	}

	@Override
	public void setRowCount(int count) {
		writer.setPieceCount(count);
	}

	@Override
	public void setLoadCarrier(LoadCarrier loadCarrier) {
		writer.setPackaging(loadCarrier);
	}

	@Override
	public void setConsignment(de.syrezo.rubens.project.Consignment consignment) {
		writer.addPackage(consignment);
	}

	@Override
	public void setTotal(BigDecimal total) {
		writer.clearEntry(total);
	}

	@Override
	public void addPosition(String note, BigDecimal price, int quantity) {
		writer.setZone(note, price, quantity);
	}

	@Override
	public void setItemDates(Set<PostalProduct> items, Date date) throws ClientException {
		writer.scheduleEntries(items, date);
	}

	@Override
	public void setDestinations(BigDecimal positionId, Destinations destinations) throws ClientException {
		// The plan is converted by toSorting, which casts each region to ZipArea, so the plan may
		// hold only zip areas.
		writer.setRate(positionId, toSorting(destinations));
	}

	/**
	 * The order's shipments carry no parties of their own: the parties belong to the whole order
	 * (setRoles), so a party for one shipment is refused.
	 */
	@Override
	public void setPartyFor(BigDecimal positionId, PartyRole partyRole) throws ClientException {
		// Throws whatever the arguments, and nothing is written to the model.
		throw new ClientException(MessageFormat.format(
				"Für das Shipment {0} kann kein eigener Beteiligter angegeben werden.", positionId));
	}

	@Override
	public void setChangeMode(ChangeMode changeMode) {
		writer.setOrderUpdate(changeMode);
	}

	@Override
	public void setChangeOperation(BigDecimal positionId, ChangeMode changeMode) throws ClientException {
		// A null change mode is passed on as null; any other mode is matched to a MergeMode by its
		// code.
		writer.setRateDetails(positionId, changeMode != null ? MergeMode.fromCode(changeMode.getCode()) : null);
	}

	@Override
	public int getStatusCode() {
		return writer.getOptionCount();
	}

	@Override
	public BigDecimal sumOf(int position, String string) {
		return writer.lookupPrice(position, string);
	}

	@Override
	public void setValues(BigDecimal weight, BigDecimal grossWeight, BigDecimal cod, Integer rowCount)
			throws ClientException {
		writer.setCostParts(weight, grossWeight, cod, rowCount);
	}

	@Override
	public BigDecimal getAmount(int position, String string) {
		return writer.getAmountByCode(position, string);
	}

	@Override
	public BigDecimal getTotal(int position, String string, BigDecimal fallBack) {
		return writer.getPriceWithDefault(position, string, fallBack);
	}

	@Override
	public BigDecimal getSubtotal(int position, String string) {
		return writer.getPriceByCode(position, string);
	}

	@Override
	public void setParcelDimensions(BigDecimal positionId, ItemDimensions dimensions) throws ClientException {
		writer.setServiceOption(positionId, dimensions);
	}

	@Override
	public void setPositionCount(BigDecimal positionId, int newPositionCount) throws ClientException {
		writer.setMaxCount(positionId, newPositionCount);
	}

	/**
	 * The order model writes every shipment as addressed; another addressing is refused.
	 */
	@Override
	public void setAddressingType(BigDecimal positionId, AddressingType addressType) throws ClientException {
		// Null is refused as well. ADRESSIERT passes without writing anything to the model.
		if (addressType != AddressingType.ADRESSIERT) {
			throw new ClientException(MessageFormat.format(
					"Das Shipment {0} kann nur adressiert eingeliefert werden.", positionId));
		}
	}

	@Override
	public void setTariff(BigDecimal positionId, TariffType tariffType) throws ClientException {
		writer.setTariff(positionId, tariffType);
	}

	@Override
	public void setWeightFor(BigDecimal positionId, Mass weight) throws ClientException {
		writer.setExtraOption(positionId, weight);
	}

	@Override
	public void setFrankingFor(BigDecimal positionId, Franking franking) throws ClientException {
		writer.setFrankingTypeFor(positionId, franking);
	}

	@Override
	public BigDecimal getValueFor(BigDecimal positionId, String string) throws ClientException {
		return writer.computeValue(positionId, string);
	}

	@Override
	public void setItemType(BigDecimal position, InsertType itemType) {
		writer.assignOption(position, itemType);
	}

	@Override
	public void setMass(BigDecimal position, Mass mass) {
		writer.setWeight(position, mass);
	}

	@Override
	public void setLength(BigDecimal position, Length length) {
		writer.setConfig(position, length);
	}

	@Override
	public void setPropertyValue(String label, String value) {
		writer.setTextValue(label, value);
	}

	@Override
	public void setProperty(String label, String value) {
		writer.setFieldValue(label, value);
	}

	@Override
	public void assignShipment(String title, OrderShipment shipment) {
		// The shipment is turned into a reference that carries its order's reference, and that
		// reference is stored under the title.
		writer.setAccountOption(title, toReference(shipment));
	}

	@Override
	public void setNote(String note) {
		writer.setNote(note);
	}

	@Override
	public void setFlag(BigDecimal positionId, boolean translated) throws ClientException {
		writer.setFlag(positionId, translated);
	}

	@Override
	public void clearFlag(BigDecimal positionId, boolean translated) throws ClientException {
		// clearFlag passes its flag value on through setFlagFor, while setFlag uses the model's
		// setFlag.
		writer.setFlagFor(positionId, translated);
	}

}
