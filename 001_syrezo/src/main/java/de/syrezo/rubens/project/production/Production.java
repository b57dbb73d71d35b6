/*
 * Defines the Fertigung wizard step, where container and pallet counts are entered per product
 * type. The step covers the SIMPLE_GEBINDE check section and is offered only while the order is
 * modifiable. Its Presenter fills the ProductionPanel from the order's product types and counts.
 * The panel's edits come back through setPalletCount and setContainerCount, which write to the
 * order. An updating flag separates these two directions so that filling the view does not write
 * the same values back.
 */
package de.syrezo.rubens.project.production;

import de.syrezo.tariff.ProductSet;
import de.syrezo.rubens.brochures.BrochureStep;
import de.syrezo.rubens.brochures.ViewModel;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Bereitet die Fertigung vor.
 */
public class Production extends BrochureStep<ProductionPanel> {

    private final AbstractAmOrder project;

    public Production(AbstractAmOrder project) {
        super(new Presenter(project));
        this.project = project;
    }

    @Override
    public String getName() {
        return "Fertigung";
    }

    @Override
    public EnumSet<CheckSection> getPackagingTypes() {
        return EnumSet.of(CheckSection.SIMPLE_GEBINDE);
    }

    @Override
    public boolean isAvailable() {
        return project.isModifiable();
    }

    static class Presenter extends BrochureStep.Presenter<ProductionPanel> {

        private final AbstractAmOrder project;
        /**
         * True only while populate pushes counts into the view; the setters ignore calls made
         * during that span.
         */
        private boolean updating = false;
        private final ShipmentEligibility eligibility;

        public Presenter(AbstractAmOrder project) {
            this.project = project;
            this.eligibility = new ShipmentEligibility(project);
        }

        @Override
        protected void loadEmpty() {
            // An empty list of product types, so the panel is loaded with no product types.
            List<ProductType> types = Collections.emptyList();
            view().load(types, this, project.getRateConfig());
        }

        protected ProductionPanel createModel() {
            return new ProductionPanel(project.getRateConfig(), eligibility);
        }

        @Override
        protected void populate() {
            // Keeps those products from the rate configuration's ProductSet that the order uses.
            // The remove and add calls below need filter to return a modifiable collection.
            Collection<ProductType> types = CollectionFilters.filter(
                    project.getRateConfig().getInfo().findService(ProductSet.class).getProducts(), project.getTypes());

            // International letters are shown under the national letter type, e.g. a set
            // containing BRIEF_INTERNATIONAL ends up with BRIEF_NATIONAL in its place.
            if (types.contains(ProductType.BRIEF_INTERNATIONAL)) {
                types.remove(ProductType.BRIEF_INTERNATIONAL);
                types.add(ProductType.BRIEF_NATIONAL);
            }
            // ZUSTELLUNGSAUFTRAG is kept only for orders whose process type is ZUSTELLUNG.
            if (types.contains(ProductType.ZUSTELLUNGSAUFTRAG) && !ProcessType.ZUSTELLUNG.equals(project.getOrder().getProcessType())) {
                types.remove(ProductType.ZUSTELLUNGSAUFTRAG);
            }

            // The view receives filterProducts(types), while the loop below sets counts for every
            // entry in types.
            view().load(ProductType.filterProducts(types), this, project.getRateConfig());
            // suppress write-back while the view is being filled
            updating = true;
            for (ProductType productType : types) {
                view().setContainers(productType, project.getCount(productType, LoadCarrier.BEHAELTER));
                view().setPallets(productType, project.getCount(productType, LoadCarrier.PALETTE));
            }
            updating = false;
        }

        public void setPalletCount(ProductType type, Integer count) {
            if (!updating) {
                // Stores the panel's value as the order's PALETTE count for this type.
                project.setCount(type, LoadCarrier.PALETTE, count);
            }
        }

        public void setContainerCount(ProductType type, Integer count) {
            if (!updating) {
                // Stores the panel's value as the order's BEHAELTER count for this type.
                project.setCount(type, LoadCarrier.BEHAELTER, count);
            }
        }

        @Override
        protected ViewModel newModel() {
            return createModel();
        }

    }

}
