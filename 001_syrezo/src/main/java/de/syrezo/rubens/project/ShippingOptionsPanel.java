/*
 * Holds the view state of a shipping options form for one MailingProject as a set of boolean flags
 * that say which sections are visible or enabled. Each flag is derived from the project's area
 * type, selected products, postage type, delivery settings or order controller. The constructor
 * seeds every cached flag and then attaches inner listeners to parts of the project. When one of
 * those parts fires, a listener calls update methods that recompute a flag, fire a change under
 * one of the public name constants with the cached old value and the new one, and store the new
 * value. The controller arrives later through setController; until then getMode, isGebindeVisible
 * and the AM check give an invalid result or false. Besides the flags, the class offers lookups
 * the form needs, such as sender parties, format bounds, a product list and delivery options.
 */
package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.common.ValidationResult;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class ShippingOptionsPanel extends ObservableBean
{
    /**
     * Minimum width and height used when the products are compact; otherwise DEFAULT_WIDTH and
     * DEFAULT_HEIGHT apply.
     */
    private static final int COMPACT_HEIGHT = 90;
    private static final int COMPACT_WIDTH = 140;
    /**
     * Property names passed to firePropertyChange; a subscriber must use exactly these strings,
     * including the upper-case prefix of FRANKIT_VISIBLE.
     */
    public static final String PRODUKTE_ENABLED = "produkteEnabled";
    public static final String INFOPOST_NATIONAL_VISIBLE = "infopostNationalVisible";

    public static final String SHOW_INFOBRIEF_NATIONAL = "showInfobriefNational";

    public static final String SHOW_INFOPOST_INTERNATIONAL = "showInfopostInternational";

    public static final String SHOW_INFOBRIEF_INTERNATIONAL = "showInfobriefInternational";

    public static final String SHOW_INTERNATIONAL = "showInternational";

    public static final String VARIO_MAILING_ENABLED = "varioMailingEnabled";

    public static final String TEILEINLIEFERUNG_ENABLED = "teileinlieferungEnabled";

    public static final String ZL_VISIBLE = "zlVisible";

    public static final String BLATTNUMMER_VISIBLE = "blattnummerVisible";

    public static final String AFM_VISIBLE = "afmVisible";
    public static final String FRANKIT_VISIBLE = "FRANKITVisible";
    public static final String LIZENZDRUCKER_VISIBLE = "lizenzdruckerVisible";

    public static final String ABHOLUNG_VISIBLE = "abholungVisible";
    public static final String ABSENDER_ENTFERNEN_ERLAUBT = "absenderEntfernenErlaubt";
    public static final String AM_VISIBLE = "amVisible";
    public static final String AVISIERUNG = "avisierung";
    public static final String AVISIERUNG_ENABLED = "avisierungEnabled";

    public static final String DICKE_GEWICHT_ENABLED = "dickeGewichtEnabled";

    public static final String FORMATE_PANEL_VISIBLE = "formatePanelVisible";
    public static final String GEBINDE_VISIBLE = "gebindeVisible";
    public static final String LAGERUNG_ENABLED = "lagerungEnabled";
    public static final String LAGERUNG_VISIBLE = "lagerungVisible";

    public static final String VARIANTEN_VISIBLE = "variantenVisible";

    public static final String FORMATDETAILS_VISIBLE = "formatdetailsVisible";

    public static final String ADRESSIERT_INTERNATIONAL_FERTIGUNG_VISIBLE = "adressiertInternationalFertigungVisible";

    /**
     * Bounds passed to getMinFormat and getMaxFormat. MAX_WIDTH_NARROW serves as the maximum
     * height when neither compact nor international Infopost products are set.
     */
    private static final int DEFAULT_WIDTH = 100;
    private static final int MAX_WIDTH_WIDE = 600;
    private static final int DEFAULT_HEIGHT = 70;
    private static final int MAX_WIDTH_NARROW = 449;
    private static final int DEFAULT_SCALE = 1;
    private static final int MAX_SCALE_WIDTH = 300;
    private static final int DEFAULT_SCALE_Y = 1;
    private static final int MAX_LENGTH_NORMAL = 2000;
    private static final int MAX_LENGTH_LARGE = 5000;
    private static final int DEFAULT_LIMIT = 600;
    private static final int DEFAULT_LIMIT_ALT = 600;
    /**
     * Cached copies of the flags; each update method passes the cached value as the old value and
     * then overwrites it with the recomputed one.
     */
    private boolean abholungVisible;
    private boolean amVisible;
    private boolean avisierung;
    private boolean gebindeVisible;
    private boolean absenderEntfernenErlaubt;
    private boolean lagerungEnabled;
    /**
     * Set once in the constructor; every check reads the project live through it, so flags reflect
     * the project only as of their last update.
     */
    protected MailingProject context;

    private boolean produkteEnabled;

    private boolean infopostNationalVisible;

    private boolean showInfobriefNational;

    private boolean avisierungEnabled;

    /**
     * Fired under the literal name "teileinlieferung_aktiv" rather than a constant; it is the same
     * name DeliveryListener reacts to on the project side.
     */
    private boolean teileinlieferungActive;

    private boolean teileinlieferungEnabled;

    private boolean varioMailingEnabled;

    private boolean dickeGewichtEnabled;
    private boolean variantenVisible;
    private boolean zlVisible;
    private boolean blattnummerVisible;
    private boolean afmVisible;
    private boolean frankitVisible;
    private boolean formatePanelVisible;
    private boolean formatdetailsVisible;

    /**
     * Only stored and returned; nothing else in this class reads it.
     */
    private PostProject currentSelection;

    private AbstractAmOrder controller;

    /**
     * Starts null and is only stored and returned.
     */
    private MenuActions profile;

    /**
     * Registered on both the part-delivery list and the first part delivery's delivery. For area A
     * the event goes to notifyPropertyListeners, which also handles pallet storage and the storage
     * flag. Other areas react only to "teileinlieferung_aktiv" and "uebergabe" and never recompute
     * lagerungEnabled.
     */
    private class DeliveryListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            if (context.isAreaTypeA())
            {
                notifyPropertyListeners(evt);
            }
            else
            {
                if (evt.getPropertyName().equals("teileinlieferung_aktiv"))
                {
                    updateTeileinlieferung();
                    updateAbholung();
                }
                if (evt.getPropertyName().equals("uebergabe"))
                {
                    updateAbholung();
                    updateAvisierung();
                }
            }
        }
    }

    /**
     * Registered only for "vario" on the shipment list; it recomputes the three flags that depend
     * on varying content.
     */
    private class VarioListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            updateDickeGewicht();
            updateVarianten();
            updateFormatePanel();

        }
    }

    /**
     * Dispatches on the product property name. Whatever the name, it then recomputes format
     * details and AM visibility and calls controller.releaseModel, so the controller must be set
     * before product changes arrive.
     */
    private class InfoListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (evt.getPropertyName().equals("infopostNational"))
            {
                updateInfopostNational();
                updateAvisierungEnabled();
                updateTeileinlieferungEnabled();
            }
            else if (evt.getPropertyName().equals("infobriefNational"))
            {
                updateShowInfobriefNational();
            }
            else if (evt.getPropertyName().equals("FrankierserviceBriefsendungenNational"))
            {
                updateVarioMailingEnabled();
            }
            else if (evt.getPropertyName().equals("infopostInternational"))
            {

                // The international flags have no cached field, so null is passed as the old
                // value. SHOW_INTERNATIONAL is fired after each one because it combines both.
                firePropertyChange(SHOW_INFOPOST_INTERNATIONAL, null, isInfopostInternational());

                firePropertyChange(SHOW_INTERNATIONAL, null, isInternational());
            }
            else if (evt.getPropertyName().equals("infobriefInternational"))
            {

                firePropertyChange(SHOW_INFOBRIEF_INTERNATIONAL, null, isInfobriefInternational());

                firePropertyChange(SHOW_INTERNATIONAL, null, isInternational());
            }
            else if (evt.getPropertyName().equals("Katalogeinzelversand"))
            {
                // Selecting single catalogue dispatch also switches the shipment format to
                // catalogue.
                switchToKatalog();
            }
            updateFormatdetails();
            updateAm();
            controller.releaseModel();
        }
    }

    private class FreimachungListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // All four flags depend on the postage type of the first part delivery, so all are
            // recomputed on every change.
            updateZl();
            updateBlattnummer();
            updateAfm();
            updateFrankit();

            // DV postage forces the payment method to ABBUCHUNG, which makes isNotAbbuchungMode
            // false until the payment method or postage changes.
            if (isDvFreimachung())
            {
                context.getPayment().setPaymentMethod(PaymentMethod.ABBUCHUNG);
            }
        }
    }

    /**
     * Shared by the "active" and "am-active-vorankuendigung" properties of the order management;
     * both change what the controller reports.
     */
    private class ActivityListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            updateAm();
            updateAbsenderEntfernen();
            updateProdukte();
        }
    }

    private class GebindeListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            updateGebinde();
        }
    }

    /**
     * Every cached flag is seeded from the current project state before any listener is
     * registered, so the first update fires only on a real change. The controller is still null
     * here, so getMode() yields an invalid result and gebindeVisible starts false. amVisible is not seeded
     * and starts false.
     */
    public ShippingOptionsPanel(MailingProject context)
    {

        this.context = context;
        abholungVisible = isPickupVisible();
        this.lagerungEnabled = isLagerungEnabled();
        this.teileinlieferungActive = isTeileinlieferungActive();
        this.avisierung = isAvisierung();
        this.gebindeVisible = isGebindeVisible();
        this.absenderEntfernenErlaubt = isSenderEditable();
        this.profile = null;
        // Like varioMailingEnabled below, this starts false because getMode has no controller yet.
        this.produkteEnabled = getMode().isValid();
        this.infopostNationalVisible = isInfopostNational();
        this.showInfobriefNational = isInfobriefNational();
        this.avisierungEnabled = isAvisierungEnabled();
        this.teileinlieferungEnabled = this.isTeileinlieferungPossible();
        this.varioMailingEnabled = isVarioMailingEnabled();
        this.dickeGewichtEnabled = isDickeGewichtEnabled();
        this.variantenVisible = isVariantenPossible();
        this.zlVisible = isZlVisible();
        this.blattnummerVisible = isBlattnummerVisible();
        this.afmVisible = isAfmActive();
        this.frankitVisible = isFrankitVisible();

        this.formatePanelVisible = isFormatePanelVisible();

        this.formatdetailsVisible = isFormatdetailsVisible();

        initListeners();
    }

    /**
     * An invalid result until setController has been called.
     */
    public ValidationResult getMode()
    {
        // Asks the controller on every call; nothing is cached, so the result follows the
        // controller's current order check.
        if (controller != null)
        {
            return controller.checkExistingOrder();
        }
        return new ValidationResult(false, null);
    }

    public PostProject getSelection()
    {
        return currentSelection;
    }

    public void setSelection(final PostProject selection)
    {
        currentSelection = selection;
    }

    /**
     * Requires the part deliveries, products, shipment list and first part delivery (with its
     * details and delivery) to be non-null; only the order management is optional. A separate
     * DeliveryListener instance is used for each of the two delivery sources.
     */
    private void initListeners()
    {
        context.getPartDeliveries().addPropertyChangeListener(new DeliveryListener());
        context.getProducts().addPropertyChangeListener(new InfoListener());
        context.getShipmentList().addPropertyChangeListener("vario", new VarioListener());

        context.getFirstPartDeliveryDetails().addPropertyChangeListener("freimachungsart",
                new FreimachungListener());

        context.getFirstPartDelivery().getDelivery().addPropertyChangeListener(new DeliveryListener());
        if (context.getOrderManagement() != null)
        {
            final ActivityListener activityListener = new ActivityListener();
            context.getOrderManagement().addPropertyChangeListener("active", activityListener);
            context.getOrderManagement().addPropertyChangeListener("am-active-vorankuendigung", activityListener);

        }

        context.getFirstPartDelivery().addPropertyChangeListener("gebindeliste", new GebindeListener());
    }

    /**
     * "uebergabe" matches two of the checks and updates pickup, then storage, then notice.
     * "palettenLagerung" updates pickup only.
     */
    protected void notifyPropertyListeners(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("teileinlieferung_aktiv"))
        {
            updateTeileinlieferung();
            updateAbholung();
        }
        if (evt.getPropertyName().equals("palettenLagerung")
                || evt.getPropertyName().equals("uebergabe"))
        {
            updateAbholung();
        }
        if (evt.getPropertyName().equals("uebergabe"))
        {
            updateLagerung();
            updateAvisierung();
        }
    }

    /**
     * Routing regions are always included. Unless invisible is set, routing zones are added, and
     * so is DefaultProduct.INSTANCE when the items do not already contain it. Collections.sort
     * uses natural ordering, so every element must be comparable with the others.
     */
    public List<ZipArea> buildProductList(final ItemList items, boolean invisible)
    {
        final List<ZipArea> result = new ArrayList<>();
        result.addAll(RoutingRegion.excludeRegions(items.getItems()));
        if (!invisible)
        {
            result.addAll(RoutingZone.excludeZones(items.getItems()));
            if (!items.getItems().contains(DefaultProduct.INSTANCE))
            {
                result.add(DefaultProduct.INSTANCE);
            }
        }
        Collections.sort(result);
        return result;
    }

    /**
     * The parties that may be chosen as sender or consignor: the customers of the customer
     * database, then those the project already names (sender, depositor, payer, service provider,
     * producer), each once.
     */
    public List<de.syrezo.rubens.filters.Party> getAvailableSenders()
    {
        final List<de.syrezo.rubens.filters.Party> result = new ArrayList<>();
        final List<de.syrezo.rubens.filters.Party> parties = de.syrezo.rubens.filters.PartyDirectory.getParties();
        final de.syrezo.franking.CustomerInfo customers = context.getCustomers();
        if (customers != null)
        {
            // Any of the five addresses may be null; the loop below drops nulls and keeps only the
            // first of entries that are equal.
            parties.addAll(Arrays.asList(customers.getAddress(), customers.getBillingAddress(),
                    customers.getInvoiceAddress(), customers.getDeliveryAddress(), customers.getProducer()));
        }
        for (de.syrezo.rubens.filters.Party party : parties)
        {
            if (party != null && !result.contains(party))
            {
                result.add(party);
            }
        }
        return result;
    }

    public List<PaperFormat> getFormatList()
    {
        return PaperFormat.standardSizes();
    }

    public MailingProject getContext()
    {
        return context;
    }

    public ItemDimensions getMinFormat()
    {
        // Compact products give 140 x 100 replaced by 140 x 90 (width x height); otherwise 100 x
        // 70. DEFAULT_SCALE and DEFAULT_SCALE_Y are passed as the last two arguments.
        return ItemDimensions.createFromDoublesMeasured(getMinWidth(), getMinHeight(), DEFAULT_SCALE, DEFAULT_SCALE_Y);
    }

    public ItemDimensions getMaxFormat()
    {
        // For national, non-compact products this gives (600, 449, 300, 2000). International
        // Infopost gives (600, 600, 300, 5000). Compact products alone give (600, 600, 300, 2000).
        return ItemDimensions.createFromDoublesMeasured(getMaxWidth(), getMaxHeight(), MAX_SCALE_WIDTH, getMaxLength());
    }

    private int getMinWidth()
    {
        if (context.getProducts().isCompact())
        {
            return COMPACT_WIDTH;
        }
        return DEFAULT_WIDTH;

    }

    private int getMinHeight()
    {
        if (context.getProducts().isCompact())
        {
            return COMPACT_HEIGHT;
        }
        return DEFAULT_HEIGHT;

    }

    private int getMaxWidth()
    {
        if (context.getProducts().isCompact() || context.getProducts().isInfopostInternationalSet())
        {
            return MAX_WIDTH_WIDE;
        }
        return MAX_WIDTH_WIDE;

    }

    /**
     * The narrow value applies only when both compact and international Infopost are off.
     */
    private int getMaxHeight()
    {
        if (!context.getProducts().isCompact() && !context.getProducts().isInfopostInternationalSet())
        {
            return MAX_WIDTH_NARROW;
        }
        return MAX_WIDTH_WIDE;

    }

    private int getMaxLength()
    {
        if (context.getProducts().isInfopostInternationalSet())
        {
            return MAX_LENGTH_LARGE;
        }
        return MAX_LENGTH_NORMAL;

    }

    public boolean isComplete()
    {
        // Requires both a ready order management and unsettled part deliveries.
        return getContext().isOrderManagementReady() && getContext().getPartDeliveries().isUnsettled();
    }

    /**
     * Like the other update methods, this fires with the cached old value before storing the new
     * one, so listeners get both states in one event.
     */
    private void updateTeileinlieferungEnabled()
    {
        boolean newValue = isTeileinlieferungPossible();
        firePropertyChange(TEILEINLIEFERUNG_ENABLED, teileinlieferungEnabled, newValue);
        teileinlieferungEnabled = newValue;
    }

    private void updateShowInfobriefNational()
    {
        boolean newValue = this.isInfobriefNational();
        firePropertyChange(SHOW_INFOBRIEF_NATIONAL, showInfobriefNational, newValue);
        showInfobriefNational = newValue;
    }

    private void updateVarioMailingEnabled()
    {
        boolean newValue = this.isVarioMailingEnabled();
        firePropertyChange(VARIO_MAILING_ENABLED, varioMailingEnabled, newValue);
        varioMailingEnabled = newValue;
    }

    private void updateDickeGewicht()
    {
        boolean newValue = this.isDickeGewichtEnabled();
        firePropertyChange(DICKE_GEWICHT_ENABLED, dickeGewichtEnabled, newValue);
        dickeGewichtEnabled = newValue;
    }

    private void updateFormatdetails()
    {
        boolean newValue = this.isFormatdetailsVisible();
        firePropertyChange(FORMATDETAILS_VISIBLE, formatdetailsVisible, newValue);
        formatdetailsVisible = newValue;
    }

    private void updateVarianten()
    {
        boolean newValue = isVariantenPossible();
        firePropertyChange(VARIANTEN_VISIBLE, variantenVisible, newValue);
        variantenVisible = newValue;
    }

    private void updateZl()
    {
        boolean newValue = this.isZlVisible();
        firePropertyChange(ZL_VISIBLE, zlVisible, newValue);
        zlVisible = newValue;
    }

    private void updateBlattnummer()
    {
        boolean newValue = this.isBlattnummerVisible();
        firePropertyChange(BLATTNUMMER_VISIBLE, blattnummerVisible, newValue);
        blattnummerVisible = newValue;
    }

    private void updateAfm()
    {
        boolean newValue = this.isAfmActive();
        firePropertyChange(AFM_VISIBLE, afmVisible, newValue);
        afmVisible = newValue;
    }

    private void updateFrankit()
    {
        boolean newValue = this.isFrankitVisible();
        firePropertyChange(FRANKIT_VISIBLE, frankitVisible, newValue);
        frankitVisible = newValue;
    }
    private void updateFormatePanel()
    {
        boolean newValue = this.isFormatePanelVisible();
        firePropertyChange(FORMATE_PANEL_VISIBLE, formatePanelVisible, newValue);
        formatePanelVisible = newValue;
    }

    private void switchToKatalog()
    {
        // The format is set only when it is not already catalogue, so repeated product events
        // leave an existing catalogue shipment alone.
        if (context.getProducts().hasProduct(ProductType.KATALOGEINZELVERSAND)
                && !ShipmentType.KATALOG.equals(context.getFirstShipment().getShipmentKind()))
        {
            context.setShipmentFormat(ShipmentType.KATALOG);

        }

    }

    /**
     * The handover types the project offers: delivery at a post office always, pickup where the
     * project shows pickups.
     */
    public EnumSet<TransitDirection> getDeliveryOptions()
    {
        EnumSet<TransitDirection> options = EnumSet.of(TransitDirection.EINLIEFERUNG);
        if (isPickupVisible())
        {
            options.add(TransitDirection.ABHOLUNG);
            options.add(TransitDirection.ABHOLUNG_VERBINDLICH);
        }
        return options;
    }

    /**
     * Area B is checked first and wins over C and A. Only areas outside A, B and C depend on the
     * delivery settings.
     */
    public boolean isPickupVisible()
    {
        if (context.isAreaTypeB())
        {
            return true;
        }

        else if (context.isAreaTypeC())
        {
            return false;
        }
        else if (context.isAreaTypeA())
        {
            return false;
        }
        else
        {
            // For areas other than A, B and C, pickup is shown for outgoing processing or pallet
            // storage.
            return getContext().getFirstPartDelivery().getDelivery().getProcessing() == ProcessingDirection.BZA
                    || getContext().getFirstPartDelivery().getDelivery().isPalletStorage();
        }
    }

    public boolean isSenderEditable()
    {
        return !context.hasOrderManagement();
    }

    public boolean isAfmActive()
    {
        return getContext().getFirstPartDeliveryDetails().getPostageType().isFreistempel();
    }

    /**
     * Besides answering, this refreshes produkteEnabled for area A, so updateAm may fire
     * PRODUKTE_ENABLED before AM_VISIBLE. The result is false until a controller is set, and false
     * while it is locked.
     */
    private boolean checkAmVisible()
    {
        if (context.isAreaTypeA())
        {
            updateProdukte();
        }
        return controller != null && controller.isNotLocked();

    }

    public boolean isAvisierung()
    {
        return context.getFirstPartDelivery().getDelivery().isAvisierung();
    }

    public boolean isFreimachungActive()
    {
        return getContext().getFirstPartDelivery().getDelivery().getHandover().isPickup();
    }

    /**
     * True exactly for areas A, B and C.
     */
    public boolean isAvisierungEnabled()
    {
        if (!context.isAreaTypeA() && !context.isAreaTypeB() && !context.isAreaTypeC())
        {
            return false;
        }
        return true;
    }

    public boolean isBlattnummerVisible()
    {
        return getContext().getFirstPartDeliveryDetails().getPostageType().equals(Franking.DV_FREIMACHUNG);
    }

    /**
     * In area A this is the opposite of isVariantenPossible: varying content enables variants and
     * disables thickness and weight. Area G always enables them.
     */
    public boolean isDickeGewichtEnabled()
    {
        if (context.isAreaTypeA())
        {
           return!getContext().getShipmentList().hasVaryingContent();
        }
        else if (context.isAreaTypeG())
        {
            return true;
        }
        return false;
    }

    public boolean isFormatdetailsVisible()
    {
        return !context.getProducts().isStandalone();
    }

    public boolean isEnabled()
    {
        return true;
    }

    public boolean hasPrintWorkflow()
    {
        // Calls the controller directly, so setController must have been called first.
        return getController().isPaymentRequired();
    }

    /**
     * Follows the same rule as isDickeGewichtEnabled in area A; area B always shows the panel and
     * other areas never do.
     */
    public boolean isFormatePanelVisible()
    {
        if (context.isAreaTypeA())
        {
            return !getContext().getShipmentList().hasVaryingContent();
        }
        else if (context.isAreaTypeB())
        {
            return true;
        }
        return false;
    }

    public boolean isFrankitVisible()
    {
        return getContext().getFirstPartDeliveryDetails().getPostageType().equals(Franking.FRANKIT);
    }

    public boolean isLicensePrinterVisible()
    {
        // Areas of type B and offers never show the license printer. Otherwise a new
        // ShipmentWeightCalculator is built on each call to check for ELN products.
        if (context.isAreaTypeB() || context.isOffer())
        {
            return false;
        }
        else if (new ShipmentWeightCalculator(context).hasElnProducts())
        {
            return true;
        }

        return false;
    }

    public boolean isGebindeVisible()
    {
        if (controller == null)
        {
            return false;
        }
        else
        {
            return controller.hasPalette();
        }
    }

    public boolean isInfobriefNational()
    {

        return getContext().getProducts().isInfobriefNationalSet();
    }

    public boolean isInfopostNational()
    {

        return getContext().getProducts().isInfopostNationalSet();
    }

    /**
     * Area B always allows storage. Elsewhere it needs delivery notice switched on and no order
     * management.
     */
    public boolean isLagerungEnabled()
    {
        if (context.isAreaTypeB())
        {
            return true;
        }
        else
        {
            return context.getFirstPartDelivery().getDelivery().isAvisierung() && !context.hasOrderManagement();
        }
    }

    /**
     * True for areas C and A only.
     */
    public boolean isPreprinted()
    {
        if (context.isAreaTypeC())
        {
            return true;
        }
        if (context.isAreaTypeA())
        {
            return true;
        }
        return false;
    }

    public boolean isLocked()
    {
        if (context.isAreaTypeB())
        {
            return true;
        }
        return false;
    }

    public boolean isAnyMode()
    {
        // True for areas A, B, C and D.
        if (context.isAreaTypeA() || context.isAreaTypeB() || context.isAreaTypeC() || context.isAreaTypeD())
        {
            return true;
        }
        return false;
    }

    public boolean isInfobriefInternational()
    {

        return getContext().getProducts().isInfobriefInternationalSet();
    }

    public boolean isInfopostInternational()
    {

        return getContext().getProducts().isInfopostInternationalSet();
    }

    public boolean isInternational()
    {
        return isInfopostInternational() || isInfobriefInternational();
    }

    public boolean isInfopostNationalAllowed()
    {
        if (context.isAreaTypeA())
        {
            return isInfopostNational();
        }
        else
        {
            return false;
        }
    }

    public boolean isTeileinlieferungActive()
    {
        return context.hasPartDeliveries();
    }

    /**
     * Only area A qualifies. The product set must equal exactly {INFOPOST_NATIONAL}, so adding any
     * other product disables partial delivery. At least one order-management condition must also
     * fail: Infopost national with active, ready order management and existing part deliveries
     * gives false.
     */
    public boolean isTeileinlieferungPossible()
    {
        if (context.isAreaTypeA())
        {
            return EnumSet.of(ProductType.INFOPOST_NATIONAL).equals(getContext().getProducts().getProductTypes())
                    && (!getContext().hasActiveOrderManagement() || !getContext().hasPartDeliveries()
                    || !context.isOrderManagementReady());

        }
        else
        {
            return false;
        }

    }

    public boolean isVariantenPossible()
    {
        if (context.isAreaTypeA())
        {
            return getContext().getShipmentList().hasVaryingContent();
        }
        else
        {
            return false;
        }
    }

    /**
     * Unlike isVariantenPossible, this ignores the area type.
     */
    public boolean isVariantenAvailable()
    {
        return getContext().getShipmentList().hasVaryingContent();
    }

    /**
     * While variants are available, quantities are kept per variant, so a quantity can only be
     * looked up for a given variant.
     */
    public boolean isVariantRequired()
    {
        return isVariantenAvailable();
    }

    public boolean isVarioMailingEnabled()
    {
        // Tied to the controller's order check, not to the product, and recomputed only on the
        // "FrankierserviceBriefsendungenNational" product event.
        return getMode().isValid();
    }

    public boolean isBooking()
    {
        if (context.isAreaTypeA())
        {
            return true;
        }
        return false;
    }

    public boolean isNotStandalone()
    {
        if (context.isAreaTypeB())
        {
            return false;
        }
        return true;
    }

    public boolean isZlVisible()
    {
        return getContext().getFirstPartDeliveryDetails().getPostageType().equals(Franking.FREIMACHUNGSVERMERK_ZL);
    }

    protected void updateAbholung()
    {
        final boolean newValue = isPickupVisible();
        firePropertyChange(ABHOLUNG_VISIBLE, abholungVisible, newValue, true);
        abholungVisible = newValue;

    }

    protected void updateAbsenderEntfernen()
    {
        final boolean newValue = isSenderEditable();
        firePropertyChange(ABSENDER_ENTFERNEN_ERLAUBT, absenderEntfernenErlaubt, newValue);
        absenderEntfernenErlaubt = newValue;
    }

    protected void updateAm()
    {
        // checkAmVisible may itself fire PRODUKTE_ENABLED first for area A.
        final boolean newValue = checkAmVisible();
        firePropertyChange(AM_VISIBLE, amVisible, newValue);
        amVisible = newValue;
    }

    protected void updateAvisierung()
    {
        final boolean newValue = this.isAvisierung();
        firePropertyChange(AVISIERUNG, avisierung, newValue);
        avisierung = newValue;

    }

    private void updateAvisierungEnabled()
    {
        final boolean newValue = this.isAvisierungEnabled();
        firePropertyChange(AVISIERUNG_ENABLED, avisierungEnabled, newValue);
        avisierungEnabled = newValue;
    }

    protected void updateGebinde()
    {
        final boolean newValue = this.isGebindeVisible();
        firePropertyChange(GEBINDE_VISIBLE, gebindeVisible, newValue);
        this.gebindeVisible = newValue;
    }

    private void updateLagerung()
    {
        final boolean newValue = isLagerungEnabled();
        firePropertyChange(LAGERUNG_ENABLED, lagerungEnabled, newValue);
        lagerungEnabled = newValue;
    }

    protected void updateTeileinlieferung()
    {
        final boolean newValue = this.isTeileinlieferungActive();
        firePropertyChange("teileinlieferung_aktiv", teileinlieferungActive, newValue);
        teileinlieferungActive = newValue;
    }

    private void updateProdukte()
    {
        // Uses the same controller check as produkteEnabled's seed; with no controller this stays
        // false.
        boolean newValue = getMode().isValid();
        firePropertyChange(PRODUKTE_ENABLED, produkteEnabled, newValue);
        this.produkteEnabled = newValue;
    }

    private void updateInfopostNational()
    {
        boolean newValue = this.isInfopostNational();
        firePropertyChange(INFOPOST_NATIONAL_VISIBLE, infopostNationalVisible, newValue);
        this.infopostNationalVisible = newValue;
    }

    public MenuActions getProfile()
    {
        return this.profile;
    }

    public void setProfile(final MenuActions profile)
    {
        this.profile = profile;
    }

    public void setController(final AbstractAmOrder controller)
    {
        // Assigning the controller does not refresh any cached flag. produkteEnabled,
        // varioMailingEnabled and gebindeVisible keep their seeded values until a listener
        // triggers their updates.
        this.controller = controller;
    }

    public AbstractAmOrder getController()
    {
        return this.controller;
    }

    public boolean isNotAbbuchungMode()
    {
        // False only when postage is DV and the payment method is ABBUCHUNG; FreimachungListener
        // sets that combination whenever postage becomes DV.
        return !isDvFreimachung() || !PaymentMethod.ABBUCHUNG.equals(context.getPayment().getPaymentMethod());
    }

    private boolean isDvFreimachung()
    {
        return this.context.getFirstPartDeliveryDetails().getPostageType() == Franking.DV_FREIMACHUNG;
    }

    public boolean isCurrentFreimachung(PartialDelivery partialDelivery)
    {
        // Compares by reference with getLastDelivery(), so an equal but different PartialDelivery gives
        // false. The result is always false when order management exists.
        return !context.hasOrderManagement() && partialDelivery == context.getPartDeliveries().getLastDelivery();
    }
}
