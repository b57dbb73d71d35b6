/*
 * Wraps a GetOrderResponseType and answers the AbstractShipmentConverter queries from its order
 * header, parties, induction, shipment items and packaging. Most queries walk
 * response.getShipmentItem(). Each shipment item holds shipments keyed by BigDecimal IDs, plus
 * items whose line items carry product numbers and point to shipments through Ref/RefShipment
 * entries. Per-shipment queries locate their shipment through findShipment. Several order-wide
 * values are gathered into sets, and a ClientException with a German message is thrown when they
 * disagree. Apart from the response, the only mutable state is premiumAddressChecked, which
 * collectServices sets.
 */
package de.syrezo.rubens.project.conversion;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.CustDetailsType;
import de.syrezo.am.common.CustDetailsTypeWithCustomsNumber;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.DstType;
import de.syrezo.am.common.GWMType;
import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.am.common.ItemResponseGetType;
import de.syrezo.am.common.ItemType;
import de.syrezo.am.common.LineItemType;
import de.syrezo.am.common.NWMType;
import de.syrezo.am.common.OtherAttributeType;
import de.syrezo.am.common.OtherPartyType;
import de.syrezo.am.common.PackageType;
import de.syrezo.am.common.PackagingType;
import de.syrezo.am.common.PayerType;
import de.syrezo.am.common.PostageAmountValueType;
import de.syrezo.am.common.RefOrderMultipleType;
import de.syrezo.am.common.RefPackageType;
import de.syrezo.am.common.RefResponseGetType;
import de.syrezo.am.common.RefShipmentType;
import de.syrezo.am.common.RefShipmentTypeWithoutRefSupplement;
import de.syrezo.am.common.ReturnType;
import de.syrezo.am.common.ShipmentItemResponseGetType;
import de.syrezo.am.common.ShipmentResponseType;
import de.syrezo.am.common.SupplementType;
import de.syrezo.am.common.Value50TypeType;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.OrderItemEntry;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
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
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetOrderInfo extends AbstractShipmentConverter {
	/**
	 * Shared ClientException texts, reused by every check that finds missing postage or a shipment
	 * item without items.
	 */
	private static final String POSTAGE_MISSING_MESSAGE = "Der Auftrag enthält keine Informationen zu der Frankierung.";
	private static final String SERVICES_MISSING_MESSAGE = "Der Auftrag enthält keine Informationen zu den Dienstleistungen.";
	/**
	 * Returned by getReference as the operation name for this kind of converter.
	 */
	public static final String GET_ORDER_OPERATION = "GetOrder";
	/**
	 * Source of all order data. It is set only by the response constructor and stays null after
	 * the other two.
	 */
	private GetOrderResponseType response;
	/**
	 * Returned by getOrderReference and used by toString and by the ShipmentReference objects
	 * built in listPostServices. It is null after the no-argument constructor.
	 */
	private OrderReference orderKey;
	/**
	 * Returned by getLastModified whenever no response is held.
	 */
	private final Date fallbackDate;
	/**
	 * Starts false and is set to true in collectServices after the first line item accepted as a
	 * premium address. Nothing resets it, so it carries over between calls of getEntries on the
	 * same instance.
	 */
	private boolean premiumAddressChecked;

	/**
	 * Key-only form: response stays null, so only getLastModified, getProductionState and the
	 * methods that do not read response can be used.
	 */
	public GetOrderInfo(final OrderReference orderKey, final Date fallbackDate) {
		this.orderKey = orderKey;
		this.fallbackDate = fallbackDate;
	}

	/**
	 * Fallback date is the construction time. orderKey and response both stay null.
	 */
	public GetOrderInfo() {
		fallbackDate = new Date();
	}

	public GetOrderInfo(final GetOrderResponseType response) {
		// Chaining to the no-argument constructor sets fallbackDate, although getLastModified
		// never reads it once response is non-null.
		this();
		this.response = response;
		// The order key is taken from the header's OrderID. Callers must pass a response with a
		// non-null header, or this line fails.
		orderKey = new OrderReference(this.response.getOrderHeader().getOrderID());
	}

	@Override
	public ReturnType getReturnType() {
		return response.getReturn();
	}

	@Override
	public String getReference() {
		return GET_ORDER_OPERATION;
	}

	@Override
	public boolean isClosed() {
		// Only STORNIERT counts as closed. Without a response, getProductionState yields
		// UNBEKANNT, so this returns false.
		return ProductionState.STORNIERT.equals(getProductionState());
	}

	@Override
	public boolean isModified() {
		return false;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public void validate() {
		// Only hands the whole response to OrderUtils.marshalToStdout. No check is made here, and
		// no checked exception is declared.
		OrderUtils.marshalToStdout(response);
	}

	@Override
	public OrderReference getOrderReference() {
		return orderKey;
	}

	@Override
	public List<OrderReference> getReferences() {
		// One OrderReference per CustOrderID entry, built from CustID and SystemID in header
		// order. An empty header list gives an empty result.
		final List<OrderReference> orderRefs = new ArrayList<OrderReference>();
		for (final CustOrderIDType temp : response.getOrderHeader().getCustOrderID()) {
			orderRefs.add(new OrderReference(temp.getCustID(), temp.getSystemID()));
		}
		return orderRefs;
	}

	@Override
	public String getRecipientName() {
		return response.getOrderHeader().getOrderLabel();
	}

	@Override
	public String getComment() {
		return response.getOrderHeader().getOrderDesc();
	}

	@Override
	public Date getLastModified() {
		// response is null only for the first two constructors. Apart from this method and
		// getProductionState, the methods below dereference it unchecked.
		if (response != null) {
			// The XML calendar value is converted through GregorianCalendar into a java.util.Date.
			return response.getOrderHeader().getChangedAt().toGregorianCalendar().getTime();
		}
		return fallbackDate;
	}

	@Override
	public OrderReference getParentOrderRef() {
		// Only the first RefOrder entry is looked at, even when the header lists several.
		if (!response.getOrderHeader().getRefOrder().isEmpty()) {
			final RefOrderMultipleType refOrder = response.getOrderHeader().getRefOrder().get(0);
			// A non-empty OrderID wins over the customer IDs.
			if (!StringUtils.isNullOrEmpty(refOrder.getOrderID())) {
				return new OrderReference(refOrder.getOrderID());
			}
			// Otherwise the first CustOrderID pair is used. When the first RefOrder has neither,
			// the method falls through to null.
			if (refOrder.getCustOrderID() != null && !refOrder.getCustOrderID().isEmpty()) {
				return new OrderReference(refOrder.getCustOrderID().get(0).getCustID(),
						refOrder.getCustOrderID().get(0).getSystemID());
			}
		}
		return null;
	}

	@Override
	public OrderType getOrderType() {
		return OrderType.fromCode(response.getOrderHeader().getOrderType());
	}

	@Override
	public SubmissionType getCustomer() {
		return SubmissionType.fromCode(response.getOrderHeader().getSubmissionType());
	}

	@Override
	public int getPieceCount() {
		int pieceCounter = 0;
		// The header's SubmissionID, truncated to int by intValue, is reported as the piece count.
		// If it is absent the count is 0.
		if (response.getOrderHeader().getSubmissionID() != null) {
			pieceCounter = response.getOrderHeader().getSubmissionID().intValue();
		}
		return pieceCounter;
	}

	@Override
	public ProductionState getProductionState() {
		if (response != null) {
			// Unlike the other getters, this one tolerates a missing response and reports
			// UNBEKANNT, which keeps isClosed usable on key-only instances.
			return ProductionState.fromCode(response.getOrderHeader().getProductionState());
		}
		return ProductionState.UNBEKANNT;
	}

	@Override
	public DetailStatus getOrderState() {
		// State must be present in the header. Its value is mapped through DetailStatus.fromCode.
		return DetailStatus.fromCode(response.getOrderHeader().getState().getValue());
	}

	@Override
	public Party getSenderAddress() throws ClientException {
		final Party party = new Party();
		// The sender comes from the Originator party, whose type carries a customs number, so
		// fillNumberedParty is used. A missing Parties block or Originator is an error, not a null
		// result.
		if (response.getParties() != null && response.getParties().getOriginator() != null) {
			fillNumberedParty(response.getParties().getOriginator(), party);
			return party;
		} else {
			throw new ClientException("Der Auftrag enthält keine Angaben zum Absender.");
		}
	}

	@Override
	public Party getRecipientAddress() throws ClientException {
		Party party = null;
		// The Producer party is optional. Without it the method returns null rather than throwing.
		if (response.getParties() != null && response.getParties().getProducer() != null) {
			party = new Party();
			fillParty(response.getParties().getProducer(), party);
		}
		return party;
	}

	@Override
	public Party getReturnAddress() throws ClientException {
		final Party party = new Party();
		// The Submitter party is required, unlike the Producer and Payer.
		if (response.getParties() != null && response.getParties().getSubmitter() != null) {
			fillParty(response.getParties().getSubmitter(), party);
			return party;
		} else {
			throw new ClientException("Der Auftrag enthält keine Angaben zum Einlieferer.");
		}
	}

	@Override
	public Party getDeliveryAddress() throws ClientException {
		final Party party = new Party();
		// The Payer is mapped with fillPayer, which also copies payment data. If it is absent the
		// result is null.
		if (response.getParties() != null && response.getParties().getPayer() != null) {
			fillPayer(response.getParties().getPayer(), party);
			return party;
		}
		return null;
	}

	@Override
	public Collection<OrderItemEntry> getItems() throws ClientException {
		final List<OrderItemEntry> packageEntries = new ArrayList<OrderItemEntry>();
		// Each OtherParty is handed to addParty together with the shared result list, and addParty
		// decides which entries to append. No parties gives an empty list.
		if (response.getParties() != null && !response.getParties().getOtherParty().isEmpty()) {
			for (final OtherPartyType otherParty : response.getParties().getOtherParty()) {
				addParty(otherParty, packageEntries);
			}
		}
		return packageEntries;
	}

	/**
	 * Copies identity, street address, post-box address, large-customer zip and contact fields
	 * into the Party. Absent Address, POBAddress or Contact blocks leave the matching Party fields
	 * untouched.
	 */
	private void fillParty(final CustDetailsType custDetailsType, final Party party) {
		party.setCustomerId(custDetailsType.getCustID());
		party.setName(custDetailsType.getName());
		if (custDetailsType.getAddress() != null) {
			// The street is the street name followed by a single space and the number, but only
			// when the number is non-empty. For example, name X with number 5 gives "X 5", and
			// with an empty number just "X".
			final StringBuilder streetAndNumber = new StringBuilder();
			streetAndNumber.append(custDetailsType.getAddress().getStreetName());
			if (!StringUtils.isNullOrEmpty(custDetailsType.getAddress().getStreetNumber())) {
				streetAndNumber.append(' ').append(custDetailsType.getAddress().getStreetNumber());
			}
			party.setStreet(streetAndNumber.toString());
			party.setZip(custDetailsType.getAddress().getZip());
			party.setCity(custDetailsType.getAddress().getCityName());
			// The two-letter country code is resolved through the CountryCodes singleton.
			party.setCountry(CountryCodes.getInstance().fromCode(custDetailsType.getAddress().getCC()));
		}
		if (custDetailsType.getPOBAddress() != null) {
			party.setPostboxZip(custDetailsType.getPOBAddress().getZip());
			party.setPostboxCity(custDetailsType.getPOBAddress().getCityName());
			party.setPostbox(custDetailsType.getPOBAddress().getPostbox());
		}
		party.setLargeCustomerZip(custDetailsType.getLargeCustZip());
		if (custDetailsType.getContact() != null) {
			party.setFirstName(custDetailsType.getContact().getFirstName());
			party.setLastName(custDetailsType.getContact().getLastName());
			party.setPosition(custDetailsType.getContact().getPosition());
			party.setDepartment(custDetailsType.getContact().getDepartment());
			party.setEmail(custDetailsType.getContact().getEmail());
			party.setPhone(custDetailsType.getContact().getPhone());
			party.setFax(custDetailsType.getContact().getFax());
		}
	}

	/**
	 * Same field mapping as fillParty, applied to the variant type used for the Originator. No
	 * customs number is copied into the Party here.
	 */
	private void fillNumberedParty(final CustDetailsTypeWithCustomsNumber custDetailsType, final Party party) {
		party.setCustomerId(custDetailsType.getCustID());
		party.setName(custDetailsType.getName());
		if (custDetailsType.getAddress() != null) {
			final StringBuilder streetAndNumber = new StringBuilder();
			streetAndNumber.append(custDetailsType.getAddress().getStreetName());
			if (!StringUtils.isNullOrEmpty(custDetailsType.getAddress().getStreetNumber())) {
				streetAndNumber.append(' ').append(custDetailsType.getAddress().getStreetNumber());
			}
			party.setStreet(streetAndNumber.toString());
			party.setZip(custDetailsType.getAddress().getZip());
			party.setCity(custDetailsType.getAddress().getCityName());
			party.setCountry(CountryCodes.getInstance().fromCode(custDetailsType.getAddress().getCC()));
		}
		if (custDetailsType.getPOBAddress() != null) {
			party.setPostboxZip(custDetailsType.getPOBAddress().getZip());
			party.setPostboxCity(custDetailsType.getPOBAddress().getCityName());
			party.setPostbox(custDetailsType.getPOBAddress().getPostbox());
		}
		party.setLargeCustomerZip(custDetailsType.getLargeCustZip());
		if (custDetailsType.getContact() != null) {
			party.setFirstName(custDetailsType.getContact().getFirstName());
			party.setLastName(custDetailsType.getContact().getLastName());
			party.setPosition(custDetailsType.getContact().getPosition());
			party.setDepartment(custDetailsType.getContact().getDepartment());
			party.setEmail(custDetailsType.getContact().getEmail());
			party.setPhone(custDetailsType.getContact().getPhone());
			party.setFax(custDetailsType.getContact().getFax());
		}
	}

	/**
	 * Same field mapping as fillParty, then the payment means: a post-card number and, if a
	 * financial account is present, its IBAN, BIC, account number, bank code, bank name and
	 * holder.
	 */
	private void fillPayer(final PayerType custDetailsType, final Party party) {
		party.setCustomerId(custDetailsType.getCustID());
		party.setName(custDetailsType.getName());
		if (custDetailsType.getAddress() != null) {
			final StringBuilder streetAndNumber = new StringBuilder();
			streetAndNumber.append(custDetailsType.getAddress().getStreetName());
			if (!StringUtils.isNullOrEmpty(custDetailsType.getAddress().getStreetNumber())) {
				streetAndNumber.append(' ').append(custDetailsType.getAddress().getStreetNumber());
			}
			party.setStreet(streetAndNumber.toString());
			party.setZip(custDetailsType.getAddress().getZip());
			party.setCity(custDetailsType.getAddress().getCityName());
			party.setCountry(CountryCodes.getInstance().fromCode(custDetailsType.getAddress().getCC()));
		}
		if (custDetailsType.getPOBAddress() != null) {
			party.setPostboxZip(custDetailsType.getPOBAddress().getZip());
			party.setPostboxCity(custDetailsType.getPOBAddress().getCityName());
			party.setPostbox(custDetailsType.getPOBAddress().getPostbox());
		}
		party.setLargeCustomerZip(custDetailsType.getLargeCustZip());
		if (custDetailsType.getContact() != null) {
			party.setFirstName(custDetailsType.getContact().getFirstName());
			party.setLastName(custDetailsType.getContact().getLastName());
			party.setPosition(custDetailsType.getContact().getPosition());
			party.setDepartment(custDetailsType.getContact().getDepartment());
			party.setEmail(custDetailsType.getContact().getEmail());
			party.setPhone(custDetailsType.getContact().getPhone());
			party.setFax(custDetailsType.getContact().getFax());
		}
		if (custDetailsType.getPaymentMeans() != null) {
			// A PostCardID longer than ten characters has its first ten characters dropped. A
			// 14-character ID yields its last 4 characters.
			if (custDetailsType.getPaymentMeans().getPostCardID() != null
					&& custDetailsType.getPaymentMeans().getPostCardID().length() > 10) {
				party.setPostCardNumber(custDetailsType.getPaymentMeans().getPostCardID().substring(10));
			} else {
				// Otherwise, including for IDs of ten characters or fewer, the number is Procedure
				// followed directly by Participation, and only when both are present. If either is
				// missing, no post-card number is set.
				if (custDetailsType.getPaymentMeans().getProcedure() != null
						&& custDetailsType.getPaymentMeans().getParticipation() != null) {
					party.setPostCardNumber(custDetailsType.getPaymentMeans().getProcedure()
							+ custDetailsType.getPaymentMeans().getParticipation());
				}
			}
			if (custDetailsType.getPaymentMeans().getFinancialAccount() != null) {
				party.setIban(custDetailsType.getPaymentMeans().getFinancialAccount().getIBAN());
				party.setBic(custDetailsType.getPaymentMeans().getFinancialAccount().getBIC());
				party.setAccountNumber(custDetailsType.getPaymentMeans().getFinancialAccount().getAccountID());
				party.setBankCode(custDetailsType.getPaymentMeans().getFinancialAccount().getBankCode());
				party.setBankName(custDetailsType.getPaymentMeans().getFinancialAccount().getFinancialInstitution());
				party.setAccountHolder(custDetailsType.getPaymentMeans().getFinancialAccount().getAccountHolder());
			}
		}
	}

	@Override
	public TransitDirection getDispatchDetails() throws ClientException {
		// Induction must be present, so this throws before the null check below is reached.
		checkInduction();
		String transitDirectionCode = "";
		if (response.getInduction() != null) {
			transitDirectionCode = response.getInduction().getTransitDirectionCode();
		}
		// An unknown code, including the empty default, maps to UNBEKANNT, and UNBEKANNT is
		// rejected instead of returned.
		final TransitDirection type = TransitDirection.fromCode(transitDirectionCode);
		if (type.equals(TransitDirection.UNBEKANNT)) {
			throw new ClientException("Der Auftrag enthält kein gültiges Transportkennzeichen.");
		}
		return type;
	}

	@Override
	public Date getDate() throws ClientException {
		// checkInduction guarantees getInduction() is non-null for the dereference on the next
		// lines.
		checkInduction();
		Date parsedDate = null;
		// EarliestDateTime is the handover time. If it is absent, the exception below is thrown.
		if (response.getInduction().getEarliestDateTime() != null) {
			parsedDate = response.getInduction().getEarliestDateTime().toGregorianCalendar().getTime();
		}
		if (parsedDate == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zum Übergabezeitpunkt.");
		}
		return parsedDate;
	}

	@Override
	public String getBarcode() throws ClientException {
		// The production plant ID of the induction is returned as the barcode. It must be present.
		checkInduction();
		if (response.getInduction().getProductionPlantID() != null) {
			return response.getInduction().getProductionPlantID();
		} else {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Einlieferungsstelle.");
		}
	}

	@Override
	public AddressType getAddressType() throws ClientException {
		// The pick-up address is returned as the raw AddressType, not converted into a Party.
		checkInduction();
		if (response.getInduction().getAddress() != null) {
			return response.getInduction().getAddress();
		}
		throw new ClientException("Der Auftrag enthält keine Informationen zur Abholadresse.");
	}

	/**
	 * Shared precondition of the induction getters: the induction block must exist.
	 */
	private void checkInduction() throws ClientException {
		if (response.getInduction() == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Übergabe.");
		}
	}

	@Override
	public List<PostalProduct> getEntries() throws ClientException {
		// For orders of type EA, an empty shipment item list is rejected up front. For other
		// types, an empty list just yields no services.
		requireShipmentItems();
		final List<PostalProduct> services = new ArrayList<PostalProduct>();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			final List<ItemResponseGetType> items = shipmentItemType.getItem();
			// Every shipment item must carry at least one item, and every item at least one line
			// item. Either gap aborts the whole collection.
			if (items == null || items.isEmpty()) {
				throw new ClientException(SERVICES_MISSING_MESSAGE);
			}
			for (final ItemResponseGetType item : items) {
				final List<LineItemType> lineItems = item.getLineItem();
				if (lineItems == null || lineItems.isEmpty()) {
					throw new ClientException("Die Informationen zu den Dienstleistungen"
							+ " enthalten nicht alle eine Produktnummer.");
				}
				// Services accumulate across all items in document order. Duplicates are kept
				// because the result is a List.
				collectServices(services, lineItems);
			}
		}
		return services;
	}

	/**
	 * Maps each line item's product number to PostalProduct values. Whitelisted numbers never go
	 * down the premium-address branch and never cause an error; they add whatever getByCode
	 * returns, which may be nothing.
	 */
	private void collectServices(final List<PostalProduct> services, final List<LineItemType> lineItems)
			throws ClientException {
		for (final LineItemType lineItem : lineItems) {
			// A non-whitelisted number that PostalProduct accepts as a premium address is consumed
			// here and contributes no service. The current premiumAddressChecked value is passed
			// in and then set to true.
			final AmWhitelist whitelist = AmWhitelist.getInstance();
			if (!whitelist.isWhitelisted(lineItem.getProductNumber()) && PostalProduct.isValidPremiumAddress(
					lineItem.getProductNumber(), premiumAddressChecked)) {
				premiumAddressChecked = true;
			} else {
				// Any other number must resolve to at least one PostalProduct unless it is
				// whitelisted; otherwise the message names the offending product number.
				final Set<PostalProduct> postalProduct = PostalProduct.getByCode(lineItem.getProductNumber());
				if (postalProduct.isEmpty() && !whitelist.isWhitelisted(lineItem.getProductNumber())) {
					throw new ClientException(
							MessageFormat
									.format("Der Auftrag enthält Produkte, die nicht vom Programm unterstützt"
											+ " werden. (Produktnummer \"{0}\")", lineItem.getProductNumber()));
				}
				services.addAll(postalProduct);
			}
		}
	}
	
	/**
	 * Finds how many pieces of shipment id are booked for the line items whose products overlap
	 * services. Every matching line item must agree on that count. Line items with no overlap are
	 * skipped.
	 */
	@Override
	public int countEntries(final Set<PostalProduct> services, final BigDecimal id)
			throws ClientException {
		requireShipmentItems();
		int size = 0;
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			final List<ItemResponseGetType> items = shipmentItemType.getItem();
			if (items == null || items.isEmpty()) {
				throw new ClientException(SERVICES_MISSING_MESSAGE);
			}
			for (final ItemResponseGetType item : items) {
				for (final LineItemType lineItem : item.getLineItem()) {
					if (CollectionFilters.intersection(PostalProduct.getByCode(lineItem.getProductNumber()),
							services).isEmpty()) {
						continue;
					}
					int currentSize = 0;
					// An item without references books the shipment's own Qty through getCountFor.
					if (item.getRef().isEmpty()) {
						currentSize = getCountFor(id);
					} else {
						for (final RefResponseGetType ref : item.getRef()) {
							// References to other orders are ignored here, whereas getAllPackages
							// rejects them.
							if (ref.getRefOrder() != null) {
								continue;
							}
							for (final RefShipmentType subref : ref.getRefShipment()) {
								// Matching uses compareTo, so IDs 2 and 2.0 are the same. A
								// matching reference without Qty falls back to the shipment's Qty.
								// If no reference matches, currentSize stays 0.
								if (subref.getRefShipmentID().compareTo(id) == 0) {
									if (subref.getQty() != null) {
										currentSize = subref.getQty().intValue();
									} else {
										currentSize = getCountFor(id);
									}
								}
							}
						}
					}
					// The first non-zero count fixes size, and a 0 in front of it is overwritten.
					// Counts 0, 5, 5 give 5; counts 5, 3 throw; counts 5, 0 also throw, because 0
					// differs from 5 once size is set.
					if (size == 0 || currentSize == size) {
						size = currentSize;
						continue;
					} else {
						throw new ClientException("Die Anzahl Sendungen für eine Produktnummer"
								+ " ist nicht eindeutig.");
					}
				}
			}
		}
		return size;
	}

	@Override
	public List<ItemEntry> getAllPackages() throws ClientException {
		final List<ItemEntry> result = new ArrayList<ItemEntry>();
		int itemIndex = 0;
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			final List<ItemResponseGetType> items = shipmentItemType.getItem();
			if (items == null || items.isEmpty()) {
				throw new ClientException(SERVICES_MISSING_MESSAGE);
			}
			for (final ItemResponseGetType item : items) {
				// Both maps are rebuilt per item. shipmentToQty always holds every shipment of the
				// enclosing shipment item with its own Qty, and serves as the default and as the
				// source of missing quantities.
				final Map<BigDecimal, BigDecimal> shipmentToQty = new HashMap<BigDecimal, BigDecimal>();
				final Map<BigDecimal, BigDecimal> refShipmentToQty = new HashMap<BigDecimal, BigDecimal>();
				putShipments(shipmentToQty, shipmentItemType);
				BigDecimal defaultShipmentId = null;
				// A default shipment exists only when the shipment item has exactly one shipment.
				// References without a RefShipmentID may rely on it.
				if (shipmentItemType.getShipment().size() == 1) {
					defaultShipmentId = shipmentItemType.getShipment().iterator().next().getShipmentID();
				}

				// An item without references applies to all shipments of its shipment item, with
				// their own quantities.
				if (item.getRef().isEmpty()) {
					refShipmentToQty.putAll(shipmentToQty);
				} else {
					for (final RefResponseGetType ref : item.getRef()) {
						// References to another order are not supported here and abort the whole
						// call.
						if (ref.getRefOrder() != null) {
							throw new ClientException(
									"RefOrder-Elemente im Item-Abschnitt werden nicht unterstützt.");
						}
						for (final RefShipmentType subref : ref.getRefShipment()) {
							BigDecimal shipmentId = subref.getRefShipmentID();
							// A missing RefShipmentID is allowed only when exactly one shipment
							// exists; with two or more the reference is ambiguous and rejected.
							if (shipmentId == null) {
								if (defaultShipmentId == null) {
									throw new ClientException(
											"Keine RefShipmentID gesetzt und mehr als ein Shipment vorhanden.");
								}
								shipmentId = defaultShipmentId;
							}
							BigDecimal quantity = subref.getQty();
							// A missing reference quantity is taken from the shipment's Qty, and
							// it stays null if the ID is not among the item's shipments.
							if (quantity == null) {
								quantity = shipmentToQty.get(shipmentId);
							}
							refShipmentToQty.put(shipmentId, quantity);
						}
					}
				}

				// Entry order within a line item follows HashMap iteration, not shipment ID order.
				// A null quantity becomes 0 in the entry.
				for (final LineItemType line : item.getLineItem()) {
					for (final Map.Entry<BigDecimal, BigDecimal> shipment : refShipmentToQty.entrySet()) {
						result.add(new ItemEntry(item.getItemID(), itemIndex, shipment.getKey(), line
								.getProductNumber(), line.getVariant(),
								shipment.getValue() == null ? 0 : shipment.getValue().intValue()));
					}
				}
			}
			// itemIndex counts shipment items, not items, so all items of one shipment item share
			// the same index.
			itemIndex++;
		}
		return result;
	}

	@Override
	public ShipmentFormat getShipmentFormat() throws ClientException {
		requireShipmentItems();
		final Set<ShipmentFormat> formats = EnumSet.noneOf(ShipmentFormat.class);
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			final List<ShipmentResponseType> shipments = shipmentItemType.getShipment();
			requireShipments(shipments);
			for (final ShipmentResponseType shipment : shipments) {
				final ShipmentFormat format = PostCodeMapper.codeToFormat(shipment.getFormat());
				if (format != null) {
					if (format.equals(ShipmentFormat.INVALID)) {
						throw new ClientException(
								"Der Auftrag enthält ein ungültiges Sendungsformat.");
					}
					formats.add(format);
				}
			}
		}
		// Mixed formats are rejected; otherwise the one format found is returned.
		if (formats.size() > 1) {throw new ClientException("Der Auftrag enthält unterschiedliche Sendungsformate.");}
		if (!formats.isEmpty()) {
			return formats.iterator().next();
		}
		return null;
	}

	@Override
	public List<Insert> listPostServices(final ProductType product) throws ClientException {
		requireShipmentItems();
		final List<Insert> entries = new ArrayList<Insert>();
		final Set<String> descriptions = new HashSet<String>();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			requireShipments(shipmentItemType.getShipment());
			for (final ShipmentResponseType shipment : shipmentItemType.getShipment()) {
				final Insert comp = new Insert();
				comp.setName(shipment.getDesc());
				String description = comp.getName();
				// Null and empty descriptions are both stored as "", so two shipments without a
				// description already count as a duplicate.
				if (StringUtils.isNullOrEmpty(comp.getName())) {
					description = "";
				}
				if (descriptions.contains(description)) {
					throw new ClientException(
							"Der Auftrag enthält nicht eindeutige Variantenbezeichnungen.");
				}
				descriptions.add(description);
				// Each Insert points back to exactly one shipment of this order through the order
				// reference and shipment ID.
				comp.addShipment(new ShipmentReference(getOrderReference(), shipment.getShipmentID()));
				final ShipmentFormat shipmentFormat = PostCodeMapper.codeToFormat(shipment.getFormat());
				final ItemDimensions dimensions = buildDimensions(shipment.getLength(), shipment.getWidth(),
						shipment.getThickness(), shipment.getIndividualWeight());
				comp.setFormat(product, shipmentFormat);
				comp.setSize(dimensions);
				// The MachineProcessable and MachineReadable flags are unboxed, so both must be
				// present on every shipment.
				comp.setMachineProcessable(shipment.isMachineProcessable().booleanValue());
				comp.setMachineReadable(shipment.isMachineReadable().booleanValue());
				entries.add(comp);
			}
		}
		return entries;
	}

	@Override
	public List<BigDecimal> getAllAmounts() throws ClientException {
		requireShipmentItems();
		final List<BigDecimal> amounts = new ArrayList<BigDecimal>();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			requireShipments(shipmentItemType.getShipment());
			for (final ShipmentResponseType shipment : shipmentItemType.getShipment()) {
				amounts.add(shipment.getShipmentID());
			}
		}
		return amounts;
	}

	@Override
	public Franking getFrankingType(final Set<Franking> allowedTypes) throws ClientException {
		requireShipmentItems();
		final Set<Franking> set = EnumSet.noneOf(Franking.class);
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			final List<ShipmentResponseType> shipments = shipmentItemType.getShipment();
			requireShipments(shipments);
			for (final ShipmentResponseType shipment : shipments) {
				if (shipment.getPostage() == null) {
					throw new ClientException(POSTAGE_MISSING_MESSAGE);
				}
				final Franking type = PostCodeMapper.codeToFrankingType(
						shipment.getPostage().getType(), allowedTypes);
				if (type != null) {
					set.add(type);
				}
			}
		}
		if (set.size() > 1) {
			throw new ClientException("Der Auftrag enthält unterschiedliche Frankierungsarten.");
		} else if (set.isEmpty()) {
			return null;
		} else {
			return set.iterator().next();
		}
	}

	/**
	 * Shared precondition: a shipment item must list at least one shipment. Null and empty are
	 * treated alike.
	 */
	private void requireShipments(final List<?> shipments) throws ClientException {
		if (shipments == null || shipments.isEmpty()) {
			throw new ClientException("Der Auftrag enthält keine Informationen zu den Sendungen.");
		}
	}

	/**
	 * Only orders of type EA must carry shipment items. For any other order type, the callers'
	 * loops run over an empty list and return their empty or null defaults.
	 */
	private void requireShipmentItems() throws ClientException {
		if ("EA".equals(response.getOrderHeader().getOrderType()) && response.getShipmentItem().isEmpty()) {
			throw new ClientException(
					"Der Auftrag enthält keine Informationen zu den Sendungen und Dienstleistungen.");
		}
	}

	@Override
	public String getDescription() throws ClientException {
		requireShipmentItems();
		final Set<String> desc = new HashSet<String>();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			final List<ShipmentResponseType> shipments = shipmentItemType.getShipment();
			requireShipments(shipments);
			for (final ShipmentResponseType shipment : shipments) {
				if (shipment.getPostage() == null) {
					throw new ClientException(POSTAGE_MISSING_MESSAGE);
				}
				final String code = shipment.getPostage().getCode();
				if (code != null) {
					desc.add(code);
				}
			}
		}
		if (desc.size() > 1) {
			throw new ClientException("Der Auftrag enthält unterschiedliche AFM-Kennungen.");
		} else if (desc.isEmpty()) {
			return null;
		} else {
			return desc.iterator().next();
		}
	}

	@Override
	public FrankingType getAdditionalCharge() throws ClientException {
		requireShipmentItems();
		final Set<FrankingType> types = new HashSet<FrankingType>();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			final List<ShipmentResponseType> shipments = shipmentItemType.getShipment();
			requireShipments(shipments);
			for (final ShipmentResponseType shipment : shipments) {
				if (shipment.getPostage() == null) {
					throw new ClientException(POSTAGE_MISSING_MESSAGE);
				}
				final FrankingType type = FrankingType
						.forCode(shipment.getPostage().getAdditionalCharge());
				if (type != null) {
					types.add(type);
				}
			}
		}
		if (types.size() > 1) {
			throw new ClientException("Der Auftrag enthält unterschiedliche "
					+ "unterschiedliche Bezahlarten für Aufzahlungen.");
		} else if (types.isEmpty()) {
			return null;
		} else {
			return types.iterator().next();
		}
	}

	@Override
	public Money getPriceDetails(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getPostage() == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Frankierung.");
		}
		final PostageAmountValueType value = shipment.getPostage().getAmount();
		if (null != value) {
			return Money.of(OrderUtils.parseCurrency(value.getCurrency(), value.getValue()));
		}
		return null;
	}

	@Override
	public Money getPriceSummary(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getPostage() == null) {
			throw new ClientException("Der Auftrag enthält keine Informationen zur Frankierung.");
		}
		final PostageAmountValueType value = shipment.getPostage().getAmountShipment();
		if (null != value) {
			return Money.of(OrderUtils.parseCurrency(value.getCurrency(), value.getValue()));
		}
		return null;
	}

	@Override
	public String getCustomerReference() throws ClientException {
		requireShipmentItems();
		final Set<String> refs = new HashSet<String>();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			final List<ShipmentResponseType> shipments = shipmentItemType.getShipment();
			requireShipments(shipments);
			for (final ShipmentResponseType shipment : shipments) {
				if (shipment.getPostage() == null) {
					throw new ClientException(POSTAGE_MISSING_MESSAGE);
				}
				final String paymentClearingNumber = shipment.getPostage().getPaymentClearingNumber();
				if (paymentClearingNumber != null) {
					refs.add(paymentClearingNumber);
				}
			}
		}
		// When several distinct numbers occur, the one returned depends on HashSet iteration
		// order.
		if (refs.isEmpty()) {
			return null;
		} else {
			return refs.iterator().next();
		}
	}

	@Override
	public String getNote() throws ClientException {
		String lpiNumber = null;
		for (final ShipmentItemResponseGetType shipmentItem : response.getShipmentItem()) {
			final List<ShipmentResponseType> shipments = shipmentItem.getShipment();
			requireShipments(shipments);
			for (final ShipmentResponseType shipment : shipments) {
				for (final Value50TypeType code : shipment.getCodeApplied()) {
					// The first LPI value is kept, and every later LPI value must equal it
					// exactly.
					if ("LPI".equals(code.getType())) {
						if (lpiNumber == null) {
							lpiNumber = code.getValue();
						} else if (!lpiNumber.equals(code.getValue())) {
							throw new ClientException(
									"Der Auftrag enthält unterschiedliche "
											+ "Registriernummern für Lizenzdrucker.");
						}
					}
				}
			}
		}
		return lpiNumber;
	}

	@Override
	public int getCountFor(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getQty() != null) {
			return shipment.getQty().intValue();
		}
		return 0;
	}

	/**
	 * Linear search over all shipment items. IDs are compared with compareTo, so 1.0 and 1.00
	 * match, and the first match wins. Unknown IDs throw rather than return null.
	 */
	private ShipmentResponseType findShipment(final BigDecimal id) throws ClientException {
		requireShipmentItems();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			for (final ShipmentResponseType shipment : shipmentItemType.getShipment()) {
				if (id.compareTo(shipment.getShipmentID()) == 0) {
					return shipment;
				}
			}
		}
		throw new ClientException("Shipment mit ID existiert nicht: " + id);
	}

	@Override
	public int getMaxCount(final BigDecimal id) throws ClientException {
		requireShipmentItems();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			requireShipments(shipmentItemType.getShipment());
			for (final ShipmentResponseType shipment : shipmentItemType.getShipment()) {
				if (id.compareTo(shipment.getShipmentID()) == 0) {
					if (shipment.getTotalQty() != null) {
						return shipment.getTotalQty().intValue();
					}
				}
			}
		}
		return 0;
	}

	@Override
	public int getMinCount(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getAdditionalQty() != null) {
			return shipment.getAdditionalQty().intValue();
		}
		return 0;
	}

	@Override
	public int getWeightClass(final BigDecimal id) throws ClientException {
		int allWeightClasses = 0;
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getDestination() != null) {
			for (final DstType dst : shipment.getDestination().getDst()) {
				if (!StringUtils.isNullOrEmpty(dst.getQty())) {
					allWeightClasses += Integer.parseInt(dst.getQty());
				} else if (!StringUtils.isNullOrEmpty(dst.getFrom()) && !StringUtils.isNullOrEmpty(dst.getTo())) {
					// Without an explicit Qty, an inclusive From-To range is counted. From "10" to
					// "14" adds 5. Values are parsed with Integer.parseInt, so they must be plain
					// decimal integers.
					allWeightClasses += Integer.parseInt(dst.getTo()) - Integer.parseInt(dst.getFrom()) + 1;
				} else {
					throw new ClientException(
							"Der Versandplan enthält Ziele ohne Mengenangaben.");
				}
			}
		}
		return allWeightClasses;
	}

	@Override
	public int computeCost(final BigDecimal id, final ZipArea zipArea, final String postPrecP,
			final String postPrecT) throws ClientException {
		int allWeightClasses = 0;
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getDestination() != null) {
			for (final DstType dst : shipment.getDestination().getDst()) {
				// The filters short-circuit, so a destination that fails one is skipped before its
				// quantity fields are checked and cannot raise the missing-quantity error.
				if ((zipArea == null || zipArea.contains(ZipArea.fromZip(dst.getZip())))
						&& (postPrecP == null || postPrecP.equals(dst.getPrecP()))
						&& (postPrecT == null || postPrecT.equals(dst.getPrecT()))) {
					if (!StringUtils.isNullOrEmpty(dst.getQty())) {
						allWeightClasses += Integer.parseInt(dst.getQty());
					} else if (!StringUtils.isNullOrEmpty(dst.getFrom()) && !StringUtils.isNullOrEmpty(dst.getTo())) {
						allWeightClasses += Integer.parseInt(dst.getTo()) - Integer.parseInt(dst.getFrom())
								+ 1;
					} else {
						throw new ClientException(
								"Der Versandplan enthält Ziele ohne Mengenangaben.");
					}
				}
			}
		}
		return allWeightClasses;
	}

	@Override
	public List<DstType> getDestinationTypes(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getDestination() != null) {
			return shipment.getDestination().getDst();
		}
		return new ArrayList<DstType>();
	}

	@Override
	public boolean isAllowed(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		return shipment.getDestination() != null;
	}

	@Override
	public boolean isInternational() {
		if (response.getPackaging() == null) {
			return false;
		}
		return !response.getPackaging().getPackage().isEmpty() && !isSinglePallet();
	}

	/**
	 * Recognises a packaging that is one pallet holding one package with ID "1" whose type code
	 * also maps to PALETTE. All earlier checks must pass before either of the two final tests is
	 * reached.
	 */
	private boolean isSinglePallet() {
		final PackagingType pack = response.getPackaging();
		if (!LoadCarrier.PALETTE.equals(LoadCarrier.fromCode(pack.getType()))) {
			return false;
		}
		// Packaging Qty must be exactly 1, and a missing Qty fails the check.
		if (pack.getQty() == null || pack.getQty().intValue() != 1) {
			return false;
		}
		// A SlotQty of any value, or a package count other than one, fails the check.
		if (pack.getSlotQty() != null || pack.getPackage().size() != 1) {
			return false;
		}
		final PackageType packageType = pack.getPackage().get(0);
		if (!"1".equals(packageType.getPackageID())) {
			return false;
		}
		if (!LoadCarrier.PALETTE.equals(LoadCarrier.fromCode(packageType.getType()))) {
			return false;
		}
		final String zipDst = packageType.getZipDst();
		final BigDecimal frameQty = packageType.getFrameQty();
		final String type = packageType.getType();
		final String packageID = packageType.getPackageID();
		// First way to qualify: ZipDst missing or "DE", FrameQty missing or 0, ID "1", type code
		// exactly "PAL", and a net weight in "kg" whose value truncates to 1.
		if ((null == zipDst || zipDst.equals("DE")) && (null == frameQty || 0 == frameQty.intValue())
				&& null != packageID && packageID.equals("1") && null != type && type.equals("PAL")) {
			final NWMType nwm = packageType.getNWM();
			if (nwm != null) {
				final String unit = nwm.getUnit();
				final BigDecimal weight = nwm.getValue();
				// intValue truncates, so a weight of 1.9 kg also passes.
				if (unit != null && weight != null && unit.equals("kg") && weight.intValue() == 1) {
					return true;
				}
			}
		}
		// Second way to qualify: all nine optional package attributes listed here are absent. The
		// & operator evaluates every getter but gives the same result as && would.
		return packageType.getProductGroup() == null & packageType.getFormat() == null & packageType
				.getSortMethod() == null & packageType.getRefPackage() == null & packageType
				.isStackable() == null & packageType.getFrameQty() == null & packageType.getZipDst() == null
				& packageType.getZipFrom() == null & packageType.getZipTo() == null;
	}

	@Override
	public int getVersion() throws ClientException {
		requirePackaging();
		if (response.getPackaging().getSlotQty() != null) {
			return response.getPackaging().getSlotQty().intValue();
		} else {
			return 0;
		}
	}

	@Override
	public LoadCarrier getPackaging() throws ClientException {
		requirePackaging();
		return LoadCarrier.fromCode(response.getPackaging().getType());
	}

	@Override
	public int getSequenceNumber() throws ClientException {
		requirePackaging();
		if (response.getPackaging().getQty() != null) {
			return response.getPackaging().getQty().intValue();
		} else {
			throw new ClientException("Der Auftrage enthält keine Anzahl der Gebinde.");
		}
	}

	@Override
	public List<Consignment> getLabels() throws ClientException {
		requirePackaging();
		final List<Consignment> packages = new ArrayList<Consignment>();
		for (final PackageType pack : response.getPackaging().getPackage()) {
			final Consignment type = new Consignment();
			applyPackage(pack, type);
			packages.add(type);
		}
		return packages;
	}

	@Override
	public int getZone(final String packageId, final BigDecimal sId) throws ClientException {
		requirePackaging();
		for (final PackageType pack : response.getPackaging().getPackage()) {
			if (pack.getPackageID().equals(packageId)) {
				for (final RefPackageType refPack : pack.getRef()) {
					// A reference to an order must name this order's padded ID. A reference to any
					// other order aborts, even when its shipment would not have matched.
					if (refPack.getRefOrder() != null) {
						if (!refPack.getRefOrder().getOrderID()
								.equals(getOrderReference().getPaddedOrderId())) {
							throw new ClientException(
									"Die Verarbeitung von Gebinden aus einem anderen "
											+ "Auftrag ist derzeit nicht möglich.");
						}
					}
					for (final RefShipmentTypeWithoutRefSupplement shipment : refPack.getRefShipment()) {
						// A matching shipment reference must carry a quantity, so 0 is never
						// returned for an actual match.
						if (shipment.getRefShipmentID().compareTo(sId) == 0) {
							if (shipment.getQty() == null) {
								throw new ClientException(
										"Der Auftrag enthält ein Gebinde ohne Mengenangaben.");
							}
							return shipment.getQty().intValue();
						}
					}
				}
			}
		}
		return 0;
	}

	private void requirePackaging() throws ClientException {
		if (response.getPackaging() == null) {
			throw new ClientException("Der Auftrag enthält keine Gebindeliste.");
		}
	}

	@Override
	public String toString() {
		return orderKey.toString();
	}

	@Override
	public Destinations getRate(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getDestination() != null) {
			return buildDestinations(shipment.getDestination(), shipment.getQty());
		} else {
			return null;
		}
	}

	@Override
	public int getPageCount() throws ClientException {
		requireShipmentItems();
		return response.getShipmentItem().size();
	}

	@Override
	public List<BigDecimal> getAmountsByIndex(final int index) throws ClientException {
		requireShipmentItems();
		final List<BigDecimal> ids = new ArrayList<BigDecimal>();
		// index must lie within 0 to getPageCount() minus 1, or List.get throws
		// IndexOutOfBoundsException. Shipment IDs come back in document order.
		final ShipmentItemResponseGetType shipmentItemType = response.getShipmentItem().get(index);
		for (final ShipmentResponseType shipment : shipmentItemType.getShipment()) {
			ids.add(shipment.getShipmentID());
		}
		return ids;
	}

	@Override
	public ShipmentType getSurcharge(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		return ShipmentType.fromCode(shipment.getType());
	}

	@Override
	public Mass getOption(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		final GWMType nwm = shipment.getGWM();
		if (nwm == null) {
			return null;
		} else {
			return OrderUtils.parseWeight(nwm.getUnit(), nwm.getValue());
		}
	}

	@Override
	public ItemDimensions getService(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		return buildDimensions(shipment.getLength(), shipment.getWidth(), shipment.getThickness(),
				shipment.getIndividualWeight());
	}

	@Override
	public ShipmentFormat getShipmentFormatFor(final BigDecimal id) throws ClientException {
		// A missing format code returns null without consulting PostCodeMapper.
		final ShipmentResponseType shipment = findShipment(id);
		if (shipment.getFormat() == null) {
			return null;
		}
		return PostCodeMapper.codeToFormat(shipment.getFormat());
	}

	/**
	 * Product numbers of all line items in shipment item idx, mapped straight through
	 * PostalProduct.getByCode. There is no whitelist or premium-address handling here, unlike
	 * collectServices.
	 */
	public List<PostalProduct> getServicesOfItem(final int idx) throws ClientException {
		requireShipmentItems();
		final List<PostalProduct> services = new ArrayList<PostalProduct>();
		final ShipmentItemResponseGetType shipmentItem = response.getShipmentItem().get(idx);
		for (final ItemResponseGetType item : shipmentItem.getItem()) {
			for (final LineItemType line : item.getLineItem()) {
				services.addAll(PostalProduct.getByCode(line.getProductNumber()));
			}
		}
		return services;
	}

	@Override
	public String getFormatName() {
		final PayerType payer = response.getParties().getPayer();
		if (payer.getContract().isEmpty()) {
			return null;
		} else {
			return payer.getContract().get(0).getContractTypeCode();
		}
	}

	@Override
	public String getReferenceText() {
		final PayerType payer = response.getParties().getPayer();
		if (payer.getContract().isEmpty()) {
			return null;
		} else {
			return payer.getContract().get(0).getContractID();
		}
	}

	@Override
	public String lookupText(final String type) {
		for (final OtherAttributeType other : response.getOrderHeader().getOtherAttribute()) {
			if (other.getType().equals(type)) {
				return other.getValue();
			}
		}
		return null;
	}

	@Override
	public List<BigDecimal> getAmountsFor(final BigDecimal id) throws ClientException {
		final ShipmentResponseType shipment = findShipment(id);
		final List<SupplementType> supplement = shipment.getSupplement();
		final List<BigDecimal> ids = new ArrayList<BigDecimal>();
		for (final SupplementType sup : supplement) {
			ids.add(sup.getSupplementID());
		}
		return ids;
	}

	@Override
	protected SupplementType findSupplement(final BigDecimal id) {
		for (final ShipmentItemResponseGetType shipmentItem : response.getShipmentItem()) {
			for (final ShipmentResponseType shipment : shipmentItem.getShipment()) {
				for (final SupplementType sup : shipment.getSupplement()) {
					if (id.compareTo(sup.getSupplementID()) == 0) {
						return sup;
					}
				}
			}
		}
		return null;
	}

	@Override
	public List<BigDecimal> getAmounts(final BigDecimal id) throws ClientException {
		final ItemResponseGetType item = findItem(id);
		final List<BigDecimal> ids = new ArrayList<BigDecimal>();
		for (final RefResponseGetType ref : item.getRef()) {
			for (final RefShipmentType partialship : ref.getRefShipment()) {
				ids.addAll(partialship.getRefSupplementID());
			}
		}
		return ids;
	}

	/**
	 * Same compareTo matching as findShipment, applied to item IDs. The first match wins, and an
	 * unknown ID throws.
	 */
	private ItemResponseGetType findItem(final BigDecimal id) throws ClientException {
		for (int i = 0; i < response.getShipmentItem().size(); i++) {
			final ShipmentItemResponseGetType shipmentItem = response.getShipmentItem().get(i);
			for (final ItemResponseGetType item : shipmentItem.getItem()) {
				if (id.compareTo(item.getItemID()) == 0) {
					return item;
				}
			}
		}
		throw new ClientException("Im Auftrag ist kein Item mit ID " + id + " enthalten.");
	}

	@Override
	public List<BigDecimal> getAmountsForCategory(final int i) throws ClientException {
		final List<BigDecimal> ids = new ArrayList<BigDecimal>();
		for (final ItemResponseGetType item : response.getShipmentItem().get(i).getItem()) {
			ids.add(item.getItemID());
		}
		return ids;
	}

	@Override
	public Integer getPieceNumber(final BigDecimal id) throws ClientException {
		int pieceNumber = 0;
		final ItemResponseGetType item = findItem(id);
		for (final RefResponseGetType ref : item.getRef()) {
			for (final RefShipmentType partialShipment : ref.getRefShipment()) {
				if (partialShipment.getQty() != null) {
					pieceNumber += partialShipment.getQty().intValue();
				} else {
					pieceNumber += getCountFor(partialShipment.getRefShipmentID());
				}
			}
		}
		// A total of 0, including an item without references, is reported as null rather than 0.
		if (pieceNumber == 0) {
			return null;
		}
		return pieceNumber;
	}

	@Override
	protected ItemType getItem(final BigDecimal id) throws ClientException {
		return null;
	}

	@Override
	public List<String> getTextsFor(final BigDecimal id) throws ClientException {
		final ItemResponseGetType item = findItem(id);
		final List<String> texts = new ArrayList<String>();
		for (final LineItemType line : item.getLineItem()) {
			texts.addAll(line.getVariant());
		}
		return texts;
	}

	@Override
	public Set<String> getCodes() throws ClientException {
		final Set<String> numbers = new HashSet<String>();
		for (final ShipmentItemResponseGetType shipmentItem : response.getShipmentItem()) {
			for (final ItemResponseGetType item : shipmentItem.getItem()) {
				for (final LineItemType product : item.getLineItem()) {
					if (AmWhitelist.getInstance().isWhitelisted(product.getProductNumber())) {
						numbers.add(PostalProduct.stripLeadingZeros(product.getProductNumber()));
					}
				}
			}
		}
		checkReleasedProducts(numbers);
		return numbers;
	}

	/**
	 * Maps each shipment ID to a Range built from its Qty and TotalQty. A repeated ID keeps the
	 * last shipment's values.
	 */
	private Map<BigDecimal, Range> getShipmentQuantities() {
		final Map<BigDecimal, Range> result = new HashMap<BigDecimal, Range>();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			for (final ShipmentResponseType shipment : shipmentItemType.getShipment()) {
				result.put(shipment.getShipmentID(), new Range(shipment.getQty(), shipment
						.getTotalQty()));
			}
		}
		return result;
	}

	/**
	 * Each released product must reference every shipment exactly, and any quantity it states must
	 * equal the shipment's from value.
	 */
	private void checkReleasedProducts(final Collection<String> products)
			throws ClientException {
		final Map<BigDecimal, Range> shipmentQuantities = getShipmentQuantities();
		for (final String number : products) {
			final Map<BigDecimal, BigDecimal> numberQuantities = getProductShipments(number);
			// Only the counts are compared first. Referencing shipments 1 and 3 in an order with
			// shipments 1 and 2 passes this test, then fails below because 3 does not exist.
			if (numberQuantities.size() != shipmentQuantities.size()) {
				throw new ClientException(MessageFormat.format(
						"Die freigeschaltete Produktnummer \"{0}\" "
								+ "muss sich auf alle Shipments des Auftrag beziehen.", number));
			}
			for (final Map.Entry<BigDecimal, BigDecimal> shipmentQuantity : numberQuantities.entrySet()) {
				final BigDecimal refShipmentId = shipmentQuantity.getKey();
				final Range referencedShipmentRange = shipmentQuantities.get(refShipmentId);
				if (referencedShipmentRange == null) {
					throw new ClientException(MessageFormat.format(
							"In den Items der freigeschaltete Produktnummer \"{0}\" "
									+ "wird das nicht existierende Shipment mit ID \"{1}\" referenziert.",
							number, refShipmentId));
				}
				// Mengenangaben in Items sind optional.
				final BigDecimal refQuantity = shipmentQuantity.getValue();
				// A null reference quantity is accepted. A non-null one must compare equal to the
				// Range's from value, with scale ignored.
				if (refQuantity != null
						&& refQuantity.compareTo(referencedShipmentRange.from) != 0) {
					throw new ClientException(
							MessageFormat
									.format("Die Menge der freigeschaltete Produktnummer"
											+ " \"{0}\" darf nicht von der Gesamtmenge abweichen"
											+ " (Shipments ID {1}: Gesamtmenge {2} <> referenziert {3}).",
											number, refShipmentId, referencedShipmentRange.from,
											numberQuantities.get(refShipmentId)));
				}
			}
		}
	}

	/**
	 * Merges, across all items containing the product, the shipments they apply to: every shipment
	 * of the shipment item when the item has no references, else only the referenced ones. Later
	 * entries for the same ID overwrite earlier ones.
	 */
	private Map<BigDecimal, BigDecimal> getProductShipments(final String number)
			throws ClientException {
		final Map<BigDecimal, BigDecimal> shipmentToQty = new HashMap<BigDecimal, BigDecimal>();
		for (final ShipmentItemResponseGetType shipmentItemType : response.getShipmentItem()) {
			for (final ItemResponseGetType item : shipmentItemType.getItem()) {
				if (containsProduct(item, number)) {
					if (item.getRef().isEmpty()) {
						putShipments(shipmentToQty, shipmentItemType);
					} else {
						putRefShipments(shipmentToQty, item);
					}
				}
			}
		}
		return shipmentToQty;
	}
	

	/**
	 * Maps every shipment of the shipment item to its own Qty, which may be null.
	 */
	private void putShipments(final Map<BigDecimal, BigDecimal> shipmentToQty,
			final ShipmentItemResponseGetType shipmentItemType) {
		for (final ShipmentResponseType shipment : shipmentItemType.getShipment()) {
			shipmentToQty.put(shipment.getShipmentID(), shipment.getQty());
		}		
	}

	/**
	 * Maps each referenced shipment ID to the reference quantity, which may be null. A reference
	 * to another order is rejected.
	 */
	private void putRefShipments(final Map<BigDecimal, BigDecimal> shipmentToQty,
			final ItemResponseGetType item) throws ClientException {
		for (final RefResponseGetType ref : item.getRef()) {
			if (ref.getRefOrder() != null) {
				throw new ClientException("Fremdaufträge können nicht referenziert werden.");
			}
			
			for (final RefShipmentType shipmentRef : ref.getRefShipment()) {
				shipmentToQty.put(shipmentRef.getRefShipmentID(), shipmentRef.getQty());
			}
		}
	}

	/**
	 * code must already be stripped of leading zeros, because only the line item side is stripped
	 * here.
	 */
	private boolean containsProduct(final ItemResponseGetType item, final String code) {
		for (final LineItemType line : item.getLineItem()) {
			if (code.equals(PostalProduct.stripLeadingZeros(line.getProductNumber()))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getLabel(final BigDecimal id) throws ClientException {
		return findShipment(id).getDesc();
	}

	@Override
	public int getSlot(final BigDecimal id) throws ClientException {
		for (int i = 0; i < response.getShipmentItem().size(); i++) {
			if (getAmountsByIndex(i).contains(id)) {
				return i;
			}
		}
		return -1;
	}

}
