package de.syrezo.rubens.project;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.booking.Order;
import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.core.Status;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.validation.MessageList;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * The model of one open project: the order it edits, the step list and the validator its project
 * type supplies, and the order values the steps read.
 * <p>
 * The project types name their step-list factory, their validator factory and their shipment
 * check differently. Each default here hands on to the next of these names, so a subclass that
 * overrides any one of them supplies the result.
 */
public abstract class ProjectContext implements Modifiable, ProjectSource, Assignable, DatedItem {

    /**
     * Products that may be sent to the AM system alone.
     */
    private static final EnumSet<ProductType> TRANSMITTABLE_SINGLE = EnumSet.of(
            ProductType.INFOPOST_NATIONAL, ProductType.INFOPOST_INTERNATIONAL, ProductType.KATALOGEINZELVERSAND,
            ProductType.PRESSESENDUNG, ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSE_INTERNATIONAL,
            ProductType.PRESSE_BUCH_INTERNATIONAL, ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,
            ProductType.WARENSENDUNG_BRIEF, ProductType.LAENDERNACHWEIS);

    /**
     * Two products may be sent together only when both are press products.
     */
    private static final EnumSet<ProductType> TRANSMITTABLE_PAIR = EnumSet.of(
            ProductType.PRESSESENDUNG, ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSE_INTERNATIONAL);

    /**
     * Only these products can be announced to the AM system in advance.
     */
    private static final EnumSet<ProductType> ANNOUNCEABLE = EnumSet.of(ProductType.INFOPOST_NATIONAL);

    protected final Order order;
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private EntryList entries;
    private ProjectValidator validator;
    private Status status = Status.SUCCESS;
    private boolean dirty;

    protected ProjectContext(Order order) {
        this.order = order;
        // Any change of the order after the context is built counts as unsaved.
        order.addPropertyChangeListener(evt -> dirty = true);
    }

    /**
     * The order changed since this context was built.
     */
    @Override
    public boolean isDirty() {
        return dirty;
    }

    /**
     * True when the selected products of the order form a combination the AM system accepts: one
     * product of the transmittable set, or two press products.
     */
    public static boolean isTransmittable(Order order) {
        EnumSet<ProductType> products = order.getProducts().getSelectedProducts();
        if (products.size() == 1) {
            return TRANSMITTABLE_SINGLE.containsAll(products);
        }
        if (products.size() == 2) {
            return TRANSMITTABLE_PAIR.containsAll(products);
        }
        return false;
    }

    /**
     * An empty selection counts as announceable.
     */
    public static boolean isAnnounceable(Collection<ProductType> products) {
        return ANNOUNCEABLE.containsAll(products);
    }

    public Order getOrder() {
        return order;
    }

    public Order getProject() {
        return order;
    }

    /**
     * The step list is built once, on first access.
     */
    public EntryList getEntries() {
        if (entries == null) {
            entries = createEntries();
        }
        return entries;
    }

    protected EntryList createEntries() {
        return createListModel();
    }

    protected EntryList createListModel() {
        return createModules();
    }

    protected EntryList createModules() {
        return createModuleRegistry();
    }

    protected EntryList createModuleRegistry() {
        return createPipeline();
    }

    protected EntryList createPipeline() {
        return createEntryList();
    }

    protected EntryList createEntryList() {
        return getModel();
    }

    /**
     * The last of the step-list factories; without an override the project has no steps.
     */
    protected EntryList getModel() {
        return new EntryList();
    }

    /**
     * The validator is built once, on first access.
     */
    public ProjectValidator getValidator() {
        if (validator == null) {
            validator = createValidator();
        }
        return validator;
    }

    public ProjectValidator createValidator() {
        return createView();
    }

    public ProjectValidator createView() {
        return createFormPresenter();
    }

    public ProjectValidator createFormPresenter() {
        return getProofList();
    }

    /**
     * The last of the validator factories; without an override only the base project checks run.
     */
    public ProjectValidator getProofList() {
        return new ProjectValidator(this);
    }

    public boolean hasShipments(ProductType product) {
        return hasQuantity(product);
    }

    public boolean hasQuantity(ProductType product) {
        return hasSendungen(product);
    }

    public boolean hasSendungen(ProductType product) {
        return supports(product);
    }

    /**
     * The last of the shipment checks: the order holds shipments of the product.
     */
    public boolean supports(ProductType product) {
        return order.getQuantities().getProductTotal(product).getSendungen() > 0;
    }

    public AgbPeriod getAgbPeriod() {
        return order.getConfig();
    }

    public AgbPeriod getConfig() {
        return getAgbPeriod();
    }

