/*
 * Project context for Postwurfspezial orders: it builds the sequence of entry steps, creates the
 * validator and exposes the order's Postwurfspezial quantities to those steps. Most region
 * accessors go through getSpecialDispatch, which casts the order's POSTWURFSPEZIAL quantity
 * action. Setters for shipments, pieces and weight, and removeArticle, then call updateLabels.
 * updateLabels rebuilds a DestinationTable from all region entries and stores it as the container
 * plan of the first part delivery's post order. The instance subscribes itself to the Swing event
 * bus on construction and rebuilds that plan whenever a "gewicht" property changes. Feature sets
 * and the base price come from the PricingPolicy that the order's terms provide for
 * Postwurfspezial.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.booking.Order;
import de.syrezo.business.booking.mail.special.SpecialMailingQuantities;
import de.syrezo.business.booking.mail.special.PriceCalculator;
import de.syrezo.business.booking.mail.special.QuantityException;
import de.syrezo.business.booking.mail.special.RegionEntry;
import de.syrezo.business.booking.mail.special.SpecialMailingData;
import de.syrezo.tariff.PricingPolicy;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.EventHandler;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.delivery.HandoverPanel;
import de.syrezo.rubens.project.delivery2.PaymentStep;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.steps.production.ProductionStep;
import de.syrezo.rubens.project.offer.letter.LetterController;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.delivery.ShipmentOptionsPanel;
import de.syrezo.rubens.project.delivery.ShipmentServicesTab;
import de.syrezo.rubens.project.validation3.SpecialMailingValidator;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Kontext für die spezielle Postwurfspezialzusammenstellung.
 */
public class SpecialMailingStep extends ProjectContext implements SpecialMailingData, EventHandler<PropertyChangeEvent> {

    /**
     * Erzeugt einen neuen Kontext für die Arbeit mit Postwurfspezial-Produkten.
     *
     * @param order Auftrag
     */
    public SpecialMailingStep(Order order) {
        super(order);
        // From here on handle receives PropertyChangeEvents from the Swing bus and reacts only to
        // the "gewicht" property.
        EventBus.getSwing().subscribe(PropertyChangeEvent.class, this);
    }

    /**
     * Aufbau für die Bestellerfassung von Postwurfsendungen.
     */
    @Override
    protected EntryList createEntries() {
        // The entries appear in the list in the order of these addEntry calls. Controller-style
        // steps are wrapped in EntryAdapter, while panels and steps such as ServicesStep are added
        // directly.
        EntryList groups = new EntryList();
        groups.addEntry(new ProjectDataPanel());
        groups.addEntry(new EntryAdapter(new LetterController(this)));
        groups.addEntry(new HandoverPanel(this));
        groups.addEntry(new RoutingRegionStep(this));
        groups.addEntry(new ShipmentOptionsPanel());
        groups.addEntry(new ShipmentServicesTab());
        groups.addEntry(new EntryAdapter(new AmountStep(this)));
        groups.addEntry(new ServicesStep(this));
        groups.addEntry(new EntryAdapter(new ProductionStep(this)));
        groups.addEntry(new OverviewStep(this));
        groups.addEntry(new PaymentStep(this));
        groups.addEntry(new FormsPanel());
        return groups;
    }

    @Override
    public ProjectValidator createValidator() {
        return new SpecialMailingValidator(this);
    }

    @Override
    public boolean hasQuantity(ProductType product) {
        // A product counts as having a quantity only when its product total has more than zero
        // shipments.
        return order.getQuantities().getProductTotal(product).getSendungen() > 0;
    }

    public int getItemCount() {
        // Counts regions, not shipments: three regions with 500 shipments each give 3.
        return getSpecialDispatch().getRegions().size();
    }

    /**
     * The dispatch of POSTWURFSPEZIAL is cast to SpecialMailingQuantities, and every region accessor below relies
     * on that cast.
     */
    private SpecialMailingQuantities getSpecialDispatch() {
        return (SpecialMailingQuantities) order.getQuantities().getAction(ProductType.POSTWURFSPEZIAL);
    }

    public void addToEntry(byte area, int items, int extras, Mass weight) throws QuantityException {
        // Accumulates into the region with this code and creates the region first when it is
        // absent. For example, calls for the same code with 100 and then 50 items leave 150
        // shipments; pieces and weight add up the same way.
        RegionEntry entry = getSpecialDispatch().getEntryByCode(area);

        if (entry == null) {
            entry = getSpecialDispatch().addRegion(RoutingRegion.fromCode(area));
        }

        Mass weight2 = entry.getWeight();
        entry.setShipments(entry.getShipments() + items);
        entry.setPieces(entry.getPieces() + extras);
        entry.setWeight(weight2.add(weight));
    }

