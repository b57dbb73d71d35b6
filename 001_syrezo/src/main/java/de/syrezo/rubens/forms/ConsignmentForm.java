/*
 * Collects what is entered for one shipment: party names, addresses, product code, start, end and
 * expiry dates, remark and reference, chosen product options, and the units put per load-carrier
 * type. hasRequiredFields checks the entered values against the FormField entries the caller
 * names, plus two checks that always apply. Dates pass through DateUtils.copy on the way in and
 * out, and options are held as a copied EnumSet that is handed out read-only. The getters from
 * getOrderNumber on read the same fields again under the names the printed forms use, so one field
 * can appear under several names.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class ConsignmentForm {
	
	private AgbVersion project;
	
	private String consignorName;
	
	private String consigneeName;
	
	private String payerName;
	
	private String depositor;
	
	private ServiceTier productCode;
	
	private Party originAddress;
	
	private Party destinationAddress;
	
	private Party returnAddress;
	
	private Date startDate; 
	private Date endDate;
	
	// remark
	private String remark;
	
	private String reference;

	/**
	 * Starts as the shared empty set, so hasRequiredFields reports false and isExpress reports
	 * false until setOptions gives at least one option.
	 */
	private Set<ProductOption> options = Collections.emptySet();
	
	private boolean active;
	
	private Date expiryDate;
	private Region voucher;

	/**
	 * An EnumMap keyed by carrier type holds at most one collection per type, so a later
	 * putCollection for the same type replaces the earlier one.
	 */
	private final Map<LoadCarrier, Collection<Consignment>> collections = new EnumMap<LoadCarrier, Collection<Consignment>>(LoadCarrier.class);

	private ShipmentType status;
	
	public String getConsignorName() {
		return consignorName;
	}

	public void setConsignorName(String customerName) {
		this.consignorName = customerName;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String orderNumber) {
		this.consigneeName = orderNumber;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String newOrderNumber) {
		this.payerName = newOrderNumber;
	}

	public String getDepositor() {
		return depositor;
	}

	public void setDepositor(String newspaperIdentifier) {
		this.depositor = newspaperIdentifier;
	}

	public ServiceTier getProductCode() {
		return productCode;
	}

	public void setProductCode(ServiceTier orderClass) {
		this.productCode = orderClass;
	}

	public Party getOriginAddress() {
		return originAddress;
	}

	public void setOriginAddress(Party deliveryAddress) {
		this.originAddress = deliveryAddress;
	}

	public Party getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(Party payingAddress) {
		this.destinationAddress = payingAddress;
	}
	
	public Party getReturnAddress() {
		return returnAddress;
	}

	public void setReturnAddress(Party invoiceAddress) {
		this.returnAddress = invoiceAddress;
	}
	
	/**
	 * This pair and the StartDateValue pair read and write the same startDate field, each passing
	 * the value through DateUtils.copy.
	 */
	public Date getStartDate() {
		return DateUtils.copy(startDate);
	}

	public void setStartDate(Date startDate) {
		this.startDate = DateUtils.copy(startDate);
	}
	
	public Date getStartDateValue() {
		return DateUtils.copy(startDate);
	}

	public void setStartDateValue(Date startDate) {
		this.startDate = DateUtils.copy(startDate);
	}

	public Date getEndDate() {
		return DateUtils.copy(endDate);
	}

	public void setEndDate(Date endDate) {
		this.endDate = DateUtils.copy(endDate);
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String orderClassComment) {
		this.remark = orderClassComment;
	}

	/**
	 * Each FormField present in formFields adds one check on its backing field, and the checks are
	 * joined with &=, so every listed field must pass; a null formFields throws
	 * NullPointerException at the first contains call. For example, formFields {SHIPPING_DATE}
	 * with startDate and endDate set and options {SCHNELL} gives true, while the same values with
	 * no options give false.
	 */
	public boolean hasRequiredFields(Collection<FormField> formFields)
	{
		boolean hasRequiredFields = true;
		
		// check specific
		if(formFields.contains(FormField.DESCRIPTION)) hasRequiredFields &= (!StringUtils.isBlank(this.consignorName));
		if(formFields.contains(FormField.TITLE)) hasRequiredFields &= (!StringUtils.isBlank(this.consigneeName));
		if(formFields.contains(FormField.EDITION)) hasRequiredFields &= (!StringUtils.isBlank(this.payerName));
		if(formFields.contains(FormField.NEWSPAPER_CODE)) hasRequiredFields &= (!StringUtils.isBlank(this.depositor));
		if(formFields.contains(FormField.SHIPPING_SERVICE)) hasRequiredFields &= (this.productCode != null);
		if(formFields.contains(FormField.ORDER_NUMBER)) hasRequiredFields &= (!StringUtils.isBlank(this.remark));
		if(formFields.contains(FormField.DESTINATION)) hasRequiredFields &= (!StringUtils.isBlank(this.reference));
		if(formFields.contains(FormField.SHIPPING_DATE)) hasRequiredFields &= (this.startDate != null);
		if(formFields.contains(FormField.SENDER)) hasRequiredFields &= (this.originAddress != null);
		if(formFields.contains(FormField.DELIVERER)) hasRequiredFields &= (this.destinationAddress != null);
		if(formFields.contains(FormField.PAYER)) hasRequiredFields &= (this.returnAddress != null);
		if(formFields.contains(FormField.SERVICE_LEVEL)) hasRequiredFields &= (this.voucher != null);
		
		// check common
		hasRequiredFields &= (this.endDate != null);
		hasRequiredFields &= (!this.options.isEmpty());
		
		return hasRequiredFields;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String fulfillmentRef) {
		this.reference = fulfillmentRef;
	}

	/**
	 * EnumMap rejects a null type with NullPointerException; a null collection is stored, and
	 * isBundle and hasNoItems later treat it as no units.
	 */
	public void putCollection(LoadCarrier type, Collection<Consignment> collection) {
		collections.put(type, collection);
	}

	/**
	 * Returns null when no collection was put for the type or after removeCollection removed it.
	 */
	public Collection<Consignment> getCollection(LoadCarrier type) {
		return collections.get(type);
	}

	/**
	 * The units of the given carrier type; null as in getCollection.
	 */
	public Collection<Consignment> getUnitsOfType(LoadCarrier type) {
		return getCollection(type);
	}

	/**
	 * Whether the shipment goes in bundles: units of type BUND were put for it.
	 */
	public boolean isBundle() {
		Collection<Consignment> bundles = collections.get(LoadCarrier.BUND);
		return bundles != null && !bundles.isEmpty();
	}

	/**
	 * Whether no units of any carrier type were put for the shipment.
	 */
	public boolean hasNoItems() {
		// An empty map, or one holding only null or empty collections, gives true.
		for (Collection<Consignment> units : collections.values()) {
			if (units != null && !units.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	public void removeCollection(LoadCarrier type) {
		collections.remove(type);
	}

	public AgbVersion getProject() {
		return project;
	}

	public void setProject(AgbVersion project) {
		this.project = project;
	}

	/**
	 * Callers get a read-only view; changes go only through setOptions.
	 */
	public Set<ProductOption> getOptions() {
		return Collections.unmodifiableSet(options);
	}

	/**
	 * EnumSet.copyOf throws NullPointerException on null and IllegalArgumentException on an empty
	 * set that is not an EnumSet, so clearing the options needs an empty EnumSet; the copy keeps
	 * later changes to the caller's set out of this form.
	 */
	public void setOptions(Set<ProductOption> options) {
		this.options = EnumSet.copyOf(options);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Date getExpiryDate() {
		return DateUtils.copy(expiryDate);
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = DateUtils.copy(expiryDate);
	}

	public Region getVoucher() {
		return voucher;
	}

	public void setVoucher(Region voucher) {
		this.voucher = voucher;
	}

	public ShipmentType getStatus() {
		return status;
	}

	public void setStatus(ShipmentType status) {
		this.status = status;
	}

	// The forms read the entered values under the names of the dialog's fields (see FormField):
	// order number, title, edition, newspaper code, shipping service, service level, shipping date
	// and destination.

	public String getOrderNumber() {
		return reference;
	}

	public String getDescription() {
		return consignorName;
	}

	public String getTitle() {
		return consigneeName;
	}

	public String getEdition() {
		return payerName;
	}

	public String getNewspaperNumber() {
		return depositor;
	}

	/** The press slips' newspaper code (ZKZ) field: the newspaper number. */
	public String getPhone() {
		return getNewspaperNumber();
	}

	/** The press slips' service name field: the newspaper's title. */
	public String getServiceName() {
		return getTitle();
	}

	public ServiceTier getServiceTier() {
		return productCode;
	}

	public Region getRegion() {
		return voucher;
	}

	/**
	 * Both shipping-date names read startDate through getStartDateValue.
	 */
	public Date getShippingDate() {
		return getStartDateValue();
	}

	public Date getShipmentDate() {
		return getStartDateValue();
	}

	public String getDestination() {
		return remark;
	}

	/** The destination is the label of the shipment's slips. */
	public String getLabel() {
		return remark;
	}

	/** The note printed on the pallet slips: the remark entered for the shipment. */
	public String getPalletNote() {
		return remark;
	}

	/** The slips' text for a position without a region: the destination label. */
	public String getLabelText() {
		return getLabel();
	}

	/** The product line of a slip position without a region: the shipment's description. */
	public String getProductDescription() {
		return getDescription();
	}

	/** An urgent shipment is one with fast delivery (option SCHNELL). */
	public boolean isUrgent() {
		return isExpress();
	}

	/** Fast delivery is chosen as the option SCHNELL. */
	public boolean isExpress() {
		return options.contains(ProductOption.SCHNELL);
	}

	/**
	 * Equals is called on the constant, so a null status gives false instead of throwing.
	 */
	public boolean isSachet() {
		return ShipmentType.SACHET.equals(status);
	}
}
