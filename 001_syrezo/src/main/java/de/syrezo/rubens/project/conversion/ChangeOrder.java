/*
 * Wraps one change-order request tree and exposes it through the ChangeableOrder interface, so
 * callers can read and edit an existing order's header, parties, induction, shipment-item
 * sections, shipments, postage and packaging without walking the request themselves. Getters read
 * straight from the request and usually throw ClientException when a required section is absent.
 * Setters usually call markModified first, then create missing sections through the ensure helpers
 * before writing. Shipments, items and supplements are addressed by BigDecimal IDs that are found
 * by scanning every section, and new IDs are the current maximum plus one. On submit, save or bulk
 * export, a closed order is sent as a cancellation and an open order as the change request.
 */
package de.syrezo.rubens.project.conversion;

import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.client.DateTimeConverter;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.ChangeOrderRequestBulkType;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.ContactType;
import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.CustDetailsChangeType;
import de.syrezo.am.common.CustDetailsChangeTypeWithCustomsNumber;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.DestinationType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.GWMType;
import de.syrezo.am.common.ItemType;
import de.syrezo.am.common.LineItemType;
import de.syrezo.am.common.NWMType;
import de.syrezo.am.common.OtherAttributeType;
import de.syrezo.am.common.OtherPartyChangeType;
import de.syrezo.am.common.PackageType;
import de.syrezo.am.common.PackagingUpdateMethodChangeType;
import de.syrezo.am.common.PayerChangeType;
import de.syrezo.am.common.PaymentMeansType;
import de.syrezo.am.common.PostageAmountValueType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.RefOrderType;
import de.syrezo.am.common.RefPackageType;
import de.syrezo.am.common.RefShipmentType;
import de.syrezo.am.common.RefShipmentTypeWithoutRefSupplement;
import de.syrezo.am.common.RefType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.am.common.ShipmentChangeRequestType;
import de.syrezo.am.common.ShipmentItemRequestChangeType;
import de.syrezo.am.common.SupplementType;
import de.syrezo.am.common.Value50TypeType;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.Insert;
import de.syrezo.booking.PartyRole2;
import de.syrezo.franking.MergeMode;
import de.syrezo.booking.ChangeMode;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.ui.ProgressDialog;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ordersync.AmWhitelist;
import de.syrezo.rubens.project.order.ProductionState;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.ordersync.SubmissionType;
import de.syrezo.rubens.project.ordersync.shipment.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.filters.Party;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.am.client.OrderManagementClient;
import de.syrezo.rubens.project.cancel.CancelOrderAction;
import de.syrezo.rubens.project.cancel.OrderPart;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Ein ChangeableOrder kapselt einen editierbaren AM-Auftrag.
 */
public class ChangeOrder extends AbstractShipmentWriter implements ChangeableOrder {
	/**
	 * Returned by getReference as the kind tag for this order; it is not written into the request.
	 */
	public static final String CHANGE_ORDER_TYPE = "ChangeOrder";

	/**
	 * Fixed at construction and returned by getLastModified, so that method never reflects edits
	 * made afterwards.
	 */
	private final Date creationDate;
	/**
	 * Identity of the order, either an order number or a customer/system ID pair; toString,
	 * shipment references and the cancellation are built from it, and only the constructors assign
	 * it.
	 */
	private OrderReference orderKey;
	/**
	 * Becomes true in getEntries once a non-whitelisted premium product number has been skipped,
	 * and is fed back into later isValidPremiumAddress checks, including those of later calls.
	 */
	private boolean skipPremium;
	/**
	 * The wrapped request that every accessor reads and writes in place. The no-argument
	 * constructor leaves it null, so the other accessors need one of the other two constructors.
	 */
	private ChangeOrderRequestType request;
	/**
	 * Chooses the path in submitOrder, saveOrder and addToBulkOperation: true sends a cancellation
	 * instead of the change request.
	 */
	private boolean closed;
	/**
	 * Only markModified sets this, and nothing in this class resets it to false.
	 */
	private boolean modified;

	/**
	 * orderKey must be assigned before createRequest runs, because createRequest reads it to
	 * choose between order number and customer ID.
	 */
	public ChangeOrder(OrderReference orderKey, Date creationDate) {
		this.orderKey = orderKey;
		this.request = createRequest();
		this.creationDate = creationDate;
	}

	/**
	 * Only the creation time is set; request and orderKey stay null until another constructor
	 * fills them.
	 */
	public ChangeOrder() {
		creationDate = new Date();
	}

	/**
	 * Derives orderKey from the given request: a non-empty header order ID wins, otherwise the
	 * first CustOrderID pair is used, and a header without either throws.
	 */
	public ChangeOrder(ChangeOrderRequestType request) throws ClientException {
		this();
		this.request = request;
		// An order ID that is present but empty falls through to the customer-ID branch, just like
		// a missing one.
		if (this.request.getOrderHeader() != null && !StringUtils.isEmpty(this.request.getOrderHeader().getOrderID())) {
			orderKey = new OrderReference(this.request.getOrderHeader().getOrderID());
		} else {
			// A missing header also ends up here, because the first condition was false for it, so
			// both cases report the missing order number.
			if (this.request.getOrderHeader() == null || this.request.getOrderHeader().getCustOrderID().size() <= 0) {
				throw new ClientException("Der Auftrag enthält keine Auftragsnummer.");
			}
			// Only the first customer ID entry is used; any further entries are still returned by
			// getReferences.
			CustOrderIDType custOrderID = this.request.getOrderHeader().getCustOrderID().get(0);
			orderKey = new OrderReference(custOrderID.getCustID(), custOrderID.getSystemID());
		}
	}

	@Override
	public String getReference() {
		return CHANGE_ORDER_TYPE;
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		// The order counts as modified even when the new value equals the old one.
		markModified();
		this.closed = closed;
	}