    public List<Region> getLabelList() {
        return RoutingRegion.complement(getSpecialDispatch().getRegions());
    }

    public int addArticle(RoutingRegion area) throws QuantityException {
        getSpecialDispatch().addRegion(area);
        // The index is looked up after adding, so it reflects wherever addRegion placed the
        // region.
        return getSpecialDispatch().indexOf(area);
    }

    public void removeArticle(RoutingRegion area) throws QuantityException {
        getSpecialDispatch().removeRegion(area);
        // The rebuilt container plan no longer contains the removed region's pallet count and
        // weight.
        updateLabels();
    }

    public RoutingRegion getArticle(int pos) {
        return getSpecialDispatch().getRegions().get(pos);
    }

    public void setShipmentCount(RoutingRegion area, int count) {
        // Shipment changes also rebuild the container plan, although the table takes only pieces
        // and weight from each entry.
        getSpecialDispatch().getEntry(area).setShipments(count);
        updateLabels();
    }

    public int getShipmentCount(RoutingRegion area) {
        return getSpecialDispatch().getEntry(area).getShipments();
    }

    public void setWeight(RoutingRegion area, Mass weight) {
        getSpecialDispatch().getEntry(area).setWeight(weight);
        updateLabels();
    }

    public Mass getWeight(RoutingRegion area) {
        return getSpecialDispatch().getEntry(area).getWeight();
    }

    public void setPieceCount(RoutingRegion area, int count) {
        getSpecialDispatch().getEntry(area).setPieces(count);
        updateLabels();
    }

    public int getPieceCount(RoutingRegion area) {
        return getSpecialDispatch().getEntry(area).getPieces();
    }

    public int getShipmentTotal() {
        return getSpecialDispatch().getSendungen();
    }

    public Mass getTotalWeight() {
        return getSpecialDispatch().getGewicht();
    }

    public int getTotalPieces() {
        return getSpecialDispatch().getTotalPieces();
    }

    public int getIndexOf(RoutingRegion area) {
        return getSpecialDispatch().indexOf(area);
    }

    public void updateLabels() {
        // table stays null when there is no dispatch, and then the current container plan is left
        // untouched.
        DestinationTable table = null;
        SpecialMailingQuantities dispatch = getSpecialDispatch();
        if (dispatch != null) {
            table = new DestinationTable();
            for (RoutingRegion routingRegion : dispatch.getRegions()) {
                RegionEntry entry = dispatch.getEntry(routingRegion);
                // Each entry is mapped to a region named "LR " followed by its code as formatted
                // by formatTwoDigits.
                Region area = Region.fromString("LR " + Formats.formatTwoDigits(entry.getCode()));
                // The return value of indexOfTarget is discarded; findTargetIndex then supplies
                // the position used for the pallet count and the weight.
                table.indexOfTarget(area);
                int pos = table.findTargetIndex(area);
                table.setPalletCount(entry.getPieces(), pos);
                table.setWeight(entry.getWeight(), pos);
            }
        }
        if (table != null) {
            order.getFirstPartDelivery().getPostOrder().setContainerPlan(table);
        }
    }

    @Override
    public boolean isAvailable() {
        CustomerSettings customer = Application.getComponent(CustomerSettings.class);
        // Requires both the base availability and the enabled flag of the application's
        // CustomerSettings component.
        return super.isAvailable() && customer.isEnabled();
    }

    public RegionEntry getCurrentEntry() {
        return getSpecialDispatch().getCurrentEntry();
    }

    @Override
    public ItemDimensions getParcelDimensions() {
        return order.getDefaultShipment().getDimensions();
    }

    @Override
    public int getMailingCount() {
        SpecialMailingQuantities action = (SpecialMailingQuantities) order.getQuantities().getAction(ProductType.POSTWURFSPEZIAL);
        // For a special mailing the count is the total shipments over all regions; otherwise it is
        // only the current entry's shipments, the value that AmountStep edits.
        return isSpecialMailing() ? action.getSendungen() : action.getCurrentEntry().getShipments();
    }

    @Override
    public int getPalletCount() {
        // For pickup orders the pallet count is the total pieces over all regions; otherwise the
        // order's Postwurfspezial quantity on PALETTE is used.
        if (order.getFirstPartDelivery().getPostOrder().isPickupOrder()) {
            return getSpecialDispatch().getTotalPieces();
        }
        else {
            return order.getQuantity(ProductType.POSTWURFSPEZIAL, LoadCarrier.PALETTE);
        }
    }

    @Override
    public Set<ProductVariant> getOptions() {
        return order.getShipmentDefinition().getProductVariants();
    }

