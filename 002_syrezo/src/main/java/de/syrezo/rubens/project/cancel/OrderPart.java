/*
 * Gives a read view of one order held in an AbstractShipmentConverter, the order model that the
 * subclass passes in, and maps it to the project's types. Nearly every accessor forwards to a
 * single method of that converter. The static helpers turn the order service's references, parties
 * and sort destinations into the project's OrderIdentifier, Address and Destinations and back, and
 * each of them maps null to null. The converter is the only state, and subclasses write to the
 * same object, so these reads show their changes. OrderAction's belongsTo and compareTo group and
 * sort parts through getOrderKey, getCustomerOrderKeys and isRoot.
 */
package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderShipment;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.franking.SortEntry;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.InsertType;
import de.syrezo.booking.PartyRole;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.order.DeliveryType;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.order.ProductionState;
import de.syrezo.rubens.project.conversion.AbstractShipmentConverter;
import de.syrezo.rubens.project.conversion.ItemEntry;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.SubmissionType;
import de.syrezo.rubens.project.ordersync.shipment.ShipmentType;
import de.syrezo.rubens.project.postage.TariffType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * An order part of a group: the read view of a fetched, new or changed order. It reads the order
 * through the order model of the order exchange (GetOrderInfo, CreateOrderAdapter, ChangeOrder),
 * which works on the order service's message types.
 */
public abstract class OrderPart extends OrderAction implements OrderDetails {

	/**
	 * This is the order model that every read goes through. It is protected and final, so a
	 * subclass holds the same instance, and anything the subclass writes shows up in these reads.
	 */
	protected final AbstractShipmentConverter order;

	protected OrderPart(AbstractShipmentConverter order) {
		this.order = order;
	}

	/**
	 * A customer reference becomes an identifier built from its submitter id and system id. Any
	 * other reference becomes one built from its padded order id. toReference maps in the other
	 * direction.
	 */
	public static OrderIdentifier toIdentifier(OrderReference reference) {
		if (reference == null) {
			return null;
		}
		return reference.isCustomerId() ? new OrderIdentifier(reference.getSubmitterId(), reference.getSystemId())
				: new OrderIdentifier(reference.getPaddedOrderId());
	}

	/**
	 * A customer identifier gives a reference built from its customer id and system id. Any other
	 * identifier gives a reference built from its order id.
	 */
	static OrderReference toReference(OrderIdentifier identifier) {
		if (identifier == null) {
			return null;
		}
		return identifier.isCustomerId() ? new OrderReference(identifier.getCustomerId(), identifier.getSystemId())
				: new OrderReference(identifier.getOrderId());
	}

	/**
	 * Used for the four address getters and for getLines. A missing party becomes a null address
	 * rather than an empty one.
	 */
	static Address toAddress(Party party) {
		if (party == null) {
			return null;
		}
		// The party is copied field by field into a new Address. Zip and city go to the street
		// fields, and Address fields not set here keep their defaults.
		Address address = new Address();
		address.setCustomerNumber(party.getCustomerId());
		address.setCompany1(party.getName());
		address.setFirstName(party.getFirstName());
		address.setLastName(party.getLastName());
		address.setDepartment(party.getDepartment());
		address.setEmail(party.getEmail());
		address.setPhone(party.getPhone());
		address.setFax(party.getFax());
		address.setStreet(party.getStreet());
		address.setStreetZip(party.getZip());
		address.setStreetCity(party.getCity());
		address.setCountry(party.getCountry());
		return address;
	}

	/**
	 * The order's destinations (sort entries by zip area) as the project's shipping plan.
	 */
	static Destinations toBooking(de.syrezo.franking.Destinations destinations) {
		if (destinations == null) {
			return null;
		}
		// addPosition returns the index of the new position, and the count, bundles and receiving
		// office are then set at that index. Plan positions therefore follow the order of the sort
		// entries.
		Destinations plan = new Destinations();
		for (SortEntry entry : destinations) {
			int index = plan.addPosition(entry.getDestination());
			plan.setSpecimenCount(index, entry.getQuantity());
			plan.setBundleCount(index, entry.getBundles());
			plan.setDeliveryPoint(index, entry.getReceivingOffice());
		}
		return plan;
	}

