/*
 * Order context for the additional-services project: it fixes the sequence of pages for the order
 * and exposes the order's data to them. Two QuantityStore adapters map the letter products,
 * national and international, onto the order's shipment definition. These are the stores the
 * additional-services presenter edits. findOrCreateService looks up a consignment that fits a
 * product format, shipment type, height and weight. If none fits, it fills the first,
 * still-undescribed consignment or appends a new one. describeService builds the German label
 * those consignments and the quantity table show.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.postage.tariff.ServiceTariff;
import de.syrezo.franking.fee.ZusatzleistungMenge;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.delivery.QuantityStore;
import de.syrezo.rubens.project.delivery2.PaymentStep;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.steps.production.ProductionStep;
import de.syrezo.rubens.project.offer.letter.LetterController;
import de.syrezo.rubens.project.additionalservices.validation.FormValidator;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.booking.Order;
import de.syrezo.quantity.Mass;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ExtraServicesProject extends ProjectContext {
    /**
     * QuantityStore view of one product type: counts are read from and written to the order's
     * shipment definition, and the list of items is the feature list of that product's tariff.
     */
    private class ShipmentTypeAdapter implements QuantityStore {
        private final ProductType shipmentType;

        public ShipmentTypeAdapter(ProductType shipmentType) {
            this.shipmentType = shipmentType;
        }

        @Override
        public int quantityOf(ProductOption feature) {
            // Reads through the outer order on each call, so the adapter always reflects the
            // current shipment definition and holds no copy.
            return order.getShipmentDefinition().getFeatureCount(shipmentType, feature);
        }

        @Override
        public Collection<ProductOption> allItems() {
            // The tariff found under the product's tariff key is cast to ServiceTariff, so that
            // key must name a service tariff.
            return ((ServiceTariff) order.getConfig().getTariffs()
                    .getTariff(shipmentType.getTariffKey())).getFeatures();
        }

        @Override
        public void setQuantity(ProductOption feature, int quantity) {
            order.getShipmentDefinition().setFeatureCount(shipmentType, feature, quantity);
        }
    }

    /**
     * Adapter for national letters, handed to the additional-services presenter as its national
     * store.
     */
    private final ShipmentTypeAdapter nationalModel = new ShipmentTypeAdapter(
            ProductType.BRIEF_NATIONAL);

    /**
     * Adapter for international letters, paired with the national one in createModuleRegistry.
     */
    private final ShipmentTypeAdapter internationalModel = new ShipmentTypeAdapter(
            ProductType.BRIEF_INTERNATIONAL);

    public ExtraServicesProject(Order order) {
        super(order);
    }

    @Override
    protected EntryList createModuleRegistry() {
        // Entries are added in the order listed; the additional-services entry receives the AGB
        // period and both adapters, so national and international counts land in the order's
        // shipment definition.
        final EntryList list = new EntryList();
        list.addEntry(new ProjectDataPanel());
        list.addEntry(new EntryAdapter(new LetterController(this)));
        list.addEntry(new EntryAdapter(new DatePicker(this)));
        list.addEntry(new ShipmentQuantityPage());
        list.addEntry(new EntryAdapter(new ExtraServicesPresenter(getAgbPeriod(),
                nationalModel, internationalModel)));
        list.addEntry(new EntryAdapter(new ProductionStep(this)));
        list.addEntry(new PriceTablesFactory());
        list.addEntry(new PaymentStep(this));
        list.addEntry(new FormsPanel());
        return list;
    }

    @Override
    public ProjectValidator createFormPresenter() {
        return new FormValidator(this);
    }

    @Override
    public boolean hasShipments(ProductType product) {
        // check for non-zero entries in product column of consignments
        return order.getQuantities().getProductTotal(product)
                .getSendungen() > 0;
    }

    /**
     * The date is kept on the post order of the first part delivery; getDate reads the same field,
     * and the add dialog is opened with it.
     */
    public void setDate(Date date) {
        order.getFirstPartDelivery().getPostOrder().setDate(
                date);
    }

    public Date getDate() {
        return order.getFirstPartDelivery().getPostOrder().getDate();
    }

    /**
     * The variants (Sendungsvarianten) of the order in their order.
     */
    public List<Consignment> getConsignments() {
        // Copies the order's shipments into a new list in their iteration order, so adding or
        // removing on the result leaves the order's collection unchanged while the elements stay
        // the same objects.
        List<Consignment> result = new ArrayList<Consignment>();
        for (Consignment consignment : order.getShipments()) {
            result.add(consignment);
        }
        return result;
    }

    /**
     * Returns the first consignment in list order whose format for the product equals mode, whose
     * shipment type equals type, whose weight limit is not exceeded by weight and whose height is
     * at least dimension; for example dimension 30 and weight 500 match a consignment of height 50
     * and limit 1000 g.
     */
    public Consignment findOrCreateService(ProductType product,
            ShipmentType type, ShipmentFormat mode, int dimension,
            int weight) {
        // iterate over services and match dimensions
        for (Iterator<Consignment> iterator = order
                .getShipments().iterator(); iterator.hasNext();) {
            final Consignment o = iterator.next();
            // mode is the receiver of equals, so it must not be null, while a consignment without
            // a format for this product simply does not match.
            if (mode.equals(o.getFormat(product))
                    && type.equals(o.getShipmentType())
                    && !Mass.ofGrams(weight).exceeds(o
                            .getDimensions().getWeight())
                    && dimension <= o
                            .getDimensions().getHeight()
                            .getMillimeters().intValue())
                return o;
        }
        // No consignment fits: the first consignment is filled in while its description is still
        // empty, otherwise a new one is created and marked for adding.
        Consignment result = null;
        boolean isNew = false;
        // reuse the empty consignment while it has no description yet
        if ("".equals(order.getFirstConsignment().getDescription())) {
            result = order.getFirstConsignment();
        } else {
            result = new Consignment();
            isNew = true;
        }
        // initialize all properties
        result.setFormat(product, mode);
        result.setShipmentType(type);
        // The first two measures are stored as 0.0; only the given height and weight are kept and
        // later used for matching.
        result.setDimensions(ItemDimensions.of(0.0,
                0.0, dimension, weight));
        // The description is built only after format and type are set, because describeService
        // reads both from the consignment.
        result.setDescription(describeService(result,
                product));
        // Only a newly created consignment is added; the reused first consignment is already part
        // of the order.
        if (isNew)
            order.getShipments().addConsignment(result, false);
        return result;
    }

    /**
     * Builds the label as short name of the shipment type, then a format part, then a region part
     * and finally details; with a region argument only its first element counts, DEUTSCHLAND
     * giving National and any other region its name, and without one the product decides between
     * International and National.
     */
    public String describeService(Consignment consignment,
            ProductType product, Region... region) {
        final StringBuilder description = new StringBuilder();
        // start with type of shipment
        description.append(consignment.getShipmentType().getShortName());
        // provide mode
        if (ShipmentType.BUECHER_WAREN.equals(consignment.getShipmentType())) {
            // Books-and-goods shipments show their size as a number, GROSS as 500 and MAXI as
            // 1.000; any other format adds nothing, and postcards get no format part at all.
            if (consignment.getFormat(product) == ShipmentFormat.GROSS)
                description.append(" 500");
            else if (consignment.getFormat(product) == ShipmentFormat.MAXI)
                description.append(" 1.000");
        } else if (!ShipmentType.POSTKARTE.equals(consignment
                .getShipmentType())) {
            description.append(", ");
            // All other shipment types show the format's label for this product after a comma.
            description.append(consignment.getFormat(product).getLabel(
                    product));
        }
        // provide region
        if (region.length > 0)
            description
                    .append(Region.DEUTSCHLAND.equals(region[0]) ? ", National"
                            : ", " + region[0].getName());
        else
            description
                    .append(product.isInternational() ? ", International"
                            : ", National");
        // provide details
        final int height = consignment
                .getDimensions().getHeight().getMillimeters().intValue();
        // A non-zero height is named only for national goods shipments; a height of 50 appends
        // (bis 50 mm hoch) with a non-breaking space before mm.
        if (product.isNational()
                && ShipmentType.WARENSENDUNG.equals(consignment
                        .getShipmentType()) && height != 0) {
            description.append(MessageFormat.format(
                    " (bis {0}\u00A0mm hoch)", height));
        }
        // For international letter shipments with a finite weight limit, a limit above 1000 g
        // selects the range up to 2.000 g; a limit of exactly 1000 g, or less, selects the range
        // from 500 g to 1.000 g.
        if (product.isInternational()
                && ShipmentType.BRIEFSENDUNG.equals(consignment
                        .getShipmentType())
                && Mass.UNLIMITED.exceeds(consignment.getDimensions().getWeight())) {
            if (consignment
                    .getDimensions().getWeight()
                    .exceeds(Mass.ofGrams(1000)))
                description.append(" (über 1.000\u00A0g bis 2.000\u00A0g)");
            else
                description.append(" (über 500\u00A0g bis 1.000\u00A0g)");
        }
        return description.toString();
    }
}
