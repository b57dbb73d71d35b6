/*
 * Registers the unaddressed-mail entry as a project step. The constructor hands an
 * UnaddressedMailProduct to ProjectStep, createTask builds an UnaddressedMailProject on a given
 * order, and the two icons are shared by every instance. The project fixes its product to POSTWURF
 * and lays out its steps in this order: project data, handover, quantities, payment, forms. The
 * quantities step works through the inner Quantities owner, which reads and writes the order
 * itself: the POSTWURF quantity, the unaddressed-mail override price and its price scale. The step
 * and the project's pricing therefore see the same order state.
 */
package de.syrezo.rubens.project.additional.module;

import de.syrezo.distribution.pricing.DistributionPointList;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.booking.Order;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.handler.DefaultProductHandler;
import de.syrezo.postage.handler.ProductHandler;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.delivery.HandoverPanel;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.fees.PaymentStep;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.project.postaktuell.UnaddressedMailProduct;
import de.syrezo.rubens.project.postaktuell.ui.QuantityOwner;
import de.syrezo.rubens.project.postaktuell.ui.QuantityPanel;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.terms.agb.ProductConfig;

import javax.swing.ImageIcon;

/**
 * Entry of the unaddressed mail (Postaktuell).
 */
public class AdditionalProjectModule extends ProjectStep {

    /**
     * Both icons are static and loaded when the class is initialised, so every module instance
     * returns the same ImageIcon objects.
     */
    private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/unadressiert.png");
    private static final ImageIcon largeIcon = IconUtil.loadIcon("images/welcome/unadressiert.jpg");

    /**
     * Each module instance hands ProjectStep its own new UnaddressedMailProduct.
     */
    public AdditionalProjectModule() {
        super(new UnaddressedMailProduct());
    }

    @Override
    public ProjectContext createTask(Order order) {
        // Each call builds a new project on the given order. What the project's steps edit is
        // stored in that order.
        return new UnaddressedMailProject(order);
    }

    @Override
    public ImageIcon getLargeIcon() {
        return largeIcon;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return smallIcon;
    }

    /**
     * The project of one Postwurf product: its quantities, handover, payment and forms.
     */
    static class UnaddressedMailProject extends SelectableItemBase {

        UnaddressedMailProject(Order order) {
            // The product is always POSTWURF, so the quantity and tariff methods inherited from
            // SelectableItemBase work on that product.
            super(order, ProductType.POSTWURF);
        }

        @Override
        protected EntryList getModel() {
            // The order of the addEntry calls is the order of the steps. The quantities and
            // payment steps are wrapped in EntryAdapter; the other steps are added directly.
            EntryList list = new EntryList();
            list.addEntry(new ProjectDataPanel());
            list.addEntry(new HandoverPanel(this));
            // An anonymous QuantityPanel subclass with an empty body. Each time the model is
            // built, the panel gets a new Quantities owner.
            list.addEntry(new EntryAdapter(new QuantityPanel(new Quantities()) {
            }));
            // The project itself fills three of PaymentStep's arguments, and the other two are
            // null.
            list.addEntry(new EntryAdapter(new PaymentStep(this, this, null, this, null)));
            list.addEntry(new FormsPanel());
            return list;
        }

        /**
         * The items per tariff zone of the distribution areas, with the price per item and the
         * rebate given by hand, as the quantities step edits them.
         */
        private class Quantities implements QuantityOwner {

            @Override
            public Order getOrder() {
                return order;
            }

            @Override
            public AgbPeriod getPeriod() {
                return getAgbPeriod();
            }

            @Override
            public ProductConfig getProduct() {
                // The configuration is looked up in the form of the AGB period current at the time
                // of the call, so it follows a change of the project's period.
                return getAgbPeriod().getForm().get(ProductConfig.class);
            }

            private DistributionPointList points() {
                // The cast is unchecked: the order's POSTWURF quantity must be a
                // DistributionPointList, or getShipments and setShipments throw
                // ClassCastException.
                return (DistributionPointList) order.getQuantities().get(ProductType.POSTWURF);
            }

            @Override
            public int getShipments(TariffZone zone) {
                return points().shipmentsFor(zone);
            }

            @Override
            public void setShipments(TariffZone zone, int shipments) {
                points().setShipmentsFor(zone, shipments);
            }

            @Override
            public Money getUnitPrice() {
                // The unit price is the order's override price for unaddressed mail. setUnitPrice
                // writes the same field, so the step reads back what it stored.
                return order.getUnaddressed().overridePrice();
            }

            @Override
            public void setUnitPrice(Money price) {
                order.getUnaddressed().setOverridePrice(price);
            }

            @Override
            public Percentage getRebate() {
                // A scale of 0 percent means no rebate and is reported as null. Any other value,
                // e.g. 5, becomes Percentage.ofDouble(5).
                int percent = order.getUnaddressed().priceScale().getPercent();
                return percent == 0 ? null : Percentage.ofDouble(percent);
            }

            @Override
            public void setRebate(Percentage rebate) {
                // This is the inverse of getRebate: null is stored as 0, and a rebate is stored as
                // its rounded whole percent. getRebate then returns the rounded value, not the one
                // that was set.
                order.getUnaddressed().setPriceScale(rebate == null ? 0 : rebate.roundedPercent());
            }

            @Override
            public boolean isQuantityAllowed() {
                // Quantities can be edited only while the project's edit permission is granted.
                return getEditPermission().isGranted();
            }
        }

        @Override
        public ProductHandler getHandler(ProductType p) {
            // The product argument is ignored: each call returns a new DefaultProductHandler on
            // this project.
            return createDefaultHandler();
        }

        @Override
        public DefaultProductHandler createDefaultHandler() {
            return new DefaultProductHandler(this);
        }
    }
}
