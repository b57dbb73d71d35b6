/*
 * Wraps one CreateOrderRequestType, kept for the object's whole life, and exposes it through the
 * ChangeableOrder accessors for header fields, parties, induction, shipment items with their
 * items, line items and shipments, and packaging. Getters read the request in place; many of them
 * throw ClientException when a section they need is missing, while setters create missing sections
 * on demand through the private ensure helpers. Shipments, items and supplements are looked up by
 * numeric ID with BigDecimal.compareTo, and several creator methods take the highest existing ID
 * plus one as the new ID. Once filled in, the request is sent, saved or added to a bulk operation
 * through an OrderManagementClient.
 */
package de.syrezo.rubens.project.conversion;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.DateTimeConverter;
import de.syrezo.am.client.OrderManagementClient;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.client.AmBaseException;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.ContractType;
import de.syrezo.am.common.CreateChangeOrderResponseType;
import de.syrezo.am.common.CreateOrderRequestBulkType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.CustDetailsType;
import de.syrezo.am.common.CustDetailsTypeWithCustomsNumber;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.DestinationType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.ItemType;
import de.syrezo.am.common.LineItemType;
import de.syrezo.am.common.NWMType;
import de.syrezo.am.common.OrderHeaderRequestCreateType;
import de.syrezo.am.common.OtherAttributeType;
import de.syrezo.am.common.OtherPartyType;
import de.syrezo.am.common.PackageType;
import de.syrezo.am.common.PackagingType;
import de.syrezo.am.common.PayerType;
import de.syrezo.am.common.PaymentMeansType;
import de.syrezo.am.common.PostageAmountValueType;
import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;
import de.syrezo.am.common.RefOrderType;
import de.syrezo.am.common.RefPackageType;
import de.syrezo.am.common.RefShipmentType;
import de.syrezo.am.common.RefShipmentTypeWithoutRefSupplement;
import de.syrezo.am.common.RefType;
import de.syrezo.am.common.ReturnType;
import de.syrezo.am.common.ShipmentCreateRequestType;
import de.syrezo.am.common.ShipmentItemRequestCreateType;
import de.syrezo.am.common.SupplementType;
import de.syrezo.am.common.Value50TypeType;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MergeMode;
import de.syrezo.booking.ChangeMode;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.ordersync.AmWhitelist;
import de.syrezo.rubens.project.order.ProductionState;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.SubmissionType;
import de.syrezo.rubens.project.ordersync.shipment.ShipmentType;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.ui.ProgressDialog;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Adapter for an order that does not exist on the server yet: setClient always refuses, isModified
 * always reports true and isEditable always reports false, whatever the request holds.
 */
public class CreateOrderAdapter extends AbstractShipmentWriter implements ChangeableOrder {
	/**
	 * Returned by getReference for every instance, whatever customer order IDs the header holds.
	 */
	public static final String CREATE_ORDER_NAME = "CreateOrder";

	/**
	 * The single request tree that every accessor reads or changes in place; nothing is copied, so
	 * all callers share and mutate the same object.
	 */
	private final CreateOrderRequestType orderRequest;
	/**
	 * Reference reported by getOrderReference and toString, and compared against
	 * ShipmentReferences in removeShipment to decide which shipments belong to this order.
	 */
	private OrderReference client;
	/**
	 * Set by getEntries once a premium address line item has been skipped, and passed back into
	 * PostalProduct.isValidPremiumAddress for later line items; this class never resets it, so it
	 * carries over between calls.
	 */
	private boolean premiumAddressSeen;

	/**
	 * Starts from a fresh request that holds only version fields and an empty header; the given
	 * reference is not written into the header, so getReferences returns an empty list until
	 * setAccountInfo is called.
	 */
	public CreateOrderAdapter(final OrderReference client) {
		this.client = client;
		this.orderRequest = createOrderRequest();
	}

	/**
	 * Uses a newly generated reference from OrderUtils.createOrderReference.
	 */
	public CreateOrderAdapter() {
		this(OrderUtils.createOrderReference());
	}
	/**
	 * Wraps an existing request; orderRequest is assigned first because getReferences reads it.
	 * With no CustOrderID in the header, a new reference is generated and, if it is a customer ID,
	 * added to the header; otherwise the first CustOrderID becomes the client.
	 */
	public CreateOrderAdapter(final CreateOrderRequestType orderRequest) {
		this.orderRequest = orderRequest;
		if (this.getReferences().size() == 0) {
			this.client = OrderUtils.createOrderReference();
			setAccountInfo(this.client);
		} else {
			this.client = this.getReferences().get(0);
		}
	}
	@Override
	public String getReference() {
		return CREATE_ORDER_NAME;
	}
	@Override
	public boolean isClosed() {
		return false;
	}
	@Override
	public boolean isModified() {
		return true;
	}
	@Override
	public boolean isEditable() {
		return false;
	}
	/**
	 * Only marshals the request to standard output through OrderUtils; no check result is returned
	 * to the caller.
	 */
	@Override
	public void validate() {
		OrderUtils.marshalToStdout(this.orderRequest);
	}
	@Override
	public void setClient(final OrderReference client) throws ClientException {
		throw new ClientException("Ein noch nicht angelegter Auftrag kann keine AM-Auftragsnummer enthalten.");
	}
	@Override
	public OrderReference getOrderReference() {return this.client;}
	@Override
	public List<OrderReference> getReferences() {
		List<OrderReference> list = new java.util.ArrayList<OrderReference>();
		if (this.orderRequest != null) {
			for (CustOrderIDType cid : this.orderRequest.getOrderHeader().getCustOrderID()) {
				list.add(new OrderReference(cid.getCustID(), cid.getSystemID()));
			}
		} else {
			list.add(this.client);
		}
		return list;
	}
	@Override
	public void setAccountInfo(final OrderReference id) {
		if ((id != null) && id.isCustomerId()) {
			final CustOrderIDType customerId = DateTimeConverter.toCustOrderId(id);
			this.orderRequest.getOrderHeader().getCustOrderID().add(customerId);
		}
	}
	/**
	 * Removes just the first entry whose CustID equals the submitter ID and whose SystemID equals
	 * the system ID, then stops; id must be non-null and the entries must carry a CustID and a
	 * SystemID for the equals calls.
	 */
	public void removeCustOrderId(final OrderReference id) {
		java.util.Iterator<CustOrderIDType> i = this.orderRequest.getOrderHeader().getCustOrderID().iterator();
		while (i.hasNext()) {
			CustOrderIDType cid = i.next();
			if (cid.getCustID().equals(id.getSubmitterId()) && cid.getSystemID().equals(id.getSystemId())) {
				i.remove();
				break;
			}
		}
	}

	@Override
	public String getRecipientName() {return this.orderRequest.getOrderHeader().getOrderLabel();}
	@Override
	public void setCustomerReference(final String customerReference) {this.orderRequest.getOrderHeader().setOrderLabel(customerReference);}
	@Override
	public String getComment() {return this.orderRequest.getOrderHeader().getOrderDesc();}
	@Override
	public void setNote(final String note) {this.orderRequest.getOrderHeader().setOrderDesc(note);}
	/**
	 * Always returns the epoch (new Date(0)); no modification time is stored for a request that is
	 * still being built.
	 */
	@Override
	public java.util.Date getLastModified() {return new java.util.Date(0);}

	@Override
	public OrderReference getParentOrderRef() {
		if (this.orderRequest.getOrderHeader().getRefOrder().size() > 0) {
			final RefOrderType parentOrder = this.orderRequest.getOrderHeader().getRefOrder().get(0);
			if (!StringUtils.isEmpty(parentOrder.getOrderID())) {
				return new OrderReference(parentOrder.getOrderID());
			} else if (parentOrder.getCustOrderID() != null) {
				return new OrderReference(parentOrder.getCustOrderID().getCustID(), parentOrder.getCustOrderID().getSystemID());
			}
		}
		return null;
	}
	@Override
	public void setCustomerInfo(final OrderReference refOrderId) {
		final RefOrderType orderId = factory.createRefOrderType();
		if (refOrderId.isCustomerId()) {
			orderId.setCustOrderID(DateTimeConverter.toCustOrderId(refOrderId));
		} else {
			orderId.setOrderID(refOrderId.getPaddedOrderId());
		}
		this.orderRequest.getOrderHeader().getRefOrder().clear();
		this.orderRequest.getOrderHeader().getRefOrder().add(orderId);
	}
	@Override
	public OrderType getOrderType() {return OrderType.fromCode(this.orderRequest.getOrderHeader().getOrderType());}
	@Override
	public void setPackageType(final OrderType type) {this.orderRequest.getOrderHeader().setOrderType(type.getCode());}
	@Override
	public SubmissionType getCustomer() {return SubmissionType.fromCode(this.orderRequest.getOrderHeader().getSubmissionType());}
	@Override
	public void setProduct(final SubmissionType type) {this.orderRequest.getOrderHeader().setSubmissionType(type.getCode());}
	@Override
	public int getPieceCount() {
		int pieceCount = 0;
		if (this.orderRequest.getOrderHeader().getSubmissionID() != null) {
			pieceCount = this.orderRequest.getOrderHeader().getSubmissionID().intValue();
		}
		return pieceCount;
	}
	@Override
	public void setPieceCount(final int pieces) {this.orderRequest.getOrderHeader().setSubmissionID(new BigDecimal(pieces));}
	@Override
	public ProductionState getProductionState() {return ProductionState.UNBEKANNT;}
	@Override
	public DetailStatus getOrderState() {return DetailStatus.fromCode(this.orderRequest.getOrderHeader().getState().getValue());}
	@Override
	public void setDelivery(final DetailStatus value) {
		if (this.orderRequest.getOrderHeader().getState() == null) {
			this.orderRequest.getOrderHeader().setState(factory.createStateType());
		}
		this.orderRequest.getOrderHeader().getState().setValue(value.getCode());
	}
	@Override
	public Party getSenderAddress() {
		final Party a = new Party();
		if ((this.orderRequest.getParties() != null) && (this.orderRequest.getParties().getOriginator() != null)) {
			fillNumberedParty(this.orderRequest.getParties().getOriginator(), a);
		}
		return a;
	}
	@Override
	public void setSenderAddress(final Party a) {
		ensureOriginator();
		if (a != null) {
			this.orderRequest.getParties().setOriginator(factory.createCustDetailsTypeWithCustomsNumber());
			this.orderRequest.getParties().getOriginator().setCustID(a.getCustomerId());
		} else {
			this.orderRequest.getParties().setOriginator(factory.createCustDetailsTypeWithCustomsNumber());
			this.orderRequest.getParties().getOriginator().setCustID(null);
		}
	}
	@Override
	public Party getRecipientAddress() {
		Party a = null;
		if ((this.orderRequest.getParties() != null) && (this.orderRequest.getParties().getProducer() != null)) {
			a = new Party();
			fillParty(this.orderRequest.getParties().getProducer(), a);
		}
		return a;
	}
	@Override
	public void setRecipientAddress(final Party a) {
		ensureProducer();
		this.orderRequest.getParties().setProducer(factory.createCustDetailsType());
		if (a != null) {
			this.orderRequest.getParties().getProducer().setCustID(a.getCustomerId());
		} else {
			this.orderRequest.getParties().setProducer(null);
		}
	}
	@Override
	public Party getReturnAddress() {
		final Party a = new Party();
		if ((this.orderRequest.getParties() != null) && (this.orderRequest.getParties().getSubmitter() != null)) { fillParty(this.orderRequest.getParties().getSubmitter(), a); }
		return a;
	}
	@Override
	public void setReturnAddress(final Party a) {
		ensureSubmitter();
		this.orderRequest.getParties().setSubmitter(factory.createCustDetailsType());
		if (a != null) {
			this.orderRequest.getParties().getSubmitter().setCustID(a.getCustomerId());
		} else {
			this.orderRequest.getParties().getSubmitter().setCustID(null);
		}
	}
	@Override
	public Party getDeliveryAddress() {
		final Party a = new Party();
		if ((this.orderRequest.getParties() != null) && (this.orderRequest.getParties().getPayer() != null)) {
			fillPayer(this.orderRequest.getParties().getPayer(), a);
		} else {
			return null;
		}
		return a;
	}
	@Override
	public void setDeliveryAddress(final Party a) {
		ensurePayer();
		if (a != null) {
			this.orderRequest.getParties().getPayer().setCustID(a.getCustomerId());
		} else {this.orderRequest.getParties().setPayer(null);}
	}
	@Override
	public void setBillingAddress(final Party a) {
		ensurePayer();
		final PaymentMeansType pmt = factory.createPaymentMeansType();
		this.orderRequest.getParties().getPayer().setPaymentMeans(pmt);
		if (a.getPostCardId().length() >= 16) {
			pmt.setPostCardID(a.getPostCardId());
		} else if (a.getPaymentCode().length() == 4) {
			pmt.setProcedure(a.getPaymentCode().substring(0, 2));
			pmt.setParticipation(a.getPaymentCode().substring(2));
		} else {
			pmt.setFinancialAccount(factory.createFinancialAccountType());
			if (!StringUtils.isEmpty(a.getIban())) {
				pmt.getFinancialAccount().setIBAN(StringUtils.normalize(a.getIban()));
				pmt.getFinancialAccount().setBIC(StringUtils.normalize(a.getBic()));
			} else {
				pmt.getFinancialAccount().setAccountID(StringUtils.normalize(a.getAccountId()));
				pmt.getFinancialAccount().setBankCode(StringUtils.normalize(a.getBankCode()));
				pmt.getFinancialAccount().setFinancialInstitution(StringUtils.normalize(a.getFinancialInstitution()));
				pmt.getFinancialAccount().setAccountHolder(StringUtils.normalize(a.getAccountHolder()));
			}
		}
	}

