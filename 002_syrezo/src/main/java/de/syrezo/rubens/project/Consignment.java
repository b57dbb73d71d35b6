package de.syrezo.rubens.project;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.booking.Order;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.booking.Position;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.postage.PostProduct;
import de.syrezo.rubens.core.StringComparator;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Bean for one consignment. Setters fire change events under the constants below. readFields uses
 * its own keys, and several differ from these constants, so renaming a constant does not change
 * the stored format.
 */
public class Consignment extends ObservableBean implements ConfigResult, Adjustable, Comparable {

    public static final String ID = "id";

	/**
	 * Typ/Lademittel
	 */
	public static final String TYPE = "typ";

	public static final String PRODUCT = "produkt";

	public static final String FORMAT = "format";

	public static final String SORTING = "sortierung";

	public static final String STACKABLE = "stapelbar";

	public static final String ATTACHMENT_FRAME_COUNT = "anzahlAufsatzrahmen";

	public static final String TARGET = "ziel";

	/**
	 * Startleitzahl
	 */
	public static final String START_ZIP = "startPlz";

	/**
	 * Endleitzahl
	 */
	public static final String END_ZIP ="endePlz";

    /**
	 * Gewicht netto
	 */
	public static final String NET_WEIGHT = "gewichtNetto";

	/**
	 * Gewicht brutto
	 */
	public static final String GROSS_WEIGHT = "gewichtBrutto";

	/**
	 * Angabe zu Sendungen
	 */
	public static final String SHIPMENTS_STATED = "sendungenAngegeben";

	/**
	 * Teileinlieferung
	 */
	public static final String PARTIAL_DELIVERY = "teileinlieferung";

    public static final String SHIPMENTS = "sendungen";

	public static final String PRODUCT_GROUP = "productGroup";

	/**
	 * Default gross weight for a pallet. setKind applies it to an empty pallet, and
	 * LoadPlan.toDestinationTable adds it to a net-only weight.
	 */
	public static final Mass PALLET_WEIGHT = Mass.ofKilograms(22.0);
	/** The pallet's own weight under the name part 001 adds it by. */
	public static final Mass Surcharges = PALLET_WEIGHT;

	private String identifier;
	private LoadCarrier kind;
	private ProductType product;
	private ShipmentFormat format;
	private SortingType sorting;
	private Boolean stackable;
	private int attachmentFrames;
	private Region target;
	private String startZip;
	private String endZip;
	private Mass netWeight = Mass.ZERO;
    private Mass grossWeight = Mass.ZERO;
	private PostProduct productGroup;
	/**
	 * Shipment counts per position slot. The array grows on demand through ensureCapacity and
	 * never shrinks, and slot 0 doubles as the slot for a null position.
	 */
	private int[] shipments = new int[0];

	/**
	 * Summed by getTotalShipments. This is a separate count from the shipments array, which
	 * getShipmentsTotal sums.
	 */
	private List<OrderShipment> shipmentQuantities = new ArrayList<>();
	/**
	 * Not read by readFields and not compared by sameContent.
	 */
	private List<OrderShipment> rawQuantities = new ArrayList<>();
	private boolean shipmentsStated;
	private de.syrezo.franking.fee.Region transportService;
	private PartDelivery partialDelivery;
	/**
	 * May be null; ConsignmentAdapter.getVirtualUnits unboxes it.
	 */
	private Integer virtualUnits;
	/**
	 * Part 001 keeps the unit's part delivery as a franking.fee.PartialDelivery; this holds it
	 * beside partialDelivery, under the same property name.
	 */
	private de.syrezo.franking.fee.PartialDelivery shipmentType;
	/** The order's shipments the unit carries, with their counts, as the order service links them (part 001). */
	private final List<de.syrezo.am.client.ShipmentReference> shipmentRefs = new ArrayList<>();
	private boolean hasReferences;

	public Integer getVirtualUnits() {
		return virtualUnits;
	}

	public void setVirtualUnits(Integer newVirtualUnits) {
		this.virtualUnits = newVirtualUnits;
	}

	public List<OrderShipment> getRawQuantities() {
		return rawQuantities;
	}

	/**
	 * Stores the given list itself, so later changes to that list show up here.
	 */
	public void setRawQuantities(List<OrderShipment> shipments){
		this.rawQuantities = shipments;
	}

	public Consignment() {
	}