    @Override
    public Set<ProductOption> getFeatures() {
        // ABHOLUNG is added for pickup orders, but the intersection keeps it only if the current
        // terms also allow it.
        Set<ProductOption> types = order.getShipmentDefinition().getAdditionalServices();

        if (order.getFirstPartDelivery().getPostOrder().isPickupOrder()) {
            types.add(ProductOption.ABHOLUNG);
        }

        return CollectionUtils.intersection(getAvailableFeatures(), types);
    }

    public int getPackageCount() {
        return new PriceCalculator(this).getPackageCount();
    }

    public Set<ProductOption> getSelectableTypes() {
        Set<ProductOption> set = getProject().getShipmentDefinition().getAdditionalServices();
        PricingPolicy agb = getSpecialConfig();

        // The definition's additional services are narrowed to the same set that
        // getAvailableFeatures returns for the current terms.
        if (useAlternateFeatures()) {
            set = CollectionUtils.intersection(set, agb.getAllowedProducts());
        }
        else {
            set = CollectionUtils.intersection(set, agb.getAllowedAddOns());
        }

        return set;
    }

    public boolean hasAgb2016() {
        return getTerms().isAtLeast(AgbPeriod.AGB_2016_2);
    }

    public boolean hasAgb2016Flag() {
        return getTerms().isAtLeast(AgbPeriod.AGB_2016_2);
    }

    /**
     * The shipment options offer the features the Postwurfspezial terms allow.
     */
    @Override
    public Collection<ProductOption> getSelectableFeatures() {
        return getAvailableFeatures();
    }

    @Override
    public Collection<ProductOption> getAvailableFeatures() {
        // From AGB_2016_2 on, the allowed products of the pricing policy apply; with earlier
        // terms, its allowed add-ons apply.
        return useAlternateFeatures() ? getSpecialConfig().getAllowedProducts() : getSpecialConfig().getAllowedAddOns();
    }

    @Override
    public Money getBasePrice() {
        // The base price is looked up by the variant's Postwurfspezial format and the piece
        // weight.
        return getSpecialConfig().priceForOrder(getProject().getFirstConsignment().getFormat(ProductType.POSTWURFSPEZIAL), getParcelDimensions().getWeight());
    }

    /**
     * Ermittelt, ob die Zustellung in ein anderes als das Standardland erfolgen soll.
     *
     * @return <code>true</code>, falls es sich um einen Zustellauftrag außerhalb des Standardlandes handelt.
     */
    @Override
    public boolean isForeignDelivery() {
        LocalizedItem localizedItem = getProject().getFirstPartDelivery().getPostOrder().getCountry();
        // A missing country counts as delivery into the default country.
        return localizedItem != null && !CountryCodes.getInstance().isDefault(localizedItem.getKey());
    }

    public boolean isSpecialMailing() {
        PostOrder postOrder = getProject().getFirstPartDelivery().getPostOrder();
        // A locked project is never a special mailing. Otherwise shipments, a pickup order or
        // pallet storage each make it one; AmountStep is shown only when this returns false.
        return !isLocked() && (hasShipments() || postOrder.isPickupOrder() || postOrder.isPalletStorage());
    }

    /**
     * From the terms of AGB 2016 (second half) on, the alternate features of the terms apply.
     */
    private boolean useAlternateFeatures() {
        return hasAgb2016Flag();
    }

    private PricingPolicy getSpecialConfig() {
        // The terms are looked up by the product key, the rules class of Postwurfspezial.
        return (PricingPolicy) AgbVersion.valueOf(getTerms().name()).getInfo().findService(ProductType.POSTWURFSPEZIAL.getKey());
    }

    private boolean hasShipments() {
        // Uses the same cast as getSpecialDispatch; a total of zero shipments gives false.
        return ((SpecialMailingQuantities) order.getQuantities().getAction(ProductType.POSTWURFSPEZIAL)).getSendungen() > 0;
    }

    /**
     * Fügt einen Listener hinzu. Dabei muss es sich um ein {@link PropertyChangeListener} handeln.
     */
    public void addListener(PropertyChangeListener listener) {
        getSpecialDispatch().addPropertyChangeListener(listener);
    }

    /**
     * Entfernt einen Listener. Dabei muss es sich um ein {@link PropertyChangeListener} handeln.
     */
    public void removeListener(PropertyChangeListener listener) {
        getSpecialDispatch().removePropertyChangeListener(listener);
    }

    @Override
    public Set<ShipmentType> getShipmentTypes() {
        return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.POSTKARTE, ShipmentType.INFOCARD, ShipmentType.KATALOG, ShipmentType.WARENPROBE, ShipmentType.SACHET);
    }

    @Override
    public void handle(PropertyChangeEvent event) {
        // Comparing from the literal side keeps a null property name from throwing; any property
        // other than "gewicht" is ignored.
        if ( "gewicht".equals( event.getPropertyName() ) ) {
            updateLabels();
        }
    }
}