	@Override
	public Collection<OrderItemEntry> getItems() {
		final java.util.ArrayList<OrderItemEntry> items = new java.util.ArrayList<OrderItemEntry>();
		if ((this.orderRequest.getParties() != null) && (this.orderRequest.getParties().getOtherParty().size() > 0)) {
			for (final OtherPartyType item : this.orderRequest.getParties().getOtherParty()) {
				addParty(item, items);
			}
		}
		return items;
	}
	@Override
	public void setItems(final Collection<OrderItemEntry> entries) {
		ensureParties();
		this.orderRequest.getParties().getOtherParty().clear();
		for (final OrderItemEntry e : entries) {
			final OtherPartyType type = factory.createOtherPartyType();
			type.setCustID(e.getParty().getCustomerId());
			type.setRole(e.getRole().getAmCode());
			this.orderRequest.getParties().getOtherParty().add(type);
		}
	}
	/**
	 * Like the other ensure helpers below, this only creates an element when it is missing and
	 * never replaces an existing one, so data already set is kept.
	 */
	private void ensureParties() {
		if (this.orderRequest.getParties() == null) {
			this.orderRequest.setParties(factory.createPartiesType());
		}
	}
	private void ensureOriginator() {
		ensureParties();
		if (this.orderRequest.getParties().getOriginator() == null) {
			this.orderRequest.getParties().setOriginator(factory.createCustDetailsTypeWithCustomsNumber());
		}
	}
	private void ensureProducer() {
		ensureParties();
		if (this.orderRequest.getParties().getProducer() == null) {
			this.orderRequest.getParties().setProducer(factory.createCustDetailsType());
		}
	}
	private void ensureSubmitter() {
		ensureParties();
		if (this.orderRequest.getParties().getSubmitter() == null) {
			this.orderRequest.getParties().setSubmitter(factory.createCustDetailsType());
		}
	}
	private void ensurePayer() {
		ensureParties();
		if (this.orderRequest.getParties().getPayer() == null) {
			this.orderRequest.getParties().setPayer(factory.createPayerType());
		}
	}
	/**
	 * Creates the postage element of one shipment when it is missing, so postage fields can be
	 * written without a null check.
	 */
	private void ensurePostage(final ShipmentCreateRequestType srct) {if (srct.getPostage() == null) {srct.setPostage(factory.createPostageType());}}
	/**
	 * Copies ID, name, street address, PO box, large customer zip and contact into p; the street
	 * is the street name plus one space and the number, and the number is left off when empty (for
	 * example "Main Street" and "5" become "Main Street 5"). The country is resolved from the CC
	 * code through CountryCodes.
	 */
	private void fillParty(final CustDetailsType party, final Party p) {
		p.setCustomerId(party.getCustID());
		p.setName(party.getName());
		if (party.getAddress() != null) {
			final StringBuilder sb = new StringBuilder();
			sb.append(party.getAddress().getStreetName());
			if (!StringUtils.isEmpty(party.getAddress().getStreetNumber())) {
				sb.append(' ').append(party.getAddress().getStreetNumber());
			}
			p.setStreet(sb.toString());
			p.setZip(party.getAddress().getZip());
			p.setCity(party.getAddress().getCityName());
			p.setCountry(CountryCodes.getInstance().lookup(party.getAddress().getCC()));
		}
		if (party.getPOBAddress() != null) {
			p.setPostboxZip(party.getPOBAddress().getZip());
			p.setPostboxCity(party.getPOBAddress().getCityName());
			p.setPostbox(party.getPOBAddress().getPostbox());
		}
		p.setLargeCustomerZip(party.getLargeCustZip());
		if (party.getContact() != null) {
			p.setFirstName(party.getContact().getFirstName());
			p.setLastName(party.getContact().getLastName());
			p.setPosition(party.getContact().getPosition());
			p.setDepartment(party.getContact().getDepartment());
			p.setEmail(party.getContact().getEmail());
			p.setPhone(party.getContact().getPhone());
			p.setFax(party.getContact().getFax());
		}
	}
	/**
	 * Same field mapping as fillParty, applied to the originator's
	 * CustDetailsTypeWithCustomsNumber.
	 */
	private void fillNumberedParty(final CustDetailsTypeWithCustomsNumber party, final Party p) {
		p.setCustomerId(party.getCustID());
		p.setName(party.getName());
		if (party.getAddress() != null) {
			final StringBuilder sb = new StringBuilder();
			sb.append(party.getAddress().getStreetName());
			if (!StringUtils.isEmpty(party.getAddress().getStreetNumber())) {
				sb.append(' ').append(party.getAddress().getStreetNumber());
			}
			p.setStreet(sb.toString());
			p.setZip(party.getAddress().getZip());
			p.setCity(party.getAddress().getCityName());
			p.setCountry(CountryCodes.getInstance().lookup(party.getAddress().getCC()));
		}
		if (party.getPOBAddress() != null) {
			p.setPostboxZip(party.getPOBAddress().getZip());
			p.setPostboxCity(party.getPOBAddress().getCityName());
			p.setPostbox(party.getPOBAddress().getPostbox());
		}
		p.setLargeCustomerZip(party.getLargeCustZip());
		if (party.getContact() != null) {
			p.setFirstName(party.getContact().getFirstName());
			p.setLastName(party.getContact().getLastName());
			p.setPosition(party.getContact().getPosition());
			p.setDepartment(party.getContact().getDepartment());
			p.setEmail(party.getContact().getEmail());
			p.setPhone(party.getContact().getPhone());
			p.setFax(party.getContact().getFax());
		}
	}
	/**
	 * Same mapping as fillParty plus payment data. A post card ID longer than 10 characters yields
	 * the payment code from index 10 on, so a 16-character ID gives its last 6 characters;
	 * otherwise procedure and participation are joined, the reverse of the split in
	 * setBillingAddress ("12" and "34" give "1234"). Financial account fields are copied as
	 * stored.
	 */
	private void fillPayer(final PayerType party, final Party p) {
		p.setCustomerId(party.getCustID());
		p.setName(party.getName());
		if (party.getAddress() != null) {
			final StringBuilder sb = new StringBuilder();
			sb.append(party.getAddress().getStreetName());
			if (!StringUtils.isEmpty(party.getAddress().getStreetNumber())) {
				sb.append(' ').append(party.getAddress().getStreetNumber());
			}
			p.setStreet(sb.toString());
			p.setZip(party.getAddress().getZip());
			p.setCity(party.getAddress().getCityName());
			p.setCountry(CountryCodes.getInstance().lookup(party.getAddress().getCC()));
		}
		if (party.getPOBAddress() != null) {
			p.setPostboxZip(party.getPOBAddress().getZip());
			p.setPostboxCity(party.getPOBAddress().getCityName());
			p.setPostbox(party.getPOBAddress().getPostbox());
		}
		p.setLargeCustomerZip(party.getLargeCustZip());
		if (party.getContact() != null) {
			p.setFirstName(party.getContact().getFirstName());
			p.setLastName(party.getContact().getLastName());
			p.setPosition(party.getContact().getPosition());
			p.setDepartment(party.getContact().getDepartment());
			p.setEmail(party.getContact().getEmail());
			p.setPhone(party.getContact().getPhone());
			p.setFax(party.getContact().getFax());
		}
		if (party.getPaymentMeans() != null) {
			if ((party.getPaymentMeans().getPostCardID() != null) && (party.getPaymentMeans().getPostCardID().length() > 10)) {
				p.setPaymentCode(party.getPaymentMeans().getPostCardID().substring(10));
			} else if ((party.getPaymentMeans().getProcedure() != null) && (party.getPaymentMeans().getParticipation() != null)) {
				p.setPaymentCode(party.getPaymentMeans().getProcedure() + party.getPaymentMeans().getParticipation());
			}
			if (party.getPaymentMeans().getFinancialAccount() != null) {
				p.setIban(party.getPaymentMeans().getFinancialAccount().getIBAN());
				p.setBic(party.getPaymentMeans().getFinancialAccount().getBIC());
				p.setAccountId(party.getPaymentMeans().getFinancialAccount().getAccountID());
				p.setBankCode(party.getPaymentMeans().getFinancialAccount().getBankCode());
				p.setFinancialInstitution(party.getPaymentMeans().getFinancialAccount().getFinancialInstitution());
				p.setAccountHolder(party.getPaymentMeans().getFinancialAccount().getAccountHolder());
			}
		}
	}

