/*
 * Connects a mailing project's Postwurfspezial quantities to the order screens, pricing and
 * validation. It builds the step panels and reads and writes the shipments, pallets and weight of
 * each routing region in the project's PostwurfRoutes entry. Through PostwurfData it derives
 * minimum and maximum quantities, option sets and the charge for the pricing code. The region
 * setters and removeRegion rebuild the summary item list on the first part delivery's order info.
 * The constructor subscribes the section to the event bus, so a "gewicht" property change rebuilds
 * that list too. The routes entry is fetched again on every call rather than kept in a field.
 */
package de.syrezo.rubens.project.dataforms;

import de.syrezo.tariff.PricingPolicy;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.SeasonRules;
import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.pricing.postwurf.PostwurfData;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.pricing.postwurf.ShipmentException;
import de.syrezo.pricing.postwurf.ShipmentQuantity;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.brochures.ElementHolder;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.util.TaxInfo;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.binding.ChangeListener;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.correspondence.ui.AttachmentsTab;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.validation4.PostwurfspezialValidator;
import de.syrezo.rubens.project.shared.panels.AdditionalOptionsPanel;
import de.syrezo.rubens.project.discounts.ShipmentOptionsPanel;
import de.syrezo.rubens.project.steps.DeliveryPanel;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.steps.PaymentStep;
import de.syrezo.rubens.project.steps.ProjectDataPanel;
import de.syrezo.rubens.project.production.Production;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ServiceOrderSection extends AbstractAmOrder implements PostwurfData, ChangeListener<PropertyChangeEvent>
{
    public ServiceOrderSection(MailingProject order) {
        super(order);
        // Subscribing here means this section receives every PropertyChangeEvent published on the
        // singleton bus, whatever its source; onPropertyChanged does the filtering.
        EventBus.getInstance().subscribe(PropertyChangeEvent.class, this);
    }

    @Override
    protected ProjectItems createModel() {
        // Panels are added in a fixed order, project data first and forms last, and the list keeps
        // that order; some panels are wrapped in ElementHolder before being added.
        ProjectItems panels = new ProjectItems();

        panels.add(new ProjectDataPanel());
        panels.add(new ElementHolder(new AttachmentsTab(this)));
        panels.add(new DeliveryPanel(this));
        panels.add(new AuftragsdatenPanel(this));
        panels.add(new ShipmentOptionsPanel());
        panels.add(new AdditionalOptionsPanel());
        panels.add(new ElementHolder(new DispatchPanel(this)));
        panels.add(new MengenPanel(this));
        panels.add(new ElementHolder(new Production(this)));
        panels.add(new SummaryPanel(this));
        panels.add(new PaymentStep(this));
        panels.add(new FormsPanel());

        return panels;
    }

    @Override
    public MenuActions getRules() {
        return new PostwurfspezialValidator(this);
    }

    @Override
    public boolean isAllowed(ProductType productCategory) {
        // A product category counts as allowed only when the project's charges for it report at
        // least one shipment, so a category with zero shipments is refused.
        return order.getQuantities().getProductCharges(productCategory).getSendungen() > 0;
    }

    public int countPostalItems() {
        // This counts routing regions present in the routes entry, not shipments.
        return getMailingSpecial().getRouteKeys().size();
    }

    private PostwurfRoutes getMailingSpecial() {
        // The cast assumes the POSTWURFSPEZIAL entry is a PostwurfRoutes, and any other type
        // throws ClassCastException; a null entry stays null through the cast and fails at the
        // caller's next dereference.
        return (PostwurfRoutes) order.getQuantities().getProductEntry(ProductType.POSTWURFSPEZIAL);
    }

    /**
     * Adds onto a region instead of overwriting it, creating the region from its raw code if it is
     * absent; for example, a region holding 100 shipments and 2 pallets becomes 150 and 3 after a
     * call with 50 and 1; the summary is not rebuilt here.
     */
    public void addToRegion(byte routeCode, int shipmentCount, int amount, Mass weight)
            throws ShipmentException {
        ShipmentQuantity region = getMailingSpecial().getRoute(routeCode);
        if (region == null) {
            region = getMailingSpecial().addRoute(RoutingRegion.fromCode(routeCode));
        }

        // The old weight is read first and the new total is formed with Mass.add of the old weight
        // and the given weight.
        Mass w = region.getWeight();
        region.setShipments(region.getShipments() + shipmentCount);
        region.setPallets(region.getPallets() + amount);
        region.setWeight(w.add(weight));
    }

    public List<ZipArea> getRegions() {
        // The route keys pass through RoutingRegion.excludeRegions, so the caller gets that
        // filtered list as ZipArea values rather than the raw keys.
        return RoutingRegion.excludeRegions(getMailingSpecial().getRouteKeys());
    }

    public int addRegion( RoutingRegion region) throws ShipmentException {
        // Returns the new region's position in the routes' key list; unlike removal, adding does
        // not rebuild the summary.
        getMailingSpecial().addRoute(region);
        return getMailingSpecial().indexOf(region);
    }

    public void removeRegion(RoutingRegion region) throws ShipmentException {
        getMailingSpecial().removeRoute(region);
        // Rebuilding after removal drops the removed region's row from the order info's item list.
        updateSummary();
    }

    public RoutingRegion getRegionAt(int index) {
        return getMailingSpecial().getRouteKeys().get(index);
    }

    public void setRegionQuantity(RoutingRegion region, int quantity) {
        // Each region setter looks the route up with getRouteFor, writes one figure and then
        // rebuilds the summary, so the item list follows the new value at once.
        getMailingSpecial().getRouteFor(region).setShipments(quantity);
        updateSummary();
    }

    public int getRegionQuantity(RoutingRegion region) {
        return getMailingSpecial().getRouteFor(region).getShipments();
    }

    public void setRegionWeight(RoutingRegion region, Mass weight) {
        getMailingSpecial().getRouteFor(region).setWeight(weight);
        updateSummary();
    }

    public Mass getRegionWeight(RoutingRegion region) {
        return getMailingSpecial().getRouteFor(region).getWeight();
    }

    public void setRegionAmount(RoutingRegion region, int amount) {
        getMailingSpecial().getRouteFor(region).setPallets(amount);
        updateSummary();
    }

    public int getRegionAmount(RoutingRegion region) {
        return getMailingSpecial().getRouteFor(region).getPallets();
    }

    public int getTotalShipments() {
        return getMailingSpecial().getSendungen();
    }

    public Mass getTotalWeight() {
        return getMailingSpecial().getGewicht();
    }

    public int getTotalPallets() {
        return getMailingSpecial().getPaletten();
    }

    public int countRegionItems(RoutingRegion region) {
        // Returns the region's position in the route list, the same indexOf used by addRegion, not
        // a count of items.
        return getMailingSpecial().indexOf(region);
    }

    public void updateSummary() {
        // Builds one row per route key, in getRouteKeys order, labelled "LR " plus the formatted
        // route number; each row's count is the region's pallets, not its shipments. If the routes
        // entry is null, nothing is written and the previous item list stays in place.
        ItemList summary = null;

        PostwurfRoutes specialMailing = getMailingSpecial();
        if (specialMailing != null) {
            summary = new ItemList();

            List<RoutingRegion> sortedRegions = specialMailing.getRouteKeys();
            for (RoutingRegion code : sortedRegions) {
                ShipmentQuantity region = specialMailing
                        .getRouteFor(code);

                ZipArea route = ZipArea.of(
                        "LR " + NumberFormatter.format(region.getRouteNumber()));
                summary.add(route);

                // The row's position is looked up after adding, so the count and weight are
                // written to the row just added.
                int idx = summary.indexOf(route);
                summary.setCount(region.getPallets(), idx);
                summary.setWeight(region.getWeight(), idx);
            }
        }

        if (summary != null) {
            order
                    .getFirstPartDelivery()
                    .getOrderInfo()
                    .setItemList(summary);
        }
    }

    @Override
    public boolean isNotFinalized() {
        // Counts as not finalized only when the superclass says so and the AppSettings from the
        // ServiceLocator report compressed mode; either one being false gives false.
        AppSettings settings = ServiceLocator.get(AppSettings.class);

        return super.isNotFinalized() && settings.isCompressed();
    }

    public ShipmentQuantity getDefaultRegion() {
        return getMailingSpecial().getTotalRoute();
    }

    @Override
    public ItemDimensions getSpecialFeeTable() {
        return order.getFirstShipment().getDimensions();
    }

    @Override
    public int getMinQuantity() {
        // With a service selection, the minimum is the shipments summed over all routes
        // (getSendungen); without one, it is only the total route's shipments.
        PostwurfRoutes quantities = (PostwurfRoutes) order.getQuantities().getProductEntry(ProductType.POSTWURFSPEZIAL);
        if (hasServiceSelection()) {
            return quantities.getSendungen();
        }

        return quantities.getTotalRoute().getShipments();
    }

    @Override
    public int getMaxQuantity() {
        // For a pickup handover, the maximum is the pallet total of the routes; otherwise it is
        // the order's PALETTE count for Postwurfspezial.
        if (order.getFirstPartDelivery().getOrderInfo().getHandover().isPickup()) {
            return getMailingSpecial().getPaletten();
        }

        return order.getQuantity(ProductType.POSTWURFSPEZIAL, LoadCarrier.PALETTE);
    }

    @Override
    public Set<ProductVariant> getPostcodes() {
        return order.getShipmentDefinition().getVariants();
    }

    @Override
    public Set<ProductOption> getOptions() {
        // Starts from the shipment definition's options, adds ABHOLUNG for a pickup handover and
        // keeps only options also found in getEmptyItems.
        Set<ProductOption> selectedServices = order.getShipmentDefinition()
                .getOptions();
        if (order.getFirstPartDelivery().getOrderInfo().getHandover().isPickup()) {
            selectedServices.add(ProductOption.ABHOLUNG);
        }

        Collection<ProductOption> excludedServices = getEmptyItems();
        Set<ProductOption> allowedServices = CollectionFilters.intersection(selectedServices, excludedServices);
        // SAISON is added after the intersection, so the season rule for the effective date adds
        // it even when the price table does not list it.
        if (SeasonRules.isSeasonRuleApplicable(getOrder().getFirstPartDelivery().getOrderInfo().getEffectiveDate())) {
            allowedServices.add(ProductOption.SAISON);
        }
        return allowedServices;
    }

    public int getMailingCount() {
        // The count comes from freeQuantity of a new PostwurfCharges built over this section, so
        // it reflects the section's state at the time of the call.
        PostwurfCharges calculator = new PostwurfCharges(this);
        return calculator.freeQuantity();
    }

    public Set<ProductOption> getAvailableServices() {
        // Uses the same finalized or add-on split as getEmptyItems, but applies it to the selected
        // options without the ABHOLUNG and SAISON additions of getOptions.
        EnumSet<ProductOption> selected = getOrder().getShipmentDefinition()
                .getOptions();

        PricingPolicy priceTable = getPriceTable();
        Set<ProductOption> supportedServices;
        if (isFinalized()) {
            supportedServices = CollectionFilters.intersection(selected, priceTable.getAllowedProducts());
        } else {
            supportedServices = CollectionFilters.intersection(selected,
                    (Collection<ProductOption>) priceTable.getAllowedAddOns());
        }

        return supportedServices;
    }

    public boolean hasAgb2016() {
        // hasAgb2016 and requiresAgb2016 run the same check: whether the rate config supports
        // AGB_2016_2.
        return getRateConfig().supports(AgbVersion.AGB_2016_2);
    }

    public boolean requiresAgb2016() {
        return getRateConfig().supports(AgbVersion.AGB_2016_2);
    }

    @Override
    public Collection<ProductOption> getEmptyItems() {
        // A finalized section is checked against the price table's allowed products; any other
        // section is checked against its allowed add-ons.
        if (isFinalized()) {
            return getPriceTable().getAllowedProducts();
        } else {
            return getPriceTable().getAllowedAddOns();
        }
    }

    @Override
    public Money getCharge() {
        // The charge is the price table's priceForOrder for the first shipment's Postwurfspezial
        // format and the weight from its dimensions.
        return getPriceTable().priceForOrder(getOrder().getFirstShipment().getFormat(ProductType.POSTWURFSPEZIAL),
                getOrder().getFirstShipment().getDimensions().getWeight());
    }

    @Override
    public boolean isRebateApplicable() {
        TaxInfo tax = getOrder().getFirstPartDelivery().getOrderInfo()
                .getTaxInfo();
        // The rebate applies only when tax info is present and its country is outside the EU;
        // missing tax info gives false.
        return tax != null && !CountryCodes.getInstance().isEuCountry(tax.getCountry());
    }

    public boolean hasServiceSelection() {
        // The local variable named order holds the post order and shadows the inherited project
        // field, which is why the project is reached through getOrder() below.
        PostOrder order = getOrder().getFirstPartDelivery().getOrderInfo();

        // An offer never has a service selection; otherwise any shipment, a pickup handover or a
        // retrieval is enough.
        return !getOrder().isOffer()
                && (hasSendings() || order.getHandover().isPickup() || order.hasRetrieval());
    }

    private PricingPolicy getPriceTable() {
        // The price table is found by the Postwurfspezial product class in the rate config info
        // and cast to PricingPolicy.
        return (PricingPolicy) getRateConfig().getInfo()
                .findService(ProductType.POSTWURFSPEZIAL.getProductClass());
    }

    private boolean hasSendings() {
        return ((PostwurfRoutes) order.getQuantities().getProductEntry(ProductType.POSTWURFSPEZIAL)).getSendungen() > 0;
    }

    public void addChangeListener(PropertyChangeListener listener) {
        // Listeners are attached to the routes entry current at call time, so removeChangeListener
        // must reach the same entry to detach them.
        getMailingSpecial().addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        getMailingSpecial().removePropertyChangeListener(listener);
    }

    @Override
    public Set<ShipmentType> getExtraOptions() {
        // From AGB_2024 on, INFOCARD is no longer offered, leaving five shipment types instead of
        // six; OrderDataValidator checks the chosen type against this set.
        if (getRateConfig().supportsSince(AgbVersion.AGB_2024)) {
            return EnumSet.of(ShipmentType.BRIEFSENDUNG,
                    ShipmentType.POSTKARTE,
                    ShipmentType.KATALOG,
                    ShipmentType.WARENPROBE,
                    ShipmentType.SACHET);
        } else {
            return EnumSet.of(ShipmentType.BRIEFSENDUNG,
                    ShipmentType.POSTKARTE,
                    ShipmentType.INFOCARD,
                    ShipmentType.KATALOG,
                    ShipmentType.WARENPROBE,
                    ShipmentType.SACHET);
        }

    }

    @Override
    public void onPropertyChanged(PropertyChangeEvent event) {
        // Only the "gewicht" property rebuilds the summary, and any other property name is
        // ignored.
        String propertyName = event.getPropertyName();
        if ("gewicht".equals(propertyName)) {
            updateSummary();
        }
    }

}