	/**
	 * Gibt an, ob der Auftrag bearbeitet wurde.
	 * 
	 * @return true, wenn der Auftrag geändert wurde.
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public void validate() {
		// Delegates to OrderUtils.marshalToStdout; nothing in this method inspects or rejects the
		// request.
		OrderUtils.marshalToStdout(request);
	}

	@Override
	public void setClient(OrderReference clientId) {
		markModified();
		// Only the header order ID changes; orderKey keeps its earlier value, so getOrderReference
		// and toString still report the key from construction.
		request.getOrderHeader().setOrderID(clientId.getPaddedOrderId());
	}

	@Override
	public OrderReference getOrderReference() {
		return orderKey;
	}

	@Override
	public List<OrderReference> getReferences() {
		// One reference per CustOrderID entry, in header order. The header order ID is not
		// included, so an order known only by number yields an empty list.
		List<OrderReference> orderKeys = new ArrayList<OrderReference>();
		for (CustOrderIDType custOrderID : request.getOrderHeader().getCustOrderID()) {
			orderKeys.add(new OrderReference(custOrderID.getCustID(), custOrderID.getSystemID()));
		}
		return orderKeys;
	}

	@Override
	public void setAccountInfo(OrderReference customerKey) {
		markModified();
		// Only customer-ID keys are appended. A null key or an order-number key adds nothing, yet
		// the order is still marked modified. Repeated calls with the same key append duplicates.
		if (customerKey != null && customerKey.isCustomerId()) {
			CustOrderIDType custOrderID = factory.createCustOrderIDType();
			custOrderID.setCustID(customerKey.getSubmitterId());
			custOrderID.setSystemID(customerKey.getSystemId());
			request.getOrderHeader().getCustOrderID().add(custOrderID);
		}
	}

	@Override
	public String getRecipientName() {
		// Reads the header order label, which is the same field setCustomerReference writes.
		return request.getOrderHeader().getOrderLabel();
	}

	@Override
	public void setCustomerReference(String label) {
		markModified();
		request.getOrderHeader().setOrderLabel(label);
	}

	@Override
	public String getComment() {
		return request.getOrderHeader().getOrderDesc();
	}

	@Override
	public void setNote(String description) {
		markModified();
		request.getOrderHeader().setOrderDesc(description);
	}

	@Override
	public Date getLastModified() {
		// Returns the construction time rather than any date held in the request.
		return creationDate;
	}

	@Override
	public OrderReference getParentOrderRef() throws ClientException {
		// Only the first RefOrder entry is converted; with no entries the order has no parent and
		// null is returned.
		if (request.getOrderHeader().getRefOrder().size() > 0) {
			RefOrderType refOrderType = request.getOrderHeader().getRefOrder().get(0);
			return DateTimeConverter.toOrderReference(refOrderType);
		}
		return null;
	}

	@Override
	public void setCustomerInfo(OrderReference refOrderKey) {
		markModified();
		RefOrderType refOrder = factory.createRefOrderType();
		// A customer key becomes a CustOrderID element and an order-number key becomes the padded
		// order ID. Clearing the list first keeps at most one RefOrder, which is the one
		// getParentOrderRef reads.
		if (refOrderKey.isCustomerId()) {
			refOrder.setCustOrderID(DateTimeConverter.toCustOrderId(refOrderKey));
		} else {
			refOrder.setOrderID(refOrderKey.getPaddedOrderId());
		}
		request.getOrderHeader().getRefOrder().clear();
		request.getOrderHeader().getRefOrder().add(refOrder);
	}

	@Override
	public OrderType getOrderType() {
		// Maps the stored header code back to an OrderType; setPackageType writes the reverse
		// mapping.
		return OrderType.fromCode(request.getOrderHeader().getOrderType());
	}

	@Override
	public void setPackageType(OrderType frankingType) {
		markModified();
		request.getOrderHeader().setOrderType(frankingType.getCode());
	}

	@Override
	public SubmissionType getCustomer() {
		return SubmissionType.fromCode(request.getOrderHeader().getSubmissionType());
	}

	@Override
	public void setProduct(SubmissionType type) {
		markModified();
		request.getOrderHeader().setSubmissionType(type.getCode());
	}

	@Override
	public int getPieceCount() {
		// The piece count lives in the header submission ID. A missing value gives 0, and a
		// fractional value is truncated by intValue.
		int pieceCount = 0;
		if (request.getOrderHeader().getSubmissionID() != null) {
			pieceCount = request.getOrderHeader().getSubmissionID().intValue();
		}
		return pieceCount;
	}

	@Override
	public void setPieceCount(int pieceCount) {
		markModified();
		request.getOrderHeader().setSubmissionID(new BigDecimal(pieceCount));
	}

	@Override
	public ProductionState getProductionState() {
		// Always UNBEKANNT; the request carries nothing this method reads.
		return ProductionState.UNBEKANNT;
	}

	@Override
	public DetailStatus getOrderState() {
		// Reads the state element without a null check, so the request must already hold one;
		// setDelivery creates it through ensureState.
		return DetailStatus.fromCode(request.getOrderHeader().getState().getValue());
	}

	@Override
	public void setDelivery(DetailStatus orderState) {
		markModified();
		// Must run before the write, because a request loaded from elsewhere may have no state
		// element.
		ensureState();
		request.getOrderHeader().getState().setValue(orderState.getCode());
	}

	private void ensureState() {
		if (request.getOrderHeader().getState() == null) {
			request.getOrderHeader().setState(factory.createStateType());
		}
	}

	@Override
	public Party getSenderAddress() throws ClientException {
		// Unlike getRecipientAddress, a missing originator throws instead of returning null.
		Party address = new Party();
		if (request.getParties() != null && request.getParties().getOriginator() != null) {
			copyOriginatorDetails(request.getParties().getOriginator(), address);
		} else {
			throw new ClientException("Der Auftrag enthält keine Angaben zum Absender.");
		}
		return address;
	}

	@Override
	public void setSenderAddress(Party originator) {
		markModified();
		// Both branches below put a freshly created originator in place and set only its customer
		// ID, so name, address and contact details read by getSenderAddress are not kept across
		// this call.
		ensureOriginator();
		if (originator != null) {
			request.getParties().setOriginator(factory.createCustDetailsChangeTypeWithCustomsNumber());
			request.getParties().getOriginator().setCustID(originator.getCustomerId());
		} else {
			request.getParties().setOriginator(factory.createCustDetailsChangeTypeWithCustomsNumber());
			request.getParties().getOriginator().setCustID(null);
		}
	}

	@Override
	public Party getRecipientAddress() throws ClientException {
		// Null is returned when parties or the producer are missing, so callers must check for
		// null here rather than catch ClientException.
		Party address = null;
		if (request.getParties() != null && request.getParties().getProducer() != null) {
			address = new Party();
			copyCustDetails(request.getParties().getProducer(), address);
		}
		return address;
	}

	@Override
	public void setRecipientAddress(Party producer) {
		markModified();
		ensureProducer();
		// A non-null producer only updates the customer ID of the existing or newly created
		// element, so the other fields stay. Null removes the producer element entirely.
		if (producer != null) {
			request.getParties().getProducer().setCustID(producer.getCustomerId());
		} else {
			request.getParties().setProducer(null);
		}
	}

	@Override
	public Party getReturnAddress() throws ClientException {
		Party address = new Party();
		if (request.getParties() != null && request.getParties().getSubmitter() != null) {
			copyCustDetails(request.getParties().getSubmitter(), address);
		} else {
			throw new ClientException("Der Auftrag enthält keine Angaben zum Einlieferer.");
		}
		return address;
	}

	@Override
	public void setReturnAddress(Party submitter) {
		markModified();
		ensureSubmitter();
		// Unlike setRecipientAddress, null keeps the submitter element and only clears its
		// customer ID.
		if (submitter != null) {
			request.getParties().getSubmitter().setCustID(submitter.getCustomerId());
		} else {
			request.getParties().getSubmitter().setCustID(null);
		}
	}

	@Override
	public Party getDeliveryAddress() throws ClientException {
		// The payer section supplies this address, including the payment reference and bank data
		// filled in by copyPayerDetails; null is returned when it is absent.
		Party address = new Party();
		if (request.getParties() != null && request.getParties().getPayer() != null) {
			copyPayerDetails(request.getParties().getPayer(), address);
		} else {
			return null;
		}
		return address;
	}

	@Override
	public void setDeliveryAddress(Party payer) {
		markModified();
		ensurePayer();
		if (payer != null) {
			request.getParties().getPayer().setCustID(payer.getCustomerId());
		} else {
			// Null removes the payer element, together with its payment means and contracts.
			request.getParties().setPayer(null);
		}
	}

	@Override
	public void setBillingAddress(Party billingAccount) {
		markModified();
		ensurePayer();
		// A fresh PaymentMeans replaces any previous one, so only one payment method ever
		// survives. The billing party and its post card ID and procedure strings must be non-null,
		// because length() is called on them.
		PaymentMeansType paymentMeans = factory.createPaymentMeansType();
		request.getParties().getPayer().setPaymentMeans(paymentMeans);

		// Order of precedence: a post card ID of 16 or more characters, then a 4-character
		// procedure/participation code, then a bank account. For example, "1234" is split into
		// procedure "12" and participation "34".
		if (billingAccount.getPostCardId().length() >= 16) {
			paymentMeans.setPostCardID(billingAccount.getPostCardId());
		} else if (billingAccount.getProcedureParticipation().length() == 4) {
			paymentMeans.setProcedure(billingAccount.getProcedureParticipation().substring(0, 2));
			paymentMeans.setParticipation(billingAccount.getProcedureParticipation().substring(2));
		} else {
			paymentMeans.setFinancialAccount(factory.createFinancialAccountType());
			// An IBAN takes priority; the classic account number, bank code, institution and
			// holder are written only when no IBAN is given, and every value is passed through
			// StringUtils.normalize.
			if (!StringUtils.isEmpty(billingAccount.getIban())) {
				paymentMeans.getFinancialAccount().setIBAN(StringUtils.normalize(billingAccount.getIban()));
				paymentMeans.getFinancialAccount().setBIC(StringUtils.normalize(billingAccount.getBic()));
			} else {
				paymentMeans.getFinancialAccount().setAccountID(StringUtils.normalize(billingAccount.getAccountId()));
				paymentMeans.getFinancialAccount().setBankCode(StringUtils.normalize(billingAccount.getBankCode()));
				paymentMeans.getFinancialAccount().setFinancialInstitution(StringUtils.normalize(billingAccount.getFinancialInstitution()));
				paymentMeans.getFinancialAccount().setAccountHolder(StringUtils.normalize(billingAccount.getAccountHolder()));
			}
		}
	}

	@Override
	public Collection<OrderItemEntry> getItems() {
		// Produces one entry per contact of each other party, or one entry for a party without
		// contacts. An empty list comes back when parties or other parties are missing.
		Collection<OrderItemEntry> places = new ArrayList<OrderItemEntry>();
		if (request.getParties() != null && request.getParties().getOtherParty().size() > 0) {
			for (OtherPartyChangeType party : request.getParties().getOtherParty()) {
				collectOtherParty(party, places);
			}
		}
		return places;
	}

	/**
	 * Flattens one other party into entries. The address fields are shared, while each contact
	 * adds its own personal fields on top. Entries that are already present, judged by
	 * OrderItemEntry.equals, are not added twice.
	 */
	private void collectOtherParty(OtherPartyChangeType party, Collection<OrderItemEntry> deliveryPlaces) {
		Party customer = new Party();
		customer.setCustomerId(party.getCustID());
		customer.setName(party.getName());
		if (party.getAddress() != null) {
			StringBuilder street = new StringBuilder();
			// The street number is appended after a single space only when it is non-empty; for
			// example, street name "Hauptstr" and number "5" give "Hauptstr 5".
			street.append(party.getAddress().getStreetName());
			if (!StringUtils.isEmpty(party.getAddress().getStreetNumber())) {
				street.append(' ').append(party.getAddress().getStreetNumber());
			}
			customer.setStreet(street.toString());
			customer.setZip(party.getAddress().getZip());
			customer.setCity(party.getAddress().getCityName());
			customer.setCountry(CountryCodes.getInstance().getCountry(party.getAddress().getCC()));
		}
		if (party.getPOBAddress() != null) {
			customer.setPostboxZip(party.getPOBAddress().getZip());
			customer.setPostboxCity(party.getPOBAddress().getCityName());
			customer.setPostbox(party.getPOBAddress().getPostbox());
		}
		customer.setLargeCustomerZip(party.getLargeCustZip());
		if (party.getContact().size() > 0) {
			for (ContactType contact : party.getContact()) {
				// Each contact gets its own Party built from the shared customer, so one contact's
				// name, email and phone are not overwritten by the next.
				Party suffix = new Party(customer);
				suffix.setFirstName(contact.getFirstName());
				suffix.setLastName(contact.getLastName());
				suffix.setPosition(contact.getPosition());
				suffix.setDepartment(contact.getDepartment());
				suffix.setEmail(contact.getEmail());
				suffix.setPhone(contact.getPhone());
				suffix.setFax(contact.getFax());
				OrderItemEntry orderItemDetails = new OrderItemEntry();
				orderItemDetails.setRole(PartyRole2.fromAmCode(party.getRole()));
				orderItemDetails.setParty(suffix);
				if (!deliveryPlaces.contains(orderItemDetails)) {
					deliveryPlaces.add(orderItemDetails);
				}
			}
		} else {
			OrderItemEntry orderItemDetails = new OrderItemEntry();
			orderItemDetails.setRole(PartyRole2.fromAmCode(party.getRole()));
			orderItemDetails.setParty(customer);
			if (!deliveryPlaces.contains(orderItemDetails)) {
				deliveryPlaces.add(orderItemDetails);
			}
		}
	}

	@Override
	public void setItems(Collection<OrderItemEntry> addresses) {
		markModified();
		ensureParties();
		// The list is rebuilt from scratch, and only customer ID and role are written per entry,
		// so names and addresses that getItems can read are not sent from here.
		request.getParties().getOtherParty().clear();
		for (OrderItemEntry deliveryPlace : addresses) {
			OtherPartyChangeType partyType = factory.createOtherPartyChangeType();
			partyType.setCustID(deliveryPlace.getParty().getCustomerId());
			partyType.setRole(deliveryPlace.getRole().getAmCode());
			request.getParties().getOtherParty().add(partyType);
		}
	}

	/**
	 * Parties is the common parent of originator, producer, submitter and payer, so each of the
	 * following ensure helpers calls this first.
	 */
	private void ensureParties() {
		if (request.getParties() == null) {
			request.setParties(factory.createPartiesChangeType());
		}
	}

	private void ensureOriginator() {
		ensureParties();
		if (request.getParties().getOriginator() == null) {
			request.getParties().setOriginator(factory.createCustDetailsChangeTypeWithCustomsNumber());
		}
	}

	private void ensureProducer() {
		ensureParties();
		if (request.getParties().getProducer() == null) {
			request.getParties().setProducer(factory.createCustDetailsChangeType());
		}
	}

	private void ensureSubmitter() {
		ensureParties();
		if (request.getParties().getSubmitter() == null) {
			request.getParties().setSubmitter(factory.createCustDetailsChangeType());
		}
	}

	private void ensurePayer() {
		ensureParties();
		if (request.getParties().getPayer() == null) {
			request.getParties().setPayer(factory.createPayerChangeType());
		}
	}

	/**
	 * Used by setFrankingTypeFor so that the postage type can be written on a shipment that had no
	 * postage yet.
	 */
	private void ensurePostage(ShipmentChangeRequestType shipmentRequest) {
		if (shipmentRequest.getPostage() == null) {
			shipmentRequest.setPostage(factory.createPostageType());
		}
	}

	/**
	 * Same mapping as copyCustDetails, written for the originator's type, which also carries a
	 * customs number; that number is not copied.
	 */
	private void copyOriginatorDetails(CustDetailsChangeTypeWithCustomsNumber originator, Party address) {
		address.setCustomerId(originator.getCustID());
		address.setName(originator.getName());
		if (originator.getAddress() != null) {
			StringBuilder street = new StringBuilder();
			street.append(originator.getAddress().getStreetName());
			if (!StringUtils.isEmpty(originator.getAddress().getStreetNumber())) {
				street.append(' ').append(originator.getAddress().getStreetNumber());
			}
			address.setStreet(street.toString());
			address.setZip(originator.getAddress().getZip());
			address.setCity(originator.getAddress().getCityName());
			address.setCountry(CountryCodes.getInstance().getCountry(originator.getAddress().getCC()));
		}
		if (originator.getPOBAddress() != null) {
			address.setPostboxZip(originator.getPOBAddress().getZip());
			address.setPostboxCity(originator.getPOBAddress().getCityName());
			address.setPostbox(originator.getPOBAddress().getPostbox());
		}
		address.setLargeCustomerZip(originator.getLargeCustZip());
		if (originator.getContact() != null) {
			address.setFirstName(originator.getContact().getFirstName());
			address.setLastName(originator.getContact().getLastName());
			address.setPosition(originator.getContact().getPosition());
			address.setDepartment(originator.getContact().getDepartment());
			address.setEmail(originator.getContact().getEmail());
			address.setPhone(originator.getContact().getPhone());
			address.setFax(originator.getContact().getFax());
		}
	}

