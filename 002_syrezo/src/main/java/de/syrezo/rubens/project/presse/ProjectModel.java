package de.syrezo.rubens.project.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.booking.BookingShipment;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.EnclosureRef;
import de.syrezo.booking.Occupancy;
import de.syrezo.booking.Order;
import de.syrezo.booking.Payment;
import de.syrezo.postage.booking.Position;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Permission;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.quantity.Mass;
import de.syrezo.tariff.DomesticShippingRules;
import de.syrezo.tariff.ShippingContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

/**
 * The model of a press project: the selected press products and the state of its AM order.
 */
public class ProjectModel extends ProjectContext {

    public ProjectModel(Order order) {
        super(order);
    }

    public Order getProject() {
        return order;
    }

    public EnumSet<ProductType> getSelectedProducts() {
        return order.getProducts().getSelectedProducts();
    }

    public void setProducts(Set<ProductType> products) {
        order.getProducts().setSelectedProducts(products);
    }

    /**
     * The international press product, which the international section and its additional
     * services are for; null while none is selected. A press order may hold it beside its
     * distribution product, or hold no product yet.
     */
    public ProductType getProductType() {
        return getInternationalProduct();
    }

    /**
     * The additional services the items of the product can get: those chosen for the order, while
     * the product is selected.
     */
    public Set<ProductOption> getFeatures(ProductType product) {
        if (!getSelectedProducts().contains(product)) {
            return EnumSet.noneOf(ProductOption.class);
        }
        return order.getShipmentDefinition().getAdditionalServices();
    }

    public int getFeatureCount(ProductType product, ProductOption feature) {
        return order.getShipmentDefinition().getFeatureCount(product, feature);
    }

    public void setFeatureCount(ProductType product, ProductOption feature, int count) {
        order.getShipmentDefinition().setFeatureCount(product, feature, count);
    }

    /**
     * The additional services chosen for the order.
     */
    public Set<ProductOption> getSelectedExtras() {
        return order.getShipmentDefinition().getAdditionalServices();
    }

    /**
     * The items of the product that get the additional service, as one position with their
     * number; null while the service is not chosen for the product.
     */
    public Position findPosition(ProductType product, ProductOption feature) {
        if (!getFeatures(product).contains(feature)) {
            return null;
        }
        Position position = new Position();
        position.setProduct(product);
        position.setCount(getFeatureCount(product, feature));
        return position;
    }

    /**
     * The franking of the first part delivery.
     */
    public Franking getPostageType() {
        return getFranking();
    }

    public void setFranking(Franking franking) {
        order.getFirstPartDeliveryDetails().setFranking(franking);
    }

    /**
     * The AFM identifier the payment step shows for Freistempelung.
     */
    public String getFrankitFee() {
        return order.getFirstPartDeliveryDetails().getAfmKennung();
    }

    public void setNote(String afmIdentifier) {
        order.getFirstPartDeliveryDetails().setAfmKennung(afmIdentifier);
    }

    /**
     * The FRANKIT identifier the payment step shows for FRANKIT.
     */
    public String getEntgeltFee() {
        return order.getFirstPartDeliveryDetails().getFrankitKennung();
    }

    public void setReference(String frankitIdentifier) {
        order.getFirstPartDeliveryDetails().setFrankitKennung(frankitIdentifier);
    }

    /**
     * The press product the prepayment (Vorkasse) is kept for: the international one, else the
     * national one; null while none is selected.
     */
    private Payment.ProductPayment getPrepayment() {
        ProductType product = getInternationalProduct() != null ? getInternationalProduct() : getDistribution();
        return product != null ? order.getPayment().forProduct(product) : null;
    }

    /**
     * The prepaid fee per item, given by hand; null while none is given.
     */
    public Money getAddressFee() {
        Payment.ProductPayment prepayment = getPrepayment();
        return prepayment != null ? prepayment.getDiscountValue() : null;
    }

    public void setAddressFee(Money fee) {
        Payment.ProductPayment prepayment = getPrepayment();
        if (prepayment != null) {
            prepayment.setDiscountValue(fee);
        }
    }