	public Consignment(ProductType product, LoadCarrier kind) {
		this.product = product;
		this.kind = kind;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getId() {
		return getIdentifier();
	}

	public void setId(String newIdentifier) {
		setIdentifier(newIdentifier);
	}

	public void setIdentifier(String newIdentifier){
	    String oldIdentifier = this.identifier;
	    this.identifier = newIdentifier;
        firePropertyChange(ID, oldIdentifier, newIdentifier);
    }

	public LoadCarrier getKind() {
		return kind;
	}

	/** The load carrier under the name part 001 knows it by. */
	public LoadCarrier getPackagingType() {
		return getKind();
	}

	public void setPackagingType(LoadCarrier newKind) {
		setKind(newKind);
	}

	/** The load carrier under the name part 001's pallet check knows it by. */
	public LoadCarrier getPackaging() {
		return getKind();
	}

	/**
	 * TYPE fires before any GROSS_WEIGHT event caused by the pallet default below.
	 */
	public void setKind(LoadCarrier newKind){
	    LoadCarrier oldKind = this.kind;
	    this.kind = newKind;
        firePropertyChange(TYPE, oldKind, newKind);

        // Set default palette weight
        if (LoadCarrier.PALETTE.equals(newKind)) {
        	// Checks the shipments array, not shipmentQuantities. The default overwrites whatever
        	// gross weight was set before.
        	if (getShipmentsTotal() == 0) {
        		setGrossWeight(PALLET_WEIGHT);
			}
		}
    }

	/**
	 * @return the product
	 */
	public ProductType getProduct() {
		return product;
	}

	public ProductType getProductType() {
		return getProduct();
	}

	public void setProductType(ProductType newProduct) {
		setProduct(newProduct);
	}

	/**
	 * @param newProduct the product to set
	 */
	public void setProduct(ProductType newProduct) {
	    ProductType oldProduct = this.product;
	    product = newProduct;
        firePropertyChange(PRODUCT, oldProduct, newProduct);
	}

	public PostProduct getProductGroup() {
		return productGroup;
	}

	public void setProductGroup(PostProduct newProductGroup) {
		PostProduct oldProductGroup = this.productGroup;
		productGroup = newProductGroup;
		firePropertyChange(PRODUCT_GROUP, oldProductGroup, productGroup);
	}

	/**
	 * @return the format
	 */
	public ShipmentFormat getFormat() {
		return format;
	}

	/**
	 * @param newFormat the form to set
	 */
	public void setFormat(ShipmentFormat newFormat) {
	    ShipmentFormat oldFormat = this.format;
	    format = newFormat;
        firePropertyChange(FORMAT, oldFormat, newFormat);
	}

	/** The sorting of the unit under the name part 001 knows it by. */
	public SortingType getPalletSorting() {
		return getSorting();
	}

	/**
	 * @return the sorting
	 */
	public SortingType getSorting() {
		return sorting;
	}

	/**
	 * @param newSorting - the sorting to set
	 */
	public void setSorting(SortingType newSorting) {
	    SortingType oldSorting = this.sorting;
	    this.sorting = newSorting;
        firePropertyChange(SORTING, oldSorting, newSorting);
	}

	/**
	 * @return the stackable
	 */
	public Boolean getStackable() {
		return stackable;
	}

	public Boolean isStackable() {
		return getStackable();
	}

	/**
	 * @param newStackable the stackable to set
	 */
	public void setStackable(Boolean newStackable) {
	    Boolean oldStackable = this.stackable;
	    this.stackable = newStackable;
        firePropertyChange(STACKABLE, oldStackable, newStackable);
	}

	/**
	 * @return the attachmentFrames
	 */
	public int getAttachmentFrames() {
		return attachmentFrames;
	}

	/**
	 * @param newAttachmentFrames - the attachment frames to set
	 */
	public void setAttachmentFrames(int newAttachmentFrames) {
	    int oldAttachmentFrames = this.attachmentFrames;
	    attachmentFrames = newAttachmentFrames;
        firePropertyChange(ATTACHMENT_FRAME_COUNT, Integer.valueOf(oldAttachmentFrames), Integer.valueOf(newAttachmentFrames));
	}

	/**
	 * @return the target
	 */
	public Region getTarget() { return target; }

	/**
	 * @param newTarget the target to set
	 */
	public void setTarget(Region newTarget) {
	    Region oldTarget = this.target;
	    target = newTarget;
        firePropertyChange(TARGET, oldTarget, newTarget);
	}

	/**
	 * @return the startZip
	 */
	public String getStartZip() {
		return startZip;
	}

	/**
	 * @param newStartZip - the start ZIP to set
	 */
	public void setStartZip(String newStartZip) {
	    String oldStartZip = startZip;
	    startZip = newStartZip;
        firePropertyChange(START_ZIP, oldStartZip, newStartZip);
	}

	/**
	 * @return the endZip
	 */
	public String getEndZip() {
		return endZip;
	}

	/**
	 * @param newEndZip - the end ZIP to set
	 */
	public void setEndZip(String newEndZip) {
	    String oldEndZip = endZip;
	    endZip = newEndZip;
        firePropertyChange(END_ZIP, oldEndZip, newEndZip);
	}

	/**
	 * @return the netWeight
	 */
	public Mass getNetWeight() {
		return netWeight;
	}

	/**
	 * @param newNetWeight the net weight to set
	 */
	public void setNetWeight(Mass newNetWeight) {
	    Mass oldNetWeight = netWeight;
	    // The normalized value is both stored and reported, so the event can differ from the
	    // argument.
	    netWeight = normalizeWeight(newNetWeight);
        firePropertyChange(NET_WEIGHT, oldNetWeight, netWeight);
	}

	/**
	 * @return the grossWeight
	 */
	public Mass getGrossWeight() {
		return grossWeight;
	}

	/**
	 * @param newGrossWeight the gross weight to set
	 */
	public void setGrossWeight(Mass newGrossWeight) {
	    Mass oldGrossWeight = grossWeight;
	    grossWeight = normalizeWeight(newGrossWeight);
        firePropertyChange(GROSS_WEIGHT, oldGrossWeight, grossWeight);
	}

	// Treats near-zero weights as zero and clamps negative weights to zero
	private Mass normalizeWeight(Mass weight) {
		if (Math.abs(weight.kilograms().doubleValue()) < 0.0001) {
			return Mass.ZERO;
		}
		return Mass.ofKilograms(Double.valueOf(Math.max(0.0, weight.kilograms().doubleValue())));
	}

	/** A unit with stated shipments counts its own shipments. */
	public boolean isCountable() {
		return isShipmentsStated();
	}

	/** A unit with stated shipments keeps them when its target changes. */
	public boolean isFixed() {
		return isShipmentsStated();
	}

	/** The net weight of the unit (its contents), under the name part 001 sums it by. */
	public Mass getValue() {
		return getNetWeight();
	}

	/** The gross weight of the unit (contents and carrier), under the name part 001 sums it by. */
	public Mass getVolume() {
		return getGrossWeight();
	}

	/** The net weight, under the name the 001 balancing dialogs move it by. */
	public Mass getPrice() {
		return getNetWeight();
	}

	public void setPrice(Mass newPrice) {
		setNetWeight(newPrice);
	}

	/** The gross weight (net weight plus carrier), under the name the 001 balancing dialogs use. */
	public Mass getFees() {
		return getGrossWeight();
	}

	public void setFees(Mass newFees) {
		setGrossWeight(newFees);
	}

	/** The shipments of all inserts, as getQuantity. */
	public int getCount() {
		return getShipmentsTotal();
	}

	/** The shipments of the insert in this unit, as countFor. */
	public int getInsertCount(de.syrezo.franking.fee.Insert insert) {
		return countFor(insert);
	}

	/** Sets the slot countFor reads: the insert's index, slot 0 for null or an unindexed insert. */
	public void setInsertCount(de.syrezo.franking.fee.Insert insert, int count) {
		setShipmentsAt(insert == null || insert.getIndex() < 0 ? 0 : insert.getIndex(), count);
	}

	public int getInsertCountAt(int index) {
		return getShipmentsAt(index);
	}

	public void setInsertCountAt(int index, int count) {
		setShipmentsAt(index, count);
	}

	/**
	 * As distributeWeight, for a 001 project: the net weight becomes the sum of item weight times
	 * quantity of the project's shipment positions on this unit, and the gap to the gross weight
	 * is kept. Records of unknown positions are skipped.
	 */
	public void setModel(de.syrezo.franking.MailingProject model) {
		Mass difference = grossWeight.subtract(netWeight);
		Mass newNetWeight = Mass.ZERO;
		for (OrderShipment quantity : getShipmentQuantities()) {
			de.syrezo.franking.ShipmentPosition position = model.findShipment(quantity.getTransactionId());
			if (position != null && quantity.getQuantity() != null) {
				newNetWeight = newNetWeight.add(position.getWeight().multiply(quantity.getQuantity()));
			}
		}
		setNetWeight(newNetWeight);
		setGrossWeight(newNetWeight.add(difference));
	}

	public boolean isShipmentsStated() {
		return shipmentsStated;
	}

	public void setShipmentsStated(boolean newShipmentsStated) {
		boolean oldShipmentsStated = this.shipmentsStated;
		shipmentsStated = newShipmentsStated;
		firePropertyChange(SHIPMENTS_STATED, Boolean.valueOf(oldShipmentsStated), Boolean.valueOf(newShipmentsStated));
	}

	public PartDelivery getPartialDelivery() {
		return partialDelivery;
	}

	public void setPartialDelivery(PartDelivery newPartialDelivery) {
		PartDelivery oldPartialDelivery = this.partialDelivery;
		this.partialDelivery = newPartialDelivery;
		firePropertyChange(PARTIAL_DELIVERY, oldPartialDelivery, newPartialDelivery);
	}

	/**
	 * The target as an area of the postal code system or the placeholder; a target read back from
	 * a project file by its name is read as such an area. Null for any other target.
	 */
	public ZipArea getZipArea() {
		return target instanceof ZipArea ? (ZipArea) target : target != null ? ZipArea.parse(target.getName()) : null;
	}

	public void setZipArea(ZipArea newZipArea) {
		setTarget(newZipArea);
	}

	public List<de.syrezo.am.client.ShipmentReference> getShipmentRefs() {
		return shipmentRefs;
	}

	/** The unit's shipments that are booked on a customer account. */
	public List<de.syrezo.am.client.AccountOption> getAccountOptions() {
		List<de.syrezo.am.client.AccountOption> result = new java.util.ArrayList<de.syrezo.am.client.AccountOption>();
		for (de.syrezo.am.client.ShipmentReference ref : shipmentRefs) {
			if (ref instanceof de.syrezo.am.client.AccountOption) {
				result.add((de.syrezo.am.client.AccountOption) ref);
			}
		}
		return result;
	}

	/**
	 * Charges the unit with the given shipments, in place of those it had.
	 */
	public void setCharges(List<? extends de.syrezo.am.client.ShipmentReference> charges) {
		shipmentRefs.clear();
		shipmentRefs.addAll(charges);
	}

	/** The unit's number, as slips and labels print it: its identifier. */
	public String getNumber() {
		return getIdentifier();
	}

	/** Whether the order service named the unit's shipments itself (else they were taken from a single-shipment order). */
	public void setHasReferences(boolean hasReferences) {
		this.hasReferences = hasReferences;
	}

	/** Marks the unit as held for general quantities, with no real target yet. */
	public void setPlaceholder(Placeholder placeholder) {
		setTarget(placeholder);
	}

	/** The part delivery the unit belongs to (part 001). */
	public de.syrezo.franking.fee.PartialDelivery getContainerType() {
		return shipmentType;
	}

	public void setShipmentType(de.syrezo.franking.fee.PartialDelivery newShipmentType) {
		de.syrezo.franking.fee.PartialDelivery oldShipmentType = this.shipmentType;
		this.shipmentType = newShipmentType;
		firePropertyChange(PARTIAL_DELIVERY, oldShipmentType, newShipmentType);
	}

	/**
	 * @param position position, or <code>null</code> for the first slot
	 * @param newShipments number of shipments
	 */
	public void setShipmentsFor(Position position, int newShipments) {
		// A negative index throws ArrayIndexOutOfBoundsException. Any index at or above the
		// current length grows the array first.
		int at = position == null ? 0 : position.getIndex();
		ensureCapacity(at);
		int oldShipments = this.shipments[at];
		shipments[at] = newShipments;
        fireIndexedPropertyChange(SHIPMENTS, Integer.valueOf(oldShipments), Integer.valueOf(newShipments), at);
	}

	/**
	 * The index must exist in shipmentQuantities. A null previous quantity is reported as 0. The
	 * event uses the same SHIPMENTS name as the array setters, so the name alone does not tell
	 * listeners which store changed.
	 */
	public void setShipmentQuantity(int index, int quantity){
		int oldQuantity = 0;
		if (shipmentQuantities.get(index).getQuantity() != null) {
			oldQuantity = shipmentQuantities.get(index).getQuantity();
		}
		shipmentQuantities.get(index).setQuantity(Integer.valueOf(quantity));
		fireIndexedPropertyChange(SHIPMENTS, Integer.valueOf(oldQuantity), Integer.valueOf(quantity), index);
	}

	/**
	 * Only the first matching transaction is updated. An unknown id changes nothing and fires no
	 * event.
	 */
	public void setQuantityFor(UUID transactionId, int quantity){
		for (int i = 0; i < shipmentQuantities.size(); i++) {
			if (shipmentQuantities.get(i).getTransactionId().equals(transactionId)) {
				setShipmentQuantity(i, quantity);
				return;
			}
		}
	}

	/**
	 * Keeps the gap between gross and net while net becomes the sum of shipment gross weight times
	 * quantity. Example: gross 30 kg, net 20 kg, quantities 10 × 0.5 kg and 5 × 1 kg give net 10
	 * kg and gross 20 kg.
	 */
	public void distributeWeight(Order order){
		// Taken before setNetWeight replaces netWeight.
		Mass difference = grossWeight.subtract(netWeight);
		Mass newNetWeight = Mass.ZERO;
		Mass newGrossWeight;
		for (OrderShipment quantity : getShipmentQuantities()){
			newNetWeight = newNetWeight.add(order.findShipment(quantity.getTransactionId()).getGrossWeight().multiply(quantity.getQuantity()));
		}
		setNetWeight(newNetWeight);
		newGrossWeight = newNetWeight.add(difference);
		setGrossWeight(newGrossWeight);
	}

    /**
	 * @param i index
	 * @param s number of shipments
	 */
	public void setShipmentsAt(int i, int s) {
		// Same as setShipmentsFor but with a raw index.
		ensureCapacity(i);
		int oldShipments = shipments[i];
		shipments[i] = s;
        fireIndexedPropertyChange(SHIPMENTS, Integer.valueOf(oldShipments), Integer.valueOf(s), i);
	}

	/**
	 * Shifts later slots down by one and zeroes the last slot; the array length stays the same.
	 * Example: [3,5,7] with index 0 becomes [5,7,0]. No event is fired, and the position must not
	 * be null.
	 */
	public void removeShipments(Position position) {
		int i = position.getIndex();
		while (i < shipments.length - 1) {
			shipments[i] = shipments[++i];
		}
		if (position.getIndex() < shipments.length) {
			shipments[shipments.length - 1] = 0;
		}
	}

	/**
	 * Drops the slot of a removed variant (insert) as removeShipments does for a position: later
	 * slots shift down by one and the last slot is zeroed. An unindexed insert changes nothing. No
	 * event is fired.
	 */
	public void removeVariant(de.syrezo.franking.fee.Insert insert) {
		int i = insert.getIndex();
		if (i < 0) {
			return;
		}
		while (i < shipments.length - 1) {
			shipments[i] = shipments[++i];
		}
		if (insert.getIndex() < shipments.length) {
			shipments[shipments.length - 1] = 0;
		}
	}

    /**
     * Reading grows the array as writing does. The longer array then differs under the
     * Arrays.equals check in sameContent.
     */
    public int getShipmentsFor(Position position) {
		int index = (position != null) ? position.getIndex() : 0;
		ensureCapacity(index);
		return shipments[index];
	}

    public int getShipmentsAt(int i) {
        ensureCapacity(i);
        return shipments[i];
    }

	/**
	 * Grows to exactly newIndex + 1 and fills new slots with zero. Example: length 2 and index 4
	 * give length 5.
	 */
	private void ensureCapacity(int newIndex){
		if (shipments.length <= newIndex) {
			int[] newArray = new int[newIndex + 1];
			System.arraycopy(shipments, 0, newArray, 0, shipments.length);
			shipments = newArray;
		}
	}

	public List<OrderShipment> getShipmentQuantities(){
		return shipmentQuantities;
	}

	public de.syrezo.franking.fee.Region getTransportService(){
		return transportService;
	}

	public void setTransportService(de.syrezo.franking.fee.Region newTransportService){
		this.transportService = newTransportService;
	}

    /**
     * Reads bundle data from a configuration source.
     */
	@Override
	public ConfigResult readFields(ConfigValueReader reader) throws ReadException {
		identifier = reader.read(identifier, ID);
		kind = reader.read(kind, TYPE, LoadCarrier.class);
		product = reader.read(product, PRODUCT, ProductType.class);
		productGroup = reader.read(productGroup, "product-group", PostProduct.class);
		format = reader.read(format, FORMAT, ShipmentFormat.class);
		// Weights are stored as kilogram doubles.
		Double nw = reader.read(netWeight == null ? null : Double.valueOf(netWeight.kilograms().doubleValue()), "gewicht-netto");
		netWeight = Mass.ofKilograms(nw);
		Double gw = reader.read(grossWeight == null ? null : Double.valueOf(grossWeight.kilograms().doubleValue()), "gewicht-brutto");
		grossWeight = Mass.ofKilograms(gw);
        sorting = reader.read(sorting, SORTING, SortingType.class);
		stackable = reader.read(stackable, STACKABLE);
		attachmentFrames = reader.read(Integer.valueOf(attachmentFrames), "aufsatzrahmen");
		// The target is stored by name and rebuilt with Region.fromString.
		target = Region.fromString( reader.read(target != null ? target.getName() : null, TARGET) );
		startZip = reader.read(startZip, START_ZIP);
		endZip = reader.read(endZip, END_ZIP);
		shipments = reader.read(shipments, SHIPMENTS);
		shipmentsStated = reader.read(Boolean.valueOf(shipmentsStated), "konsistent");
		virtualUnits = reader.read(virtualUnits, "virtuelleGebinde");
		shipmentQuantities = reader.read(shipmentQuantities, "shipment-quantities", OrderShipment.class);
		transportService = reader.read(transportService, "transport-service", de.syrezo.franking.fee.Region.class);
		return this;
	}

	/**
	 * The same values under the same keys, for part 001's project files (its bundle lists).
	 */
	@Override
	public Adjustable readFrom(ValueReader reader) throws XmlStoreException {
		identifier = reader.read(identifier, ID);
		kind = reader.read(kind, TYPE, LoadCarrier.class);
		product = reader.read(product, PRODUCT, ProductType.class);
		productGroup = reader.read(productGroup, "product-group", PostProduct.class);
		format = reader.read(format, FORMAT, ShipmentFormat.class);
		Double nw = reader.read(netWeight == null ? null : Double.valueOf(netWeight.kilograms().doubleValue()), "gewicht-netto");
		netWeight = Mass.ofKilograms(nw);
		Double gw = reader.read(grossWeight == null ? null : Double.valueOf(grossWeight.kilograms().doubleValue()), "gewicht-brutto");
		grossWeight = Mass.ofKilograms(gw);
		sorting = reader.read(sorting, SORTING, SortingType.class);
		stackable = reader.read(stackable, STACKABLE);
		attachmentFrames = reader.read(Integer.valueOf(attachmentFrames), "aufsatzrahmen");
		// A target of part 001's bundle lists is read as its group reads it, an area of the postal
		// code system ("Deutschland" as all of Germany, not as the country), else as a region.
		String targetName = reader.read(target != null ? target.getName() : null, TARGET);
		ZipArea area = ZipArea.parse(targetName);
		target = area != null ? area : Region.fromString(targetName);
		startZip = reader.read(startZip, START_ZIP);
		endZip = reader.read(endZip, END_ZIP);
		shipments = reader.readIntArray(shipments, SHIPMENTS);
		shipmentsStated = reader.read(Boolean.valueOf(shipmentsStated), "konsistent");
		virtualUnits = reader.read(virtualUnits, "virtuelleGebinde");
		shipmentQuantities = reader.read(shipmentQuantities, "shipment-quantities", OrderShipment.class);
		transportService = reader.read(transportService, "transport-service", de.syrezo.franking.fee.Region.class);
		return this;
	}

	public int compareConsignments(Consignment other) {
		// Both targets must be non-null.
		int result = target.compareTo(other.target);

		// If both targets are the same, compare 'gebinde-id'
		if (result == 0) {
			result = StringComparator.compareNatural(identifier, other.identifier);
		}
		// If all attributes are the same, compare ZIPs
		if (result == 0 && startZip != null && other.startZip != null) {
			result = startZip.compareTo(other.startZip);
		}
		return result;
	}

	/**
	 * Sums shipmentQuantities. A null quantity throws NullPointerException.
	 */
	public int getTotalShipments(){
		int total = 0;
		for(OrderShipment quantity : shipmentQuantities){
			total += quantity.getQuantity().intValue();
		}
		return total;
	}

	/**
	 * The quantity is unboxed, so a null quantity throws.
	 */
	public int getQuantityAt(int index){
		return shipmentQuantities.get(index).getQuantity();
	}

	/**
	 * Returns the first match, or 0 for an unknown transaction.
	 */
	public int getQuantityFor(UUID transactionId){
		for (OrderShipment quantity : shipmentQuantities) {
			if (quantity.getTransactionId().equals(transactionId)){
				return quantity.getQuantity();
			}
		}
		return 0;
	}

	/**
	 * Sums the per-position array, not shipmentQuantities.
	 */
	public int getShipmentsTotal() {
		int total = 0;
		for (int i : shipments) {
			total += i;
		}
		return total;
	}

	/** Whether the unit holds shipments of its variants, counted per insert by countFor. */
	public boolean hasAmounts() {
		return getShipmentsTotal() > 0;
	}

	/** The shipments of all positions: the unit's quantity. */
	public int getQuantity() {
		return getShipmentsTotal();
	}

	/**
	 * The shipments of the variant (insert) in this unit: the slot of its index; slot 0 for null or
	 * an unindexed insert.
	 */
	public int countFor(de.syrezo.franking.fee.Insert insert) {
		return getShipmentsAt(insert == null || insert.getIndex() < 0 ? 0 : insert.getIndex());
	}

	@Override
	public String toString() {
		// Throws if kind is null.
		return kind.getLabel() + " \"" + getIdentifier() + "\"";
	}

	/**
	 * Static utility to check whether two consignments have the same content.
	 * The method can handle null arguments.
	 * @param a first consignment
	 * @param b second consignment
	 * @return <code>true</code> if both consignment are identical
	 */
	public static boolean sameContent(Consignment a, Consignment b) {
		if (a == b) return true;
		if (a == null) return false;
		if (b == null) return false;

		if (a.attachmentFrames != b.attachmentFrames) return false;
		if (a.endZip == null) {
			if (b.endZip != null) return false;
		} else if (!a.endZip.equals(b.endZip)) return false;
		if (a.format == null) {
			if (b.format != null) return false;
		} else if (!a.format.equals(b.format)) return false;
		if (a.grossWeight == null) {
			if (b.grossWeight != null) return false;
		} else if (!a.grossWeight.equals(b.grossWeight)) return false;
		if (a.netWeight == null) {
			if (b.netWeight != null) return false;
		} else if (!a.netWeight.equals(b.netWeight)) return false;
		if (a.identifier == null) {
			if (b.identifier != null) return false;
		} else if (!a.identifier.equals(b.identifier)) return false;
		if (a.shipmentsStated != b.shipmentsStated) return false;
		if (a.product == null) {
			if (b.product != null) return false;
		} else if (!a.product.equals(b.product)) return false;
		// Array lengths must match too, including trailing zero slots.
		if (!Arrays.equals(a.shipments, b.shipments)) return false;
		// Element-wise and order-sensitive.
		if (!Arrays.equals(a.shipmentQuantities.toArray(), b.shipmentQuantities.toArray())) return false;
		if (a.sorting == null) {
			if (b.sorting != null) return false;
		} else if (!a.sorting.equals(b.sorting)) return false;
		if (a.stackable == null) {
			if (b.stackable != null) return false;
		} else if (!a.stackable.equals(b.stackable)) return false;
		if (a.startZip == null) {
			if (b.startZip != null) return false;
		} else if (!a.startZip.equals(b.startZip)) return false;
		if (a.kind == null) {
			if (b.kind != null) return false;
		} else if (!a.kind.equals(b.kind)) return false;
		if (a.target == null) {
			if (b.target != null) return false;
		} else if (!a.target.equals(b.target)) return false;
		return true;
	}

	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException for anything other than a Consignment.
		return compareConsignments((Consignment) o);
	}

	/**
	 * Immutable data class for transfer of shipgoods data
	 */
	public static final class Transfer {

		private final Consignment first;
		private final Consignment second;
		private final Position target;
		private final int index;

		private Transfer( Consignment first, Consignment second, Position target, int index) {
			this.first = first;
			this.second = second;
			this.target = target;
			this.index = index;
		}

		/**
		 * @return the first
		 */
		public Consignment getFirst() {
			return first;
		}

		/**
		 * @return the second
		 */
		public Consignment getSecond() {
			return second;
		}

		/**
		 * @return the target
		 */
		public Position getTarget() {
			return target;
		}

		/**
		 * @return the index
		 */
		public int getIndex() {
			return index;
		}

	}

}