    /**
     * The order is an offer (Angebot) rather than a booking.
     */
    public boolean hasOffer() {
        return order.isOffer();
    }

    public AgbPeriod getTermsPeriod() {
        return getAgbPeriod();
    }

    public ShipmentOrder getShipmentOrder() {
        return order.getShipmentDefinition();
    }

    /** The shipment definition, which holds the order number of a Postwurfspezial order. */
    public ShipmentOrder getOrderInfo() {
        return getShipmentOrder();
    }

    /**
     * The franking of the first part delivery.
     */
    public Franking getFranking() {
        return order.getFirstPartDeliveryDetails().getFranking();
    }

    /**
     * The number of load carriers (pallets, containers) booked for the product.
     */
    public int getLoadCarrierCount(ProductType product, LoadCarrier carrier) {
        return order.getQuantity(product, carrier);
    }

    /**
     * A null count clears the booking.
     */
    public void setLoadCarrierCount(ProductType product, LoadCarrier carrier, Integer count) {
        order.setQuantity(product, carrier, count != null ? count.intValue() : 0);
    }

    public AgbPeriod getTermsVersion() {
        return getAgbPeriod();
    }

    public AgbPeriod getPeriod() {
        return getAgbPeriod();
    }

    public AgbPeriod getTerms() {
        return getAgbPeriod();
    }

    public ProductSelection getProducts() {
        return order.getProducts();
    }

    /**
     * The products the project type offers.
     */
    public Set<ProductType> getAllProducts() {
        return order.getArea().getServices();
    }

    /**
     * The shipment types the project offers; by default all.
     */
    public Set<ShipmentType> getShipmentTypes() {
        return EnumSet.allOf(ShipmentType.class);
    }

    /**
     * The shipment type of the order's first variant.
     */
    public ShipmentType getShipmentType() {
        return order.getShipments().get(0).getShipmentType();
    }

    public Set<ShipmentType> getAllowedShipmentTypes() {
        return getShipmentTypes();
    }

    /**
     * The description the user gave the project, the name its copies start from.
     */
    public String getDisplayName() {
        return order.getDescription();
    }

    /**
     * The name of the project type, used as the label of its messages.
     */
    public String getLabel() {
        return order.getArea().getName();
    }

    public Address getSender() {
        return order.getAgencyParty();
    }

    public Address getSenderAddress() {
        return getSender();
    }

    /**
     * The label the sender checks report under.
     */
    public String getSenderLabel() {
        return "Absender";
    }

    public void setSender(Address sender) {
        order.setAgencyParty(sender);
    }

    /**
     * The consignor (Einlieferer).
     */
    public Address getConsignor() {
        return getSubmitterAddress();
    }

    public void setConsignor(Address consignor) {
        order.setAuthorizedParty(consignor);
    }

    public Address getOriginatorAddress() {
        return order.getAgencyParty();
    }

    public Address getSubmitterAddress() {
        return order.getAuthorizedParty();
    }

    public Address getPayer() {
        return order.getDiscountParty();
    }

    public void setCustomer(Address customer) {
        order.setDiscountParty(customer);
    }

    /**
     * The payer (Zahlungspflichtiger) the payment step edits.
     */
    @Override
    public Address getSettings() {
        return getPayer();
    }

    @Override
    public void setSettings(Address payer) {
        setCustomer(payer);
    }

    /**
     * The party the payer refers to ("<Wie Absender>"), or null when it is an address of its own.
     */
    public PartyRole2 getPayerReference() {
        return getContact();
    }

    /**
     * The service provider (Dienstleister) the order is handled by, or null.
     */
    public Address getPartner() {
        return order.getParties().getServiceProvider();
    }