    /**
     * The item fee is worked out by the program rather than given by hand.
     */
    public boolean isPaid() {
        Payment.ProductPayment prepayment = getPrepayment();
        return prepayment != null && prepayment.hasDiscount();
    }

    public void setPaid(Boolean calculated) {
        Payment.ProductPayment prepayment = getPrepayment();
        if (prepayment != null) {
            prepayment.setFree(calculated);
        }
    }

    /**
     * The items on the list are prepaid (Vorkasse ticked).
     */
    public boolean isPrepaid() {
        Payment.ProductPayment prepayment = getPrepayment();
        return prepayment != null && prepayment.isEnabled();
    }

    public void setPrepaid(Boolean prepaid) {
        Payment.ProductPayment prepayment = getPrepayment();
        if (prepayment != null) {
            prepayment.setEnabled(Boolean.TRUE.equals(prepaid));
        }
    }

    /**
     * The prepaid fee of the items on the list: the item fee times the number of items.
     */
    public Money getPayerFee() {
        Money fee = getAddressFee();
        if (fee == null) {
            return Money.ZERO;
        }
        int items = 0;
        for (Region country : getCountries()) {
            items += getAmount(country);
        }
        return fee.multiply(items);
    }

    /**
     * The Vorkasse rows are shown while a press product is selected.
     */
    public boolean isPrepaymentRequired() {
        return getPrepayment() != null;
    }

    public boolean isPayerAddressRequired() {
        return isPrepaymentRequired();
    }

    /**
     * The item fee can be given while the project is open and the program does not work it out.
     */
    public boolean isPayerAddressVisible() {
        return !isLocked() && !isPaid();
    }

    public boolean isPaidSectionVisible() {
        return !isLocked();
    }

    public boolean isPrepaymentToggle() {
        return !isLocked();
    }

    public void setPayer(Address payer) {
        setCustomer(payer);
    }

    /**
     * An AM order that is not yet created in the AM system.
     */
    public boolean isNewOrder() {
        AmOrderWithUpdates am = order.getOrderManagement();
        return am != null && am.isActive() && !am.isCreated();
    }

    /**
     * The AM order exists in the AM system.
     */
    public boolean isTransmitted() {
        AmOrderWithUpdates am = order.getOrderManagement();
        return am != null && am.isCreated();
    }

    public boolean isSent() {
        return isTransmitted();
    }

    /**
     * Whether the selected products may go to the AM system together.
     */
    public boolean canSubmitTogether() {
        return isTransmittable(order);
    }

    /** National press products; one of them is the distribution (Vertriebsart). */
    private static final EnumSet<ProductType> DISTRIBUTION = EnumSet.of(ProductType.PRESSESENDUNG,
            ProductType.POSTVERTRIEBSSTUECK);

    /** International press products. */
    private static final EnumSet<ProductType> INTERNATIONAL = EnumSet.of(ProductType.PRESSE_INTERNATIONAL,
            ProductType.PRESSE_BUCH_INTERNATIONAL);

    /**
     * Products, quantities and enclosures of an order that is in the AM system come from there.
     */
    @Override
    protected Permission getEditPermission() {
        Permission permission = super.getEditPermission();
        if (permission.isGranted() && isTransmitted()) {
            return Permission.denied("Der Auftrag wurde an das AM-System übermittelt; Produkte, Mengen und Beilagen werden dort geändert.");
        }
        return permission;
    }

    public Permission getProductAccess() {
        return getEditPermission();
    }

    public Permission getQuantityAccess() {
        return getEditPermission();
    }

    public Permission getEnclosurePermission() {
        return getEditPermission();
    }

    public Permission getOccupancyPermission() {
        return getEditPermission();
    }

    /**
     * The countries (zones) the selected press products deliver to.
     */
    public EnumSet<Region> getCountries() {
        EnumSet<Region> result = EnumSet.noneOf(Region.class);
        for (ProductType product : getSelectedProducts()) {
            result.addAll(product.getCountries(getAgbPeriod()));
        }
        return result;
    }