	/**
	 * The project's shipping plan as the order's destinations; positions are zip areas.
	 */
	static de.syrezo.franking.Destinations toSorting(Destinations plan) {
		if (plan == null) {
			return null;
		}
		de.syrezo.franking.Destinations destinations = new de.syrezo.franking.Destinations();
		for (int index = 0; index < plan.size(); index++) {
			SortEntry entry = new SortEntry();
			// The cast requires each region of the plan to be a ZipArea; a region of another kind
			// throws ClassCastException.
			entry.setDestination((ZipArea) plan.getRegion(index));
			entry.setQuantity(plan.getSpecimenCount(index));
			entry.setBundles(plan.getBundleCount(index));
			entry.setReceivingOffice(plan.getDeliveryPoint(index));
			destinations.appendDestination(entry, false);
		}
		return destinations;
	}

	/**
	 * A variant of the order (its name, size, formats and shipments) as the project's variant.
	 */
	de.syrezo.postage.catalog.Consignment toConsignment(Insert insert, ProductType product) {
		// Builds a new project variant from one insert. Its format is set only for the given
		// product, read from the insert's format for that product.
		de.syrezo.postage.catalog.Consignment consignment = new de.syrezo.postage.catalog.Consignment();
		consignment.setDescription(insert.getName());
		consignment.setDimensions(insert.getSize());
		consignment.setFormat(product, insert.getFormat(product));
		// Each shipment is kept with the identifier of the order it names, so a shipment that
		// belongs to another order keeps that order's identifier.
		for (ShipmentReference shipment : insert.getShipments()) {
			consignment.getShipments().add(new OrderShipment(toIdentifier(shipment.getOrderReference()), shipment.getShipmentId()));
		}
		return consignment;
	}

	@Override
	public OrderIdentifier getOrderKey() {
		// The key is derived from the model's reference on every call, so a later change of that
		// reference changes the key that belongsTo and compareTo see.
		return toIdentifier(order.getOrderReference());
	}

	@Override
	public List<OrderIdentifier> getCustomerOrderKeys() {
		// One key per reference of the order, in the model's order. belongsTo tests membership in
		// this list. A new list is built on each call.
		List<OrderIdentifier> keys = new ArrayList<OrderIdentifier>();
		for (OrderReference reference : order.getReferences()) {
			keys.add(toIdentifier(reference));
		}
		return keys;
	}

	@Override
	public OrderType getOrderType() {
		return order.getOrderType();
	}

	@Override
	public Date getChangedAt() {
		return order.getLastModified();
	}

	@Override
	public ProductionState getProductionState() {
		return order.getProductionState();
	}

	@Override
	public DetailStatus getState() {
		return order.getOrderState();
	}

	/**
	 * An order that stands at the order service (fetched or changed); a new order does not.
	 */
	@Override
	public boolean isRoot() {
		return order.isEditable();
	}

	@Override
	public String getActionName() {
		return order.getReference();
	}

	/**
	 * Closed (cancelled) at the order service.
	 */
	@Override
	public boolean isActive() {
		return order.isClosed();
	}

	/**
	 * Holds changes not yet sent.
	 */
	@Override
	public boolean isCancellable() {
		return order.isModified();
	}

	@Override
	public void prepare() {
		order.validate();
	}

	@Override
	public OrderIdentifier getParentOrder() throws ClientException {
		return toIdentifier(order.getParentOrderRef());
	}

	@Override
	public String getCustomerName() {
		return order.getComment();
	}

	@Override
	public String getCustomerId() {
		return order.getRecipientName();
	}

	@Override
	public DeliveryType getOrderState() {
		// The submission type maps to the DeliveryType of the same name, and an order without one
		// gives UNBEKANNT. If a submission type has no DeliveryType of that name, valueOf throws
		// IllegalArgumentException. OrderRequestPart.setDeliveryType maps back the same way.
		SubmissionType type = order.getCustomer();
		return type != null ? DeliveryType.valueOf(type.name()) : DeliveryType.UNBEKANNT;
	}

	@Override
	public int getItemCount() {
		return order.getPieceCount();
	}

	@Override
	public Address getBillingAddress() throws ClientException {
		// Each of the four address getters converts one party of the model through toAddress, so a
		// missing party gives null.
		return toAddress(order.getSenderAddress());
	}

	@Override
	public Address getShippingAddress() throws ClientException {
		return toAddress(order.getRecipientAddress());
	}

	@Override
	public Address getPaymentAddress() throws ClientException {
		return toAddress(order.getReturnAddress());
	}

