/*
 * Order model for a mailing project that supplies the wizard's steps, its validator, payment rules
 * and per-product prices and prepaid-fee flags. Listener registration, the event bus and delivery
 * selection are forwarded to an observable helper built over the mailing project's partial
 * deliveries, while order data comes from the inherited order. Every price query builds a new
 * calculator through CalculatorFactory, and every prepaid-fee setter updates the order's payment
 * entry and then publishes an event on the order's event bus. A change of the deposit date, and an
 * automatic transmission to the AM system, are checked against the chosen products and refused
 * with a dialog when they do not fit.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.brochures.ElementHolder;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ObservableProject;
import de.syrezo.rubens.project.ObservableProjectImpl;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectRules;
import de.syrezo.rubens.project.correspondence.ui.AttachmentsTab;
import de.syrezo.rubens.project.production.Production;
import de.syrezo.rubens.project.steps.PaletteView;
import de.syrezo.rubens.project.steps.ShipmentPanel;
import de.syrezo.rubens.project.steps.DataExchangePanel;
import de.syrezo.rubens.project.steps.DeliveryPanel;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.steps.ProjectDataPanel;
import de.syrezo.rubens.project.validation.CompositeValidator;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.tariff.ShippingContext;
import de.syrezo.tariff.ShippingRules;

import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShippingProject extends AbstractAmOrder implements ProjectRules, ObservableProject {

    /**
     * Receives every ObservableProject call; it is separate from the MailingProject handed to the
     * superclass.
     */
    private final ObservableProject delegate;

    public ShippingProject(MailingProject delegate) {
        super(delegate);
        this.delegate = new ObservableProjectImpl(delegate.getPartDeliveries());
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(property, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(property, listener);
    }

    @Override
    public void setEventBus(EventBus bus) {
        delegate.setEventBus(bus);
    }

    @Override
    public void setSelectedDeliveries(PartialDelivery... deliveries) {
        delegate.setSelectedDeliveries(deliveries);
    }

    @Override
    public boolean isEditable(PartialDelivery delivery) {
        return delegate.isEditable(delivery);
    }

    @Override
    protected ProjectItems createModel() {
        // Builds a new model and new step instances on each call, with ProductStep added first;
        // steps created with this project get it at construction, the others are created without
        // one.
        ProjectItems model = new ProjectItems();
        model.add(new ProductStep());
        model.add(new ProjectDataPanel());
        model.add(new ElementHolder(new AttachmentsTab(this)));
        model.add(new DeliveryPanel(this));
        model.add(new ShipmentOptionsPanel());
        model.add(new ShipmentPanel());
        model.add(new VariantsPanel(this));
        model.add(new PartialDeliveryPanel());
        model.add(new PaletteView(this, order));
        model.add(new DimensionsPanel());
        model.add(new PrepaidPaymentStep(this));
        model.add(new ElementHolder(new Production(this)));
        model.add(new AddressPanel());
        model.add(new ElementHolder(new SummaryPanel(this)));
        model.add(new DataExchangePanel());
        model.add(new FormsPanel());
        return model;
    }

    @Override
    public MenuActions getRules() {
        // A new validator bound to this project is created on every call.
        return new CompositeValidator(this);
    }

    @Override
    public void setSubmitter(Party party) {
        super.setSubmitter(party);
        // Payment by DPGMRECHNUNG is offered only for a non-German invoice address, so a null or
        // German submitter falls back from it to BAR_EC; other payment types are kept.
        if ((party == null || CountryCodes.GERMANY.equals(party.getCountry()))
                && PaymentMethod.DPGMRECHNUNG.equals(getPaymentType())) {
            this.setPaymentType(PaymentMethod.BAR_EC);
        }
    }

    @Override
    public EnumSet<PaymentMethod> getAllowedPayments() {
        EnumSet<PaymentMethod> allowed = super.getAllowedPayments();
        // Each step of the chain is null-checked; a missing address or country leaves the
        // inherited set unchanged.
        if (order.getCustomerInvoiceAddress() != null && order.getCustomerInvoiceAddress().getCountry() != null
                && !order.getCustomerInvoiceAddress().getCountry().equals(CountryCodes.GERMANY))
            allowed.add(PaymentMethod.DPGMRECHNUNG);
        return allowed;
    }

    public Money getNetPrice(ProductType type) {
        // Net price is the breakdown's fixed total and gross price is its maximum fee, each taken
        // from a newly built calculator.
        return getPriceBreakdown(type).fixedTotal();
    }

    public Money getGrossPrice(ProductType type) {
        return getPriceBreakdown(type).maximumFee();
    }

    public void setProductPrice(ProductType product, Money price) {
        // Changes the product's prepaid-fee entry, then publishes a bare Object on the order's
        // event bus; the event carries no data.
        order.getPayment().addPrepaidFee(product).setPrepaidItemFee(price);
        order.getEventBus().publish(new Object());
    }

    public void setProductSelected(ProductType product, boolean selected) {
        order.getPayment().addPrepaidFee(product).setCalculatePrepaidOnList(selected);
        order.getEventBus().publish(new Object());
    }

    public boolean isSelectedWithoutDiscount(ProductType product) {
        // Requires both the on-list flag and a non-zero gross price, so a product with a zero
        // gross price reads false even when flagged.
        return order.getPayment().addPrepaidFee(product).isCalculatePrepaidOnList() && !getGrossPrice(product).isZero();
    }

    public PriceBreakdown getPricing(ProductType type) {
        return getPriceBreakdown(type);
    }

    public PriceBreakdown getCalculator(ProductType type) {
        return getPriceBreakdown(type);
    }

    /**
     * The options of the shipment that its base fee is looked up with.
     */
    public EnumSet<ProductOption> getOptions() {
        return order.getShipmentDefinition().getSettings();
    }

    public EnumSet<ProductOption> getAllProducts() {
        return getOptions();
    }

    public EnumSet<ProductOption> getTariff() {
        return getOptions();
    }

    public PriceBreakdown getPriceBreakdown(ProductType type) {
        // Each call builds a calculator from the current order state, so results reflect changes
        // made since the last call.
        return new CalculatorFactory(this).createPriceCalculator(type);
    }

    public boolean hasInfopostInternational() {
        return order.getProducts().contains(ProductType.INFOPOST_INTERNATIONAL);
    }

    public boolean hasInfobriefInternational() {
        return order.getProducts().contains(ProductType.INFOBRIEF_INTERNATIONAL);
    }

    public boolean hasBriefeZumKilotarif() {
        return order.getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
    }

    public boolean isBillingAllowed() {
        // False only when the first partial delivery uses DV_FREIMACHUNG postage and the payment
        // is ABBUCHUNG; any other combination allows billing.
        return !Franking.DV_FREIMACHUNG.equals(order.getFirstPartDeliveryDetails().getPostageType())
                || !PaymentMethod.ABBUCHUNG.equals(order.getPayment().getPaymentMethod());
    }

    @Override
    public boolean isAllowed(ProductType type) {
        // A product is allowed when its shipment count in the order's quantities is positive; zero
        // shipments make it not allowed.
        return order.getQuantities().forProduct(type).getSendungen() > 0;
    }

    public Collection<ProductType> getAvailableProducts() {
        // Keeps only the selected products that are international.
        return CollectionFilters.intersect(order.getProducts().getSelected(),
                ProductType.internationalProducts());
    }

    public Collection<ProductType> getBriefProducts() {
        // Empty when the base payment type forbids Brief; otherwise every project type except the
        // two plain Brief types.
        return getBasePaymentType().isBriefAllowed() ? CollectionFilters.difference(getTypes(),
                EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) : Collections
                        .<ProductType> emptySet();
    }

    public Collection<ProductType> getSelectableBriefProducts() {
        // Starts from the types in getTypes other than Brief. It removes any type that already gets a
        // discount from the promotion total and, for rate configs after AGB_2024, the national
        // ones. && binds tighter than ||, so the AGB check combines only with isNational. Removal
        // through the iterator needs difference to return a modifiable collection.
        if (getBasePaymentType().isInfopostAllowed()) {
            Collection<ProductType> collection = CollectionFilters.difference(getTypes(),
                    EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL));
            for (Iterator<ProductType> it = collection.iterator(); it.hasNext();) {
                ProductType type = it.next();
                PriceBreakdown price = getPriceBreakdown(type);
                // For example, with a rate config after AGB_2024 a national type is dropped even
                // when its promotion discount is zero, while an international type stays unless it
                // has a discount.
                if (!price.promotionTotal().discountFor(price.fixedTotal()).isZero()
                        || getRateConfig().isAfter(AgbVersion.AGB_2024) && type.isNational()) {
                    it.remove();
                }
            }
            return collection;
        }
        return EnumSet.noneOf(ProductType.class);
    }

    public void setProductEnabled(ProductType product, boolean enabled) {
        // Same update-then-publish order as setProductPrice, but it sets the flag that
        // isProductChecked reads.
        order.getPayment().addPrepaidFee(product).setCalculatePrepaidItemFee(enabled);
        order.getEventBus().publish(new Object());
    }

    public boolean isProductChecked(ProductType product) {
        return order.getPayment().addPrepaidFee(product).isCalculatePrepaidItemFee();
    }

    public boolean isProductAvailable(ProductType product) {
        // Available only while the product is not yet checked and the base payment type allows
        // discounts.
        return !isProductChecked(product) && getBasePaymentType().isDiscountAllowed();
    }

    public boolean isSelectableProduct(ProductType type) {
        return getSelectableBriefProducts().contains(type);
    }

    public boolean isDiscountAvailable(ProductType type) {
        return getBasePaymentType().isDiscountAllowed();
    }

    public Collection<ProductType> getOfferedBriefProducts() {
        // Combines the plain and selectable lists and keeps only entries that are also in
        // getTypes.
        return CollectionFilters.intersect(CollectionFilters.union(getBriefProducts(), getSelectableBriefProducts()),
                getTypes());
    }

    public boolean isProductEditable(ProductType type) {
        return !getBasePaymentType().equals(Franking.PLUSBRIEF);
    }

    public boolean hasVariantsForInternational(ProductType type) {
        // True only for Infopost or Infobrief international, and only when order management is
        // active and the shipment list has variants.
        return EnumSet.of(ProductType.INFOPOST_INTERNATIONAL, ProductType.INFOBRIEF_INTERNATIONAL).contains(type)
                && order.hasActiveOrderManagement() && order.getShipmentList().hasVariants();
    }

    public boolean isNotVariant(ProductType product) {
        return !hasVariantsForInternational(product);
    }

    public boolean hasNoProducts() {
        // True when no international product is selected, or when order management is inactive,
        // whatever is selected.
        return getAvailableProducts().isEmpty() || !order.hasActiveOrderManagement();
    }

    @Override
    public boolean isDateValid(Date date) {
        List<ProductType> ineligible = new ArrayList<ProductType>();
        // Each project type is checked against the AGB version in effect on the new date; a type
        // whose service is inactive on that date blocks the change.
        ShippingContext context = AgbVersion.forDate(date).getInfo();
        for (ProductType product : getTypes()) {
            if (!((ShippingRules) context.findService(product.getProductClass())).isActive())
                ineligible.add(product);
        }
        if (ineligible.size() > 0) {
            // The choice format picks the singular wording for one product and the plural for
            // more, followed by the joined product names; the method then returns false.
            Dialogs.showWarning(
                    null,
                    MessageFormat
                            .format("Bitte deaktivieren Sie {0, choice, 1#folgendes Produkt|1<folgende Produkte}, um das Einlieferungsdatum zu \u00e4ndern: {1}.",
                                    ineligible.size(), CollectionFilters.joinNames(ineligible)));
            return false;
        }
        return true;
    }

    @Override
    protected boolean canChangeDeposit(boolean automatic) {
        // Only automatic changes on orders without an order entry are checked, and the first
        // matching rule sets the message; for example, two selected products give the "darf nur
        // ein Produkt" error.
        if (!hasOrderEntry() && automatic) {
            String message = null;
            EnumSet<ProductType> selected = order.getProducts().getSelected();
            if (selected.size() == 0)
                message = "Zur \u00dcbermittlung an das AM-System muss ein Produkt ausgew\u00e4hlt sein.";
            else if (selected.size() > 1)
                message = "Zur \u00dcbermittlung an das AM-System darf nur ein Produkt ausgew\u00e4hlt sein.";
            else if (ProductType.INFOPOST_INTERNATIONAL.equals(order.getSingleProduct())
                    && order.getShipmentList().hasVariants())
                message = MessageFormat.format(
                        "{0} kann nicht mit mehreren Varianten an das AM-System \u00fcbermittelt werden.",
                        ProductType.INFOPOST_INTERNATIONAL);
            else if (selected.size() == 1 && !isSimpleOrder())
                message = MessageFormat.format(
                        "Das ausgew\u00e4hlte Produkt {0} kann nicht an das AM-System \u00fcbermittelt werden.",
                        CollectionFilters.joinNames(selected));
            else if (selected.contains(ProductType.INFOPOST_NATIONAL)
                    && order.getFirstPartDelivery().getDelivery().getContainerPlan() != null)
                message = "Bei neuen AM-Auftr\u00e4gen kann kein Gebindeplan \u00fcbermittelt werden.";
            if (message != null) {
                // Any message ends the check with an error dialog on the application window and a
                // false result.
                Dialogs.showError(AppContext.current().getWindow(), message, 0);
                return false;
            }
        }
        return true;
    }

    public List<ProductOption> getPackagingOptions() {
        // Items inserted at index 0 end up in reverse order; after AGB_2015 the list reads
        // NICHT_AUTOMATIONSFAEHIG, DIALOGPOST_EASY, LEITREGIONSEINLIEFERUNG, KREATIV,
        // UMHUELLUNGSLOS, PREMIUMADRESS_BASIS, GOGREEN.
        List<ProductOption> allowed = new ArrayList<ProductOption>(Arrays.asList(ProductOption.UMHUELLUNGSLOS,
                ProductOption.PREMIUMADRESS_BASIS, ProductOption.GOGREEN));
        if (getOrder().getAgbVersion().isBefore(AgbVersion.AGB_2019)) {
        }
        allowed.add(0, ProductOption.KREATIV);
        if (getOrder().getAgbVersion().isAfter(AgbVersion.AGB_2015)) {
            allowed.add(0, ProductOption.LEITREGIONSEINLIEFERUNG);
            allowed.add(0, ProductOption.DIALOGPOST_EASY);
            allowed.add(0, ProductOption.NICHT_AUTOMATIONSFAEHIG);
        }
        return allowed;
    }

    @Override
    public boolean hasNoItems() {
        // Always reports no items, whatever the order holds.
        return true;
    }

    @Override
    public Set<ShipmentType> getExtraOptions() {
        // Three tiers by rate config: after AGB_2024 there are six types without INFOCARD; after
        // AGB_2019 there are seven, using BUECHER_WAREN; otherwise there are eight, with separate
        // BUECHERSENDUNG and WARENSENDUNG.
        if (getRateConfig().isAfter(AgbVersion.AGB_2024))
            return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.WARENSENDUNG, ShipmentType.POSTKARTE,
                    ShipmentType.KATALOG, ShipmentType.WARENPROBE, ShipmentType.SACHET);
        else if (getRateConfig().isAfter(AgbVersion.AGB_2019))
            return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHER_WAREN, ShipmentType.POSTKARTE,
                    ShipmentType.INFOCARD, ShipmentType.KATALOG, ShipmentType.WARENPROBE, ShipmentType.SACHET);
        else
            return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHERSENDUNG, ShipmentType.WARENSENDUNG,
                    ShipmentType.POSTKARTE, ShipmentType.INFOCARD, ShipmentType.KATALOG, ShipmentType.WARENPROBE,
                    ShipmentType.SACHET);
    }

    @Override
    public Collection getEmptyItems() {
        // Returns the packaging-option list from getPackagingOptions, so it is never empty.
        return getPackagingOptions();
    }
}