	@Override
	public TransitDirection getDispatchDetails() throws ClientException {
		ensureInduction();
		final TransitDirection td = TransitDirection.fromCode(this.orderRequest.getInduction().getTransitDirectionCode());
		if (td.equals(TransitDirection.UNBEKANNT)) {
			throw new ClientException(MessageFormat.format("Das im Auftrag enthaltene Transportkennzeichen \"{0}\" ist unbekannt.", this.orderRequest.getInduction().getTransitDirectionCode()));
		}
		return td;
	}

	@Override
	public void setDispatchDetails(final TransitDirection td) {
		ensureInductionExists();
		this.orderRequest.getInduction().setTransitDirectionCode(td.getCode());
		switch (td) {
		case EINLIEFERUNG:
			this.orderRequest.getInduction().setAddress(null);
			break;
		case ABHOLUNG:
		case ABHOLUNG_SERVICEFAHRTEN:
		case ABHOLUNG_VERBINDLICH:
			this.orderRequest.getInduction().setProductionPlantID(null);
			break;
		case UNBEKANNT:
			break;
		default:
			throw new IllegalArgumentException("Unbekannte Übergabeart: " + td);
		}
	}

	@Override
	public Date getDate() throws ClientException {
		ensureInduction();
		if (this.orderRequest.getInduction().getEarliestDateTime() == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zum Übergabezeitpunkt.");
		}
		return this.orderRequest.getInduction().getEarliestDateTime().toGregorianCalendar().getTime();
	}

	@Override
	public void setDate(final Date d) throws ClientException {
		ensureInductionExists();
		final XMLGregorianCalendar cal = DateTimeConverter.toXmlCalendar(d);
		this.orderRequest.getInduction().setEarliestDateTime(cal);
	}

	@Override
	public String getBarcode() throws ClientException {
		ensureInduction();
		return this.orderRequest.getInduction().getProductionPlantID();
	}

	@Override
	public void setBarcode(final String barcode) {
		ensureInductionExists();
		this.orderRequest.getInduction().setProductionPlantID(barcode);
	}

	@Override
	public AddressType getAddressType() throws ClientException {
		ensureAddress();
		return this.orderRequest.getInduction().getAddress();
	}

	@Override
	public void setAddressType(final AddressType addressType) {
		ensureInductionExists();
		this.orderRequest.getInduction().setAddress(addressType);
	}

	/**
	 * ensureInduction and ensureAddress serve readers and throw when data is missing;
	 * ensureInductionExists serves writers and creates the induction instead.
	 */
	private void ensureInduction() throws ClientException {
		if (this.orderRequest.getInduction() == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Übergabe.");
		}
	}

	private void ensureAddress() throws ClientException {
		ensureInduction();
		if (this.orderRequest.getInduction().getAddress() == null) {
			throw new ClientException("Der Auftrag enthält keine Übergabeadresse.");
		}
	}

	private void ensureInductionExists() {
		if (this.orderRequest.getInduction() == null) {
			this.orderRequest.setInduction(factory.createInductionType());
		}
	}