	/**
	 * Copies customer ID, name, the street address with the number joined as in collectOtherParty,
	 * the postbox, the large-customer zip and the single contact into the Party.
	 */
	private void copyCustDetails(CustDetailsChangeType originator, Party address) {
		address.setCustomerId(originator.getCustID());
		address.setName(originator.getName());
		if (originator.getAddress() != null) {
			StringBuilder street = new StringBuilder();
			street.append(originator.getAddress().getStreetName());
			if (!StringUtils.isEmpty(originator.getAddress().getStreetNumber())) {
				street.append(' ').append(originator.getAddress().getStreetNumber());
			}
			address.setStreet(street.toString());
			address.setZip(originator.getAddress().getZip());
			address.setCity(originator.getAddress().getCityName());
			address.setCountry(CountryCodes.getInstance().getCountry(originator.getAddress().getCC()));
		}
		if (originator.getPOBAddress() != null) {
			address.setPostboxZip(originator.getPOBAddress().getZip());
			address.setPostboxCity(originator.getPOBAddress().getCityName());
			address.setPostbox(originator.getPOBAddress().getPostbox());
		}
		address.setLargeCustomerZip(originator.getLargeCustZip());
		if (originator.getContact() != null) {
			address.setFirstName(originator.getContact().getFirstName());
			address.setLastName(originator.getContact().getLastName());
			address.setPosition(originator.getContact().getPosition());
			address.setDepartment(originator.getContact().getDepartment());
			address.setEmail(originator.getContact().getEmail());
			address.setPhone(originator.getContact().getPhone());
			address.setFax(originator.getContact().getFax());
		}
	}

	/**
	 * Same address and contact mapping as copyCustDetails, plus payment data from the payer's
	 * payment means.
	 */
	private void copyPayerDetails(PayerChangeType payer, Party address) {
		address.setCustomerId(payer.getCustID());
		address.setName(payer.getName());
		if (payer.getAddress() != null) {
			StringBuilder street = new StringBuilder();
			street.append(payer.getAddress().getStreetName());
			if (!StringUtils.isEmpty(payer.getAddress().getStreetNumber())) {
				street.append(' ').append(payer.getAddress().getStreetNumber());
			}
			address.setStreet(street.toString());
			address.setZip(payer.getAddress().getZip());
			address.setCity(payer.getAddress().getCityName());
			address.setCountry(CountryCodes.getInstance().getCountry(payer.getAddress().getCC()));
		}
		if (payer.getPOBAddress() != null) {
			address.setPostboxZip(payer.getPOBAddress().getZip());
			address.setPostboxCity(payer.getPOBAddress().getCityName());
			address.setPostbox(payer.getPOBAddress().getPostbox());
		}
		address.setLargeCustomerZip(payer.getLargeCustZip());
		if (payer.getContact() != null) {
			address.setFirstName(payer.getContact().getFirstName());
			address.setLastName(payer.getContact().getLastName());
			address.setPosition(payer.getContact().getPosition());
			address.setDepartment(payer.getContact().getDepartment());
			address.setEmail(payer.getContact().getEmail());
			address.setPhone(payer.getContact().getPhone());
			address.setFax(payer.getContact().getFax());
		}
		if (payer.getPaymentMeans() != null) {
			// A post card ID longer than 10 characters contributes everything from index 10 on;
			// for example, a 16-character ID yields its last 6 characters. Otherwise procedure and
			// participation are concatenated, so "12" and "34" give back "1234", the reverse of
			// the split in setBillingAddress.
			if (payer.getPaymentMeans().getPostCardID() != null && payer.getPaymentMeans().getPostCardID().length() > 10) {
				address.setPaymentReference(payer.getPaymentMeans().getPostCardID().substring(10));
			} else if (payer.getPaymentMeans().getProcedure() != null && payer.getPaymentMeans().getParticipation() != null) {
				address.setPaymentReference(payer.getPaymentMeans().getProcedure() + payer.getPaymentMeans().getParticipation());
			}
			// Bank account fields are copied independently of the payment reference branch above,
			// so both can be filled at once.
			if (payer.getPaymentMeans().getFinancialAccount() != null) {
				address.setIban(payer.getPaymentMeans().getFinancialAccount().getIBAN());
				address.setBic(payer.getPaymentMeans().getFinancialAccount().getBIC());
				address.setAccountId(payer.getPaymentMeans().getFinancialAccount().getAccountID());
				address.setBankCode(payer.getPaymentMeans().getFinancialAccount().getBankCode());
				address.setFinancialInstitution(payer.getPaymentMeans().getFinancialAccount().getFinancialInstitution());
				address.setAccountHolder(payer.getPaymentMeans().getFinancialAccount().getAccountHolder());
			}
		}
	}

	@Override
	public TransitDirection getDispatchDetails() throws ClientException {
		// Throws first when the whole induction section is missing, then again when the stored
		// code maps to UNBEKANNT, so callers only ever receive a known direction.
		requireInduction();
		TransitDirection dispatchType = TransitDirection.UNBEKANNT;
		String transitDirectionCode = "";
		if (request.getInduction() != null) {
			transitDirectionCode = request.getInduction().getTransitDirectionCode();
		}
		dispatchType = TransitDirection.fromCode(transitDirectionCode);
		if (dispatchType.equals(TransitDirection.UNBEKANNT)) {
			throw new ClientException("Der Auftrag enthält kein gültiges Transportkennzeichen.");
		}
		return dispatchType;
	}

	@Override
	public void setDispatchDetails(TransitDirection transitDirection) {
		markModified();
		ensureInduction();
		request.getInduction().setTransitDirectionCode(transitDirection.getCode());
		// Keeps the two location kinds mutually exclusive: the pickup variants drop the production
		// plant ID, and delivery drops the pickup address. UNBEKANNT leaves both in place.
		switch (transitDirection) {
		case ABHOLUNG:
		case ABHOLUNG_SERVICEFAHRTEN:
		case ABHOLUNG_VERBINDLICH:
			request.getInduction().setProductionPlantID(null);
			break;
		case EINLIEFERUNG:
			request.getInduction().setAddress(null);
			break;
		case UNBEKANNT:
			break;
		default:
			// Reached only by an enum constant that none of the cases above lists.
			throw new IllegalArgumentException("Unbekannte Übergabeart: " + transitDirection);
		}
	}

	@Override
	public Date getDate() throws ClientException {
		requireInduction();
		Date date = null;
		// Only the earliest date-time is read; the latest one written by setDate is ignored here.
		if (request.getInduction() != null && request.getInduction().getEarliestDateTime() != null) {
			GregorianCalendar calendar = request.getInduction().getEarliestDateTime().toGregorianCalendar();
			date = calendar.getTime();
		}
		if (date == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zum Übergabezeitpunkt.");
		}
		return date;
	}

	@Override
	public void setDate(Date date) throws ClientException {
		markModified();
		ensureInduction();
		// One converted value is written to both earliest and latest, so the induction window
		// shrinks to a single point in time.
		XMLGregorianCalendar xmlDate = DateTimeConverter.toXmlDate(date);
		request.getInduction().setEarliestDateTime(xmlDate);
		request.getInduction().setLatestDateTime(xmlDate);
	}

	/**
	 * Gibt die Kennung der Einlieferungsstelle zurück.
	 * 
	 * @return Kennung der Einlieferungsstelle.
	 * @throws ClientException
	 */
	@Override
	public String getBarcode() throws ClientException {
		// The production plant ID may itself be null, which is returned as is; only a missing
		// induction section throws.
		requireInduction();
		if (request.getInduction() != null) {
			return request.getInduction().getProductionPlantID();
		} else {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Einlieferungsstelle.");
		}
	}

	@Override
	public void setBarcode(String barcode) {
		markModified();
		ensureInduction();
		request.getInduction().setProductionPlantID(barcode);
	}

	@Override
	public AddressType getAddressType() throws ClientException {
		requireInduction();
		if (request.getInduction() != null && request.getInduction().getAddress() != null) {
			return request.getInduction().getAddress();
		} else {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Abholadresse.");
		}
	}

	@Override
	public void setAddressType(AddressType address) {
		markModified();
		ensureInduction();
		request.getInduction().setAddress(address);
	}

	/**
	 * Getters use this to fail on a missing induction, while setters use ensureInduction below to
	 * create one.
	 */
	private void requireInduction() throws ClientException {
		if (request.getInduction() == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Übergabe.");
		}
	}

	private void ensureInduction() {
		if (request.getInduction() == null) {
			request.setInduction(factory.createInductionChangeType());
		}
	}