	@Override
	public Address getDeliveryAddress() throws ClientException {
		return toAddress(order.getDeliveryAddress());
	}

	@Override
	public Collection<PartyRole> getLines() throws ClientException {
		List<PartyRole> roles = new ArrayList<PartyRole>();
		// Each item entry becomes one PartyRole holding its role and its party as an Address, in
		// the model's order. The list and the roles are new on each call, so changing them does
		// not change the order.
		for (OrderItemEntry entry : order.getItems()) {
			PartyRole role = new PartyRole();
			role.setRole(entry.getRole());
			role.setCustomer(toAddress(entry.getParty()));
			roles.add(role);
		}
		return roles;
	}

	@Override
	public TransitDirection getCustomer() throws ClientException {
		return order.getDispatchDetails();
	}

	@Override
	public Date getOrderDate() throws ClientException {
		return order.getDate();
	}

	@Override
	public String getComment() throws ClientException {
		return order.getNote();
	}

	@Override
	public AddressType getAddress() throws ClientException {
		return order.getAddressType();
	}

	@Override
	public List<PostalProduct> getItems() throws ClientException {
		return order.getEntries();
	}

	@Override
	public Set<String> getArticleIds() throws ClientException {
		return order.getCodes();
	}

	@Override
	public List<String> getLabelList(BigDecimal position) throws ClientException {
		return order.getTextsFor(position);
	}

	@Override
	public List<BigDecimal> getAmountsFor(BigDecimal postition) throws ClientException {
		return order.getAmountsFor(postition);
	}

	@Override
	public int countMatching(Set<PostalProduct> items, BigDecimal position) throws ClientException {
		return order.countEntries(items, position);
	}

	@Override
	public ShipmentFormat getDeliveryMode() throws ClientException {
		return order.getShipmentFormat();
	}

	@Override
	public List<de.syrezo.postage.catalog.Consignment> getConsignments(ProductType product) throws ClientException {
		// One project variant per insert that the model lists for the product. Each call builds
		// new Consignment objects through toConsignment.
		List<de.syrezo.postage.catalog.Consignment> consignments = new ArrayList<de.syrezo.postage.catalog.Consignment>();
		for (Insert insert : order.listPostServices(product)) {
			consignments.add(toConsignment(insert, product));
		}
		return consignments;
	}

	@Override
	public int getPriority() throws ClientException {
		return order.getVersion();
	}

	@Override
	public List<BigDecimal> getAmounts() throws ClientException {
		return order.getAllAmounts();
	}

	@Override
	public List<BigDecimal> getAmountsAt(int position) throws ClientException {
		return order.getAmountsByIndex(position);
	}

	@Override
	public List<BigDecimal> getWeightsAt(int position) throws ClientException {
		return order.getAmountsForCategory(position);
	}

	@Override
	public Integer getIndexOf(BigDecimal position) throws ClientException {
		return order.getPieceNumber(position);
	}

	@Override
	public Franking selectFranking(Set<Franking> franking) throws ClientException {
		return order.getFrankingType(franking);
	}

	@Override
	public String getReference() throws ClientException {
		return order.getCustomerReference();
	}

	@Override
	public boolean hasPositionFor(BigDecimal position) throws ClientException {
		return order.isAllowed(position);
	}

	@Override
	public boolean isLocked() {
		return order.isInternational();
	}

	@Override
	public Money getAmountFor(BigDecimal position) throws ClientException {
		return order.getPriceDetails(position);
	}

	@Override
	public Money getPriceFor(BigDecimal position) throws ClientException {
		return order.getPriceSummary(position);
	}

	@Override
	public String getCreatedBy() throws ClientException {
		return order.getBarcode();
	}

	@Override
	public String getModifiedBy() throws ClientException {
		return order.getDescription();
	}

	@Override
	public List<PostalProduct> getOrderItems() throws ClientException {
		return order.getSelectedEntries();
	}

	@Override
	public TariffType getTariffFor(BigDecimal position) throws ClientException {
		// The model's shipment type is matched to a TariffType by its code; a position without a
		// shipment type gives null.
		ShipmentType type = order.getSurcharge(position);
		return type != null ? TariffType.fromCode(type.getCode()) : null;
	}

	@Override
	public Mass getWeightFor(BigDecimal position) throws ClientException {
		return order.getOption(position);
	}