    /**
     * The countries (zones) the product delivers to.
     */
    public EnumSet<Region> getCountries(ProductType product) {
        return product.getCountries(getAgbPeriod());
    }

    /**
     * What the items to the country are charged by: their weight.
     */
    public Mass getPrice(Region country) {
        return getTotalWeight(country);
    }

    /**
     * The items are handed in on pallets, so the pallets' net weights are what is charged.
     */
    public boolean usesPressPalletPricing() {
        return order.getFirstPartDelivery().getPostOrder().isPalletized();
    }

    public boolean isCountrySupported(Region country) {
        return getCountries().contains(country);
    }

    /**
     * The countries whose quantity is given by weight: all but Germany.
     */
    public EnumSet<Region> getWeightCountries() {
        EnumSet<Region> result = getCountries();
        result.remove(Region.DEUTSCHLAND);
        return result;
    }

    public boolean isNational() {
        return getCountries().contains(Region.DEUTSCHLAND);
    }

    public boolean isInternational() {
        return !getWeightCountries().isEmpty();
    }

    /**
     * Bundles may be left out when the delivery tier of the first part delivery does not go out
     * in bundles; without a tier they are required.
     */
    public boolean isBundlingOptional() {
        de.syrezo.franking.fee.ServiceTier tier = getOrder().getFirstPartDelivery().getPostOrder().getServiceTier();
        return tier != null && !tier.isBundled();
    }

