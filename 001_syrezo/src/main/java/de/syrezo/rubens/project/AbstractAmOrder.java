/*
 * Wraps a MailingProject and exposes its state as the flags, permissions and get/set pairs that
 * the project's editing steps bind to. Most accessors forward to the wrapped order, to the
 * delivery of its first part delivery or to its order-management state. The derived checks combine
 * those reads (lock, offer, submission, per-delivery post status) into booleans and
 * ValidationResults that carry a fixed German message. Subclasses supply the step model, the menu
 * rules and which product types are allowed. Changes to product types and the variant flag are
 * undone with a warning when an order with an entry would send INFOPOST_INTERNATIONAL with several
 * variants to the AM system.
 */
package de.syrezo.rubens.project;

import de.syrezo.am.client.AmSettings;
import de.syrezo.franking.MailingProject;
import de.syrezo.booking.PartyRole2;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.Franking;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.tariff.ProductSet;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ValidationResult;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.ordersync.OrderActions;
import de.syrezo.rubens.project.order.DetailStatus;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.ordersync.ProjectElement;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.MenuActions;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

public abstract class AbstractAmOrder implements ProjectActions, ProjectFlags,
        ProjectSettings, PaymentMethodSelection, PayerSelection {

    /**
     * The product types for which an AM advance notice is possible; isNationalOnly tests against
     * this set, and checkAdvanceNotice names its members in the refusal message.
     */
    private static final EnumSet<ProductType> ALLOWED_NATIONAL_TYPES = EnumSet.of(ProductType.INFOPOST_NATIONAL);

    private static final String EXISTING_ORDER_MESSAGE = "Es handelt sich um einen existierenden AM-Auftrag.";

    protected static final String PROCESSING_AT_POST_MESSAGE = "Der Auftrag befindet sich bei der Deutschen Post in der Weiterverarbeitung.";

    protected final MailingProject order;

    /**
     * Built lazily by getModel through the subclass's createModel and kept for later calls.
     */
    private ProjectItems cachedModel;

    protected AbstractAmOrder(final MailingProject order) {
        this.order = order;
    }

    /**
     * Only the first call creates the model; later calls return the same instance. Each call also
     * passes the cached model through releaseModel before returning it.
     */
    public ProjectItems getModel() {
        if (cachedModel == null)
            cachedModel = createModel();
        releaseModel();
        return cachedModel;
    }

    /**
     * Collects the content types of all steps of the model.
     *
     * @return the content types in use
     */
    public EnumSet<CheckSection> collectFlags() {
        final EnumSet<de.syrezo.rubens.project.validation.CheckSection> flags = EnumSet.noneOf(de.syrezo.rubens.project.validation.CheckSection.class);
        // Takes the union over all steps, so a content type used by several steps appears once; a
        // model without steps gives an empty set.
        for (final ProjectStep step : getModel().getSteps())
            flags.addAll(step.getContentTypes());
        return flags;
    }

    /**
     * @return the wrapped order
     */
    public MailingProject getOrder() {
        return order;
    }

    public EnumSet<ProductType> getTypes() {
        return order.getProducts().getProductTypes();
    }

    public void setTypes(final Set<ProductType> types) {
        order.getProducts().setProductTypes(types);
    }

    /**
     * Adds the type, then asks getCharge. That check holds only when the order has an entry, the
     * variant flag is set and INFOPOST_INTERNATIONAL is now among the types; it then shows a
     * warning and the type is removed again. For example, adding INFOPOST_INTERNATIONAL to a
     * variant order with an order entry ends without that type.
     */
    public void addType(final ProductType type) {
        final EnumSet<ProductType> types = getTypes();
        types.add(type);
        setTypes(types);
        if (getCharge())
            removeType(type);
    }

    public void removeType(final ProductType type) {
        final EnumSet<ProductType> types = getTypes();
        types.remove(type);
        setTypes(types);
    }

    public boolean isFlagSet() {
        return getFlagHolder().isVario();
    }

    /**
     * Returns early when nothing changes, and otherwise stores the new variant flag. It reverts
     * the flag when the order has types and getCharge reports the
     * INFOPOST_INTERNATIONAL-with-variants conflict. Turning the flag off can't trigger that,
     * since getCharge needs the flag set.
     */
    public void setFlag(final boolean flag) {
        if (flag == isFlagSet())
            return;
        getFlagHolder().setVario(flag);
        if (!getTypes().isEmpty() && getCharge())
            getFlagHolder().setVario(!flag);
    }

    /**
     * Yields the base name of the description through FileUtils.baseName, or null when the
     * description is blank.
     */
    public String getFormattedId() {
        if (!StringUtils.isBlank(order.getDescription()))
            return FileUtils.baseName(order.getDescription());
        return null;
    }

    protected void releaseModel() {
        if (cachedModel != null)
            cachedModel.release();
    }

    public AgbVersion getRateConfig() {
        return order.getAgbVersion();
    }

    protected abstract ProjectItems createModel();

    public abstract MenuActions getRules();

    /**
     * The checks run in this order. Offers, orders with palettes and orders without part
     * deliveries are not modifiable. A POSTWURF order stays modifiable only while the delivery of
     * its first part delivery has no delivery date, and none of the later checks apply to it.
     */
    public boolean isModifiable() {
        if (order.isOffer() || hasPalette() || order.getPartDeliveries().isEmpty())
            return false;
        if (getTypes().contains(ProductType.POSTWURF))
            return !(order.getFirstPartDelivery().getDelivery().getDeliveryDate() != null);
        // Returns false when merging the product set of the order's rate version with the order's
        // product types gives an empty collection.
        if (
                !(!CollectionFilters.merge(
                        order.getAgbVersion().getInfo().findService(ProductSet.class).getProducts(),
                        order.getProducts().getProductTypes()
                ).isEmpty())
        )
            return false;

        // A type-A order whose first delivery is external is modifiable even when it has an order
        // entry.
        if (order.isAreaTypeA() && order.getFirstPartDelivery().getDelivery().isExternal()) {
            return true;
        }

        // Otherwise an order with an order entry stays modifiable only where an advance notice is
        // allowed, that is where all its types are national-only. An order without an entry is
        // modifiable.
        return
                !(order.hasOrderEntry() && !isAdvanceNoticeAllowed());
    }

    /**
     * Type-A projects with part deliveries are editable outright when the given delivery is
     * external. Every other case is decided by isModifiable on a throwaway wrapper.
     */
    public static boolean isEditableFor(MailingProject aProject, final PartialDelivery delivery) {
        if (aProject.isAreaTypeA() && aProject.hasPartDeliveries() && delivery.getDelivery().isExternal()) {
            return true;
        }
        // The anonymous subclass only fills in the abstract members. isModifiable uses none of
        // them, so the null model and rules are never reached.
        return new AbstractAmOrder(aProject) {

            @Override
            public boolean isAllowed(ProductType aType) {
                return false;
            }

            @Override
            protected ProjectItems createModel() {
                return null;
            }

            @Override
            public MenuActions getRules() {
                return null;
            }
        }.isModifiable();
    }

    /**
     * Without an order entry no palette counts. Otherwise the result is true when any part
     * delivery has a bundle list with at least one PALETTE file. Deliveries without a bundle list
     * are skipped, and the loop visits every delivery rather than stopping at the first hit.
     */
    public boolean hasPalette() {
        if (!order.hasOrderEntry()) {
            return false;
        }
        boolean anyPalette = false;
        for (final PartialDelivery part : order.getPartDeliveries()) {
            anyPalette |= part.getBundleList() != null
                    && !part.getBundleList().getFilesOf(LoadCarrier.PALETTE).isEmpty();
        }
        return anyPalette;
    }

    public abstract boolean isAllowed(ProductType aType);

    @Override
    public Date getOrderDate() {
        // The order date and the planned date are kept only on the delivery of the first part
        // delivery.
        return order.getFirstPartDelivery().getDelivery().getDate();
    }

    @Override
    public void setOrderDate(Date aDate) {
        order.getFirstPartDelivery().getDelivery().setDate(aDate);
    }

    public Date getPlannedDate() {
        return order.getFirstPartDelivery().getDelivery().getPlannedDate();
    }

    public void setPlannedDate(final Date plannedDate) {
        order.getFirstPartDelivery().getDelivery().setPlannedDate(plannedDate);
    }

    public de.syrezo.rubens.project.Franking getBasePaymentType() {
        return order.getFranking().getBasePostageType();
    }

    public Franking getPostageInfo() {
        return order.getFranking();
    }

    public VariantList getFlagHolder() {
        return order.getShipmentList();
    }

    public String getIdentifier() {
        return order.getDescription();
    }

    /**
     * Whether the project carries a title of its own (the title of a periodical), besides the
     * description it is identified by.
     */
    public boolean hasCustomName() {
        return !StringUtils.isBlank(order.getTitle());
    }

    @Override
    public boolean isDateValid(Date aDate) {
        return true;
    }

    public boolean isEditable() {
        return hasOrderEntry();
    }

    /**
     * Whether the order goes to the order management: the state setDeposit switches.
     */
    public boolean isSendToAm() {
        return order.hasActiveOrderManagement();
    }

    /**
     * Sending to the order management can be chosen only with a client for it.
     */
    public boolean isSendToAmAllowed() {
        return hasClient();
    }

    /**
     * The send-to-AM and advance-notice boxes are shown while the AM transfer is switched on in
     * the settings.
     */
    public boolean isSendToAmAvailable() {
        return ServiceLocator.get(AmSettings.class).isAmEnabled();
    }

    /**
     * The advance notice can't be changed on a locked order, nor where it isn't allowed.
     */
    public boolean isPreannouncementLocked() {
        return isLocked() || !isAdvanceNoticeAllowed();
    }

    /**
     * Every kind but the Laendernachweis can be made an offer.
     */
    public boolean isOfferAvailable() {
        return !ProcessType.NINTH.equals(order.getArea());
    }

    /**
     * The offer flag can be changed on an order that is not locked.
     */
    public boolean isOfferAllowed() {
        return isOfferAvailable() && !isLocked();
    }

    /**
     * The project data can be changed unless the order is an existing AM order; the header then
     * says so.
     */
    public Permission getProjectDataConfig() {
        return checkExistingOrder().isValid() ? Permission.GRANTED : Permission.denied(EXISTING_ORDER_MESSAGE);
    }

    /**
     * The shipment data follow the same rule as the project data.
     */
    public Permission getShipmentConfig() {
        return getProjectDataConfig();
    }

    /**
     * The franking is shown for bookings; an offer states none.
     */
    public boolean isFrankingVisible() {
        return !isFinalized();
    }

    /**
     * The contact phone for queries (and its form) can be given while the order is not locked.
     */
    public boolean isContactPhoneEnabled() {
        return !isLocked();
    }

    /**
     * Whether the user works in expert mode, as the customer settings say; off without settings.
     */
    public boolean isExpertMode() {
        de.syrezo.rubens.CustomerSettings settings = de.syrezo.rubens.core.ServiceLocator.get(de.syrezo.rubens.CustomerSettings.class);
        return settings != null && settings.isExpertMode();
    }

    /**
     * An AM client exists only when the AM transfer is enabled in the settings and the order has
     * an order-management state; isSendToAmAllowed depends on this.
     */
    public boolean hasClient() {
        return ServiceLocator.get(AmSettings.class).isAmEnabled() && order.getOrderManagement() != null;
    }

    /**
     * Open only when the order is neither locked nor an offer.
     */
    public boolean isNotLocked() {
        return !isLocked() && !isFinalized();
    }

    public boolean isSimpleOrder() {
        return !isFinalized() && isSimpleInternational(order);
    }

    /**
     * Needs an order-management state and a logged-in AM session, otherwise the answer is false.
     * With one type, INFOPOST_INTERNATIONAL qualifies only without variants, and any other type
     * only when it is in the listed set. With two types, both must come from the three press
     * types, so {PRESSESENDUNG, PRESSE_INTERNATIONAL} passes but {PRESSESENDUNG,
     * INFOPOST_NATIONAL} fails. An empty set, or one with three or more types, gives false.
     */
    public static boolean isSimpleInternational(final MailingProject order) {
        if (order.getOrderManagement() != null && OrderActions.isLoggedIn()) {
            final EnumSet<ProductType> types = order.getProducts().getProductTypes();
            if (types.size() == 1)
                if (types.contains(ProductType.INFOPOST_INTERNATIONAL))
                    return !(order.getShipmentList().isVario());
                else
                    return CollectionFilters.difference(
                            types,
                            EnumSet.of(
                                    ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND,
                                    ProductType.PRESSESENDUNG, ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSE_INTERNATIONAL,
                                    ProductType.PRESSE_BUCH_INTERNATIONAL, ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,
                                    ProductType.WARENSENDUNG_BRIEF, ProductType.LAENDERNACHWEIS
                            )
                    ).isEmpty();
            if (types.size() == 2)
                return CollectionFilters.difference(
                        types,
                        EnumSet.of(ProductType.PRESSESENDUNG, ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSE_INTERNATIONAL)
                ).isEmpty();
        }
        return false;
    }


    /**
     * An empty set passes because containsAll of nothing is true; any type besides
     * INFOPOST_NATIONAL makes it fail.
     */
    public static boolean isNationalOnly(final Set<ProductType> types) {
        return ALLOWED_NATIONAL_TYPES.containsAll(types);
    }

    public boolean hasOrderEntry() {
        return order.hasOrderEntry();
    }

    public boolean isSubmitted() {
        return order.isSubmitted();
    }

    public boolean isCompletable() {
        return order.isComplete();
    }

    /**
     * Subclasses can override this to veto a deposit change; the base class always allows it.
     */
    protected boolean canChangeDeposit(final boolean submit) {
        return true;
    }

    public boolean isAdvanceNoticeAllowed() {
        return checkAdvanceNotice().isValid();
    }

    /**
     * The refusal message lists the allowed types by name, built from ALLOWED_NATIONAL_TYPES.
     */
    public ValidationResult checkAdvanceNotice() {
        if (isNationalOnly(order.getProducts().getProductTypes()))
            return ValidationResult.VALID;
        return new ValidationResult(
                false,
                MessageFormat.format("AM-Vorankündigung ist nur für {0} möglich.", CollectionFilters.joinNames(ALLOWED_NATIONAL_TYPES))
        );
    }

    /**
     * Does nothing when the hook refuses the change or the order has no order-management state.
     */
    public void setDeposit(final boolean newState) {
        if (!canChangeDeposit(newState))
            return;
        final ProjectAmState state = order.getOrderManagement();
        if (state != null) {
            // When an order without an order entry is switched on, the deleted updates are cleared
            // and the pending updates refreshed before the state goes active.
            if (!hasOrderEntry() && newState) {
                state.clearDeletedUpdates();
                state.refreshUpdates();
            }
            state.setActive(newState);
        }
    }

    /**
     * Stores the advance-notice flag on the order-management state. An unchanged value returns
     * early. Switching on is silently refused where checkAdvanceNotice fails, while switching off
     * is always passed on. Without a state nothing is stored.
     */
    public void setSubmitted(final boolean submitted) {
        if (submitted == isSubmitted())
            return;
        if (submitted && !isAdvanceNoticeAllowed())
            return;
        final ProjectAmState state = order.getOrderManagement();
        if (state != null)
            state.setAnnouncedInAdvance(submitted);
    }

    protected boolean isLocked() {
        return order.isLocked();
    }

    /**
     * Only a locked order can report another status. It is true as soon as one part delivery has
     * post info whose state is neither PALETTENMELDUNG nor DETAILMELDUNG. Deliveries without post
     * info are ignored, so a locked order with none gives false.
     */
    public boolean hasOtherStatus() {
        if (!isLocked())
            return false;
        for (final PartialDelivery delivery : order.getPartDeliveries()) {
            final ProjectElement element = delivery.getPostInfo();
            if (
                    element != null &&
                            !EnumSet.of(DetailStatus.PALETTENMELDUNG, DetailStatus.DETAILMELDUNG).contains(element.getState())
            )
                return true;
        }
        return false;
    }

    /**
     * True when any part delivery's post info is in state SOLL or IST; checkProcessing and its
     * siblings read this as the order being processed at the post.
     */
    private boolean hasSubmittedElement() {
        for (final PartialDelivery delivery : order.getPartDeliveries()) {
            final ProjectElement element = delivery.getPostInfo();
            if (
                    element != null &&
                            EnumSet.of(DetailStatus.SOLL, DetailStatus.IST).contains(element.getState())
            )
                return true;
        }
        return false;
    }

    /**
     * A submitted order blocks edits once a delivery reports a status other than a palette or
     * detail notice, and an unsubmitted order blocks them once it is locked. For example, a
     * submitted, locked order whose deliveries all report DETAILMELDUNG is valid. The message is
     * attached whether or not the result is valid.
     */
    public ValidationResult checkExistingOrder() {
        return
                new ValidationResult(
                        isSubmitted() ? !hasOtherStatus() : !isLocked(),
                        EXISTING_ORDER_MESSAGE
                );
    }

    /**
     * The three processing checks below give the same result: each is invalid while
     * hasSubmittedElement finds a SOLL or IST delivery.
     */
    public ValidationResult checkProcessing() {
        return
                new ValidationResult(
                        !hasSubmittedElement(),
                        PROCESSING_AT_POST_MESSAGE
                );
    }

    public ValidationResult checkProcessingAlt() {
        return
                new ValidationResult(
                        !hasSubmittedElement(),
                        PROCESSING_AT_POST_MESSAGE
                );
    }

    public ValidationResult checkDimensionsEditable() {
        return
                new ValidationResult(
                        !hasSubmittedElement(),
                        PROCESSING_AT_POST_MESSAGE
                );
    }

    public ValidationResult checkAlwaysValid() {
        return ValidationResult.VALID;
    }

    public ValidationResult checkAlwaysValidAlt() {
        return ValidationResult.VALID;
    }

    /**
     * Requires the post-order feature to be enabled in the app settings and the order's area to be
     * one of types A, B, C or E.
     */
    public boolean isPostOrder() {
        return
                ServiceLocator.get(AppSettings.class).isPostOrderEnabled() &&
                        (
                                ProcessType.TYPE_A.equals(order.getArea()) ||
                                        ProcessType.TYPE_E.equals(order.getArea()) ||
                                        ProcessType.TYPE_C.equals(order.getArea()) ||
                                        ProcessType.TYPE_B.equals(order.getArea())
                        );
    }

    /**
     * A post order counts as unpaid until it has an order entry.
     */
    public boolean isPostOrderUnpaid() {
        return isPostOrder() && !hasOrderEntry();
    }

    public boolean isFinalized() {
        return order.isOffer();
    }

    public boolean isNotFinalized() {
        return !isFinalized();
    }

    /**
     * Only the switch to offer has side effects. Deposit goes off through the canChangeDeposit
     * hook, part deliveries are deactivated, the delivery type becomes EINLIEFERUNG, and the offer
     * cover is dated today. Switching back only clears the flag.
     */
    public void setFinalized(final boolean finalized) {
        order.setOffer(finalized);
        if (order.isOffer()) {
            setDeposit(false);
            order.getPartDeliveries().setActive(false);
            order.getFirstPartDelivery().getDelivery().setHandover(TransitDirection.EINLIEFERUNG);
            order.getOfferCover().setDate(new Date());
        }
    }

    @Override
    public boolean isOpenForChanges() {
        return !isFinalized();
    }

    /**
     * Delivery is possible only for type-A orders that are not offers.
     */
    public boolean canBeDelivered() {
        return order.isAreaTypeA() && !order.isOffer();
    }

    /**
     * Only orders that are neither offers nor split into part deliveries can change their delivery
     * type. A handover other than EINLIEFERUNG can be changed at any time, while an EINLIEFERUNG
     * handover can be changed only while the order is not submitted.
     */
    public boolean canChangeDeliveryType() {
        if (!order.isOffer() && !order.hasPartDeliveries()) {
            if (!order.getFirstPartDelivery().getDelivery().getHandover().equals(TransitDirection.EINLIEFERUNG))
                return true;
            return !order.isSubmitted();
        }
        return false;
    }

    public boolean isNotTemplate() {
        return !isFinalized() && !order.getArea().equals(ProcessType.TYPE_F);
    }

    public boolean hasValidSubmission() {
        final boolean external = order.getFirstPartDelivery().getDelivery().isExternal();
        return !isFinalized() && external;
    }

    public boolean isConsolidated() {
        return order.isConsolidator();
    }

    public Party getOriginator() {
        return order.getOriginator();
    }

    public void setOriginator(Party aParty) {
        order.setOriginator(aParty);
    }

    public Party getOfferer() {
        return order.getOfferer();
    }

    public void setOfferer(final Party party) {
        order.setOfferer(party);
    }

    public Party getSubmitter() {
        return order.getSubmitter();
    }

    public void setSubmitter(final Party party) {
        order.setSubmitter(party);
    }

    /**
     * Compares the submitter with the originator first and then with the offerer, so a submitter
     * equal to both gets the originator role. The offer state picks the role name: PROSPECT or
     * ORIGINATOR, OFFERER or SUBMITTER. Returns null when there is no submitter or it matches
     * neither party.
     */
    public PartyRole2 getPartyRole() {
        final Party party = getSubmitter();
        if (party != null && party.equals(getOriginator()))
            return isFinalized() ? PartyRole2.PROSPECT : PartyRole2.ORIGINATOR;
        if (party != null && party.equals(getOfferer()))
            return isFinalized() ? PartyRole2.OFFERER : PartyRole2.SUBMITTER;
        return null;
    }

    /**
     * The payer of the payment step is the submitter, shown as "<Wie role>" when it is the
     * originator or the offerer.
     */
    @Override
    public Party getPayer() {
        return getSubmitter();
    }

    @Override
    public void setPayer(final Party payer) {
        setSubmitter(payer);
    }

    @Override
    public PartyRole2 getSameAsRole() {
        return getPartyRole();
    }

    /**
     * The precedence is offer first, then consolidator, then plain sender.
     */
    public String getPartyLabel() {
        if (isFinalized())
            return "Interessent";
        else if (isConsolidated())
            return "Konsolidierer";
        return "Absender";
    }

    public String getPartyLabelAlt() {
        if (isFinalized())
            return "Angebotsersteller";
        return "Einlieferer";
    }

    public PaymentMethod getPaymentType() {
        return order.getPayment().getPaymentMethod();
    }

    public void setPaymentType(final PaymentMethod method) {
        order.getPayment().setPaymentMethod(method);
    }

    @Override
    public PaymentMethod getPaymentMethod() {
        return getPaymentType();
    }

    @Override
    public void setPaymentMethod(final PaymentMethod method) {
        setPaymentType(method);
    }

    /**
     * Payment method and payer can be chosen while the project asks for payment.
     */
    @Override
    public boolean isAvailable() {
        return isPaymentRequired();
    }

    @Override
    public boolean isPaymentEnabled() {
        return isPaymentRequired();
    }

    /**
     * Detects the conflict that makes addType and setFlag undo their change: an order entry, the
     * variant flag set and INFOPOST_INTERNATIONAL among the types. In that case it also shows a
     * warning on the main frame, so each refused change is announced to the user.
     */
    private boolean getCharge() {
        if (!hasOrderEntry())
            return false;
        if (isFlagSet() && getTypes().contains(ProductType.INFOPOST_INTERNATIONAL)) {
            final String message = MessageFormat.format("{0} kann nicht mit mehreren Varianten an das AM-System übermittelt werden.", ProductType.INFOPOST_INTERNATIONAL);
            Dialogs.showWarning(AppContext.current().getMainFrame(), message, 0);
            return true;
        }
        return false;
    }

    /**
     * No payment is asked without an order entry. For type-D orders whose first part delivery has
     * a delivery, payment is required unless the service tier is SDS. Every other order with an
     * entry requires payment.
     */
    public boolean isPaymentRequired() {
        if (!hasOrderEntry()) {
            return false;
        }
        if (
                order.isAreaTypeD() &&
                        order.getFirstPartDelivery().getDelivery() != null
        ) {
            return order.getFirstPartDelivery().getDelivery().getTier() != ServiceTier.SDS;
        }
        return true;
    }

    /**
     * Cash/EC and direct debit are always offered. The settlement cheque is added only when it is
     * already the chosen method, so an existing choice stays selectable but can't be newly picked.
     */
    public EnumSet<PaymentMethod> getAllowedPayments() {
        final EnumSet<PaymentMethod> currentPayments = EnumSet.of(PaymentMethod.BAR_EC, PaymentMethod.ABBUCHUNG);
        if (PaymentMethod.VERRECHNUNGSSCHECK.equals(getPaymentType()))
            currentPayments.add(PaymentMethod.VERRECHNUNGSSCHECK);
        return currentPayments;
    }

    /**
     * Starts from the franking types of the order's area. A type is kept when it has no end date
     * or when its end date is on or after the order date (compareTo >= 0); the current base type
     * is kept regardless. For example, a type ending the day before the order date is dropped
     * unless it is the one already in use.
     */
    public EnumSet<de.syrezo.rubens.project.Franking> getAvailablePaymentTypes() {
        final EnumSet<de.syrezo.rubens.project.Franking> result = EnumSet.noneOf(de.syrezo.rubens.project.Franking.class);
        for (final de.syrezo.rubens.project.Franking type : order.getArea().getFlags())
            if (
                    (type.getValidUntil() == null || type.getValidUntil().compareTo(getOrderDate()) >= 0) ||
                            type.equals(getBasePaymentType())
            )
                result.add(type);
        result.add(getBasePaymentType()); // include current even if it is not valid any more
        return result;
    }

    public int getCount(final ProductType type, final LoadCarrier packaging) {
        return order.getQuantity(type, packaging);
    }

    public void setCount(final ProductType type, final LoadCarrier packaging, final int count) {
        order.setQuantity(type, packaging, count);
    }

    /**
     * Subclasses can override this to add unaddressed options. The default adds none, so
     * getAllItems then yields the catalog's allowed services merged with an empty list.
     */
    public Collection<ProductOption> getUnaddressed() {
        return Collections.emptyList();
    }

    public Collection<ProductOption> getAllItems() {
        return CollectionFilters.merge(getCatalog().getAllowedServices(), getUnaddressed());
    }

    /**
     * The additional services the project offers for selection; by default every option of its
     * catalog.
     */
    public Collection<ProductOption> getEmptyItems() {
        return getAllItems();
    }

    public boolean hasNoItems() {
        return false;
    }

    public Insert getInfo() {
        return order.getFirstShipment();
    }

    public ShipmentDefinition getCatalog() {
        return order.getShipmentDefinition();
    }

    public Set<ShipmentType> getExtraOptions() {
        return EnumSet.noneOf(ShipmentType.class);
    }

    /**
     * True for rate versions before AGB_2020, and otherwise for shipments whose advertising
     * status is not WERBLICH.
     */
    public boolean isWerblich() {
        return getRateConfig().isBefore(AgbVersion.AGB_2020) || !AdvertisingStatus.WERBLICH.equals(getCatalog().getAdvertising());
    }
}