	@Override
	public List<PostalProduct> getEntries() throws ClientException {
		requireShipmentItems();
		List<PostalProduct> codes = new ArrayList<PostalProduct>();
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				List<ItemType> items = shipmentItems.getItem();
				if ((items == null) || (items.size() == 0)) {
					throw new ClientException("Der Auftrag enthält keine Informationen zu den Dienstleistungen.");
				}
				for (ItemType itemType : items) {
					List<LineItemType> lineItems = itemType.getLineItem();
					if (lineItems == null || lineItems.size() == 0) {
						throw new ClientException("Die Informationen zu den Dienstleistungen enthalten " + "nicht alle eine Produktnummer.");
					}
					for (LineItemType lineItem : lineItems) {
						AmWhitelist whitelist = AmWhitelist.getInstance();
						// The skipped premium product is left out of the result, and skipPremium,
						// once true, stays true for this object.
						if (!whitelist.isWhitelisted(lineItem.getProductNumber()) && PostalProduct.isValidPremiumAddress(lineItem.getProductNumber(), skipPremium)) {
							skipPremium = true;
							continue;
						}
						Set<PostalProduct> postalProducts = PostalProduct.getByCode(lineItem.getProductNumber());
						if (postalProducts.isEmpty() && !whitelist.isWhitelisted(lineItem.getProductNumber())) {
							throw new ClientException(MessageFormat.format(
									"Der Auftrag enthält Produkte, die nicht vom Programm "
											+ "unterstützt werden (Produktnummer \"{0}\").", lineItem
											.getProductNumber()));
						}
						codes.addAll(postalProducts);
					}
				}
			}
		}
		return codes;
	}

	@Override
	public int countEntries(Set<PostalProduct> codes, BigDecimal shipmentID) throws ClientException {
		requireShipmentItems();
		int result = 0;
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				List<ItemType> items = shipmentItems.getItem();
				if (items == null || items.size() == 0) {
					throw new ClientException("Der Auftrag enthält keine Informationen zu den Dienstleistungen.");
				}
				for (ItemType itemType : items) {
					for (LineItemType lineItem : itemType.getLineItem()) {
						Set<PostalProduct> intersection = PostalProduct.getByCode(lineItem.getProductNumber());
						intersection = CollectionFilters.intersection(intersection, codes);
						if (intersection.isEmpty()) {
							continue;
						}
						int count = 0;
						if (itemType.getRef().size() == 0) {
							count = getCountFor(shipmentID);
						} else {
							for (RefType ref : itemType.getRef()) {
								// Refs that point to another order are ignored; only local
								// shipment references count.
								if (ref.getRefOrder() != null) {
									continue;
								}
								for (RefShipmentType refShipment : ref.getRefShipment()) {
									if (refShipment.getRefShipmentID().compareTo(shipmentID) != 0) {
										continue;
									}
									if (refShipment.getQty() != null) {
										count = refShipment.getQty().intValue();
									} else {
										count = getCountFor(shipmentID);
									}
								}
							}
						}
						// A result of 0 is not compared, so an earlier count of 0 never conflicts
						// with a later one.
						if (result != 0 && count != result) {
							throw new ClientException("Die Anzahl Sendungen für eine Produktnummer ist nicht eindeutig.");
						}
						result = count;
					}
				}
			}
		}
		return result;
	}

	@Override
	public void addEntryBasic(PostalProduct code, BigDecimal shipmentID, int quantity, boolean creaAdattaEuropa) throws ClientException {
		addEntry(code, shipmentID, quantity, creaAdattaEuropa, new ArrayList<String>());
	}

	@Override
	public void addEntry(PostalProduct code, BigDecimal shipmentID, int quantity, boolean creaAdattaEuropa, List<String> languages) throws ClientException {
		markModified();
		requireShipmentItems();
		ItemType itemType = null;
		LineItemType lineItem = null;
		BigDecimal maxId = BigDecimal.ZERO;
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ItemType item : shipmentItems.getItem()) {
				maxId = maxId.max(item.getItemID());
				for (LineItemType current : item.getLineItem()) {
					// The break only leaves the line-item loop, so a later matching item replaces
					// an earlier one and the last match in document order wins; the scan also has
					// to go on to finish maxId.
					if (PostalProduct.getByCode(current.getProductNumber()).contains(code)) {
						itemType = item;
						lineItem = current;
						break;
					}
				}
			}
		}
		// A new item gets ID maxId + 1 across all sections and goes into the first section, which
		// must exist. Language variants are added only to a newly created item, never to an
		// existing one.
		if (itemType == null || lineItem == null) {
			itemType = factory.createItemType();
			itemType.setItemID(maxId.add(BigDecimal.ONE));
			lineItem = factory.createLineItemType();
			lineItem.setProductNumber(code.getDisplayName());
			itemType.getLineItem().add(lineItem);
			request.getShipmentItem().get(0).getItem().add(itemType);

			for (String language : languages) {
				lineItem.getVariant().add(language);
			}
		}

		RefShipmentType refShipment = null;
		for (RefType ref : itemType.getRef()) {
			if (ref.getRefOrder() != null) {
				continue;
			}
			for (RefShipmentType current : ref.getRefShipment()) {
				if (current.getRefShipmentID().compareTo(shipmentID) == 0) {
					refShipment = current;
					break;
				}
			}
		}
		// The default quantity is the shipment qty plus its additional qty; for example, 1000 plus
		// 50 gives 1050.
		int quantityEquivalent = getCountFor(shipmentID) + getMinCount(shipmentID);
		boolean sameQuantity = (quantity == quantityEquivalent);
		// With the flag off and quantity 1050 in that example, the item keeps relying on the
		// shipment totals and no reference is written.
		if (!creaAdattaEuropa && sameQuantity) {
			// Keine Referenz auf das Shipment erforderlich.
		} else {
			if (itemType.getRef().size() == 0) {
				itemType.getRef().add(factory.createRefType());
			}
			// The new ref shipment goes under the item's first RefType, which the step above
			// creates when the item had none.
			if (refShipment == null) {
				RefType ref = itemType.getRef().get(0);
				refShipment = factory.createRefShipmentType();
				refShipment.setRefShipmentID(shipmentID);
				ref.getRefShipment().add(refShipment);
			}
			// The quantity is written only when it differs from the default. With the flag set and
			// an equal quantity the reference exists without qty, and an existing qty on a found
			// reference is left unchanged.
			if (!sameQuantity) {
				refShipment.setQty(new BigDecimal(quantity));
			}
		}
	}

	@Override
	public void scheduleEntries(Set<PostalProduct> codes, Date deliveryDate) throws ClientException {
		markModified();
		requireShipmentItems();
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ItemType item : shipmentItems.getItem()) {
				for (LineItemType lineItem : item.getLineItem()) {
					for (PostalProduct code : codes) {
						if (PostalProduct.getByCode(lineItem.getProductNumber()).contains(code)) {
							lineItem.setEarliestDateTime(DateTimeConverter.toXmlDate(deliveryDate));
							// Only a matching line item gets its latest date cleared.
							lineItem.setLatestDateTime(null);
						}
					}
				}
			}
		}
	}

	@Override
	public ShipmentFormat getShipmentFormat() throws ClientException {
		requireShipmentItems();
		EnumSet<ShipmentFormat> s = EnumSet.noneOf(ShipmentFormat.class);
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				List<ShipmentChangeRequestType> shipmentRequests = shipmentItems.getShipment();
				requireShipments(shipmentRequests);
				for (ShipmentChangeRequestType shipmentType : shipmentRequests) {
					// Every shipment in every section is mapped. INVALID and POSTKARTE throw, and
					// the distinct remaining formats are gathered in the set.
					ShipmentFormat shipmentFormat = PostCodeMapper.codeToFormat(shipmentType.getFormat());
					// A shipment without a format code is left out.
					if (shipmentFormat == null) {
						continue;
					}
					if (shipmentFormat.equals(ShipmentFormat.INVALID)) {
						throw new ClientException("Der Auftrag enthält ein ungültiges Sendungsformat.");
					}
					if (shipmentFormat.equals(ShipmentFormat.POSTKARTE)) {
						throw new ClientException(MessageFormat.format(
								"Das Sendungsformat \"{0}\" wird nicht unterstützt.", shipmentFormat
										.getDisplayName()));
					}
					s.add(shipmentFormat);
				}
			}
		}
		// Mixed formats throw; otherwise the result is the one format found.
		if (s.size() > 1) {throw new ClientException("Der Auftrag enthält unterschiedliche Sendungsformate.");}
		return (s.size() == 0) ? null : s.iterator().next();
	}

	@Override
	public List<Insert> listPostServices(ProductType productType) throws ClientException {
		requireShipmentItems();
		List<Insert> services = new ArrayList<Insert>();
		Set<String> shipmentDescs = new HashSet<String>();
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				requireShipments(shipmentItems.getShipment());
				for (ShipmentChangeRequestType shipmentRequest : shipmentItems.getShipment()) {
					Insert service = new Insert();
					service.setName(shipmentRequest.getDesc());
					String shipmentDesc = service.getName();
					// A null description and an empty one map to the same "" key, so two shipments
					// without a description count as a duplicate and throw.
					if (StringUtils.isEmpty(service.getName())) {
						shipmentDesc = "";
					}
					if (shipmentDescs.contains(shipmentDesc)) {
						throw new ClientException("Der Auftrag enthält nicht eindeutige Variantenbezeichnungen.");
					}
					shipmentDescs.add(shipmentDesc);
					service.addShipment(new ShipmentReference(getOrderReference(), shipmentRequest.getShipmentID()));

					ShipmentFormat format = PostCodeMapper.codeToFormat(shipmentRequest.getFormat());
					ItemDimensions size = buildDimensions(shipmentRequest.getLength(), shipmentRequest.getWidth(), shipmentRequest.getThickness(), shipmentRequest
							.getIndividualWeight());
					service.setFormat(productType, format);
					service.setSize(size);
					service.setMachineProcessable(shipmentRequest.isMachineProcessable());
					service.setMachineReadable(shipmentRequest.isMachineReadable());
					services.add(service);
				}
			}
		}
		return services;
	}

	@Override
	public List<BigDecimal> getAllAmounts() throws ClientException {
		requireShipmentItems();
		List<BigDecimal> shipmentIds = new ArrayList<BigDecimal>();
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				requireShipments(shipmentItems.getShipment());
				for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
					shipmentIds.add(shipment.getShipmentID());
				}
			}
		}
		return shipmentIds;
	}

	@Override
	public BigDecimal calculateServiceCost(Insert service, ProductType productType) {
		markModified();
		ensureShipmentItemForShipment();
		BigDecimal maxId = BigDecimal.ZERO;
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
				maxId = maxId.max(shipment.getShipmentID());
			}
		}
		ShipmentChangeRequestType shipment = factory.createShipmentChangeRequestType();
		BigDecimal newId = maxId.add(BigDecimal.ONE);
		shipment.setShipmentID(newId);
		shipment.setDesc(service.getName());
		// Shipment type and addressing are fixed values for every shipment created here.
		shipment.setType("EIZ");
		shipment.setAddressed("A");
		shipment.setLength(DateTimeConverter.toLength(service.getSize().getLength()));
		shipment.setWidth(DateTimeConverter.toWidth(service.getSize().getWidth()));
		shipment.setThickness(DateTimeConverter.toThickness(service.getSize().getThickness()));
		shipment.setIndividualWeight(DateTimeConverter.toIndividualWeight(service.getSize().getWeight()));
		// The format is set only when the service has one for this product type; otherwise the
		// shipment is left without a format.
		if (service.getFormat(productType) != null) {
			shipment.setFormat(PostCodeMapper.formatToCode(service.getFormat(productType)));
		}
		shipment.setMachineProcessable(service.isMachineProcessable());
		shipment.setMachineReadable(service.isMachineReadable());
		service.getShipments().add(new ShipmentReference(getOrderReference(), shipment.getShipmentID()));
		request.getShipmentItem().get(0).getShipment().add(shipment);
		return newId;
	}

	@Override
	public void setService(ItemDimensions size) {
		markModified();
		ensureShipmentItemForShipment();
		// The same dimensions and weight are written to every shipment in every section;
		// setServiceWithOptions limits this to selected shipments.
		for (int i = 0; i < request.getShipmentItem().size(); i++) {
			for (ShipmentChangeRequestType shipmentItem : request.getShipmentItem().get(i).getShipment()) {
				shipmentItem.setLength(DateTimeConverter.toLength(size.getLength()));
				shipmentItem.setWidth(DateTimeConverter.toWidth(size.getWidth()));
				shipmentItem.setThickness(DateTimeConverter.toThickness(size.getThickness()));
				shipmentItem.setIndividualWeight(DateTimeConverter.toIndividualWeight(size.getWeight()));
			}
		}
	}

	@Override
	public void setServiceWithOptions(ItemDimensions size, Set<ShipmentReference> addresses) {
		markModified();
		for (ShipmentReference ref : addresses) {
			if (!ref.getOrderReference().equals(getOrderReference())) {
				continue;
			}
			ensureShipmentItemForShipment();
			for (int i = 0; i < request.getShipmentItem().size(); i++) {
				for (ShipmentChangeRequestType shipmentItem : request.getShipmentItem().get(i)
						.getShipment()) {
					// compareTo rather than equals, so IDs like 1 and 1.0 still match.
					if (shipmentItem.getShipmentID().compareTo(ref.getShipmentId()) != 0) {
						continue;
					}
					shipmentItem.setLength(DateTimeConverter.toLength(size.getLength()));
					shipmentItem.setWidth(DateTimeConverter.toWidth(size.getWidth()));
					shipmentItem.setThickness(DateTimeConverter.toThickness(size.getThickness()));
					shipmentItem.setIndividualWeight(DateTimeConverter.toIndividualWeight(size.getWeight()));
				}
			}
		}
	}

	/**
	 * Setzt die Beschreibung der referenzierten Sendungen dieses Auftrags.
	 * 
	 * @param option
	 *            Beschreibung.
	 * @param addresses
	 *            Referenzierte Sendungen.
	 */
	@Override
	public void applyOption(String option, Set<ShipmentReference> addresses) throws ClientException {
		// An unknown shipment ID makes findShipment throw partway through, and descriptions
		// already set for earlier references in the set stay set.
		markModified();
		for (ShipmentReference ref : addresses) {
			if (ref.getOrderReference().equals(getOrderReference())) {
				ensureShipmentItemForShipment();
				findShipment(ref.getShipmentId()).setDesc(option);
			}
		}
	}

	/**
	 * Setzt das Sendungsformat aller Sendungen des Auftrags.
	 * 
	 * @param labelType
	 *            Sendungsformat.
	 */
	@Override
	public void setLabelType(ShipmentFormat labelType) {
		// Overwrites the format of every shipment, replacing any mix of formats that
		// getShipmentFormat would reject.
		markModified();
		ensureShipmentItemForShipment();
		for (int i = 0; i < request.getShipmentItem().size(); i++) {
			for (ShipmentChangeRequestType shipmentRequest : request.getShipmentItem().get(i).getShipment()) {
				shipmentRequest.setFormat(PostCodeMapper.formatToCode(labelType));
			}
		}
	}

	@Override
	public Franking getFrankingType(Set<Franking> allowedValues) throws ClientException {
		requireShipmentItems();
		EnumSet<Franking> s = EnumSet.noneOf(Franking.class);
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				List<ShipmentChangeRequestType> shipments = shipmentItems.getShipment();
				requireShipments(shipments);
				for (ShipmentChangeRequestType shipment : shipments) {
					if (shipment.getPostage() == null) {
						throw new ClientException("Der Auftrag enthält keine Informationen zu der Frankierung.");
					}
					Franking frankingType = PostCodeMapper.codeToFrankingType(shipment.getPostage().getType(),
							allowedValues);
					if (frankingType == null) {
						throw new ClientException(MessageFormat.format(
								"Die Frankierungsart \"{0}\" wird nicht unterstützt.", shipment
										.getPostage().getType()));
					}
					s.add(frankingType);
				}
			}
		}
		if (s.size() > 1) {
			throw new ClientException("Der Auftrag enthält unterschiedliche Frankierungsarten.");
		}
		return (s.size() == 0) ? null : s.iterator().next();
	}

	private void requireShipments(List<?> shipments) throws ClientException {
		if (shipments == null || shipments.size() == 0) {
			throw new ClientException("Der Auftrag enthält keine Informationen zu den Sendungen.");
		}
	}

	private void requireShipmentItems() throws ClientException {
		// Only order type code "EA" demands at least one shipment-item section. For other types an
		// empty list passes, and the loops that follow simply yield empty results.
		if ("EA".equals(request.getOrderHeader().getOrderType()) && request.getShipmentItem().size() == 0) {
			throw new ClientException("Der Auftrag enthält keine Informationen zu den Sendungen "
					+ "und Dienstleistungen.");
		}
	}

	@Override
	public void setFrankingType(Franking frankingType) {
		markModified();
		ensureShipmentItemForShipment();
		for (int i = 0; i < request.getShipmentItem().size(); i++) {
			for (ShipmentChangeRequestType shipment : request.getShipmentItem().get(i).getShipment()) {
				if (shipment.getPostage() == null) {
					shipment.setPostage(factory.createPostageType());
				}
				shipment.getPostage().setType(PostCodeMapper.frankingTypeToCode(frankingType));
				if (!frankingType.isFreistempel()) {
					shipment.getPostage().setCode(null);
				}
			}
		}
	}

	@Override
	public String getDescription() throws ClientException {
		requireShipmentItems();
		Set<String> s = new HashSet<String>();
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				List<ShipmentChangeRequestType> shipments = shipmentItems.getShipment();
				requireShipments(shipments);
				for (ShipmentChangeRequestType shipment : shipments) {
					if (shipment.getPostage() == null) {
						throw new ClientException("Der Auftrag enthält keine Informationen zu der Frankierung.");
					}
					String pricingNumber = shipment.getPostage().getCode();
					if (pricingNumber != null) {
						s.add(pricingNumber);
					}
				}
			}
		}
		if (s.size() > 1) {
			throw new ClientException("Der Auftrag enthält unterschiedliche AFM-Kennungen.");
		}
		return (s.size() == 0) ? null : s.iterator().next();
	}

	@Override
	public FrankingType getAdditionalCharge() throws ClientException {
		requireShipmentItems();
		Set<FrankingType> s = new HashSet<FrankingType>();
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				List<ShipmentChangeRequestType> shipments = shipmentItems.getShipment();
				requireShipments(shipments);
				for (ShipmentChangeRequestType shipment : shipments) {
					if (shipment.getPostage() == null) {
						throw new ClientException("Der Auftrag enthält keine Informationen zu der Frankierung.");
					}
					FrankingType additionalCharges = FrankingType.forCode(shipment.getPostage()
							.getAdditionalCharge());
					if (additionalCharges != null) {
						s.add(additionalCharges);
					}
				}
			}
		}
		if (s.size() > 1) {
			throw new ClientException("Der Auftrag enthält unterschiedliche unterschiedliche "
					+ "Bezahlarten für Aufzahlungen.");
		}
		return (s.size() == 0) ? null : s.iterator().next();
	}

	@Override
	public Money getPriceDetails(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getPostage() == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Frankierung.");
		}
		PostageAmountValueType postageValue = shipment.getPostage().getAmount();
		if (null != postageValue) {
			return Money.valueOf(OrderUtils.parseCurrency(postageValue.getCurrency(), postageValue.getValue()));
		} else {
			return null;
		}
	}

	@Override
	public Money getPriceSummary(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getPostage() == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Frankierung.");
		}
		PostageAmountValueType postageValue = shipment.getPostage().getAmountShipment();
		if (null != postageValue) {
			return Money.valueOf(OrderUtils.parseCurrency(postageValue.getCurrency(), postageValue.getValue()));
		} else {
			return null;
		}
	}

	@Override
	public void setDescription(String code) {
		markModified();
		ensureShipmentItemForShipment();
		for (int i = 0; i < request.getShipmentItem().size(); i++) {
			for (ShipmentChangeRequestType shipment : request.getShipmentItem().get(i).getShipment()) {
				if (shipment.getPostage() == null) {
					shipment.setPostage(factory.createPostageType());
				}
				shipment.getPostage().setCode(code);
			}
		}
	}

	@Override
	public String getCustomerReference() throws ClientException {
		requireShipmentItems();
		Set<String> s = new HashSet<String>();
		if (request.getShipmentItem() != null && request.getShipmentItem().size() > 0) {
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				List<ShipmentChangeRequestType> shipments = shipmentItems.getShipment();
				requireShipments(shipments);
				for (ShipmentChangeRequestType shipment : shipments) {
					if (shipment.getPostage() == null) {
						throw new ClientException("Der Auftrag enthält keine Informationen zu der Frankierung.");
					}
					String postageCardID = shipment.getPostage().getPaymentClearingNumber();
					// Die Verrechnungsnummer darf leer sein.
					if (postageCardID != null) {
						s.add(postageCardID);
					}
				}
			}
		}
		return (s.size() == 0) ? null : s.iterator().next();
	}

	@Override
	public void setCustomerReferenceText(String postageCardID) {
		markModified();
		ensureShipmentItemForShipment();
		for (int i = 0; i < request.getShipmentItem().size(); i++) {
			for (ShipmentChangeRequestType shipment : request.getShipmentItem().get(i).getShipment()) {
				shipment.getPostage().setPaymentClearingNumber(postageCardID);
			}
		}
	}

	@Override
	public String getNote() throws ClientException {
		requireShipmentItems();
		String s = null;
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			List<ShipmentChangeRequestType> shipments = shipmentItems.getShipment();
			requireShipments(shipments);
			for (ShipmentChangeRequestType shipment : shipments) {
				for (Value50TypeType codeEntity : shipment.getCodeApplied()) {
					if ("LPI".equals(codeEntity.getType())) {
						if (s == null) {
							s = codeEntity.getValue();
						} else if (!s.equals(codeEntity.getValue())) {
							throw new ClientException("Der Auftrag enthält unterschiedliche "
									+ "Registriernummern für Lizenzdrucker.");
						}
					}
				}
			}
		}
		return s;
	}

	/**
	 * Setzt die Registriernummer für Lizenzdrucker an allen Sendungen des Auftrags.
	 * 
	 * @param number
	 *            Registriernummer oder null zum Entfernen.
	 */
	@Override
	public void setContactInfo(String number) {
		markModified();
		ensureShipmentItemForShipment();
		for (int i = 0; i < request.getShipmentItem().size(); i++) {
			for (ShipmentChangeRequestType shipment : request.getShipmentItem().get(i).getShipment()) {
				// All applied codes are cleared, not only "LPI" entries, before the single new
				// entry is added.
				shipment.getCodeApplied().clear();
				if (number != null) {
					Value50TypeType codeApplied = factory.createValue50TypeType();
					codeApplied.setType("LPI");
					codeApplied.setValue(number);
					shipment.getCodeApplied().add(codeApplied);
				}
			}
		}
	}

	/**
	 * Fügt eine Dienstleistung zum Auftrag hinzu.
	 * 
	 * @param code
	 *            Code.
	 */
	@Override
	public void appendEntry(PostalProduct code) {
		// Always creates a new item, with ID equal to the maximum item ID over all sections plus
		// one, and appends it to the first section; for example, existing IDs 1, 2 and 5 give 6.
		markModified();
		ensureShipmentItemForProduct();
		BigDecimal maxId = BigDecimal.ZERO;
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ItemType item : shipmentItems.getItem()) {
				maxId = maxId.max(item.getItemID());
			}
		}
		ItemType item = factory.createItemType();
		item.setItemID(maxId.add(BigDecimal.ONE));
		LineItemType lineItem = factory.createLineItemType();
		lineItem.setProductNumber(code.getDisplayName());
		item.getLineItem().add(lineItem);
		request.getShipmentItem().get(0).getItem().add(item);
	}

	/**
	 * Fügt Dienstleistungen zum Auftrag hinzu.
	 * 
	 * @param codes
	 *            Codes.
	 */
	@Override
	public void setEntries(Set<PostalProduct> codes) {
		// Each appendEntry call recomputes the maximum, so the new items get consecutive IDs.
		// Codes that already have an item are added again.
		markModified();
		for (PostalProduct code : codes) {
			appendEntry(code);
		}
	}

	/**
	 * Gibt die Anzahl der Sendungen zurück.
	 * 
	 * @param shipmentID
	 *            Interne Id.
	 * @return Anzahl.
	 */
	@Override
	public int getCountFor(BigDecimal shipmentID) throws ClientException {
		// A shipment without qty counts as 0; addEntry adds getMinCount to this value to get the
		// default quantity.
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getQty() != null) {
			return shipment.getQty().intValue();
		} else {
			return 0;
		}
	}

	/**
	 * Searches all sections in order and returns the first shipment with a numerically equal ID;
	 * an unknown ID throws.
	 */
	private ShipmentChangeRequestType findShipment(BigDecimal shipmentID) throws ClientException {
		requireShipmentItems();
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
				// compareTo ignores scale, so new BigDecimal("1.0") finds the shipment with ID 1.
				if (shipmentID.compareTo(shipment.getShipmentID()) == 0) {
					return shipment;
				}
			}
		}
		throw new ClientException("Shipment mit ID existiert nicht: " + shipmentID);
	}

	@Override
	public int getMaxCount(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getTotalQty() != null) {
			return shipment.getTotalQty().intValue();
		} else {
			return 0;
		}
	}

	@Override
	public void setWeightStep(BigDecimal shipmentID, int max) {
		markModified();
		ensureShipmentItemForShipment();
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
				if (shipmentID.compareTo(shipment.getShipmentID()) == 0) {
					shipment.setTotalQty(new BigDecimal(max));
				}
			}
		}
	}

	@Override
	public int getMinCount(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getAdditionalQty() != null) {
			return shipment.getAdditionalQty().intValue();
		} else {
			return 0;
		}
	}

	@Override
	public void setMinCount(BigDecimal shipmentID, int count) throws ClientException {
		markModified();
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		shipment.setAdditionalQty(new BigDecimal(count));
	}

	@Override
	public int getWeightClass(BigDecimal shipmentID) throws ClientException {
		int weightClass = 0;
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getDestination() != null) {
			List<DstType> dstList = shipment.getDestination().getDst();
			for (DstType dst : dstList) {
				if (!StringUtils.isEmpty(dst.getQty())) {
					weightClass += Integer.parseInt(dst.getQty());
				} else if (StringUtils.isEmpty(dst.getFrom()) || StringUtils.isEmpty(dst.getTo())) {
					throw new ClientException("Der Versandplan enthält Ziele ohne Mengenangaben.");
				} else {
					weightClass += Integer.parseInt(dst.getTo()) - Integer.parseInt(dst.getFrom()) + 1;
				}
			}
		}
		return weightClass;
	}

	@Override
	public int computeCost(BigDecimal shipmentID, ZipArea area, String precisionP, String precisionT) throws ClientException {
		int weightClass = 0;
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getDestination() != null) {
			List<DstType> dstList = shipment.getDestination().getDst();
			for (DstType dst : dstList) {
				if (area != null && !area.contains(ZipArea.fromZip(dst.getZip()))) {
					continue;
				}
				if (precisionP != null && !precisionP.equals(dst.getPrecP())) {
					continue;
				}
				if (precisionT != null && !precisionT.equals(dst.getPrecT())) {
					continue;
				}
				if (!StringUtils.isEmpty(dst.getQty())) {
					weightClass += Integer.parseInt(dst.getQty());
				} else if (StringUtils.isEmpty(dst.getFrom()) || StringUtils.isEmpty(dst.getTo())) {
					throw new ClientException("Der Versandplan enthält Ziele ohne Mengenangaben.");
				} else {
					weightClass += Integer.parseInt(dst.getTo()) - Integer.parseInt(dst.getFrom()) + 1;
				}
			}
		}
		return weightClass;
	}

	@Override
	public List<DstType> getDestinationTypes(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getDestination() != null) {
			return shipment.getDestination().getDst();
		} else {
			return null;
		}
	}

	@Override
	public boolean isAllowed(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		return (shipment.getDestination() != null);
	}

	/**
	 * Creates a single empty section when there are none; both wrappers below delegate here, so
	 * callers that add to section 0 have one to use.
	 */
	private void ensureShipmentItem() {
		if (request.getShipmentItem().size() == 0) {
			request.getShipmentItem().add(factory.createShipmentItemRequestChangeType());
		}
	}

	private void ensureShipmentItemForShipment() {
		ensureShipmentItem();
	}

	private void ensureShipmentItemForProduct() {
		ensureShipmentItem();
	}

	@Override
	public boolean isInternational() {
		if (request.getPackaging() != null && request.getPackaging().getPackage().size() > 0) {
			return !isSinglePallet();
		} else {
			return false;
		}
	}

	/**
	 * Gibt zurück, ob die Gebindeliste nur aus einer einzigen Palette ohne weitere Angaben besteht.
	 * 
	 * @return true, wenn nur eine einzige Palette ohne weitere Angaben enthalten ist.
	 */
	private boolean isSinglePallet() {
		// Each check below returns false as soon as one property differs from a single pallet:
		// packaging type, total qty of 1, no slot qty, exactly one package, package ID "1" and
		// package type.
		PackagingUpdateMethodChangeType packagingRequest = request.getPackaging();
		if (!LoadCarrier.PALETTE.equals(LoadCarrier.fromCode(packagingRequest.getType()))) {
			return false;
		}
		// Nur eine einzige Palette.
		if (packagingRequest.getQty() == null || packagingRequest.getQty().intValue() != 1) {
			return false;
		}
		// Keine *Version* gesetzt.
		if (packagingRequest.getSlotQty() != null) {
			return false;
		}
		// Nicht mehrere Palettenbeschreibungen.
		if (packagingRequest.getPackage().size() != 1) {
			return false;
		}
		PackageType packageType = packagingRequest.getPackage().get(0);
		if (!"1".equals(packageType.getPackageID())) {
			return false;
		}
		if (!LoadCarrier.PALETTE.equals(LoadCarrier.fromCode(packageType.getType()))) {
			return false;
		}
		String zipDestination = packageType.getZipDst();
		BigDecimal frameQty = packageType.getFrameQty();
		String cTypeOfPackage = packageType.getType();
		String packageIDValue = packageType.getPackageID();
		// Special shape: no zip destination or "DE", no frame qty, ID "1", type "PAL", and a net
		// weight of exactly 1 kg counts as a single pallet. The kg value is compared after
		// intValue truncation.
		if ((null == zipDestination || zipDestination.equals("DE")) && (null == frameQty || 0 == frameQty.intValue()) && (null != packageIDValue)
				&& (packageIDValue.equals("1")) && (null != cTypeOfPackage) && (cTypeOfPackage.equals("PAL"))) {
			NWMType nwm = packageType.getNWM();
			if (nwm != null) {
				String unit = nwm.getUnit();
				BigDecimal value = nwm.getValue();
				if (unit != null && value != null && unit.equals("kg") && value.intValue() == 1) {
					return true;
				}
			}
		}
		// Non-short-circuit & evaluates every getter. The result is true only when the package
		// carries none of these attributes.
		boolean emptyPackage = packageType.getProductGroup() == null & packageType.getFormat() == null & packageType
				.getSortMethod() == null & packageType.getRefPackage() == null
				& packageType.isStackable() == null & packageType.getFrameQty() == null & packageType.getZipDst() == null
				& packageType.getZipFrom() == null & packageType.getZipTo() == null;
		return emptyPackage;
	}

	@Override
	public int getVersion() throws ClientException {
		requirePackaging();
		if (request.getPackaging() != null && request.getPackaging().getSlotQty() != null) {
			return request.getPackaging().getSlotQty().intValue();
		} else {
			return 0;
		}
	}

	@Override
	public void setVersion(int version) {
		markModified();
		ensurePackaging();
		// A version of 0 removes the slot qty instead of storing zero, so getVersion still returns
		// 0 afterwards.
		BigDecimal slotQty = null;
		if (version != 0) {
			slotQty = new BigDecimal(version);
		}
		request.getPackaging().setSlotQty(slotQty);
	}

	@Override
	public void setPackaging(LoadCarrier packagingType) {
		markModified();
		ensurePackaging();
		request.getPackaging().setType(packagingType.getCode());
	}

	/**
	 * Gibt die Gebindeart des Auftrags zurück.
	 * 
	 * @return Gebindeart.
	 * @throws ClientException
	 *             Der Auftrag enthält keine Gebindeliste.
	 */
	@Override
	public LoadCarrier getPackaging() throws ClientException {
		requirePackaging();
		return LoadCarrier.fromCode(request.getPackaging().getType());
	}

	@Override
	public int getSequenceNumber() throws ClientException {
		requirePackaging();
		// The packaging qty must be present; requirePackaging only guards against missing
		// packaging itself.
		return request.getPackaging().getQty().intValue();
	}

	@Override
	public List<Consignment> getLabels() throws ClientException {
		requirePackaging();
		List<Consignment> packages = new ArrayList<Consignment>();
		if (request.getPackaging() != null) {
			for (PackageType packageType : request.getPackaging().getPackage()) {
				Consignment packageEntry = new Consignment();
				applyPackage(packageType, packageEntry);
				packages.add(packageEntry);
			}
		}
		return packages;
	}

	/**
	 * Fügt ein neues Gebinde zum Auftrag hinzu.
	 * 
	 * @param dstPack
	 *            Gebinde.
	 */
	@Override
	public void addPackage(Consignment dstPack) {
		// The package is filled by writePackage and then appended, and the packaging qty is
		// recomputed afterwards.
		markModified();
		ensurePackaging();
		PackageType amAdd = factory.createPackageType();
		writePackage(dstPack, amAdd);
		request.getPackaging().getPackage().add(amAdd);
		updatePackagingQuantity();
	}

	/**
	 * The qty becomes the larger of the package count and the slot qty; for example, 3 packages
	 * with slot qty 5 give 5, and with slot qty 2 give 3.
	 */
	private void updatePackagingQuantity() {
		markModified();
		BigDecimal quantity = new BigDecimal(request.getPackaging().getPackage().size());
		if (request.getPackaging().getSlotQty() != null && request.getPackaging().getSlotQty().compareTo(quantity) > 0) {
			quantity = request.getPackaging().getSlotQty();
		}
		request.getPackaging().setQty(quantity);
	}

	/**
	 * Setzt die Anzahl der Gebinde.
	 * 
	 * @param quantity
	 *            Anzahl.
	 */
	@Override
	public void clearEntry(BigDecimal quantity) {
		// The qty is written as given, without the recomputation done by updatePackagingQuantity
		// and without calling markModified.
		ensurePackaging();
		request.getPackaging().setQty(quantity);
	}

	/**
	 * Gibt die Versandmenge für ein Gebinde zurück.
	 * 
	 * @param packageID
	 *            Gebinde.
	 * @param shipmentID
	 *            ID der Sendung.
	 * @return Menge.
	 */
	@Override
	public int getZone(String packageID, BigDecimal shipmentID) throws ClientException {
		// Looks up the package with this ID and returns the quantity referenced for shipmentID.
		// Refs without an order or with this order's padded number are read, a ref to another
		// order throws, and a match without qty throws; 0 comes back when nothing matches.
		requirePackaging();
		for (PackageType packageType : request.getPackaging().getPackage()) {
			if (!packageType.getPackageID().equals(packageID)) {
				continue;
			}
			for (RefPackageType refPackageType : packageType.getRef()) {
				if (refPackageType.getRefOrder() == null || refPackageType.getRefOrder().getOrderID().equals(getOrderReference().getPaddedOrderId())) {
					for (RefShipmentTypeWithoutRefSupplement refShipment : refPackageType.getRefShipment()) {
						if (refShipment.getRefShipmentID().compareTo(shipmentID) == 0) {
							if (refShipment.getQty() != null) {
								return refShipment.getQty().intValue();
							} else {
								throw new ClientException("Der Auftrag enthält ein Gebinde ohne Mengenangaben.");
							}
						}
					}
				} else {
					throw new ClientException("Die Verarbeitung von Gebinden aus einem anderen "
							+ "Auftrag ist derzeit nicht möglich.");
				}
			}
		}
		return 0;
	}

	/**
	 * Setzt die Sendungen eines Gebindes innerhalb eines Auftrags.
	 * 
	 * @param packageID
	 *            Gebinde.
	 * @param shipmentID
	 *            ID der Sendung.
	 * @param quantity
	 *            Menge.
	 */
	@Override
	public void setZone(String packageID, BigDecimal shipmentID, int quantity) {
		// An existing ref shipment for shipmentID gets the new quantity and the method returns at
		// once. Otherwise a new ref shipment is added under the package's first ref, which is
		// created when missing. An unknown package ID changes nothing.
		markModified();
		ensurePackaging();
		for (PackageType packageType : request.getPackaging().getPackage()) {
			if (!packageType.getPackageID().equals(packageID)) {
				continue;
			}
			boolean found = false;
			for (RefPackageType pkref : packageType.getRef()) {
				for (RefShipmentTypeWithoutRefSupplement shipmentRequest : pkref.getRefShipment()) {
					if (shipmentRequest.getRefShipmentID().compareTo(shipmentID) == 0) {
						shipmentRequest.setQty(new BigDecimal(quantity));
						found = true;
						break;
					}
				}
				if (found) {
					return;
				}
			}
			if (!found) {
				if (packageType.getRef().size() == 0) {
					packageType.getRef().add(factory.createRefPackageType());
				}
				RefPackageType pkref = packageType.getRef().get(0);
				RefShipmentTypeWithoutRefSupplement refShipment = factory
						.createRefShipmentTypeWithoutRefSupplement();
				refShipment.setRefShipmentID(shipmentID);
				refShipment.setQty(new BigDecimal(quantity));
				pkref.getRefShipment().add(refShipment);
			}
		}
	}

	/**
	 * Getters use this check and setters use ensurePackaging below, so a missing gebinde list
	 * throws on read and is created on write.
	 */
	private void requirePackaging() throws ClientException {
		if (request.getPackaging() == null) {
			throw new ClientException("Der Auftrag enthält keine Gebindeliste.");
		}
	}

	private void ensurePackaging() {
		if (request.getPackaging() == null) {
			request.setPackaging(factory.createPackagingUpdateMethodChangeType());
		}
	}

	/**
	 * Builds a new request with version strings and an empty header. A customer key is stored as a
	 * CustOrderID, and an order number as the padded header order ID.
	 */
	private ChangeOrderRequestType createRequest() {
		ChangeOrderRequestType request = factory.createChangeOrderRequestType();
		request.setVersion("1.0");
		request.setCodeTableVersion("1.0");
		request.setOrderHeader(factory.createOrderHeaderRequestChangeType());
		if (orderKey.isCustomerId()) {
			// setAccountInfo arbeitet auf dem Feld, daher vorab zuweisen.
			this.request = request;
			// setAccountInfo also marks the order modified, so a new order keyed by customer ID
			// reports isModified true, while one keyed by order number does not.
			setAccountInfo(orderKey);
		} else {
			request.getOrderHeader().setOrderID(orderKey.getPaddedOrderId());
		}
		return request;
	}

	private void markModified() {
		modified = true;
	}

	@Override
	public String toString() {
		// Also used to fill the progress messages in submitOrder, saveOrder and
		// addToBulkOperation.
		return this.orderKey.toString();
	}

	@Override
	public Destinations getRate(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipmentType = findShipment(shipmentID);
		return (shipmentType.getDestination() != null) ? buildDestinations(shipmentType
				.getDestination(), shipmentType.getQty()) : null;
	}

	@Override
	public void setRate(BigDecimal shipmentID, Destinations destinations) throws ClientException {
		markModified();
		ShipmentChangeRequestType shipmentType = findShipment(shipmentID);
		if (destinations == null) {
			shipmentType.setDestination(null);
			return;
		}
		DestinationType destinationType = shipmentType.getDestination();
		if (destinationType == null) {
			destinationType = factory.createDestinationType();
			shipmentType.setDestination(destinationType);
		}
		writeDestinations(destinations, destinationType);
	}

	@Override
	public void setRateDetails(BigDecimal shipmentID, MergeMode mergeMode) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		shipment.setUpdateMethod(mergeMode.getCode());
	}

	@Override
	public void setShipmentOptions(ChangeMode updateMethod) {
		ensurePackaging();
		request.getPackaging().setUpdateMethod(updateMethod.getCode());
	}

	@Override
	public void setAdditionalCharge(FrankingType postalServiceType) {
		markModified();
		ensureShipmentItemForShipment();
		for (int i = 0; i < request.getShipmentItem().size(); i++) {
			for (ShipmentChangeRequestType shipment : request.getShipmentItem().get(i).getShipment()) {
				if (shipment.getPostage() == null) {
					shipment.setPostage(factory.createPostageType());
				}
				shipment.getPostage().setAdditionalCharge(postalServiceType.getCode());
			}
		}
	}

	@Override
	public void setPriceDetails(BigDecimal shipmentID, Money price) throws ClientException {
		markModified();
		ensureShipmentItemForShipment();
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getPostage() == null) {
			shipment.setPostage(factory.createPostageType());
		}
		PostageAmountValueType value = factory.createPostageAmountValueType();
		value.setValue(price.getAmount());
		value.setCurrency("EUR");
		shipment.getPostage().setAmount(value);
	}

	@Override
	public void setPriceSummary(BigDecimal shipmentID, Money priceSummary) throws ClientException {
		markModified();
		ensureShipmentItemForShipment();
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getPostage() == null) {
			shipment.setPostage(factory.createPostageType());
		}
		PostageAmountValueType value = factory.createPostageAmountValueType();
		value.setValue(priceSummary.getAmount());
		value.setCurrency("EUR");
		shipment.getPostage().setAmountShipment(value);
	}

	@Override
	public int getPageCount() throws ClientException {
		requireShipmentItems();
		return request.getShipmentItem().size();
	}

	@Override
	public List<BigDecimal> getAmountsByIndex(int offset) throws ClientException {
		requireShipmentItems();
		List<BigDecimal> shipmentIds = new ArrayList<BigDecimal>();
		ShipmentItemRequestChangeType shipmentItems = request.getShipmentItem().get(offset);
		for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
			shipmentIds.add(shipment.getShipmentID());
		}
		return shipmentIds;
	}

	@Override
	public ShipmentType getSurcharge(BigDecimal shipmentID) throws ClientException {
		requireShipmentItems();
		return ShipmentType.fromCode(findShipment(shipmentID).getType());
	}

	@Override
	public void setSurcharge(BigDecimal shipmentID, ShipmentType addStampDetails) throws ClientException {
		markModified();
		requireShipmentItems();
		findShipment(shipmentID).setType(addStampDetails.getCode());
	}

	@Override
	public Mass getOption(BigDecimal shipmentID) throws ClientException {
		requireShipmentItems();
		GWMType gwm = findShipment(shipmentID).getGWM();
		if (gwm == null) {
			return null;
		}
		return OrderUtils.parseWeight(gwm.getUnit(), gwm.getValue());
	}

	@Override
	public void setSurcharge(BigDecimal shipmentID, Mass maxWeight) throws ClientException {
		markModified();
		requireShipmentItems();
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (maxWeight == null) {
			shipment.setGWM(null);
		} else {
			shipment.setGWM(DateTimeConverter.toGrossWeight(maxWeight));
		}
	}

	@Override
	public ItemDimensions getService(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		return buildDimensions(shipment.getLength(), shipment.getWidth(), shipment.getThickness(),
				shipment.getIndividualWeight());
	}

	@Override
	public void setDimensions(BigDecimal shipmentID, ItemDimensions size) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		shipment.setLength(DateTimeConverter.toLength(size.getLength()));
		shipment.setWidth(DateTimeConverter.toWidth(size.getWidth()));
		shipment.setThickness(DateTimeConverter.toThickness(size.getThickness()));
		shipment.setIndividualWeight(DateTimeConverter.toIndividualWeight(size.getWeight()));
	}

	@Override
	public ShipmentFormat getShipmentFormatFor(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (shipment.getFormat() == null) {
			return null;
		}
		return PostCodeMapper.codeToFormat(shipment.getFormat());
	}

	@Override
	public void setShipmentFormatFor(BigDecimal shipmentID, ShipmentFormat rateType) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (rateType == null) {
			shipment.setFormat(null);
		} else {
			shipment.setFormat(PostCodeMapper.formatToCode(rateType));
		}
	}

	/**
	 * Products of all line items in one section; product numbers without known products add
	 * nothing.
	 */
	public List<PostalProduct> getProductsOfItem(int offset) throws ClientException {
		requireShipmentItems();
		List<PostalProduct> destinations = new ArrayList<PostalProduct>();
		ShipmentItemRequestChangeType shipmentItems = request.getShipmentItem().get(offset);
		for (ItemType item : shipmentItems.getItem()) {
			for (LineItemType lineItem : item.getLineItem()) {
				destinations.addAll(PostalProduct.getByCode(lineItem.getProductNumber()));
			}
		}
		return destinations;
	}

	@Override
	public ReturnType submitOrder(OrderManagementClient client) throws AmBaseException {
		if (closed)
			return createCancellation().execute(client);
		ProgressDialog.showProgress(MessageFormat.format("Ändere Auftrag {0}...", this),
				"Auftrag ändern");
		CreateChangeOrderResponseType response = client.changeOrder(request);
		return (response != null) ? response.getReturn() : null;
	}

	@Override
	public void saveOrder(OrderManagementClient debuggableClient, String absolutePath, OutputStream archive) throws AmBaseException {
		if (closed) {
			createCancellation().saveTo(debuggableClient, absolutePath, archive);
			return;
		}
		ProgressDialog.showProgress(MessageFormat.format("Ändere Auftrag {0}...", this),
				"Auftrag ändern");
		debuggableClient.saveChangeOrder(request, absolutePath, archive);
	}

	@Override
	public void addToBulkOperation(ProcessOrderManagementOperationsRequestType.OperationList.Operation bulkOperation) throws AmBaseException {
		if (closed) {
			createCancellation().addToBulk(bulkOperation);
			return;
		}
		ProgressDialog.showProgress(MessageFormat.format("Ändere Auftrag {0}...", this),
				"Auftrag ändern");
		ChangeOrderRequestBulkType changeOrderRequest = factory.createChangeOrderRequestBulkType();
		DateTimeConverter.copyToBulk(request, changeOrderRequest);
		bulkOperation.setChangeOrderRequest(changeOrderRequest);
	}

	/**
	 * A closed order is cancelled at the order service instead of changed: by its order number,
	 * or by its customer order ID while it has no number yet.
	 */
	private CancelOrderAction createCancellation() {
		return new CancelOrderAction(OrderPart.toIdentifier(orderKey));
	}

	@Override
	public String getFormatName() {
		PayerChangeType payer = request.getParties().getPayer();
		if (payer.getContract().isEmpty()) {
			return null;
		}
		return payer.getContract().get(0).getContractTypeCode();
	}

	@Override
	public String getReferenceText() {
		PayerChangeType payer = request.getParties().getPayer();
		if (payer.getContract().isEmpty()) {
			return null;
		}
		return payer.getContract().get(0).getContractID();
	}

	@Override
	public String lookupText(String key) {
		for (OtherAttributeType attribute : request.getOrderHeader().getOtherAttribute()) {
			if (attribute.getType().equals(key)) {
				return attribute.getValue();
			}
		}
		return null;
	}

	@Override
	public int getOptionCount() {
		request.getShipmentItem().add(factory.createShipmentItemRequestChangeType());
		return request.getShipmentItem().size() - 1;
	}

	private ShipmentItemRequestChangeType getShipmentItem(int pageIndex) {
		return request.getShipmentItem().get(pageIndex);
	}

	@Override
	public BigDecimal lookupPrice(int pageIndex, String language) {
		ItemType item = createItem(language);
		getShipmentItem(pageIndex).getItem().add(createItem(language));
		return item.getItemID();
	}

	private BigDecimal addItemTo(ShipmentItemRequestChangeType shipmentItems, String language) {
		ItemType item = createItem(language);
		shipmentItems.getItem().add(createItem(language));
		return item.getItemID();
	}

	@Override
	public BigDecimal getPriceByCode(int pageIndex, String code) {
		for (ItemType item : getShipmentItem(pageIndex).getItem()) {
			for (LineItemType lineItem : item.getLineItem()) {
				if (code.equals(lineItem.getProductNumber())) {
					return item.getItemID();
				}
			}
		}
		return null;
	}

	@Override
	protected BigDecimal nextSupplementId() {
		BigDecimal maxId = BigDecimal.ZERO;
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
				for (SupplementType supplement : shipment.getSupplement()) {
					maxId = maxId.max(supplement.getSupplementID());
				}
			}
		}
		return maxId;
	}

	/**
	 * Maximum shipment ID over all sections, 0 when empty; getPriceWithDefault adds one to it.
	 */
	private BigDecimal getMaxShipmentId() {
		BigDecimal maxId = BigDecimal.ZERO;
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
				maxId = maxId.max(shipment.getShipmentID());
			}
		}
		return maxId;
	}

	@Override
	public BigDecimal getAmountByCode(int pageIndex, String productNumber) {
		return getPriceWithDefault(pageIndex, productNumber, null);
	}

	@Override
	public BigDecimal getPriceWithDefault(int pageIndex, String productNumber, BigDecimal defaultValue) {
		ensureShipmentItemForShipment();
		ShipmentChangeRequestType shipmentInfo = factory.createShipmentChangeRequestType();
		if (defaultValue == null) {
			shipmentInfo.setShipmentID(getMaxShipmentId().add(BigDecimal.ONE));
		} else {
			shipmentInfo.setShipmentID(defaultValue);
		}
		shipmentInfo.setDesc(productNumber);
		request.getShipmentItem().get(pageIndex).getShipment().add(shipmentInfo);
		return shipmentInfo.getShipmentID();
	}

	@Override
	public void setServiceOption(BigDecimal shipmentID, ItemDimensions size) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		shipment.setLength(DateTimeConverter.toLength(size.getLength()));
		shipment.setWidth(DateTimeConverter.toWidth(size.getWidth()));
		shipment.setThickness(DateTimeConverter.toThickness(size.getThickness()));
		shipment.setIndividualWeight(DateTimeConverter.toIndividualWeight(size.getWeight()));
	}

	@Override
	public void setMaxCount(BigDecimal shipmentID, int count) throws ClientException {
		markModified();
		findShipment(shipmentID).setQty(new BigDecimal(count));
	}

	@Override
	public void setConfig(BigDecimal shipmentID, ShipmentType shipmentKind) throws ClientException {
		findShipment(shipmentID).setType(shipmentKind.getCode());
	}

	@Override
	public void setSurchargeFor(BigDecimal shipmentID, ShipmentType shipmentType) throws ClientException {
		findShipment(shipmentID).setType(shipmentType.getCode());
	}

	@Override
	public void setGrossWeightValue(BigDecimal shipmentID, Mass weight) throws ClientException {
		findShipment(shipmentID).setGWM(DateTimeConverter.toGrossWeight(weight));
	}

	@Override
	public void setFrankingTypeFor(BigDecimal shipmentID, Franking strategyType) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		ensurePostage(shipment);
		shipment.getPostage().setType(PostCodeMapper.frankingTypeToCode(strategyType));
	}

	@Override
	public BigDecimal computeValue(BigDecimal shipmentID, String id) throws ClientException {
		SupplementType supplement = createSupplement(id);
		findShipment(shipmentID).getSupplement().add(supplement);
		return supplement.getSupplementID();
	}

	@Override
	protected BigDecimal nextItemId() {
		BigDecimal maxId = BigDecimal.ZERO;
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ItemType item : shipmentItems.getItem()) {
				maxId = maxId.max(item.getItemID());
			}
		}
		return maxId;
	}

	@Override
	public List<BigDecimal> getAmountsFor(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipmentChangeRequest = findShipment(shipmentID);
		List<SupplementType> supplementTypes = shipmentChangeRequest.getSupplement();
		List<BigDecimal> supplementIds = new ArrayList<BigDecimal>();
		for (SupplementType supplementType : supplementTypes) {
			supplementIds.add(supplementType.getSupplementID());
		}
		return supplementIds;
	}

	@Override
	protected SupplementType findSupplement(BigDecimal supplementID) {
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
				for (SupplementType supplement : shipment.getSupplement()) {
					if (supplementID.compareTo(supplement.getSupplementID()) == 0) {
						return supplement;
					}
				}
			}
		}
		return null;
	}

	@Override
	public List<BigDecimal> getAmounts(BigDecimal itemID) throws ClientException {
		List<BigDecimal> supplementIds = new ArrayList<BigDecimal>();
		ItemType item = findItem(itemID);
		for (RefType refType : item.getRef()) {
			for (RefShipmentType refShipmentType : refType.getRefShipment()) {
				supplementIds.addAll(refShipmentType.getRefSupplementID());
			}
		}
		return supplementIds;
	}

	@Override
	public ItemType findItem(BigDecimal itemID) throws ClientException {
		ItemType result = null;
		int pageCount = 0;
		while (pageCount < request.getShipmentItem().size()) {
			ShipmentItemRequestChangeType shipmentItems = request.getShipmentItem().get(pageCount);
			for (ItemType item : shipmentItems.getItem()) {
				if (itemID.compareTo(item.getItemID()) == 0) {
					result = item;
					break;
				}
			}
			if (result != null) {
				break;
			}
			++pageCount;
		}
		if (result == null) {
			throw new ClientException("Im Auftrag ist kein Item mit ID " + itemID + " enthalten.");
		}
		return result;
	}

	@Override
	public List<BigDecimal> getAmountsForCategory(int pageIndex) throws ClientException {
		List<BigDecimal> itemIds = new ArrayList<BigDecimal>();
		ShipmentItemRequestChangeType shipmentItems = request.getShipmentItem().get(pageIndex);
		for (ItemType item : shipmentItems.getItem()) {
			itemIds.add(item.getItemID());
		}
		return itemIds;
	}

	@Override
	public void setTextValue(String key, String defaultMime) {
		for (OtherAttributeType attribute : request.getOrderHeader().getOtherAttribute()) {
			if (attribute.getType().equals(key)) {
				attribute.setValue(defaultMime);
				return;
			}
		}
		OtherAttributeType newAttribute = factory.createOtherAttributeType();
		newAttribute.setType(key);
		newAttribute.setValue(defaultMime);
		request.getOrderHeader().getOtherAttribute().add(newAttribute);
	}

	@Override
	public void setFieldValue(String invoiceText, String formatLabel) {
		ensurePayer();
		PayerChangeType payer = request.getParties().getPayer();
		if (payer.getContract().isEmpty()) {
			payer.getContract().add(factory.createContractType());
		}
		payer.getContract().get(0).setContractTypeCode(invoiceText);
		payer.getContract().get(0).setContractID(formatLabel);
	}

	@Override
	protected ItemType getItem(BigDecimal refID) throws ClientException {
		ItemType item = findItem(refID);
		if (item == null) {
			throw new ClientException("Verweis auf nicht existentes Item " + refID);
		}
		return item;
	}

	@Override
	protected PackageType findPackage(String refID) {
		PackageType result = null;
		for (PackageType amAdd : request.getPackaging().getPackage()) {
			if (amAdd.getPackageID().equals(refID)) {
				result = amAdd;
				break;
			}
		}
		return result;
	}

	@Override
	public void setLanguage(String value) {
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			addItemTo(shipmentItems, value);
		}
	}

	@Override
	public Set<String> getCodes() throws ClientException {
		Set<String> cardIds = new HashSet<String>();
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ItemType item : shipmentItems.getItem()) {
				for (LineItemType lineItem : item.getLineItem()) {
					if (AmWhitelist.getInstance().isWhitelisted(lineItem.getProductNumber())) {
						cardIds.add(PostalProduct.stripLeadingZeros(lineItem.getProductNumber()));
					}
				}
			}
		}
		validateReleasedProducts(cardIds);
		return cardIds;
	}

	/**
	 * Maps each shipment ID to a Range of its qty and totalQty; validateReleasedProducts compares
	 * item quantities with that Range's from field.
	 */
	private Map<BigDecimal, Range> buildShipmentQuantities() {
		Map<BigDecimal, Range> orderShipments = new HashMap<BigDecimal, Range>();
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
				orderShipments.put(shipment.getShipmentID(), new Range(shipment.getQty(), shipment
						.getTotalQty()));
			}
		}
		return orderShipments;
	}

	/**
	 * For each released code, gathers the shipment IDs that the items carrying it cover, with
	 * their quantities. An item without refs covers all shipments of its section. Every shipment
	 * of the order must be covered, each covered ID must exist, and each given quantity must equal
	 * the Range's from value.
	 */
	private void validateReleasedProducts(Collection<String> codes) throws ClientException {
		Map<BigDecimal, Range> orderShipments = buildShipmentQuantities();
		for (String itemId : codes) {
			Map<BigDecimal, BigDecimal> shipmentIds = new HashMap<BigDecimal, BigDecimal>();
			for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
				for (ItemType item : shipmentItems.getItem()) {
					boolean contains = false;
					for (LineItemType lineItem : item.getLineItem()) {
						if (itemId.equals(PostalProduct.stripLeadingZeros(lineItem.getProductNumber()))) {
							contains = true;
						}
					}
					if (!contains) {
						continue;
					}
					if (item.getRef().size() == 0) {
						for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
							shipmentIds.put(shipment.getShipmentID(), shipment.getQty());
						}
					} else {
						for (RefType reference : item.getRef()) {
							// Refs to another order cannot be checked against this order's
							// shipments and throw.
							if (reference.getRefOrder() != null) {
								throw new ClientException("Fremdaufträge können nicht referenziert werden.");
							}
							for (RefShipmentType refShipment : reference.getRefShipment()) {
								shipmentIds.put(refShipment.getRefShipmentID(), refShipment.getQty());
							}
						}
					}
				}
			}
			// Both maps collapse duplicate IDs, so distinct IDs are compared; for example, an
			// order with shipments 1 and 2 whose item refs only 1 throws.
			if (shipmentIds.size() != orderShipments.size()) {
				throw new ClientException(MessageFormat.format("Die freigeschaltete "
						+ "Produktnummer \"{0}\" muss sich auf alle " + "Shipments des Auftrag "
						+ "beziehen.", itemId));
			}
			for (BigDecimal key : shipmentIds.keySet()) {
				Range prevRange = orderShipments.get(key);
				// Übermittelte Referenzen prüfen.
				if (prevRange == null) {
					throw new ClientException(MessageFormat.format("In den Items der freigeschaltete "
							+ "Produktnummer \"{0}\" wird das nicht "
							+ "existierende Shipment mit ID \"{1}\"" + " referenziert.", itemId, key));
				}
				// QTY eines Items prüfen.
				BigDecimal quantity = shipmentIds.get(key);
				if (quantity == null) {
					// Ohne Mengenangabe ist nichts zu prüfen.
				} else if (quantity.compareTo(prevRange.from) != 0) {
					throw new ClientException(MessageFormat.format("Die Menge der freigeschaltete "
							+ "Produktnummer \"{0}\" darf nicht von der " + "Gesamtmenge abweichen "
							+ "(Shipments ID {1}: Gesamtmenge {2} <> referenziert " + "{3}).", itemId,
							key, prevRange.from, shipmentIds.get(key)));
				}
			}
		}
	}

	@Override
	public String getLabel(BigDecimal shipmentID) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		return shipment.getDesc();
	}

	@Override
	public void setExtraOption(BigDecimal shipmentID, Mass maxWeight) throws ClientException {
		ShipmentChangeRequestType shipment = findShipment(shipmentID);
		if (maxWeight == null) {
			shipment.setIndividualWeight(null);
		} else {
			shipment.setIndividualWeight(DateTimeConverter.toIndividualWeight(maxWeight));
		}
	}

	@Override
	public int getSlot(BigDecimal shipmentID) throws ClientException {
		for (int pageIndex = 0; pageIndex < request.getShipmentItem().size(); ++pageIndex) {
			List<BigDecimal> amountID = getAmountsByIndex(pageIndex);
			if (amountID.contains(shipmentID)) {
				return pageIndex;
			}
		}
		return -1;
	}

	@Override
	public List<ItemEntry> getAllPackages() throws ClientException {
		List<ItemEntry> destinations = new ArrayList<ItemEntry>();
		int itemPosition = 0;
		for (ShipmentItemRequestChangeType shipmentItems : request.getShipmentItem()) {
			List<ItemType> items = shipmentItems.getItem();
			if (items == null || items.size() == 0) {
				throw new ClientException("Der Auftrag enthält keine Informationen zu den Dienstleistungen.");
			}
			for (ItemType item : items) {
				Map<BigDecimal, BigDecimal> shipmentIds = new HashMap<BigDecimal, BigDecimal>();
				Map<BigDecimal, BigDecimal> codes = new HashMap<BigDecimal, BigDecimal>();
				for (ShipmentChangeRequestType shipment : shipmentItems.getShipment()) {
					shipmentIds.put(shipment.getShipmentID(), shipment.getQty());
				}
				if (item.getRef().size() == 0) {
					// Ohne Referenzen gelten alle Shipments des Abschnitts für das Item.
					codes.putAll(shipmentIds);
				} else {
					for (RefType ref : item.getRef()) {
						if (ref.getRefOrder() != null) {
							throw new ClientException("RefOrder-Elemente im Item-Abschnitt "
									+ "werden nicht unterstützt.");
						}
						for (RefShipmentType refShipmentType : ref.getRefShipment()) {
							BigDecimal refId = refShipmentType.getRefShipmentID();
							BigDecimal quantity = refShipmentType.getQty();
							// A ref without qty falls back to the qty of the shipment with the
							// same ID in this section.
							if (refShipmentType.getQty() == null) {
								quantity = shipmentIds.get(refId);
							}
							codes.put(refId, quantity);
						}
					}
				}
				for (LineItemType lineItem : item.getLineItem()) {
					for (BigDecimal shipmentID : codes.keySet()) {
						ItemEntry amPosition = new ItemEntry(item.getItemID(), itemPosition,
								shipmentID, lineItem.getProductNumber(), lineItem.getVariant(), codes
										.get(shipmentID).intValue());
						destinations.add(amPosition);
					}
				}
			}
			++itemPosition;
		}
		return destinations;
	}

	@Override
	public PaymentMeansType getPaymentMeans() {
		if (request.getParties() != null && request.getParties().getPayer() != null) {
			return request.getParties().getPayer().getPaymentMeans();
		} else {
			return null;
		}
	}

	@Override
	public void setFlag(BigDecimal shipmentID, boolean eda) throws ClientException {
		findShipment(shipmentID).setMachineProcessable(eda);
	}

	@Override
	public void setFlagFor(BigDecimal shipmentID, boolean eda) throws ClientException {
		findShipment(shipmentID).setMachineReadable(eda);
	}


}