	@Override
	public ItemDimensions getDimensionsFor(BigDecimal position) throws ClientException {
		return order.getService(position);
	}

	@Override
	public ShipmentFormat getModeFor(BigDecimal position) throws ClientException {
		return order.getShipmentFormatFor(position);
	}

	@Override
	public int getIndexFor(BigDecimal position) throws ClientException {
		return order.getWeightClass(position);
	}

	@Override
	public int getRowCount(BigDecimal position) throws ClientException {
		return order.getMaxCount(position);
	}

	@Override
	public int getColumnCount(BigDecimal position) throws ClientException {
		return order.getMinCount(position);
	}

	@Override
	public List<BigDecimal> getValuesFor(BigDecimal position) throws ClientException {
		return order.getAmounts(position);
	}

	@Override
	public String getTextFor(BigDecimal position) throws ClientException {
		return order.getNameFor(position);
	}

	@Override
	public InsertType getItemTypeFor(BigDecimal position) throws ClientException {
		return order.getProductFor(position);
	}

	@Override
	public Mass getGrossWeightFor(BigDecimal position) throws ClientException {
		return order.getOptionFor(position);
	}

	@Override
	public Length getLengthFor(BigDecimal position) throws ClientException {
		return order.getConfigFor(position);
	}

	@Override
	public FrankingType getFrankingType() throws ClientException {
		return order.getAdditionalCharge();
	}

	@Override
	public int getPositionCount(BigDecimal position) throws ClientException {
		return order.getSlot(position);
	}

	/**
	 * The region must be a zip area of the order's destinations.
	 */
	@Override
	public int countInRegion(BigDecimal position, Region region, String fromdate, String todate) throws ClientException {
		// A region of another kind makes the cast throw ClassCastException before the model is
		// asked.
		return order.computeCost(position, (ZipArea) region, fromdate, todate);
	}

	@Override
	public List<DstType> getDestinations(BigDecimal position) throws ClientException {
		return order.getDestinationTypes(position);
	}

	@Override
	public int getQuantityCount() throws ClientException {
		return order.getPageCount();
	}

	@Override
	public LoadCarrier getLoadCarrier() throws ClientException {
		return order.getPackaging();
	}

	@Override
	public int getLineCount() throws ClientException {
		return order.getSequenceNumber();
	}

	@Override
	public List<Consignment> getAttributes() throws ClientException {
		return order.getLabels();
	}

	@Override
	public int countByCode(String postage, BigDecimal position) throws ClientException {
		return order.getZone(postage, position);
	}

	@Override
	public Destinations getDestinationsFor(BigDecimal position) throws ClientException {
		// The model's destinations for the position are turned into a new plan by toBooking. A
		// null rate stays null, and edits to the returned plan do not reach the order.
		return toBooking(order.getRate(position));
	}

	@Override
	public Set<PostalProduct> getUniqueItems() throws ClientException {
		return order.getUniqueEntries();
	}

	@Override
	public PostalProduct getItemFor(BigDecimal position) throws ClientException {
		return order.getEntry(position);
	}

	@Override
	public List<OrderPosition> getPositions() throws ClientException {
		// Each package entry of the model becomes an OrderPosition with its key, quantity, item
		// id, product number, variant and index, in the model's order, in a new list per call.
		List<OrderPosition> positions = new ArrayList<OrderPosition>();
		for (ItemEntry entry : order.getAllPackages()) {
			positions.add(new OrderPosition(entry.getKey(), entry.getQuantity(), entry.getItemId(),
					entry.getProductNumber(), entry.getVariant(), entry.getIndex()));
		}
		return positions;
	}

	/**
	 * Like the other getters keyed by position, this passes the id straight to the model, which
	 * decides what an unknown id gives.
	 */
	@Override
	public int getCountFor(BigDecimal positionId) throws ClientException {
		return order.getCountFor(positionId);
	}

	@Override
	public ReturnType getReturnValue() {
		return order.getReturnType();
	}

	@Override
	public String getStatusText() {
		return order.getFormatName();
	}

	@Override
	public String getCustomerNote() {
		return order.getReferenceText();
	}

	@Override
	public String lookupValue(String string) {
		return order.lookupText(string);
	}

	@Override
	public String getLabelFor(BigDecimal positionId) throws ClientException {
		return order.getLabel(positionId);
	}

}
