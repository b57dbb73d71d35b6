/*
 * Holds one postage position: sender, size, product, franking, services, variants, inserts,
 * quantities, rates, a destination schedule and a delivery order. Most setters store the value and
 * announce it through firePropertyChange, and collection changes build new lists or sets so that
 * the old and new values in the event differ. Total weight is either pinned explicitly or derived
 * from the piece weight of size plus inserts, times quantity. load fills the fields from a
 * ValueReader, setEventBus passes the bus on to the delivery order, and mergeFrom folds a second
 * position into this one, clearing attributes that disagree and adding up the amounts.
 */
package de.syrezo.franking;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.postage.MoneyReader;
import de.syrezo.rubens.core.EqualsBoundary;
import de.syrezo.rubens.core.IgnoreInEquals;
import de.syrezo.rubens.util.NumberRanges;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.Persistable;
import de.syrezo.rubens.xml.ReadException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@EqualsBoundary
public class ShipmentPosition extends ObservableBean implements Priceable, Persistable {
   private static final int SCHEMA_VERSION = 1;
   /**
    * Generated for every new instance; load does not read it, so a loaded position keeps the id it
    * was created with.
    */
   @IgnoreInEquals
   private final UUID uuid = UUID.randomUUID();
   /**
    * Property names used in change events; the shipment type is announced under "sendungsart". The
    * storage keys in load are hyphenated instead, for example "clearance-number".
    */
   public static final String NAME = "name";
   public static final String ORIGINATOR = "originator";
   public static final String SIZE = "size";
   public static final String FORMAT = "format";
   public static final String SHIPMENT_TYPE = "sendungsart";
   public static final String PRODUCT = "product";
   public static final String FRANKING = "franking";
   public static final String SERVICES = "services";
   public static final String VARIANTS = "variants";
   public static final String INSERTS = "inserts";
   public static final String TRANSPORT_SERVICE = "transportService";
   public static final String CLEARANCE_NUMBER = "clearanceNumber";
   public static final String QUANTITY = "quantity";
   public static final String ADDITIONAL_QUANTITY = "additionalQuantity";
   public static final String SINGLE_RATE = "singleRate";
   public static final String WEIGHT_PRICE = "weightPrice";
   public static final String TOTAL_RATE = "totalRate";
   public static final String TOTAL_WEIGHT = "totalWeight";
   public static final String SHIPPING_SCHEDULE = "shippingSchedule";
   private String name;
   private Party originator;
   private ItemDimensions size;
   private ShipmentType shipmentType;
   private ProductType product;
   private Region transportService;
   private Franking franking;
   private Set<ProductOption> services;
   private Set<ProductVariant> variants;
   private String clearanceNumber;
   private String reference;
   private List<ShipmentItem> inserts = new ArrayList();
   private PostOrder delivery;
   private ShipmentFormat format;
   private int quantity;
   private int additionalQuantity;
   private Money singleRate;
   private Money weightPrice;
   private Money totalRate;
   private Mass totalWeight;
   private Destinations destinations;
   private Insert originalShipment;
   private Insert replacement;
   private boolean unknownInserts = false;
   private boolean marked = false;

   // Starts with an empty inserts list.
   public static ShipmentPosition create() {
      ShipmentPosition newInstance = new ShipmentPosition();
      newInstance.inserts = new ArrayList();
      return newInstance;
   }

   @Override
   public UUID getUuid() {
      return this.uuid;
   }

   public int getQuantity() {
      return this.quantity;
   }

   /**
    * Each setter of this kind keeps the old value, stores the new one, fires a change with both,
    * and returns this so calls can be chained.
    */
   public ShipmentPosition setQuantity(int quantity) {
      int oldValue = this.quantity;
      this.quantity = quantity;
      this.firePropertyChange("quantity", oldValue, quantity);
      return this;
   }

   public int getAdditionalQuantity() {
      return this.additionalQuantity;
   }

   public ShipmentPosition setAdditionalQuantity(int additionalQuantity) {
      int oldValue = this.additionalQuantity;
      this.additionalQuantity = additionalQuantity;
      this.firePropertyChange("additionalQuantity", oldValue, additionalQuantity);
      return this;
   }

   /**
    * May be null; mergeFrom needs it set on the receiving position.
    */
   public Destinations getShippingSchedule() {
      return this.destinations;
   }

   public Destinations getDestinations() {
      return getShippingSchedule();
   }

   public ShipmentPosition setDestinations(Destinations destinations) {
      return setShippingSchedule(destinations);
   }