    /**
     * Every part delivery of the order is picked up; none is handed in.
     */
    public boolean isPickupOnly() {
        for (PartDelivery delivery : order.getPartDeliveries()) {
            if (!delivery.getPostOrder().isPickupOrder()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The party the payer is taken from: the sender or the submitter when the payer is the same
     * address, otherwise none.
     */
    @Override
    public PartyRole2 getContact() {
        Address payer = getPayer();
        if (payer == null) {
            return null;
        }
        if (payer.equals(getOriginatorAddress())) {
            return PartyRole2.ORIGINATOR;
        }
        if (payer.equals(getSubmitterAddress())) {
            return PartyRole2.SUBMITTER;
        }
        return null;
    }

    @Override
    public PaymentMethod getTarget() {
        return getPaymentMethod();
    }

    @Override
    public void setTarget(PaymentMethod method) {
        setPaymentMethod(method);
    }

    /**
     * The payment type is offered when the project has more than one to choose from.
     */
    @Override
    public boolean hasTarget() {
        return getAvailablePaymentMethods().size() > 1;
    }

    /**
     * The payment methods the payment step offers.
     */
    public EnumSet<PaymentMethod> getPaymentMethods() {
        return getAvailablePaymentMethods();
    }

    /**
     * The party whose address the payer is, or null for a payer of its own.
     */
    public PartyRole2 getPayerRole() {
        return getContact();
    }

    public PaymentMethod getPaymentMethod() {
        return order.getPayment().getPaymentMethod();
    }

    public void setPaymentMethod(PaymentMethod method) {
        order.getPayment().setPaymentMethod(method);
    }

    /**
     * The payment methods every project offers; project types add their own.
     */
    public EnumSet<PaymentMethod> getAvailablePaymentMethods() {
        return EnumSet.of(PaymentMethod.BAR_EC, PaymentMethod.VERRECHNUNGSSCHECK, PaymentMethod.ABBUCHUNG);
    }

    /**
     * The order is handled with the AM system once it holds an order-management state.
     */
    public boolean isAmOrder() {
        return order.getOrderManagement() != null;
    }

    /**
     * A released order can no longer be edited.
     */
    public boolean isLocked() {
        return order.isReleased();
    }

    public boolean isReadOnly() {
        return isLocked();
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * A released order can no longer be changed; project types add their own limits.
     */
    protected Permission getEditPermission() {
        if (isLocked()) {
            return Permission.denied("Der Auftrag ist freigegeben und kann nicht mehr geändert werden.");
        }
        return Permission.GRANTED;
    }

    public Permission getDimensionsPermission() {
        return getEditPermission();
    }

    /**
     * The order may go to the AM system: its products form a combination the AM system takes.
     */
    public boolean isAmAvailable() {
        return isTransmittable(order);
    }

    /**
     * Containers (Gebinde) can be planned once one of the selected products is packed in them.
     */
    public boolean isGebindeAvailable() {
        for (ProductType product : order.getProducts().getSelectedProducts()) {
            if (getContainerProducts().contains(product)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result of the last check of the project; SUCCESS until refresh found an error.
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Checks the project again after a change and tells listeners of "status" the new result.
     */
    public void refresh() {
        MessageList messages = getValidator().validate(EnumSet.allOf(CheckSection.class));
        Status old = status;
        status = messages.hasErrors() ? new Status(false, messages.getErrors().get(0).getMessage()) : Status.SUCCESS;
        firePropertyChange("status", old, status);
    }

    public boolean isValid() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isOfferSupported() {
        return true;
    }

    public boolean isSubmitSupported() {
        return true;
    }

    public boolean supportsPartDelivery() {
        return false;
    }

    /**
     * The products that are packed in containers; by default all the project type offers.
     */
    public Collection<ProductType> getContainerProducts() {
        return getAllProducts();
    }

    /**
     * The dispatch types to choose from; a project type without any has none.
     */
    public Collection getDispatchTypeCollection() {
        return Collections.emptyList();
    }

    /**
     * Whether the order may be moved to the given date; project types veto dates their products
     * do not allow.
     */
    public boolean validateDate(Date date) {
        return true;
    }

    /**
     * The handover panels ask through DatedItem whether the order may move to a date.
     */
    public boolean isDateValid(Date date) {
        return validateDate(date);
    }

    public Date getHandoverDate() {
        return getDate();
    }

    /**
     * The project date is the date of the first part delivery's handover.
     */
    public Date getDate() {
        return order.getFirstPartDelivery().getPostOrder().getDate();
    }

    public void setDate(Date date) {
        order.getFirstPartDelivery().getPostOrder().setDate(date);
    }

    /**
     * Whether the order may be sent to the AM system; project types add their checks.
     */
    protected boolean checkSubmittable(boolean showError) {
        return true;
    }

    /**
     * The order is sent to the AM system: it holds an active order-management state.
     */
    public boolean isSubmitToAm() {
        AmOrderWithUpdates am = order.getOrderManagement();
        return am != null && am.isActive();
    }

    /**
     * Switching the transfer on gives the order an order-management state when it has none yet.
     */
    public void setSubmitToAm(boolean submit) {
        boolean old = isSubmitToAm();
        AmOrderWithUpdates am = order.getOrderManagement();
        if (am == null && submit) {
            am = new AmOrderWithUpdates();
            order.setOrderManagement(am);
        }
        if (am != null) {
            am.setActive(submit);
        }
        firePropertyChange("submitToAm", old, submit);
    }

    /**
     * The transfer can be chosen while the order is open and its products go to the AM system.
     */
    public boolean isSubmitEnabled() {
        return isSubmitSupported() && isAmAvailable() && !isLocked();
    }

    /**
     * An advance notice (Vorankündigung) is offered for the products that can be announced.
     */
    public boolean isAdvanceNoticeAvailable() {
        return isAnnounceable(order.getProducts().getSelectedProducts());
    }

    public boolean isAdvanceNotice() {
        AmOrderWithUpdates am = order.getOrderManagement();
        return am != null && am.isAnnouncedActive();
    }

    public void setAdvanceNotice(boolean advanceNotice) {
        AmOrderWithUpdates am = order.getOrderManagement();
        if (am != null) {
            am.setAnnounced(advanceNotice);
        }
    }

    public boolean isAdvanceNoticeLocked() {
        return isLocked() || !isAdvanceNoticeAvailable();
    }

    /**
     * Whether the order may be announced in advance; the failed status carries the reason.
     */
    public Status validateAdvanceNotice() {
        if (!isAdvanceNoticeAvailable()) {
            return new Status(false, "Eine Vorankündigung an AM ist nur für Infopost National möglich.");
        }
        return Status.SUCCESS;
    }

    public boolean isOffer() {
        return order.isOffer();
    }

    public void setOffer(boolean offer) {
        order.setOffer(offer);
    }

    public boolean isOfferEnabled() {
        return isOfferSupported() && !isLocked();
    }

    public boolean isOfferVisible() {
        return isOfferSupported();
    }

    /**
     * The boxes for transfer and offer are shown when the project type offers either.
     */
    public boolean isCheckBoxesVisible() {
        return isSubmitSupported() || isOfferSupported();
    }

    /**
     * Whether the project data may be changed, with the reason when not.
     */
    public Permission getRestrictions() {
        return getEditPermission();
    }

    public Permission getShipmentRestrictions() {
        return getEditPermission();
    }

    public Permission getDimensionsModel() {
        return getDimensionsPermission();
    }

    public String getSenderLabelText() {
        return getSenderLabel();
    }

    public String getConsignorLabelText() {
        return "Einlieferer";
    }

    /**
     * The binding flag of the handover options is shown for orders handled with the AM system.
     */
    public boolean isCompactMode() {
        return isAmOrder();
    }

    /**
     * The fee table of the handover step is shown while the order can be changed.
     */
    public boolean isVariantsVisible() {
        return !isLocked();
    }

    public boolean isPartialDeliveryVisible() {
        return supportsPartDelivery();
    }

    /**
     * The postage panel is shown for bookings; an offer states no postage of its own.
     */
    public boolean isPostageVisible() {
        return !order.isOffer();
    }

    /**
     * The payment step is shown when the project type offers a payment method.
     */
    public boolean isPaymentActive() {
        return !getAvailablePaymentMethods().isEmpty();
    }

    public boolean isPaymentEnabled() {
        return isPaymentActive();
    }

    /**
     * The project asks for payment details: its type offers a payment method.
     */
    public boolean isPaymentRequired() {
        return isPaymentActive();
    }

    /**
     * The production step (containers, pallets) is shown once a selected product is packed.
     */
    public boolean isProductionActive() {
        return isGebindeAvailable();
    }

    public boolean isPaletteSupported() {
        return !getContainerProducts().isEmpty();
    }

    public boolean isPaletteEnabled() {
        return isGebindeAvailable();
    }

    public boolean isContactQueryEnabled() {
        return !isLocked();
    }

    public boolean isDateEnabled() {
        return !isLocked();
    }

    /**
     * The check sections the project type adds to a step's own; a fresh set the caller may extend.
     */
    public EnumSet<CheckSection> getCheckSections() {
        return EnumSet.noneOf(CheckSection.class);
    }

    /**
     * Project types whose rules allow any franking beside Frankierservice say so.
     */
    public boolean isFrankingUnrestricted() {
        return false;
    }

    /**
     * Project types that need no target group say so.
     */
    public boolean isTargetGroupExempt() {
        return false;
    }

    /**
     * Advertising (Werbesendung) is stated from the 2020 terms on.
     */
    public boolean supportsAdvertising() {
        return getTermsPeriod().isAtLeast(AgbPeriod.AGB_2020);
    }

    /**
     * The franking types the postage panel offers: the standard types plus the project type's own.
     */
    public EnumSet<Franking> getServiceType() {
        EnumSet<Franking> types = Franking.getLocalTypes();
        types.addAll(order.getArea().getFlags());
        return types;
    }

    /**
     * The additional services the shipment options offer; project types narrow them.
     */
    public Collection<ProductOption> getSelectableFeatures() {
        return ProductOption.getAllInOrder();
    }

    public void setHandoverDate(Date date) {
        setDate(date);
    }

    public void setEventBus(EventBus eventBus) {
        order.setEventBus(eventBus);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