    /**
     * True when a part delivery of the order is to be picked up rather than handed in.
     */
    public boolean isPickupRequested() {
        for (de.syrezo.postage.catalog.PartDelivery delivery : getOrder().getPartDeliveries()) {
            if (delivery.getPostOrder().isPickupOrder()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The number of items to the country: the copies of its shipping plan when the plan has
     * positions, else the amount entered.
     */
    public int getAmount(Region country) {
        Destinations plan = getDestinations(country);
        if (plan != null && plan.hasEntries()) {
            return plan.getTotalSpecimenCount();
        }
        return order.getShipmentDefinition().getCountryAmount(country);
    }

    public int getQuantity(Region country) {
        return getAmount(country);
    }

    public void setAmount(Region country, int amount) {
        order.getShipmentDefinition().setCountryAmount(country, amount);
    }

    /**
     * The weight of the items to the country; with auto weight the weight of one item (from the
     * dimensions) times their number.
     */
    public Mass getWeight(Region country) {
        if (isAutoWeight(country)) {
            Mass single = getDimensions().getWeight();
            return single != null ? single.multiply(getAmount(country)) : null;
        }
        return order.getShipmentDefinition().getCountryWeight(country);
    }

    public Mass getTotalWeight(Region country) {
        Mass weight = getWeight(country);
        return weight != null ? weight : Mass.ZERO;
    }

    public void setWeight(Region country, Mass weight) {
        order.getShipmentDefinition().setCountryWeight(country, weight);
    }

    /**
     * Auto weight needs the weight of one item.
     */
    public boolean isAutoWeightAvailable() {
        return getDimensions().getWeight() != null;
    }

    public boolean isAutoWeight(Region country) {
        return isAutoWeightAvailable() && order.getShipmentDefinition().isAutoWeight(country);
    }

    public boolean isAutoWeightForAll(Collection<Region> countries) {
        for (Region country : countries) {
            if (!isAutoWeight(country)) {
                return false;
            }
        }
        return true;
    }

    public void setAutoWeight(Collection<Region> countries, boolean auto) {
        for (Region country : countries) {
            order.getShipmentDefinition().setAutoWeight(country, auto);
        }
    }

    /**
     * The shipping plan (Versandplan) of the country, or null while it has none. Only Germany has
     * one; it is the plan of the order's shipment.
     */
    public Destinations getDestinations(Region country) {
        return Region.DEUTSCHLAND.equals(country) ? order.getDefaultShipment().getDestinations() : null;
    }

    public Destinations getShippingPlanFor(Region country) {
        return getDestinations(country);
    }

    public boolean hasShippingPlan(Region country) {
        return getDestinations(country) != null;
    }

    public void setDestinations(Region country, Destinations plan) {
        if (Region.DEUTSCHLAND.equals(country)) {
            order.getDefaultShipment().setDestinations(plan);
        }
    }

    public boolean isPlanEditable(Region country) {
        return getQuantityAccess().isGranted();
    }

    /**
     * The dimensions and weight of one item.
     */
    public ItemDimensions getDimensions() {
        return order.getDefaultShipment().getDimensions();
    }

    public void setDimensions(ItemDimensions dimensions) {
        order.getDefaultShipment().setDimensions(dimensions);
    }

    /**
     * The dimensions the order had in the order management (those of its comparison order), or
     * the current ones while there is none.
     */
    public ItemDimensions getRemovedDimensions() {
        AmOrderWithUpdates am = order.getOrderManagement();
        if (am != null && am.getComparisonProject() != null) {
            return am.getComparisonProject().getDefaultShipment().getDimensions();
        }
        return getDimensions();
    }

    /**
     * The dimensions the project has now; their format is offered beside the standard ones.
     */
    public ItemDimensions getAddedDimensions() {
        return getDimensions();
    }

    /**
     * The booking shipments of the order to the country; only Germany has them, as only Germany
     * has a shipping plan.
     */
    public List<BookingShipment> getItems(Region country) {
        List<BookingShipment> result = new ArrayList<BookingShipment>();
        if (Region.DEUTSCHLAND.equals(country)) {
            for (BookingShipment shipment : order.getShipmentList()) {
                result.add(shipment);
            }
        }
        return result;
    }

    /**
     * The items to the country as one position: their number, their weight and the country's
     * shipping plan.
     */
    public List<Position> getPositions(Region country) {
        Position position = new Position();
        position.setCountry(country);
        position.setCount(getAmount(country));
        position.setWeight(getTotalWeight(country));
        position.setDestinations(getDestinations(country));
        List<Position> result = new ArrayList<Position>();
        result.add(position);
        return result;
    }

    /**
     * The weight of one item, or null while none is given.
     */
    public Mass getWeight() {
        return getDimensions().getWeight();
    }

    /**
     * The weight of one item that is billed: zero while no weight is given.
     */
    public Mass getBillableWeight() {
        Mass weight = getWeight();
        return weight != null ? weight : Mass.ZERO;
    }

    /**
     * The shipping plan of the order (Germany's), or null while it has none.
     */
    public Destinations getDestinations() {
        return getDestinations(Region.DEUTSCHLAND);
    }

    /**
     * The enclosures (Beilagen) of the order, in their order.
     */
    public List<Enclosure> getEnclosures() {
        List<Enclosure> result = new ArrayList<Enclosure>();
        for (de.syrezo.booking.Enclosure template : order.getEnclosures()) {
            result.add(new Enclosure(template));
        }
        return result;
    }

    /**
     * The order's enclosure as the press steps edit it; null for none.
     */
    public Enclosure lookupEnclosure(de.syrezo.booking.Enclosure template) {
        return template != null ? new Enclosure(template) : null;
    }

    /**
     * The order's enclosures the references stand for, in their order; references without an
     * enclosure are left out.
     */
    public List<Enclosure> lookupEnclosures(List<EnclosureRef> refs) {
        List<Enclosure> result = new ArrayList<Enclosure>();
        for (EnclosureRef ref : refs) {
            if (ref.getEnclosure() != null) {
                result.add(lookupEnclosure(ref.getEnclosure()));
            }
        }
        return result;
    }

    /**
     * The enclosures a copy carries unless a combination gives it others: with Vollbelegung all of
     * the order's enclosures, else none.
     */
    public List<Enclosure> getDefaultEnclosures() {
        return Occupancy.VOLLBELEGUNG.equals(getOccupancy()) ? getEnclosures() : new ArrayList<Enclosure>();
    }

    public int getNumberOfEnclosures() {
        return order.getEnclosures().size();
    }

    public void addEnclosure(Enclosure enclosure) {
        de.syrezo.booking.Enclosure template = new de.syrezo.booking.Enclosure();
        enclosure.writeTo(template);
        order.getEnclosures().addEnclosure(template);
    }

    public void updateEnclosure(Enclosure enclosure) {
        de.syrezo.booking.Enclosure template = findTemplate(enclosure);
        if (template != null) {
            enclosure.writeTo(template);
        }
    }

    public void removeEnclosure(Enclosure enclosure) {
        de.syrezo.booking.Enclosure template = findTemplate(enclosure);
        if (template != null) {
            order.getEnclosures().remove(template);
        }
    }

    /**
     * The order's enclosure an edited one stands for: by reference once it has one, else by
     * position.
     */
    private de.syrezo.booking.Enclosure findTemplate(Enclosure enclosure) {
        for (de.syrezo.booking.Enclosure template : order.getEnclosures()) {
            if (enclosure.getUnit() != null ? enclosure.getUnit().equals(template.getReference())
                    : template.getIndex() == enclosure.getIndex()) {
                return template;
            }
        }
        return null;
    }

    /**
     * An enclosure is in use while a shipment of the order carries it.
     */
    public boolean isEnclosureInUse(EnclosureRef enclosure) {
        for (BookingShipment shipment : order.getShipmentList()) {
            if (shipment.getEnclosureRefs().contains(enclosure)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The enclosures with the number of items that carry each, per country: with Vollbelegung every
     * item carries every enclosure, else the items of the combinations that hold it (Germany's).
     */
    public List<EnclosureCounts> getEnclosureCounts() {
        List<EnclosureCounts> result = new ArrayList<EnclosureCounts>();
        List<Shipment> shipments = getShipments();
        for (Enclosure enclosure : getEnclosures()) {
            EnclosureCounts counts = new EnclosureCounts(enclosure);
            for (Region country : getCountries()) {
                if (!getOccupancy().isPartial()) {
                    counts.setCount(country, getAmount(country));
                } else {
                    int count = 0;
                    for (Shipment shipment : shipments) {
                        if (shipment.containsEnclosure(enclosure)) {
                            count += shipment.getCount(country);
                        }
                    }
                    counts.setCount(country, count);
                }
            }
            result.add(counts);
        }
        return result;
    }

    /**
     * The enclosure combinations (Beilagenkombinationen): the order's booking shipments, each with
     * its enclosures and its number of items. They go to Germany, as the order's shipping plan
     * does.
     */
    public List<Shipment> getShipments() {
        List<Shipment> result = new ArrayList<Shipment>();
        for (BookingShipment booking : order.getShipmentList()) {
            Shipment shipment = new Shipment();
            shipment.setId(booking.getId());
            shipment.setLabel(booking.getName());
            shipment.setWeight(booking.getGrossWeight());
            List<Enclosure> enclosures = new ArrayList<Enclosure>();
            for (EnclosureRef ref : booking.getEnclosureRefs()) {
                if (ref.getEnclosure() != null) {
                    enclosures.add(new Enclosure(ref.getEnclosure()));
                }
            }
            shipment.setEnclosures(enclosures);
            shipment.setCount(Region.DEUTSCHLAND, booking.getCount());
            result.add(shipment);
        }
        return result;
    }

    /**
     * A new combination, not yet part of the order, with no items to Germany.
     */
    public Shipment createShipment() {
        Shipment shipment = new Shipment();
        shipment.setCount(Region.DEUTSCHLAND, 0);
        return shipment;
    }

    /**
     * The rows a pallet of the project can fill (Aufsatzrahmen): one per enclosure combination.
     */
    public int getFrameSlots() {
        return order.getShipmentList().size();
    }

    public int getNextShipmentNumber() {
        return order.getShipmentList().size() + 1;
    }

    /**
     * Combinations can be added while the order has enclosures to combine.
     */
    public boolean getShipmentFilter() {
        return getNumberOfEnclosures() > 0;
    }

    /**
     * The counts of the combinations come from the pallets when the items are handed in on
     * pallets.
     */
    public boolean getShipmentOptions() {
        return usesPressPalletPricing();
    }

    public void addShipment(Shipment shipment) {
        BookingShipment booking = new BookingShipment();
        writeShipment(shipment, booking);
        order.getShipmentList().addItem(booking);
        shipment.setId(booking.getId());
    }

    public void updateShipment(Shipment shipment) {
        BookingShipment booking = shipment.getId() != null ? order.findShipment(shipment.getId()) : null;
        if (booking != null) {
            writeShipment(shipment, booking);
        }
    }

    public void removeShipment(Shipment shipment) {
        BookingShipment booking = shipment.getId() != null ? order.findShipment(shipment.getId()) : null;
        if (booking != null) {
            order.getShipmentList().remove(booking);
        }
    }

    /**
     * A combination is in use while it has a delivery (it lies on a pallet of the order).
     */
    public boolean isShipmentInUse(Shipment shipment) {
        BookingShipment booking = shipment.getId() != null ? order.findShipment(shipment.getId()) : null;
        return booking != null && booking.getPostOrder() != null;
    }

    private void writeShipment(Shipment shipment, BookingShipment booking) {
        booking.setName(shipment.getLabel());
        booking.setCount(shipment.getCount(Region.DEUTSCHLAND));
        booking.getEnclosureRefs().clear();
        booking.getEnclosureRefs().addAll(shipment.getUnits());
    }

    /**
     * Vollbelegung (every copy carries every enclosure) or Teilbelegung (combinations).
     */
    public Occupancy getOccupancy() {
        return order.getEnclosures().getOccupancy();
    }

    public void setOccupancy(Occupancy occupancy) {
        order.getEnclosures().setOccupancy(occupancy);
    }

    public String getTitle() {
        return order.getPressTitle();
    }

    public void setTitle(String title) {
        order.setPressTitle(title);
    }

    public String getZkz() {
        return order.getPressZkz();
    }

    public void setZkz(String zkz) {
        order.setPressZkz(zkz);
    }

    /**
     * The selected national press product, or null.
     */
    public ProductType getDistribution() {
        return selectedOf(DISTRIBUTION);
    }

    /**
     * Selects the national press product; null deselects it. The international product stays.
     */
    public void setDistribution(ProductType product) {
        selectOneOf(DISTRIBUTION, product);
    }

    public ProductType getDistributionProduct() {
        return getDistribution();
    }

    public void setDistributionProduct(ProductType product) {
        setDistribution(product);
    }

    public boolean hasDistributionProduct() {
        return getDistribution() != null;
    }

    /**
     * The selected international press product, or null.
     */
    public ProductType getInternationalProduct() {
        return selectedOf(INTERNATIONAL);
    }

    public void setInternationalProduct(ProductType product) {
        selectOneOf(INTERNATIONAL, product);
    }

    public boolean hasInternationalProduct() {
        return getInternationalProduct() != null;
    }

    private ProductType selectedOf(EnumSet<ProductType> group) {
        for (ProductType product : group) {
            if (order.getProducts().isProductSelected(product)) {
                return product;
            }
        }
        return null;
    }

    private void selectOneOf(EnumSet<ProductType> group, ProductType product) {
        for (ProductType other : group) {
            if (!other.equals(product)) {
                order.getProducts().deselectProduct(other);
            }
        }
        if (product != null) {
            order.getProducts().selectProduct(product);
        }
    }

    /**
     * The order can be handed to the AM system.
     */
    public boolean isOrderManagementAvailable() {
        return isAmAvailable();
    }

    /**
     * The order goes to the AM system when it is submitted.
     */
    public boolean isOrderManagementSubmission() {
        AmOrderWithUpdates am = order.getOrderManagement();
        return am != null && am.isActive();
    }

    public void setOrderManagementSubmission(boolean submit) {
        AmOrderWithUpdates am = order.getOrderManagement();
        if (am == null) {
            if (!submit) {
                return;
            }
            am = new AmOrderWithUpdates();
            order.setOrderManagement(am);
        }
        am.setActive(submit);
    }

    /**
     * The choice is open until the order exists in the AM system.
     */
    public boolean isOrderManagementEditable() {
        return isOrderManagementAvailable() && !isTransmitted();
    }

    /**
     * The newspaper number (Zeitungsnummer) of the issue.
     */
    public String getIssueNumber() {
        return order.getNewspaperNo();
    }

    public void setIssueNumber(String number) {
        order.setNewspaperNo(number);
    }

    /**
     * The newspaper number is built from serial number and year rather than typed freely.
     */
    public boolean isFormattedNumber() {
        return order.isAutoNewspaperNo();
    }

    public void setFormattedNumber(boolean formatted) {
        order.setAutoNewspaperNo(formatted);
        updateFormattedNumber();
    }

    public int getSerialNumber() {
        return order.getSerialNo();
    }

    public void setSerialNumber(int serial) {
        order.setSerialNo(serial);
        updateFormattedNumber();
    }

    public int getYear() {
        return order.getPublicationYear();
    }

    public void setYear(int year) {
        order.setPublicationYear(year);
        updateFormattedNumber();
    }

    private void updateFormattedNumber() {
        if (order.isAutoNewspaperNo()) {
            PresseProjectInitializer.applyTexts(order);
        }
    }

    /**
     * The shipping service (Versandservice) of the first part delivery.
     */
    public ProductCategory getSelectedCategory() {
        return order.getFirstPartDelivery().getPostOrder().getShippingNetwork();
    }

    public void setSelectedCategory(ProductCategory category) {
        order.getFirstPartDelivery().getPostOrder().setShippingNetwork(category);
    }

    /**
     * Werbeversand and Leseprobe go with Postvertriebsstück from the 2021 terms on.
     */
    public boolean isAdvertising() {
        return order.getProducts().isProductSelected(ProductType.POSTVERTRIEBSSTUECK)
                && getAgbPeriod().isAtLeast(AgbPeriod.AGB_2021);
    }

    public boolean isSample() {
        return isAdvertising();
    }

    /**
     * Leseprobe can be changed while it is offered and the order is not released.
     */
    public boolean isSampleEnabled() {
        return isSample() && !isLocked();
    }

    public boolean isAdvertisingChecked() {
        return hasOption(ProductVariant.WERBEVERSAND);
    }

    public void setAdvertisingChecked(Boolean checked) {
        setOption(ProductVariant.WERBEVERSAND, Boolean.TRUE.equals(checked));
    }

    public boolean isSampleChecked() {
        return hasOption(ProductVariant.LESEPROBE);
    }

    public void setSampleChecked(Boolean checked) {
        setOption(ProductVariant.LESEPROBE, Boolean.TRUE.equals(checked));
    }

    public boolean hasOption(ProductVariant variant) {
        return order.getShipmentDefinition().getProductVariants().contains(variant);
    }

    private void setOption(ProductVariant variant, boolean on) {
        ShipmentOrder definition = order.getShipmentDefinition();
        Set<ProductVariant> variants = EnumSet.noneOf(ProductVariant.class);
        variants.addAll(definition.getProductVariants());
        if (on) {
            variants.add(variant);
        } else {
            variants.remove(variant);
        }
        definition.setProductVariants(variants);
    }

    /** The smallest national press item. */
    private static final ItemDimensions NATIONAL_MINIMUM = ItemDimensions.createSorted(140, 90, 1, 1);

    /** The largest national press item. */
    private static final ItemDimensions NATIONAL_MAXIMUM = ItemDimensions.createSorted(1200, 1200, 50, 1100);

    /** The smallest international press item. */
    private static final ItemDimensions INTERNATIONAL_MINIMUM = ItemDimensions.createSorted(140, 90, 1, 1);

    /** The largest international press item. */
    private static final ItemDimensions INTERNATIONAL_MAXIMUM = ItemDimensions.createSorted(600, 600, 600, 2000);

    /** The largest international press item handed over before April 2019. */
    private static final ItemDimensions INTERNATIONAL_MAXIMUM_EXTENDED = ItemDimensions.createSorted(600, 600, 600,
            5000);

    public ItemDimensions getNationalMinimumDimensions() {
        return NATIONAL_MINIMUM;
    }

    public ItemDimensions getNationalMaximumDimensions() {
        return NATIONAL_MAXIMUM;
    }

    public ItemDimensions getInternationalMinimumDimensions() {
        return INTERNATIONAL_MINIMUM;
    }

    /**
     * Items handed over before April 2019 may weigh up to 5,000 g, later ones up to 2,000 g.
     */
    public ItemDimensions getInternationalMaximumDimensions() {
        Date handover = getHandoverDate();
        if (handover != null && handover.before(new GregorianCalendar(2019, Calendar.APRIL, 1).getTime())) {
            return INTERNATIONAL_MAXIMUM_EXTENDED;
        }
        return INTERNATIONAL_MAXIMUM;
    }

    /**
     * The largest item of the selected products: the national or the international limit, or what
     * both allow together.
     */
    public ItemDimensions getMaximumDimensions() {
        if (hasDistributionProduct() && !hasInternationalProduct()) {
            return getNationalMaximumDimensions();
        }
        if (hasInternationalProduct() && !hasDistributionProduct()) {
            return getInternationalMaximumDimensions();
        }
        return ItemDimensions.max(getNationalMaximumDimensions(), getInternationalMaximumDimensions());
    }

    /**
     * The weight of the largest item the selected products allow.
     */
    public Mass getMaxWeight() {
        return getMaximumDimensions().getWeight();
    }

    /**
     * Length, width and height may be left out unless an international product is selected.
     */
    public boolean isDimensionsOptional() {
        return !hasInternationalProduct();
    }

    public boolean hasProduct(ProductType product) {
        return getSelectedProducts().contains(product);
    }

    /**
     * The countries abroad the selected press products deliver to.
     */
    public EnumSet<Region> getInternationalCountries() {
        EnumSet<Region> result = EnumSet.noneOf(Region.class);
        for (Region country : getCountries()) {
            if (country.isInternational()) {
                result.add(country);
            }
        }
        return result;
    }

    /**
     * The items abroad.
     */
    public int getInternationalQuantity() {
        int items = 0;
        for (Region country : getInternationalCountries()) {
            items += getQuantity(country);
        }
        return items;
    }

    /**
     * The items to countries of the EU.
     */
    public int getEuQuantity() {
        int items = 0;
        for (Region country : getInternationalCountries()) {
            if (country.isEu()) {
                items += getQuantity(country);
            }
        }
        return items;
    }

    /**
     * The items sent Priority.
     */
    public int getPriorityQuantity() {
        int items = 0;
        for (Region country : getInternationalCountries()) {
            if (country.isPriority()) {
                items += getQuantity(country);
            }
        }
        return items;
    }

    /**
     * The shipping services (Versandservice) the terms of the project's period allow for press
     * items.
     */
    public EnumSet<ProductCategory> getShippingServices() {
        EnumSet<ProductCategory> services = EnumSet.noneOf(ProductCategory.class);
        for (ServiceTier tier : getShippingRules().findService(DomesticShippingRules.class).getServiceTiers()) {
            services.add(ProductCategory.valueOf(tier.name()));
        }
        return services;
    }

    /**
     * The least number of items of the national press product the terms of the project's period
     * accept in one handover.
     */
    public int getMinimumQuantity() {
        return ((DomesticShippingRules) getShippingRules().findService(getDistribution().getId())).getMaxWeight();
    }

    private ShippingContext getShippingRules() {
        return AgbVersion.valueOf(getAgbPeriod().name()).getInfo();
    }

    /**
     * Whether the order may be sent now; press project types refuse what the AM system cannot
     * take.
     */
    protected boolean canSubmit(boolean interactive) {
        return true;
    }
}