   public ShipmentPosition setShippingSchedule(Destinations shippingSchedule) {
      Destinations oldValue = this.destinations;
      this.destinations = shippingSchedule;
      this.firePropertyChange("shippingSchedule", oldValue, shippingSchedule);
      return this;
   }

   public ProductType getProduct() {
      return this.product;
   }

   public ShipmentPosition setProduct(ProductType product) {
      ProductType oldValue = this.product;
      this.product = product;
      this.firePropertyChange("product", oldValue, product);
      return this;
   }

   public Region getTransportService() {
      return this.transportService;
   }

   public ShipmentPosition setTransportService(Region transportService) {
      Region oldValue = this.transportService;
      this.transportService = transportService;
      this.firePropertyChange("transportService", oldValue, transportService);
      return this;
   }

   public Set<ProductOption> getServices() {
      // Returns a copy, so changing the result does not change the position; addService and
      // removeService go through setServices so listeners are told.
      return this.copyServices();
   }

   public ShipmentPosition setServices(Set<ProductOption> services) {
      Set<ProductOption> oldValue = this.services;
      // Stores the caller's set itself, while the getter hands out copies.
      this.services = services;
      this.firePropertyChange("services", oldValue, services);
      return this;
   }

   public ShipmentPosition addService(ProductOption productOption) {
      Set<ProductOption> services = this.copyServices();
      services.add(productOption);
      return this.setServices(services);
   }

   public ShipmentPosition addInsert(ShipmentItem shipmentItem) {
      // Works on a copy of the list so the event's old and new values are different lists. Adding
      // an insert already in the list, as judged by equals, does nothing and fires nothing.
      List<ShipmentItem> inserts = new ArrayList(this.inserts);
      if (!inserts.contains(shipmentItem)) {
         inserts.add(shipmentItem);
         this.setInserts(inserts);
      }

      return this;
   }

   public ShipmentPosition removeInsert(ShipmentItem shipmentItem) {
      List<ShipmentItem> inserts = new ArrayList(this.inserts);
      if (inserts.contains(shipmentItem)) {
         // Removes only the first equal insert.
         inserts.remove(shipmentItem);
         this.setInserts(inserts);
      }

      return this;
   }

   public ShipmentPosition removeService(ProductOption productOption) {
      Set<ProductOption> services = this.copyServices();
      if (services.contains(productOption)) {
         services.remove(productOption);
         return this.setServices(services);
      } else {
         return this;
      }
   }

   private Set<ProductOption> copyServices() {
      EnumSet<ProductOption> result;
      // EnumSet.copyOf rejects an empty collection that is not an EnumSet, so an empty or null set
      // becomes noneOf.
      if (this.services != null && !this.services.isEmpty()) {
         result = EnumSet.copyOf(this.services);
      } else {
         result = EnumSet.noneOf(ProductOption.class);
      }

      return result;
   }

   public boolean hasService(ProductOption productOption) {
      return this.services != null ? this.services.contains(productOption) : false;
   }

   public ShipmentPosition setVariants(Set<ProductVariant> variants) {
      Set<ProductVariant> oldValue = this.variants;
      this.variants = variants;
      this.firePropertyChange("variants", oldValue, variants);
      return this;
   }

   public Set<ProductVariant> getVariants() {
      return this.copyVariants();
   }

   public ShipmentPosition addVariant(ProductVariant productVariant) {
      Set<ProductVariant> variants = this.copyVariants();
      variants.add(productVariant);
      return this.setVariants(variants);
   }

   public ShipmentPosition removeVariant(ProductVariant productVariant) {
      Set<ProductVariant> variants = this.copyVariants();
      if (variants.contains(productVariant)) {
         variants.remove(productVariant);
         return this.setVariants(variants);
      } else {
         return this;
      }
   }

   private Set<ProductVariant> copyVariants() {
      // Same empty-set guard as copyServices.
      return this.variants != null && !this.variants.isEmpty() ? EnumSet.copyOf(this.variants) : EnumSet.noneOf(ProductVariant.class);
   }

   public boolean hasVariant(ProductVariant productVariant) {
      return this.variants != null ? this.variants.contains(productVariant) : false;
   }

   public List<ShipmentItem> getInserts() {
      // Returns the live list; changing it directly bypasses the change event.
      return this.inserts;
   }

   public ShipmentPosition setInserts(List<ShipmentItem> inserts) {
      // Checked only when assertions are enabled.
      assert inserts != null;
      List<ShipmentItem> oldValue = this.inserts;
      this.inserts = inserts;
      this.firePropertyChange("inserts", oldValue, inserts);
      return this;
   }