	@Override
	public List<PostalProduct> getEntries() throws ClientException {
		ensureShipmentItems();
		final List<PostalProduct> products = new java.util.ArrayList<PostalProduct>();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ItemType> positions = posWrapper.getItem();
			if ((positions == null) || positions.size() == 0) {
				throw new ClientException("Der Auftrag enthält keine Informationen zu den Dienstleistungen.");
			}
			for (final ItemType pos : positions) {
				final List<LineItemType> lis = pos.getLineItem();
				if ((lis == null) || (lis.size() == 0)) {
					throw new ClientException("Die Informationen zu den Dienstleistungen enthalten nicht alle eine Produktnummer.");
				}
				for (final LineItemType li : lis) {
					final AmWhitelist whitelist = AmWhitelist.getInstance();
					// a matching premium address product is skipped and remembered in the flag
					if (!whitelist.isWhitelisted(li.getProductNumber()) && PostalProduct.isValidPremiumAddress(li.getProductNumber(), this.premiumAddressSeen)) {
						this.premiumAddressSeen = true;
						continue;
					}
					// One product number can map to several PostalProducts, and all of them are
					// added.
					final Set<PostalProduct> pprods = PostalProduct.getByCode(li.getProductNumber());
					if (pprods.isEmpty() && !whitelist.isWhitelisted(li.getProductNumber())) {
						throw new ClientException(MessageFormat.format("Der Auftrag enthält Produkte, die nicht vom Programm unterstützt werden. (Produktnummer \"{0}\")", li.getProductNumber()));
					}
					products.addAll(pprods);
				}
			}
		}
		return products;
	}

	@Override
	public Set<String> getCodes() throws ClientException {
		final Set<String> codes = new java.util.HashSet<String>();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ItemType pos : posWrapper.getItem()) {
				for (final LineItemType li : pos.getLineItem()) {
					if (AmWhitelist.getInstance().isWhitelisted(li.getProductNumber())) {
						codes.add(PostalProduct.stripLeadingZeros(li.getProductNumber()));
					}
				}
			}
		}
		validateProductNumbers(codes);
		return codes;
	}

	/**
	 * Maps each shipment ID to a Range of its Qty and TotalQty; a repeated ID overwrites the
	 * earlier entry. HashMap uses BigDecimal.equals, so IDs 1 and 1.0 are different keys here,
	 * unlike the compareTo matching in findShipment.
	 */
	private Map<BigDecimal, AbstractShipmentConverter.Range> buildShipmentQuantities() {
		final Map<BigDecimal, AbstractShipmentConverter.Range> shipments = new java.util.HashMap<BigDecimal, AbstractShipmentConverter.Range>();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ShipmentCreateRequestType st : posWrapper.getShipment()) {
				shipments.put(st.getShipmentID(), new AbstractShipmentConverter.Range(st.getQty(), st.getTotalQty()));
			}
		}
		return shipments;
	}

	/**
	 * For each whitelisted code, collects the shipments its items cover and requires that they
	 * match every shipment of the order. An item without Ref covers all shipments of its own
	 * shipment item with their Qty; an item with Ref covers each RefShipment with its own Qty, and
	 * any RefOrder throws. Example: shipments 1 (Qty 100) and 2 (Qty 50), with the code's item
	 * referring only to shipment 1, gives one covered shipment against two, so it throws.
	 */
	private void validateProductNumbers(final Collection<String> codes) throws ClientException {
		final Map<BigDecimal, AbstractShipmentConverter.Range> shipments = buildShipmentQuantities();
		for (final String code : codes) {
			final Map<BigDecimal, BigDecimal> subshipments = new java.util.HashMap<BigDecimal, BigDecimal>();
			for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
				for (final ItemType pos : posWrapper.getItem()) {
					boolean forThisCode = false;
					for (final LineItemType li : pos.getLineItem()) {
						if (code.equals(PostalProduct.stripLeadingZeros(li.getProductNumber()))) {
							forThisCode = true;
						}
					}
					// An item belongs to the code when any of its line items carries that code,
					// not just the first.
					if (forThisCode) {
						if (pos.getRef().size() == 0) {
							for (final ShipmentCreateRequestType st: posWrapper.getShipment()) {
								subshipments.put(st.getShipmentID(), st.getQty());
							}
						} else {
							for (final RefType ref : pos.getRef()) {
								if (ref.getRefOrder() != null) {
									throw new ClientException("Fremdaufträge können nicht referenziert werden.");
								}
								for (final RefShipmentType rst : ref.getRefShipment()) {
									subshipments.put(rst.getRefShipmentID(), rst.getQty());
								}
							}
						}
					}
				}
			}
			// Compares counts only: each shipment must be covered, and a covered ID that does not
			// exist is caught by the lookup below.
			if (subshipments.size() != shipments.size()) {
				throw new ClientException(MessageFormat.format("Die freigeschaltete Produktnummer \"{0}\" muss sich auf alle Shipments des Auftrag beziehen.", code));
			}
			for (final BigDecimal id : subshipments.keySet()) {
				final AbstractShipmentConverter.Range range = shipments.get(id);
				if (range == null) {
					throw new ClientException(MessageFormat.format("In den Items der freigeschaltete Produktnummer \"{0}\" wird das nicht existierende Shipment mit ID \"{1}\" referenziert.", code, id));
				}
				final BigDecimal qty = subshipments.get(id);
				// A referenced quantity of null passes; a set one must equal the shipment's Qty,
				// so a reference with Qty 80 to a shipment with Qty 100 throws.
				if ((qty != null) && (qty.compareTo(range.from) != 0)) {
					throw new ClientException(MessageFormat.format("Die Menge der freigeschaltete Produktnummer \"{0}\" darf nicht von der Gesamtmenge abweichen (Shipments ID {1}: Gesamtmenge {2} <> referenziert {3}).", code, id, range.from, subshipments.get(id)));
				}
			}
		}
	}

	@Override
	public int countEntries(final Set<PostalProduct> pprods, final BigDecimal i) throws ClientException {
		ensureShipmentItems();
		int count = 0;
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ItemType> positions = posWrapper.getItem();
			if ((positions == null) || positions.size() == 0) {throw new ClientException("Der Auftrag enthält keine Informationen zu den Dienstleistungen.");}
			for (final ItemType pos : positions) {
				for (final LineItemType li : pos.getLineItem()) {
					final Set<PostalProduct> spprods = CollectionFilters.intersect(PostalProduct.getByCode(li.getProductNumber()), pprods);
					int nCounts = 0;
					if (!spprods.isEmpty()) {
						if (pos.getRef().size() == 0) {
							nCounts = getCountFor(i);
						} else {
							for (final RefType ref : pos.getRef()) {
								if (ref.getRefOrder() == null) {
									for (final RefShipmentType rst : ref.getRefShipment()) {
										if (rst.getRefShipmentID().compareTo(i) == 0) {
											if (rst.getQty() != null) {
												nCounts = rst.getQty().intValue();
											} else {
												nCounts = getCountFor(i);
											}
										}
									}
								}
							}
						}
						// count is still 0 until the first non-zero result, so zeros before it are
						// not compared; after that, any different value, including 0, throws.
						if ((count != 0) && (nCounts != count)) {throw new ClientException("Die Anzahl Sendungen für eine Produktnummer ist nicht eindeutig.");}
						count = nCounts;
					}
				}
			}
		}
		return count;
	}

	@Override
	public void addEntryBasic(final PostalProduct pprod, final BigDecimal i, final int nCount, final boolean sort) throws ClientException {
		final java.util.ArrayList<String> variants = new java.util.ArrayList<String>();
		addEntry(pprod, i, nCount, sort, variants);
	}

	@Override
	public void addEntry(final PostalProduct pprod, final BigDecimal i, final int nCount, final boolean sort, final List<String> variants) throws ClientException {
		ensureShipmentItemExists();
		ItemType selPos = null;
		LineItemType selLi = null;
		BigDecimal current = BigDecimal.ZERO;
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ItemType pos : posWrapper.getItem()) {
				current = current.max(pos.getItemID());
				for (final LineItemType li : pos.getLineItem()) {
					if (PostalProduct.getByCode(li.getProductNumber()).contains(pprod)) {
						selPos = pos;
						selLi = li;
						// break leaves only the line-item loop, so a later matching item replaces
						// the selection and the last match wins; current still scans every item
						// for the highest ID.
						break;
					}
				}
			}
		}
		if ((selPos == null) || (selLi == null)) {
			selPos = factory.createItemType();
			selPos.setItemID(current.add(BigDecimal.ONE));
			final LineItemType li = factory.createLineItemType();
			li.setProductNumber(pprod.getDisplayName());
			selPos.getLineItem().add(li);
			// ensureShipmentItemExists at the start guarantees that index 0 exists; variants are
			// written only on newly created line items, so an existing item keeps its own.
			this.orderRequest.getShipmentItem().get(0).getItem().add(selPos);
			for (final String variant : variants) {
				li.getVariant().add(variant);
			}
		}
		RefShipmentType rst = null;
		for (final RefType r : selPos.getRef()) {
			if (r.getRefOrder() == null) {
				for (final RefShipmentType r_rst : r.getRefShipment()) {
					if (r_rst.getRefShipmentID().compareTo(i) == 0) {rst = r_rst;break;}
				}
			}
		}
		// Both lookups go through findShipment, so an unknown shipment ID throws ClientException
		// here, before any reference is added.
		final int compCount = getCountFor(i) + getMinCount(i);
		if (sort || (nCount != compCount)) {
			// New RefShipments always go into the first Ref of the item, which is created when the
			// item has none.
			if (selPos.getRef().size() == 0) { selPos.getRef().add(factory.createRefType());}
			if (rst == null) {
				final RefType ref = selPos.getRef().get(0);
				rst = factory.createRefShipmentType();
				rst.setRefShipmentID(i);
				ref.getRefShipment().add(rst);
			}
			if (nCount != compCount) {rst.setQty(new BigDecimal(nCount));}
		}
	}

	@Override
	public void scheduleEntries(final Set<PostalProduct> pprods, final Date d) throws ClientException {
		ensureShipmentItemExists();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ItemType pos : posWrapper.getItem()) {
				for (final LineItemType li : pos.getLineItem()) {
					for (final PostalProduct pprod : pprods) {
						if (PostalProduct.getByCode(li.getProductNumber()).contains(pprod)) {
							li.setEarliestDateTime(DateTimeConverter.toXmlCalendar(d));
							li.setLatestDateTime(null);
						}
					}
				}
			}
		}
	}

	/**
	 * Shipments without a format code are left out; a code that codeToFormat cannot map counts as
	 * INVALID. The remaining formats must all be equal.
	 */
	@Override
	public ShipmentFormat getShipmentFormat() throws ClientException {
		// Throws when there are no shipment items at all, but returns null when shipments exist
		// and none carries a format.
		ensureShipmentItems();
		final Set<ShipmentFormat> formats = EnumSet.noneOf(ShipmentFormat.class);
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ShipmentCreateRequestType> shipments = posWrapper.getShipment();
			ensureShipmentsExist(shipments);
			for (final ShipmentCreateRequestType r_st : shipments) {
				final ShipmentFormat format = PostCodeMapper.codeToFormat(r_st.getFormat());
				if (format != null) { formats.add(format); }
			}
		}
		// EnumSet removes repeats, so several shipments with the same format count once and only
		// differing formats throw.
		if (formats.size() > 1) {throw new ClientException("Der Auftrag enthält unterschiedliche Sendungsformate.");}
		if (formats.size() != 0) {
			return formats.iterator().next();
		} else {
			return null;
		}
	}

	@Override
	public List<Insert> listPostServices(final ProductType type) throws ClientException {
		ensureShipmentItems();
		final List<Insert> result = new java.util.ArrayList<Insert>();
		final Set<String> allServiceNames = new java.util.HashSet<String>();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			ensureShipmentsExist(posWrapper.getShipment());
			for (final ShipmentCreateRequestType r_st : posWrapper.getShipment()) {
				final Insert insert = new Insert();
				insert.setName(r_st.getDesc());
				String sName = insert.getName();
				if (StringUtils.isEmpty(insert.getName())) { sName = ""; }
				if (allServiceNames.contains(sName)) { throw new ClientException("Der Auftrag enthält nicht eindeutige Variantenbezeichnungen."); }
				allServiceNames.add(sName);
				insert.addShipment(new ShipmentReference(getOrderReference(), r_st.getShipmentID()));
				final ShipmentFormat format = PostCodeMapper.codeToFormat(r_st.getFormat());
				final ItemDimensions name = buildDimensions(r_st.getLength(), r_st.getWidth(), r_st.getThickness(), r_st.getIndividualWeight());
				insert.setFormat(type, format);
				insert.setSize(name);
				insert.setMachineProcessable(r_st.isMachineProcessable().booleanValue());
				insert.setMachineReadable(r_st.isMachineReadable().booleanValue());
				result.add(insert);
			}
		}
		return result;
	}

	@Override
	public List<BigDecimal> getAllAmounts() throws ClientException {
		ensureShipmentItems();
		final List<BigDecimal> amounts = new java.util.ArrayList<BigDecimal>();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			ensureShipmentsExist(posWrapper.getShipment());
			for (final ShipmentCreateRequestType st: posWrapper.getShipment()) {
				amounts.add(st.getShipmentID());
			}
		}
		return amounts;
	}

	@Override
	public BigDecimal calculateServiceCost(final Insert svc, final ProductType type) {
		ensureItemsPresent();
		BigDecimal current = BigDecimal.ZERO;
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ShipmentCreateRequestType st: posWrapper.getShipment()) {
				current = current.max(st.getShipmentID());
			}
		}
		final ShipmentCreateRequestType sct = factory.createShipmentCreateRequestType();
		final BigDecimal nextId = current.add(BigDecimal.ONE);
		sct.setShipmentID(nextId);
		sct.setDesc(svc.getName());
		sct.setType("EIZ");
		sct.setAddressed("A");
		sct.setLength(DateTimeConverter.toLength(svc.getSize().getLength()));
		sct.setWidth(DateTimeConverter.toWidth(svc.getSize().getWidth()));
		sct.setThickness(DateTimeConverter.toThickness(svc.getSize().getThickness()));
		sct.setIndividualWeight(DateTimeConverter.toIndividualWeight(svc.getSize().getWeight()));
		if (svc.getFormat(type) != null) {
			sct.setFormat(PostCodeMapper.formatToCode(svc.getFormat(type)));
		}
		sct.setMachineProcessable(svc.isMachineProcessable());
		sct.setMachineReadable(svc.isMachineReadable());
		svc.getShipments().add(new ShipmentReference(getOrderReference(), sct.getShipmentID()));
		this.orderRequest.getShipmentItem().get(0).getShipment().add(sct);
		return nextId;
	}

	/**
	 * First deletes the shipments referenced by svc, matching each by ID only when the reference's
	 * padded order ID equals the client's. It then removes the RefShipments to those IDs from item
	 * Refs that belong to this order, either without a RefOrder when the reference equals the
	 * client, or with a RefOrder whose OrderID is this order's padded ID.
	 */
	public void removeShipment(final Insert svc) {
		ensureItemsPresent();
		for (final ShipmentReference sr : svc.getShipments()) {
			for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
				for (final Iterator<ShipmentCreateRequestType> iSct = posWrapper.getShipment().iterator();iSct.hasNext();) {
					final ShipmentCreateRequestType r_sct = iSct.next();
					if ((r_sct.getShipmentID().compareTo(sr.getShipmentId()) == 0) && sr.getOrderReference().getPaddedOrderId().equals(this.client.getPaddedOrderId())) {iSct.remove();}
				}
			}
		}
		ensureItemsAvailable();
		for (final ShipmentReference sr : svc.getShipments()) {
			for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
				for (final ItemType pos : posWrapper.getItem()) {
					for (final Iterator<RefType> iRef = pos.getRef().iterator();iRef.hasNext();) {
						final RefType r_ref = iRef.next();
						if (((r_ref.getRefOrder() == null) && sr.getOrderReference().equals(this.client)) || ((r_ref.getRefOrder() != null) && r_ref.getRefOrder().getOrderID().equals(getOrderReference().getPaddedOrderId()))) {
							for (final Iterator<RefShipmentType> iRs = r_ref.getRefShipment().iterator();iRs.hasNext();) {
								final RefShipmentType r_rst = iRs.next();
								if (r_rst.getRefShipmentID().compareTo(sr.getShipmentId()) == 0) {iRs.remove();}
							}
						}
						// Runs for every Ref visited, matched or not, so any Ref that holds no
						// RefShipment, including one that was already empty, is removed.
						if (r_ref.getRefShipment().size() == 0) {iRef.remove();}
					}
				}
			}
		}
	}

	@Override
	public void setService(final ItemDimensions dim) {
		ensureItemsPresent();
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
				r_st.setLength(DateTimeConverter.toLength(dim.getLength()));
				r_st.setWidth(DateTimeConverter.toWidth(dim.getWidth()));
				r_st.setThickness(DateTimeConverter.toThickness(dim.getThickness()));
				r_st.setIndividualWeight(DateTimeConverter.toIndividualWeight(dim.getWeight()));
			}
		}
	}

	@Override
	public void setServiceWithOptions(final ItemDimensions dim, final Set<ShipmentReference> options) {
		for (final ShipmentReference sr : options) {
			if (sr.getOrderReference().equals(getOrderReference())) {
				ensureItemsPresent();
				for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
					for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
						if (r_st.getShipmentID().compareTo(sr.getShipmentId()) == 0) {
							r_st.setLength(DateTimeConverter.toLength(dim.getLength()));
							r_st.setWidth(DateTimeConverter.toWidth(dim.getWidth()));
							r_st.setThickness(DateTimeConverter.toThickness(dim.getThickness()));
							r_st.setIndividualWeight(DateTimeConverter.toIndividualWeight(dim.getWeight()));
						}
					}
				}
			}
		}
	}

	@Override
	public void applyOption(final String option, final Set<ShipmentReference> options) throws ClientException {
		for (final ShipmentReference sr : options) {
			if (sr.getOrderReference().equals(getOrderReference())) {
				ensureItemsPresent();
				final ShipmentCreateRequestType sct = findShipment(sr.getShipmentId());
				sct.setDesc(option);
			}
		}
	}

	@Override
	public void setLabelType(final ShipmentFormat format) {
		ensureItemsPresent();
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
				r_st.setFormat(PostCodeMapper.formatToCode(format));
			}
		}
	}

	@Override
	public Franking getFrankingType(final Set<Franking> availableTypes) throws ClientException {
		ensureShipmentItems();
		final Set<Franking> types = EnumSet.noneOf(Franking.class);
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ShipmentCreateRequestType> shipments = posWrapper.getShipment();
			ensureShipmentsExist(shipments);
			for (final ShipmentCreateRequestType sct : shipments) {
				if (sct.getPostage() == null) {throw new ClientException("Der Auftrag enthält keine Informationen zu der Frankierung.");}
				final Franking r_type = PostCodeMapper.codeToFrankingType(sct.getPostage().getType(), availableTypes);
				if (r_type == null) {throw new ClientException(MessageFormat.format("Die Frankierungsart \"{0}\" wird nicht unterstützt.", sct.getPostage().getType()));}
				types.add(r_type);
			}
		}
		if (types.size() > 1) {throw new ClientException("Der Auftrag enthält unterschiedliche Frankierungsarten.");}
		if (types.size() == 0) {return null;}
		return types.iterator().next();
	}

	/**
	 * Only a null list throws; an empty list passes, so callers then simply loop zero times.
	 */
	private void ensureShipmentsExist(final List<ShipmentCreateRequestType> shipments) throws ClientException {
		if (shipments == null) {throw new ClientException("Der Auftrag enthält keine Informationen zu den Sendungen.");}
	}

	/**
	 * Throws for a null or empty list of shipment items, which is the precondition of most
	 * readers.
	 */
	private void ensureShipmentItems() throws ClientException {
		final List<ShipmentItemRequestCreateType> posWrappers = this.orderRequest.getShipmentItem();
		if ((posWrappers == null) || (posWrappers.size() == 0)) {throw new ClientException("Der Auftrag enthält keine Informationen zu den Sendungen und Dienstleistungen.");}
	}

	@Override
	public void setFrankingType(final Franking type) {
		ensureItemsPresent();
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
				if (r_st.getPostage() == null) {
					r_st.setPostage(factory.createPostageType());
				}
				r_st.getPostage().setType(PostCodeMapper.frankingTypeToCode(type));
				if (!type.isFreistempel()) {
					r_st.getPostage().setCode(null);
				}
			}
		}
	}

	@Override
	public String getDescription() throws ClientException {
		ensureShipmentItems();
		final Set<String> reductions = new java.util.HashSet<String>();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ShipmentCreateRequestType> shipments = posWrapper.getShipment();
			ensureShipmentsExist(shipments);
			for (final ShipmentCreateRequestType sct : shipments) {
				if (sct.getPostage() == null) {throw new ClientException("Der Auftrag enthält keine Informationen zu der Frankierung.");}
				final String code = sct.getPostage().getCode();
				if (code != null) {reductions.add(code);}
			}
		}
		if (reductions.size() > 1) {throw new ClientException("Der Auftrag enthält unterschiedliche AFM-Kennungen.");}
		if (reductions.size() == 0) {return null;}
		return reductions.iterator().next();
	}

	@Override
	public void setDescription(final String description) {
		ensureItemsPresent();
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
				r_st.getPostage().setCode(description);
			}
		}
	}

	@Override
	public FrankingType getAdditionalCharge() throws ClientException {
		ensureShipmentItems();
		final Set<FrankingType> codes = new java.util.HashSet<FrankingType>();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ShipmentCreateRequestType> shipments = posWrapper.getShipment();
			ensureShipmentsExist(shipments);
			for (final ShipmentCreateRequestType sct : shipments) {
				if (sct.getPostage() == null) {throw new ClientException("Der Auftrag enthält keine Informationen zu der Frankierung.");}
				final FrankingType store = FrankingType.forCode(sct.getPostage().getAdditionalCharge());
				if (store != null) { codes.add(store); }
			}
		}
		if (codes.size() > 1) {throw new ClientException("Der Auftrag enthält unterschiedliche Bezahlarten für Aufzahlungen.");}
		if (codes.size() == 0) {return null;}
		return codes.iterator().next();
	}

	@Override
	public void setAdditionalCharge(final FrankingType value) {
		ensureItemsPresent();
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
				if (r_st.getPostage() == null) { r_st.setPostage(factory.createPostageType()); }
				r_st.getPostage().setAdditionalCharge(value.getCode());
			}
		}
	}

	@Override
	public void setPriceDetails(final BigDecimal id, final Money arbitrar) throws ClientException {
		ensureItemsPresent();
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getPostage() == null) {
			sct.setPostage(factory.createPostageType());
		}
		final PostageAmountValueType pavt = factory.createPostageAmountValueType();
		pavt.setValue(arbitrar.getAmount());
		pavt.setCurrency("EUR");
		sct.getPostage().setAmount(pavt);
	}

	@Override
	public void setPriceSummary(final BigDecimal id, final Money arbitrar) throws ClientException {
		ensureItemsPresent();
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getPostage() == null) {
			sct.setPostage(factory.createPostageType());
		}
		final PostageAmountValueType pavt = factory.createPostageAmountValueType();
		pavt.setValue(arbitrar.getAmount());
		pavt.setCurrency("EUR");
		sct.getPostage().setAmountShipment(pavt);
	}

	@Override
	public Money getPriceDetails(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getPostage() == null) {throw new ClientException("Der Auftrag enthält keine Informationen zur Frankierung.");}
		final PostageAmountValueType d = sct.getPostage().getAmount();
		if (null != d) {
			return Money.of(OrderUtils.parseCurrency(d.getCurrency(), d.getValue()));
		}
		return null;
	}

	@Override
	public Money getPriceSummary(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getPostage() == null) {throw new ClientException("Der Auftrag enthält keine Informationen zur Frankierung.");}
		final PostageAmountValueType d = sct.getPostage().getAmountShipment();
		if (null != d) {
			return Money.of(OrderUtils.parseCurrency(d.getCurrency(), d.getValue()));
		}
		return null;
	}

	@Override
	public String getCustomerReference() throws ClientException {
		ensureShipmentItems();
		final Set<String> reductions = new java.util.HashSet<String>();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ShipmentCreateRequestType> shipments = posWrapper.getShipment();
			ensureShipmentsExist(shipments);
			for (final ShipmentCreateRequestType sct : shipments) {
				if (sct.getPostage() == null) {throw new ClientException("Der Auftrag enthält keine Informationen zu der Frankierung.");}
				final String code = sct.getPostage().getPaymentClearingNumber();
				if (code != null) { reductions.add(code); }
			}
		}
		if (reductions.size() == 0) {return null;}
		return reductions.iterator().next();
	}

	@Override
	public void setCustomerReferenceText(final String text) {
		ensureItemsPresent();
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
				r_st.getPostage().setPaymentClearingNumber(text);
			}
		}
	}

	@Override
	public String getNote() throws ClientException {
		String registration = null;
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ShipmentCreateRequestType> shipments = posWrapper.getShipment();
			ensureShipmentsExist(shipments);
			for (final ShipmentCreateRequestType sct : shipments) {
				for (final Value50TypeType vtt : sct.getCodeApplied()) {
					if ("LPI".equals(vtt.getType())) {
						if (registration == null) {
							registration = vtt.getValue();
						} else if (!registration.equals(vtt.getValue())) {
							throw new ClientException("Der Auftrag enthält unterschiedliche Registriernummern für Lizenzdrucker.");
						}
					}
				}
			}
		}
		return registration;
	}

	@Override
	public void setContactInfo(final String license) {
		ensureItemsPresent();
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
				r_st.getCodeApplied().clear();
				if (license != null) {
					final Value50TypeType vtt = factory.createValue50TypeType();
					vtt.setType("LPI");
					vtt.setValue(license);
					r_st.getCodeApplied().add(vtt);
				}
			}
		}
	}
	@Override
	public void appendEntry(final PostalProduct pprod) {
		ensureItemsAvailable();
		BigDecimal current = BigDecimal.ZERO;
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ItemType pos : posWrapper.getItem()) {
				current = current.max(pos.getItemID());
			}
		}
		final ItemType pos = factory.createItemType();
		final BigDecimal nextId = current.add(BigDecimal.ONE);
		pos.setItemID(nextId);
		final LineItemType li = factory.createLineItemType();
		li.setProductNumber(pprod.getDisplayName());
		pos.getLineItem().add(li);
		this.orderRequest.getShipmentItem().get(0).getItem().add(pos);
	}

	@Override
	public void setEntries(final Set<PostalProduct> pprods) {
		for (final PostalProduct pprod : pprods) {
			appendEntry(pprod);
		}
	}

	@Override
	public int getCountFor(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getQty() != null) {return sct.getQty().intValue();}
		return 0;
	}

	/**
	 * Returns the first shipment in any shipment item whose ID compares equal, so 1 and 1.00
	 * match; throws when there are no shipment items or no match.
	 */
	private ShipmentCreateRequestType findShipment(final BigDecimal id) throws ClientException {
		ensureShipmentItems();
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ShipmentCreateRequestType r_sct: posWrapper.getShipment()) {
				if (id.compareTo(r_sct.getShipmentID()) == 0) {return r_sct;}
			}
		}
		throw new ClientException("Shipment mit ID existiert nicht: " + id);
	}

	@Override
	public int getMaxCount(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getTotalQty() != null) {return sct.getTotalQty().intValue();}
		return 0;
	}

	@Override
	public void setMaxCount(final BigDecimal id, final int nCount) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		sct.setQty(new BigDecimal(nCount));
	}

	@Override
	public int getMinCount(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getAdditionalQty() != null) {return sct.getAdditionalQty().intValue();}
		return 0;
	}

	@Override
	public void setMinCount(final BigDecimal id, final int nCount) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		sct.setAdditionalQty(new BigDecimal(nCount));
	}

	@Override
	public int getWeightClass(final BigDecimal id) throws ClientException {
		int count = 0;
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getDestination() != null) {
			for (final DstType dt : sct.getDestination().getDst()) {
				if (!StringUtils.isEmpty(dt.getQty())) {
					count = count + Integer.parseInt(dt.getQty());
				} else if (!StringUtils.isEmpty(dt.getFrom()) && !StringUtils.isEmpty(dt.getTo())) {
					count = count + Integer.parseInt(dt.getTo()) - Integer.parseInt(dt.getFrom()) + 1;
				} else {
					throw new ClientException("Der Versandplan enthält Ziele ohne Mengenangaben.");
				}
			}
		}
		return count;
	}

	@Override
	public int computeCost(final BigDecimal id, final ZipArea zone, final String precisionP, final String precisionT) throws ClientException {
		int count = 0;
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getDestination() != null) {
			for (final DstType dt : sct.getDestination().getDst()) {
				if (((zone == null) || zone.contains(ZipArea.fromZip(dt.getZip()))) && ((precisionP == null) || precisionP.equals(dt.getPrecP())) && ((precisionT == null) || precisionT.equals(dt.getPrecT()))) {
					if (!StringUtils.isEmpty(dt.getQty())) {
						count = count + Integer.parseInt(dt.getQty());
					} else if (!StringUtils.isEmpty(dt.getFrom()) && !StringUtils.isEmpty(dt.getTo())) {
						count = count + Integer.parseInt(dt.getTo()) - Integer.parseInt(dt.getFrom()) + 1;
					} else {throw new ClientException("Der Versandplan enthält Ziele ohne Mengenangaben.");}
				}
			}
		}
		return count;
	}

	@Override
	public List<DstType> getDestinationTypes(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getDestination() != null) {return sct.getDestination().getDst();}
		return null;
	}

	@Override
	public boolean isAllowed(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		return sct.getDestination() != null;
	}

	/**
	 * Adds one empty shipment item only when the list is empty, so that callers can safely use
	 * index 0.
	 */
	private void ensureShipmentItemExists() { if (this.orderRequest.getShipmentItem().size() == 0) { this.orderRequest.getShipmentItem().add(factory.createShipmentItemRequestCreateType()); } }
	/**
	 * Both helpers simply call ensureShipmentItemExists.
	 */
	private void ensureItemsPresent() {ensureShipmentItemExists();}
	private void ensureItemsAvailable() {ensureShipmentItemExists();}

	@Override
	public boolean isInternational() {
		final PackagingType ppt = this.orderRequest.getPackaging();
		return ((ppt != null) && (ppt.getPackage().size() > 0) && !isSinglePallet());
	}

	// a single pallet with package id "1" and no further details is treated like no packaging list
	private boolean isSinglePallet() {
		final PackagingType ppt = this.orderRequest.getPackaging();
		// Every check below returns false early, so the packaging must be of type PALETTE with Qty
		// exactly 1, no SlotQty, and exactly one PALETTE package with ID "1".
		LoadCarrier value = LoadCarrier.fromCode(ppt.getType());
		if (!LoadCarrier.PALETTE.equals(value)) { return false; }
		if (ppt.getQty() == null || ppt.getQty().intValue() != 1) { return false; }
		if (ppt.getSlotQty() != null) { return false; }
		if (ppt.getPackage().size() != 1) { return false; }
		PackageType pkt = ppt.getPackage().get(0);
		if (!"1".equals(pkt.getPackageID())) { return false; }
		if (!LoadCarrier.PALETTE.equals(LoadCarrier.fromCode(pkt.getType()))) { return false; }
		String zipdst = pkt.getZipDst();
		BigDecimal frameQty = pkt.getFrameQty();
		String type = pkt.getType();
		String nr = pkt.getPackageID();
		// A package with zip destination null or "DE", frame quantity null or 0, type code "PAL"
		// and an NWM of 1 "kg" counts at once; intValue truncates, so 1.5 kg also passes.
		if (((null == zipdst) || zipdst.equals("DE")) && ((null == frameQty) || frameQty.intValue() == 0) && ((null != nr) && nr.equals("1")) && ((null != type) && type.equals("PAL"))) {
			if (null != pkt.getNWM()) {
				NWMType nwm = pkt.getNWM();
				String unit = nwm.getUnit();
				BigDecimal val = nwm.getValue();
				if ((unit != null) && (val != null) && unit.equals("kg") && val.intValue() == 1) {
					return true; }
			}
		}
		// Otherwise the package counts only when every optional field listed is unset; the
		// non-short-circuit & calls every getter but gives the same result as &&.
		return (pkt.getProductGroup() == null) & (pkt.getFormat() == null) & (pkt.getSortMethod() == null) & (pkt.getRefPackage() == null) & (pkt.isStackable() == null) & (pkt.getFrameQty() == null) & (pkt.getZipDst() == null) & (pkt.getZipFrom() == null) & (pkt
				.getZipTo() == null);
	}

	@Override
	public int getVersion() throws ClientException {
		ensurePackagingPresent();
		if (this.orderRequest.getPackaging().getSlotQty() != null) {
			return this.orderRequest.getPackaging().getSlotQty().intValue();
		} else {
			return 0;
		}
	}

	@Override
	public void setVersion(final int version) {
		ensurePackagingExists();
		BigDecimal iVersion = null;
		if (version != 0) {
			iVersion = new BigDecimal(version);
		}
		this.orderRequest.getPackaging().setSlotQty(iVersion);
	}

	@Override
	public void setPackaging(final LoadCarrier type) {
		ensurePackagingExists();
		this.orderRequest.getPackaging().setType(type.getCode());
	}

	@Override
	public LoadCarrier getPackaging() throws ClientException {
		ensurePackagingPresent();
		return LoadCarrier.fromCode(this.orderRequest.getPackaging().getType());
	}

	@Override
	public int getSequenceNumber() throws ClientException {
		ensurePackagingPresent();
		return this.orderRequest.getPackaging().getQty().intValue();
	}

	@Override
	public List<Consignment> getLabels() throws ClientException {
		ensurePackagingPresent();
		final List<Consignment> labels = new ArrayList<Consignment>(this.orderRequest.getPackaging().getPackage().size());
		for (final PackageType pkt : this.orderRequest.getPackaging().getPackage()) {
			final Consignment ge = new Consignment();
			applyPackage(pkt, ge);
			labels.add(ge);
		}
		return labels;
	}

	/**
	 * Renames every package with ID from, not just the first; with no match nothing changes.
	 */
	public void renumberPackage(final String from, final String to) {
		ensurePackagingExists();
		for (final PackageType pkt : this.orderRequest.getPackaging().getPackage()) {
			if (pkt.getPackageID().equals(from)) {
				pkt.setPackageID(to);
			}
		}
	}

	@Override
	public void addPackage(final Consignment label) {
		ensurePackagingExists();
		final PackageType pkt = factory.createPackageType();
		writePackage(label, pkt);
		this.orderRequest.getPackaging().getPackage().add(pkt);
		updatePackagingQty();
	}

	/**
	 * Removes only the first package whose ID equals the identifier, then recalculates Qty even
	 * when nothing was removed.
	 */
	public void removePackage(final Consignment entry) {
		ensurePackagingExists();
		for (final Iterator<PackageType> i = this.orderRequest.getPackaging().getPackage().iterator(); i.hasNext();) {
			final PackageType e = i.next();
			if (e.getPackageID().equals(entry.getIdentifier())) {
				i.remove();
				break;
			}
		}
		updatePackagingQty();
	}

	/**
	 * Qty becomes the larger of the package count and SlotQty: 3 packages with SlotQty 5 give 5,
	 * with SlotQty 2 give 3, and without SlotQty give 3.
	 */
	private void updatePackagingQty() {
		BigDecimal qty = new BigDecimal(this.orderRequest.getPackaging().getPackage().size());
		if ((this.orderRequest.getPackaging().getSlotQty() != null) && (this.orderRequest.getPackaging().getSlotQty().compareTo(qty) > 0)) {
			qty = this.orderRequest.getPackaging().getSlotQty();
		}
		this.orderRequest.getPackaging().setQty(qty);
	}

	@Override
	public void clearEntry(final BigDecimal newCount) {
		ensurePackagingExists();
		this.orderRequest.getPackaging().setQty(newCount);
	}

	/**
	 * Rewrites only the first package whose ID equals the identifier; with no match nothing
	 * changes.
	 */
	public void updatePackage(final Consignment product) {
		ensurePackagingExists();
		for (final PackageType pkt : this.orderRequest.getPackaging().getPackage()) {
			if (pkt.getPackageID().equals(product.getIdentifier())) {
				writePackage(product, pkt);
				break;
			}
		}
	}

	@Override
	public int getZone(final String zonePrefix, final BigDecimal id) throws ClientException {
		ensurePackagingPresent();
		for (final PackageType pkt : this.orderRequest.getPackaging().getPackage()) {
			if (pkt.getPackageID().equals(zonePrefix)) {
				for (final RefPackageType ref : pkt.getRef()) {
					if ((ref.getRefOrder() != null) && !ref.getRefOrder().getOrderID().equals(getOrderReference().getPaddedOrderId())) { throw new ClientException("Die Verarbeitung von Gebinden aus einem anderen Auftrag ist derzeit nicht möglich."); }
					for (final RefShipmentTypeWithoutRefSupplement shi : ref.getRefShipment()) {
						if (shi.getRefShipmentID().compareTo(id) == 0) {
							if (shi.getQty() == null) { throw new ClientException("Der Auftrag enthält ein Gebinde ohne Mengenangaben."); }
							return shi.getQty().intValue();
						}
					}
				}
			}
		}
		return 0;
	}

	@Override
	public void setZone(final String zonePrefix, final BigDecimal id, final int count) {
		ensurePackagingExists();
		for (final PackageType pkt : this.orderRequest.getPackaging().getPackage()) {
			if (pkt.getPackageID().equals(zonePrefix)) {
				for (final RefPackageType rpt : pkt.getRef()) {
					boolean found = false;
					for (final RefShipmentTypeWithoutRefSupplement rstwrs : rpt.getRefShipment()) {
						if (rstwrs.getRefShipmentID().compareTo(id) == 0) {
							rstwrs.setQty(new BigDecimal(count));
							found = true;
							break;
						}
					}
					if (found) { return; }
				}
				if (pkt.getRef().size() == 0) {pkt.getRef().add(factory.createRefPackageType());}
				final RefPackageType ref = pkt.getRef().get(0);
				final RefShipmentTypeWithoutRefSupplement di = factory.createRefShipmentTypeWithoutRefSupplement();
				di.setRefShipmentID(id);
				di.setQty(new BigDecimal(count));
				ref.getRefShipment().add(di);
			}
		}
	}

	/**
	 * Removes references to shipment id from every package and drops each Ref left without any
	 * RefShipment.
	 */
	public void removeRefShipment(final BigDecimal id) {
		ensurePackagingExists();
		for (final PackageType pkt : this.orderRequest.getPackaging().getPackage()) {
			for (final Iterator<RefPackageType> i = pkt.getRef().iterator();i.hasNext();) {
				final RefPackageType ref = i.next();
				for (final Iterator<RefShipmentTypeWithoutRefSupplement> j = ref.getRefShipment().iterator();j.hasNext();) {
					final RefShipmentTypeWithoutRefSupplement shi = j.next();
					if (shi.getRefShipmentID().compareTo(id) == 0) {j.remove();}
				}
				if (ref.getRefShipment().size() == 0) {i.remove();}
			}
		}
	}
	/**
	 * For each destination whose zip lies in source, sets PrecP to destination's precision code;
	 * the zip itself is not changed.
	 */
	public void updateDestinations(final ZipArea source, final ZipArea destination) {
		ensureItemsPresent();
		final String wPrecZip = null;
		final String precP = destination.getPrecision().getCode();
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			for (final ShipmentCreateRequestType r_st : this.orderRequest.getShipmentItem().get(i).getShipment()) {
				if (r_st.getDestination() != null) {
					for (final DstType dst : r_st.getDestination().getDst()) {
						if (source.contains(ZipArea.fromZip(dst.getZip()))) {
							dst.setPrecP(precP);
						}
					}
				}
			}
		}
	}

	/**
	 * Reader precondition: missing packaging throws, while ensurePackagingExists below creates it
	 * for writers.
	 */
	private void ensurePackagingPresent() throws ClientException {
		if (this.orderRequest.getPackaging() == null) {
			throw new ClientException("Der Auftrag enthält keine Gebindeliste.");
		}
	}

	private void ensurePackagingExists() {
		if (this.orderRequest.getPackaging() == null) {
			this.orderRequest.setPackaging(factory.createPackagingType());
		}
	}

	/**
	 * The new request gets version "1.0", code table version "1.0" and an empty header; parties,
	 * induction, packaging and shipment items are added later by the setters.
	 */
	private CreateOrderRequestType createOrderRequest() {
		final CreateOrderRequestType newCreateOrderRequestType = factory.createCreateOrderRequestType();
		newCreateOrderRequestType.setVersion("1.0");
		newCreateOrderRequestType.setCodeTableVersion("1.0");
		final OrderHeaderRequestCreateType header = factory.createOrderHeaderRequestCreateType();
		newCreateOrderRequestType.setOrderHeader(header);
		return newCreateOrderRequestType;
	}

	/**
	 * Shows the client reference; it appears in the progress messages of submitOrder, saveOrder
	 * and addToBulkOperation.
	 */
	@Override
	public String toString() {return this.client.toString();}

	@Override
	public int compareOrder(final OrderComparable other) {
		if (other instanceof ChangeOrder) {
			return +1;
		}
		if (getOrderType().equals(OrderType.TEILEINLIEFERUNG) && other.getOrderType().equals(OrderType.EINLIEFERUNGSAUFTRAG)) {
			return -1;
		} else if (getOrderType().equals(OrderType.EINLIEFERUNGSAUFTRAG) && other.getOrderType().equals(OrderType.TEILEINLIEFERUNG)) {
			return +1;
		} else {
			return 0;
		}
	}

	/**
	 * Removes packaging completely; readers that need it, such as getVersion or getLabels, then
	 * throw until a setter creates it again.
	 */
	public void clearPackaging() {
		this.orderRequest.setPackaging(null);
	}

	@Override
	public void setRate(final BigDecimal shipmentId, final Destinations value) throws ClientException {
		ShipmentCreateRequestType sct = findShipment(shipmentId);
		if (value == null) {
			sct.setDestination(null);
			return;
		}
		DestinationType target = sct.getDestination();
		if (target == null) {
			target = factory.createDestinationType();
			sct.setDestination(target);
		}
		writeDestinations(value, target);
	}

	@Override
	public void setRateDetails(final BigDecimal shipmentId, final MergeMode dedicatedFlag) throws ClientException {
		throw new UnsupportedOperationException("Ein Create-Order-Request kann keine Update-Methode verwenden.");
	}

	@Override
	public void setShipmentOptions(final ChangeMode orderUpdate) {
		throw new UnsupportedOperationException("Ein Create-Order-Request kann keine Update-Methode verwenden.");
	}

	@Override
	public Destinations getRate(final BigDecimal shipmentId) throws ClientException {
		ShipmentCreateRequestType sct = findShipment(shipmentId);
		return (sct.getDestination() != null) ? buildDestinations(sct.getDestination(), sct.getQty()) : null;
	}
	/**
	 * Products of every line item in the shipment item at index; an index out of range throws from
	 * List.get.
	 */
	public List<PostalProduct> getProductsOfItem(final int index) throws ClientException {
		ensureShipmentItems();
		List<PostalProduct> posses = new ArrayList<PostalProduct>();
		for (final ItemType pos: this.orderRequest.getShipmentItem().get(index).getItem()) {
			for (final LineItemType li : pos.getLineItem()) {
				posses.addAll(PostalProduct.getByCode(li.getProductNumber()));
			}
		}
		return posses;
	}

	@Override
	public int getPageCount() throws ClientException {
		ensureShipmentItems();
		return this.orderRequest.getShipmentItem().size();
	}

	@Override
	public List<BigDecimal> getAmountsByIndex(final int index) throws ClientException {
		ensureShipmentItems();
		final List<BigDecimal> amounts = new ArrayList<BigDecimal>();
		for (final ShipmentCreateRequestType st : this.orderRequest.getShipmentItem().get(index).getShipment()) {
			amounts.add(st.getShipmentID());
		}
		return amounts;
	}
	@Override
	public ShipmentType getSurcharge(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		return ShipmentType.fromCode(sct.getType());
	}
	@Override
	public void setSurcharge(final BigDecimal id, final ShipmentType value) throws ClientException {
		ShipmentCreateRequestType sct = findShipment(id);
		sct.setType((value != null) ? value.getCode() : null);
	}
	@Override
	public Mass getOption(final BigDecimal id) throws ClientException {
		ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getGWM() == null) return null;
		return OrderUtils.parseWeight(sct.getGWM().getUnit(), sct.getGWM().getValue());
	}
	@Override
	public void setSurcharge(final BigDecimal id, final Mass value) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (value == null) {
			sct.setGWM(null);
		} else {
			sct.setGWM(DateTimeConverter.toGwm(value));
		}
	}
	@Override
	public void setExtraOption(final BigDecimal id, final Mass weight) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (weight == null) {
			sct.setIndividualWeight(null);
		} else {
			sct.setIndividualWeight(DateTimeConverter.toIndividualWeight(weight));
		}
	}
	@Override
	public ItemDimensions getService(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		return buildDimensions(sct.getLength(), sct.getWidth(), sct.getThickness(), sct.getIndividualWeight());
	}
	@Override
	public void setDimensions(final BigDecimal shipmentId, final ItemDimensions value) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(shipmentId);
		sct.setLength(DateTimeConverter.toLength(value.getLength()));
		sct.setWidth(DateTimeConverter.toWidth(value.getWidth()));
		sct.setThickness(DateTimeConverter.toThickness(value.getThickness()));
		sct.setIndividualWeight(DateTimeConverter.toIndividualWeight(value.getWeight()));
	}
	@Override
	public ShipmentFormat getShipmentFormatFor(final BigDecimal id) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (sct.getFormat() == null) {return null;}
		return PostCodeMapper.codeToFormat(sct.getFormat());
	}
	@Override
	public void setShipmentFormatFor(final BigDecimal id, final ShipmentFormat value) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		if (value == null) {
			sct.setFormat(null);
		} else {sct.setFormat(PostCodeMapper.formatToCode(value));}
	}

	@Override
	public ReturnType submitOrder(final OrderManagementClient client) throws AmBaseException {
		ProgressDialog.show(MessageFormat.format("Erstelle Auftrag {0}...", this), "Auftrag ändern");
		final CreateChangeOrderResponseType response = client.createOrder(this.orderRequest);
		return response != null ? response.getReturn() : null;
	}

	@Override
	public void saveOrder(final OrderManagementClient client, final String target, final OutputStream sideChannel) throws AmBaseException {
		ProgressDialog.show(MessageFormat.format("Erstelle Auftrag {0}...", this), "Auftrag ändern");
		client.saveCreateOrder(this.orderRequest, target, sideChannel);
	}

	@Override
	public void addToBulkOperation(final ProcessOrderManagementOperationsRequestType.OperationList.Operation op) throws AmBaseException {
		ProgressDialog.show(MessageFormat.format("Erstelle Auftrag {0}...", this), "Auftrag ändern");
		final CreateOrderRequestBulkType createOrderRequest = factory.createCreateOrderRequestBulkType();
		DateTimeConverter.toBulkRequest(this.orderRequest, createOrderRequest);
		op.setCreateOrderRequest(createOrderRequest);
	}

	@Override
	public int getOptionCount() {
		this.orderRequest.getShipmentItem().add(factory.createShipmentItemRequestCreateType());
		return this.orderRequest.getShipmentItem().size() - 1;
	}

	/**
	 * Plain index access; an index out of range throws from List.get.
	 */
	private ShipmentItemRequestCreateType getShipmentItem(final int index) {
		return this.orderRequest.getShipmentItem().get(index);
	}

	@Override
	public BigDecimal lookupPrice(final int index, final String appendage) {
		final ShipmentItemRequestCreateType store = getShipmentItem(index);
		return addItemTo(store, appendage);
	}

	private BigDecimal addItemTo(final ShipmentItemRequestCreateType store, final String appendage) {
		final ItemType pos = createItem(appendage);
		store.getItem().add(createItem(appendage));
		return pos.getItemID();
	}

	@Override
	public BigDecimal getPriceByCode(final int index, final String appendage) {
		final ShipmentItemRequestCreateType store = getShipmentItem(index);
		for (final ItemType pos : store.getItem()) {
			for (final LineItemType li : pos.getLineItem()) {
				if (appendage.equals(li.getProductNumber())) {
					return pos.getItemID();
				}
			}
		}
		return null;
	}

	@Override
	public List<BigDecimal> getAmountsFor(final BigDecimal shipmentId) throws ClientException {
		final List<SupplementType> sts = findShipment(shipmentId).getSupplement();
		final List<BigDecimal> result = new ArrayList<BigDecimal>();
		for (final SupplementType st : sts) {
			result.add(st.getSupplementID());
		}
		return result;
	}

	@Override
	protected SupplementType findSupplement(final BigDecimal id) {
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ShipmentCreateRequestType st: posWrapper.getShipment()) {
				for (final SupplementType supplement : st.getSupplement()) {
					if (id.compareTo(supplement.getSupplementID()) == 0) {
						return supplement;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Highest shipment ID, or 0 when there are none; callers add one themselves.
	 */
	private BigDecimal maxShipmentId() {
		BigDecimal current = BigDecimal.ZERO;
		for (ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (ShipmentCreateRequestType st: posWrapper.getShipment()) {
				current = current.max(st.getShipmentID());
			}
		}
		return current;
	}

	@Override
	protected BigDecimal nextItemId() {
		BigDecimal current = BigDecimal.ZERO;
		for (ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ItemType pos : posWrapper.getItem()) {
				current = current.max(pos.getItemID());
			}
		}
		return current;
	}

	@Override
	protected BigDecimal nextSupplementId() {
		BigDecimal current = BigDecimal.ZERO;
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ShipmentCreateRequestType st: posWrapper.getShipment()) {
				for (final SupplementType pos : st.getSupplement()) {
					current = current.max(pos.getSupplementID());
				}
			}
		}
		return current;
	}

	@Override
	public BigDecimal getAmountByCode(final int index, final String appendage) {
		return getPriceWithDefault(index, appendage, null);
	}

	@Override
	public BigDecimal getPriceWithDefault(final int index, final String appendage, final BigDecimal shipmentId) {
		ensureItemsPresent();
		final ShipmentCreateRequestType sct = factory.createShipmentCreateRequestType();
		if (shipmentId == null) {
			final BigDecimal current = maxShipmentId();
			sct.setShipmentID(current.add(BigDecimal.ONE));
		} else {
			sct.setShipmentID(shipmentId);
		}
		sct.setDesc(appendage);
		this.orderRequest.getShipmentItem().get(index).getShipment().add(sct);
		return sct.getShipmentID();
	}

	@Override
	public void setServiceOption(final BigDecimal shipmentId, final ItemDimensions value) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(shipmentId);
		sct.setLength(DateTimeConverter.toLength(value.getLength()));
		sct.setWidth(DateTimeConverter.toWidth(value.getWidth()));
		sct.setThickness(DateTimeConverter.toThickness(value.getThickness()));
		sct.setIndividualWeight(DateTimeConverter.toIndividualWeight(value.getWeight()));
	}

	@Override
	public void setWeightStep(final BigDecimal shipmentId, final int count) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(shipmentId);
		sct.setTotalQty(new BigDecimal(count));
	}

	@Override
	public void setSurchargeFor(final BigDecimal shipmentId, final ShipmentType type) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(shipmentId);
		sct.setType(type.getCode());
	}

	@Override
	public void setGrossWeightValue(final BigDecimal shipmentId, final Mass value) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(shipmentId);
		sct.setGWM(DateTimeConverter.toGwm(value));
	}

	@Override
	public void setConfig(final BigDecimal shipmentId, final ShipmentType kind) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(shipmentId);
		sct.setType(kind.getCode());
	}
	@Override
	public void setFrankingTypeFor(final BigDecimal id, final Franking value) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		ensurePostage(sct);
		sct.getPostage().setType(PostCodeMapper.frankingTypeToCode(value));
	}

	@Override
	public BigDecimal computeValue(final BigDecimal shipmentId, final String recipient) throws ClientException {
		final SupplementType schunk = createSupplement(recipient);
		findShipment(shipmentId).getSupplement().add(schunk);
		return schunk.getSupplementID();
	}

	@Override
	public String getFormatName() {
		final PayerType pt = this.orderRequest.getParties().getPayer();
		if (pt.getContract().isEmpty()) { return null; }
		return pt.getContract().get(0).getContractTypeCode();
	}

	@Override
	public String getReferenceText() {
		final PayerType pt = this.orderRequest.getParties().getPayer();
		if (pt.getContract().isEmpty()) { return null; }
		return pt.getContract().get(0).getContractID();
	}

	@Override
	public String lookupText(final String fieldId) {
		for (final OtherAttributeType oa : this.orderRequest.getOrderHeader().getOtherAttribute()) {
			if (oa.getType().equals(fieldId)) { return oa.getValue(); }
		}
		return null;
	}

	@Override
	public List<BigDecimal> getAmounts(final BigDecimal id) throws ClientException {
		final ItemType item = findItem(id);
		final List<BigDecimal> texts = new java.util.ArrayList<BigDecimal>();
		for (final RefType refT : item.getRef()) {
			for (final RefShipmentType refSt: refT.getRefShipment()) {
				texts.addAll(refSt.getRefSupplementID());
			}
		}
		return texts;
	}

	/**
	 * Matching uses compareTo, so the scale of the ID does not matter. Returns null when the ID is
	 * not found, while getItem throws.
	 */
	@Override
	public ItemType findItem(BigDecimal id) {
		for (ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			for (final ItemType pos : posWrapper.getItem()) {
				if (id.compareTo(pos.getItemID()) == 0) {return pos;}
			}
		}
		return null;
	}

	/**
	 * Item IDs of the shipment item at index in document order.
	 */
	@Override
	public List<BigDecimal> getAmountsForCategory(final int index) throws ClientException {
		final List<BigDecimal> ids = new ArrayList<BigDecimal>();
		for (final ItemType posses: this.orderRequest.getShipmentItem().get(index).getItem()) {
			ids.add(posses.getItemID());
		}
		return ids;
	}

	@Override
	public void setFieldValue(final String name, final String value) {
		ensurePayer();
		final PayerType pt = this.orderRequest.getParties().getPayer();
		if (pt.getContract().isEmpty()) { pt.getContract().add(factory.createContractType()); }
		pt.getContract().get(0).setContractTypeCode(name);
		pt.getContract().get(0).setContractID(value);
	}

	@Override
	public void setTextValue(final String itemID, final String value) {
		for (final OtherAttributeType oa : this.orderRequest.getOrderHeader().getOtherAttribute()) {
			if (oa.getType().equals(itemID)) { oa.setValue(value);return; }
		}
		final OtherAttributeType oa = factory.createOtherAttributeType();
		oa.setType(itemID);
		oa.setValue(value);
		this.orderRequest.getOrderHeader().getOtherAttribute().add(oa);
	}

	@Override
	protected ItemType getItem(final BigDecimal shipmentId) throws ClientException {
		final ItemType sct = findItem(shipmentId);
		if (sct == null) {throw new ClientException("Verweis auf nicht existentes Item "+shipmentId);}
		return sct;
	}

	@Override
	protected PackageType findPackage(final String id) {
		for (final PackageType pt : this.orderRequest.getPackaging().getPackage()) {
			if (pt.getPackageID().equals(id)) {
				return pt;
			}
		}
		return null;
	}

	@Override
	public void setLanguage(final String code) {
		for (ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			addItemTo(posWrapper, code);
		}
	}
	@Override
	public String getLabel(final BigDecimal shipmentId) throws ClientException {
		final ShipmentCreateRequestType sct=findShipment(shipmentId);
		return sct.getDesc();
	}

	@Override
	public int getSlot(final BigDecimal id) throws ClientException {
		for (int i = 0;i < this.orderRequest.getShipmentItem().size();i++) {
			if (getAmountsByIndex(i).contains(id)) { return i; }
		}
		return -1;
	}

	@Override
	public List<ItemEntry> getAllPackages() throws ClientException {
		final List<ItemEntry> shipments = new ArrayList<ItemEntry>();
		int index = 0;
		for (final ShipmentItemRequestCreateType posWrapper : this.orderRequest.getShipmentItem()) {
			final List<ItemType> positions = posWrapper.getItem();
			if ((positions == null) || positions.size() == 0) {throw new ClientException("Der Auftrag enthält keine Informationen zu den Dienstleistungen.");}
			for (final ItemType pos : positions) {
				final Map<BigDecimal, BigDecimal> quantities = new java.util.HashMap<BigDecimal, BigDecimal>();
				final Map<BigDecimal, BigDecimal> refShipIdQuantities = new java.util.HashMap<BigDecimal, BigDecimal>();
				for (final ShipmentCreateRequestType shipment : posWrapper.getShipment()) {
					BigDecimal qty = (shipment.getQty() != null) ? shipment.getQty() : new BigDecimal(0);
					quantities.put(shipment.getShipmentID(), qty);
				}
				if (pos.getRef().size() == 0) {
					refShipIdQuantities.putAll(quantities);
				} else {
					for (final RefType ref : pos.getRef()) {
						if (ref.getRefOrder() != null) { throw new ClientException("RefOrder-Elemente im Item-Abschnitt werden nicht unterstützt."); }
						for (final RefShipmentType refShip : ref.getRefShipment()) {
							final BigDecimal refShipId = refShip.getRefShipmentID();
							BigDecimal qty = refShip.getQty();
							// Fallback order for a missing reference quantity: the shipment's Qty
							// in this shipment item, then the Qty of the shipment found anywhere
							// in the order, then 0.
							if (qty == null) { qty = quantities.get(refShipId); }
							if (qty == null) { qty = findShipment(refShipId).getQty(); }
							if (qty == null) { qty = new BigDecimal(0); }
							refShipIdQuantities.put(refShipId, qty);
						}
					}
				}
				for (final LineItemType li : pos.getLineItem()) {
					for (final BigDecimal refShipId : refShipIdQuantities.keySet()) {
						shipments.add(new ItemEntry(pos.getItemID(), index, refShipId, li.getProductNumber(), li.getVariant(), refShipIdQuantities.get(refShipId).intValue()));
					}
				}
			}
			index++;
		}
		return shipments;
	}

	@Override
	public PaymentMeansType getPaymentMeans() {
		if ((this.orderRequest.getParties() != null) && (this.orderRequest.getParties().getPayer() != null)) {
			return this.orderRequest.getParties().getPayer().getPaymentMeans();
		} else { return null; }
	}

	@Override
	public void setFlag(final BigDecimal id, final boolean status) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		sct.setMachineProcessable(status);
	}

	@Override
	public void setFlagFor(final BigDecimal id, final boolean status) throws ClientException {
		final ShipmentCreateRequestType sct = findShipment(id);
		sct.setMachineReadable(status);
	}

	/**
	 * Casts to OrderComparable, so any other type throws ClassCastException before compareOrder
	 * runs.
	 */
	@Override
	public int compareTo(final Object other) {return compareOrder((OrderComparable) other);}
}