   public String getName() {
      return this.name;
   }

   public ShipmentPosition setName(String name) {
      String oldValue = this.name;
      this.name = name;
      this.firePropertyChange("name", oldValue, name);
      return this;
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public Adjustable load(ValueReader reader) throws ReadException {
      // Reads every persisted field; replacement and marked are not read and keep their current
      // values.
      this.name = reader.read(this.name, "name");
      this.size = reader.read(this.size, "size", ItemDimensions.class);
      this.product = reader.read(this.product, "product", ProductType.class);
      this.format = reader.read(this.format, "format", ShipmentFormat.class);
      this.shipmentType = reader.read(this.shipmentType, "sendungsart", ShipmentType.class);
      this.franking = reader.read(this.franking, "franking", Franking.class);
      this.services = reader.read(this.services, "services", ProductOption.class);
      this.variants = reader.read(this.variants, "variants", ProductVariant.class);
      this.inserts = reader.read(this.inserts, "inserts", ShipmentItem.class);
      this.clearanceNumber = reader.read(this.clearanceNumber, "clearance-number");
      this.reference = reader.read(this.reference, "reference");
      this.delivery = reader.read(this.delivery, "delivery", PostOrder.class);
      this.originator = reader.read(this.originator, "originator", Party.class);
      this.quantity = reader.read(Integer.valueOf(this.quantity), "quantity");
      this.additionalQuantity = reader.read(Integer.valueOf(this.additionalQuantity), "additional-quantity");
      this.transportService = reader.read(this.transportService, "transport-service", Region.class);
      this.destinations = reader.read(this.destinations, "destinations", Destinations.class);
      this.singleRate = MoneyReader.read(reader, this.singleRate, "single-rate");
      this.weightPrice = MoneyReader.read(reader, this.weightPrice, "weight-price");
      this.totalRate = MoneyReader.read(reader, this.totalRate, "total-rate");
      // A total weight is only stored when it was set explicitly.
      Double totalWeightValue = reader.read(!this.isTotalWeightUnset() ? Double.valueOf(this.totalWeight.getValue().doubleValue()) : null, "total-weight");
      // Passed through as a double: an unset weight is handed to the reader as null, and a null
      // result leaves the weight unset.
      this.totalWeight = totalWeightValue != null ? Mass.of(totalWeightValue) : null;
      this.originalShipment = reader.read(this.originalShipment, "original-shipment", Insert.class);
      this.unknownInserts = reader.read(Boolean.valueOf(this.unknownInserts), "unknown-inserts");
      return this;
   }

   @Override
   public void setEventBus(EventBus eventBus) {
      // Passes the bus on so that the delivery order reports to the same bus.
      super.setEventBus(eventBus);
      if (this.delivery != null) {
         this.delivery.setEventBus(eventBus);
      }

   }

   public ShipmentPosition setSize(ItemDimensions size) {
      ItemDimensions oldValue = this.size;
      this.size = size;
      this.firePropertyChange("size", oldValue, size);
      return this;
   }

   /**
    * The weight of one item, kept in the size.
    */
   public Mass getWeight() {
      // getSize never returns null, so this only depends on the size's own weight.
      return getSize().getWeight();
   }

   public ShipmentPosition setWeight(Mass weight) {
      // With no size set, this stores a size based on the default letter carrying the new weight.
      return setSize(getSize().withWeight(weight));
   }

   public ItemDimensions getSize() {
      // A null size reads as the default letter.
      return this.size == null ? ItemDimensions.DEFAULT_LETTER : this.size;
   }

   public ShipmentType getShipmentType() {
      return this.shipmentType;
   }

   public ShipmentPosition setShipmentType(ShipmentType shipmentType) {
      ShipmentType oldValue = this.shipmentType;
      this.shipmentType = shipmentType;
      this.firePropertyChange("sendungsart", oldValue, shipmentType);
      return this;
   }

   // Weight of a single piece: the size's own weight plus the weight of every insert.
   public Mass calculateTotalRate() {
      // Example: a size weighing 20 g with inserts of 5 g and 10 g gives a piece weight of 35 g. A
      // size without weight counts as zero.
      Mass weight = this.getSize().getWeight() != null ? this.getSize().getWeight() : Mass.ZERO;

      for(ShipmentItem insert : this.inserts) {
         weight = weight.add(insert.getEntry().getWeight());
      }

      return weight;
   }

   public ShipmentFormat getFormat() {
      return this.format;
   }

   public ShipmentPosition setFormat(ShipmentFormat format) {
      ShipmentFormat oldValue = this.format;
      this.format = format;
      this.firePropertyChange("format", oldValue, format);
      return this;
   }

   public Party getOriginator() {
      return this.originator;
   }

   public Party getSender() {
      return getOriginator();
   }

   public ShipmentPosition setOriginator(Party originator) {
      Party oldValue = this.originator;
      this.originator = originator;
      this.firePropertyChange("originator", oldValue, originator);
      return this;
   }

   public boolean hasInsert(ItemEntry entry) {
      // Compares the entry's shipment item with the insert list.
      return this.inserts.contains(entry.getShipmentItem());
   }

   public ItemEntry getInsertAt(int index) {
      // An index out of range gives null instead of throwing.
      return index >= 0 && index < this.inserts.size() ? this.inserts.get(index).getEntry() : null;
   }

   public void clearInserts() {
      List<ShipmentItem> oldValue = this.inserts;
      // Replaces the list rather than clearing it, so the event's old value keeps its content.
      this.inserts = CollectionUtils.newList();
      this.firePropertyChange("inserts", oldValue, this.inserts);
   }

   public int getInsertCount() {
      return this.inserts.size();
   }

   public Franking getFranking() {
      return this.franking;
   }

   public Franking getPostage() {
      return getFranking();
   }

   public ShipmentPosition setPostage(Franking franking) {
      return setFranking(franking);
   }

   public ShipmentPosition setFranking(Franking franking) {
      Franking oldValue = this.franking;
      this.franking = franking;
      this.firePropertyChange("franking", oldValue, franking);
      return this;
   }

   public String getClearanceNumber() {
      return this.clearanceNumber;
   }

   public ShipmentPosition setClearanceNumber(String clearanceNumber) {
      String oldValue = this.clearanceNumber;
      this.clearanceNumber = clearanceNumber;
      this.firePropertyChange("clearanceNumber", oldValue, clearanceNumber);
      return this;
   }

   /**
    * The customer's reference of the position (the receiver text of a DV franking group).
    */
   public String getReference() {
      return this.reference;
   }

   public ShipmentPosition setReference(String reference) {
      String oldValue = this.reference;
      this.reference = reference;
      this.firePropertyChange("reference", oldValue, reference);
      return this;
   }

   public PostOrder getDelivery() {
      return this.delivery;
   }

   /** The delivery order under the name its callers know it by. */
   public PostOrder getOrder() {
      return getDelivery();
   }

   public ShipmentPosition setOrder(PostOrder delivery) {
      return setDelivery(delivery);
   }

   public Money getSingleRate() {
      return this.singleRate;
   }

   public void setSingleRate(Money singleRate) {
      Money oldValue = this.singleRate;
      this.singleRate = singleRate;
      this.firePropertyChange("singleRate", oldValue, singleRate);
   }

   public Money getWeightPrice() {
      return this.weightPrice;
   }

   public void setWeightPrice(Money weightPrice) {
      Money oldValue = this.weightPrice;
      this.weightPrice = weightPrice;
      this.firePropertyChange("weightPrice", oldValue, weightPrice);
   }

   public Money getTotalRate() {
      return this.totalRate;
   }

   public void setTotalRate(Money totalRate) {
      Money oldValue = this.totalRate;
      this.totalRate = totalRate;
      this.firePropertyChange("totalRate", oldValue, totalRate);
   }

   public Mass getTotalWeight() {
      Mass weight;
      // An explicitly set weight wins. Otherwise the piece weight is multiplied by the quantity,
      // for example 35 g × 100 = 3500 g, and a quantity of 0 or less gives zero.
      if (!this.isTotalWeightUnset()) {
         weight = this.totalWeight;
      } else {
         if (this.getQuantity() <= 0) {
            return Mass.ZERO;
         }

         weight = this.calculateTotalRate().multiply(this.getQuantity());
      }

      return weight;
   }

   public void setTotalWeight(Mass totalWeight) {
      // Old and new values are the effective weights, so passing null returns to the derived
      // weight, and an event fires only when the effective weight actually changes.
      Mass oldValue = this.getTotalWeight();
      this.totalWeight = totalWeight;
      if (!oldValue.isEqualTo(this.getTotalWeight())) {
         this.firePropertyChange("totalWeight", oldValue, this.getTotalWeight());
      }

   }

   public boolean isTotalWeightUnset() {
      return this.totalWeight == null;
   }

   public void setTotalWeightUnset(boolean value) {
      // true drops an explicit weight; false pins an unset weight to zero and leaves an explicit
      // weight as it is. Neither case fires an event.
      if (value) {
         this.totalWeight = null;
      } else if (this.isTotalWeightUnset()) {
         this.totalWeight = Mass.ZERO;
      }

   }

   public ShipmentPosition setDelivery(PostOrder delivery) {
      // The old order is detached from the event bus and the new one attached to this position's
      // bus; no property change is fired.
      if (this.delivery != null) {
         this.delivery.setEventBus((EventBus)null);
      }

      this.delivery = delivery;
      if (this.delivery != null) {
         this.delivery.setEventBus(this.getEventBus());
      }

      return this;
   }

   public Insert getOriginalShipment() {
      return this.originalShipment;
   }

   /**
    * These plain setters fire no change events.
    */
   public void setOriginalShipment(Insert originalShipment) {
      this.originalShipment = originalShipment;
   }

   public Insert getReplacement() {
      return this.replacement;
   }

   public void setReplacement(Insert replacement) {
      this.replacement = replacement;
   }

   public boolean isUnknownInserts() {
      return this.unknownInserts;
   }

   public void setUnknownInserts(boolean unknownInserts) {
      this.unknownInserts = unknownInserts;
   }

   public boolean isMarked() {
      return this.marked;
   }

   public void setMarked(boolean marked) {
      this.marked = marked;
   }

   // Attributes that differ are cleared; quantities, rates, weights and destinations are combined.
   public ShipmentPosition mergeFrom(ShipmentPosition change) {
      // Taken before any change, because the derived weight depends on quantity and size, both of
      // which are changed below. Example: 100 pieces at 35 g give 3500 g; merging a change worth
      // 1750 g pins 5250 g, whereas reading after setQuantity would count the added pieces twice.
      Mass ownWeight = this.getTotalWeight();
      // Each attribute on which the two positions disagree per NumberRanges.isEqual is set to
      // null, firing its change event; services, variants, inserts, transport service and
      // reference are left as they are.
      if (!NumberRanges.isEqual(this.clearanceNumber, change.clearanceNumber)) {
         this.setClearanceNumber((String)null);
      }

      if (!NumberRanges.isEqual(this.delivery, change.delivery)) {
         // Clearing the order also detaches it from the event bus.
         this.setDelivery((PostOrder)null);
      }

      if (!NumberRanges.isEqual(this.format, change.format)) {
         this.setFormat((ShipmentFormat)null);
      }

      if (!NumberRanges.isEqual(this.franking, change.franking)) {
         this.setFranking((Franking)null);
      }

      if (!NumberRanges.isEqual(this.name, change.name)) {
         this.setName((String)null);
      }

      if (!NumberRanges.isEqual(this.originator, change.originator)) {
         this.setOriginator((Party)null);
      }

      if (!NumberRanges.isEqual(this.product, change.product)) {
         this.setProduct((ProductType)null);
      }

      if (!NumberRanges.isEqual(this.shipmentType, change.shipmentType)) {
         this.setShipmentType((ShipmentType)null);
      }

      if (!NumberRanges.isEqual(this.size, change.size)) {
         this.setSize((ItemDimensions)null);
      }

      if (!NumberRanges.isEqual(this.singleRate, change.singleRate)) {
         this.setSingleRate((Money)null);
      }

      if (!NumberRanges.isEqual(this.weightPrice, change.weightPrice)) {
         this.setWeightPrice((Money)null);
      }

      this.setQuantity(this.quantity + change.quantity);
      this.setAdditionalQuantity(this.additionalQuantity + change.additionalQuantity);
      // With no rate of its own, this position takes the other's total rate.
      if (this.totalRate != null) {
         this.setTotalRate(this.totalRate.add(change.totalRate));
      } else {
         this.setTotalRate(change.totalRate);
      }

      // Either branch leaves an explicit total weight: an explicit weight grows by the other's
      // effective weight, and an unset one becomes the captured derived weight plus it.
      if (this.totalWeight != null) {
         this.setTotalWeight(this.totalWeight.add(change.getTotalWeight()));
      } else {
         this.setTotalWeight(ownWeight.add(change.getTotalWeight()));
      }

      // Needs this position's destinations to be non-null; a null schedule in the change is
      // ignored by addAll, and its consistent flag is combined.
      this.destinations.addAll(change.destinations);
      return this;
   }
}
