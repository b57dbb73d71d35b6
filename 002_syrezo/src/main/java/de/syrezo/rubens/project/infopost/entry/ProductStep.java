/*
 * Step titled "Produkte" that is always active and requires the PRODUKT check right. Its nested
 * controller sits between the ProductPanel and the PostageAssignmentController: it passes panel
 * clicks straight to the assignment controller. On activation it copies the current product, the
 * consolidator setting and all six selection states into the panel before rebuilding it. perform
 * does nothing, so the step holds no state beyond what it reads from the assignment controller.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;

import java.util.EnumSet;

class ProductStep extends EntryHolder<ProductPanel>
{
    private static final String label = "Produkte";

    // --------------------------------------------------------------------------------------------

    ProductStep(final PostageAssignmentController panel)
    {
        // The step's content comes from a new ProductStepController bound to the given assignment
        // controller.
        super(new ProductStepController(panel));
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        return EnumSet.of(CheckSection.PRODUKT);
    }

    @Override
    public String getTitle()
    {
        return label;
    }

    @Override
    public boolean isActive()
    {
        return true;
    }

    // --------------------------------------------------------------------------------------------

    static class ProductStepController extends Provider
    {
        private final PostageAssignmentController panel;

        // --------------------------------------------------------------------------------------------

        private ProductStepController(final PostageAssignmentController panel)
        {
            this.panel = panel;
        }

        // --------------------------------------------------------------------------------------------

        void selectDialogpostCustomer()
        {
            // Each select method is a plain one-to-one delegation, with no state or checks in this
            // class.
            this.panel.selectCustomerDialogpost();
        }

        // --------------------------------------------------------------------------------------------

        void selectBzeCustomer()
        {
            this.panel.selectCustomerBze();
        }

        // --------------------------------------------------------------------------------------------

        void selectBzaCustomer()
        {
            this.panel.selectCustomerBza();
        }

        // --------------------------------------------------------------------------------------------

        void selectDialogpostConsolidator()
        {
            this.panel.selectConsolidatorDialogpost();
        }

        // --------------------------------------------------------------------------------------------

        void selectBzeConsolidator()
        {
            this.panel.selectConsolidatorBze();
        }

        // --------------------------------------------------------------------------------------------

        void selectBzaConsolidator()
        {
            this.panel.selectConsolidatorBza();
        }

        @Override
        protected void perform()
        {
            // nothing to do
        }

        protected ProductPanel createPanel()
        {
            return new ProductPanel(this, label);
        }

        @Override
        protected void activate()
        {
            // The cast relies on create returning the ProductPanel built by createPanel.
            final ProductPanel panel = (ProductPanel) this.get();
            panel.setProduct(this.panel.getProduct());
            // The consolidator flag is read from the application's CustomerSettings component on
            // every activation, so a changed setting appears the next time the step is activated.
            panel.setWithConsolidator(Application.getComponent(CustomerSettings.class).isEnabled());
            panel.setCustomerDialogpostSelected(this.panel.isCustomerDialogpostSelected());
            panel.setCustomerBzeSelected(this.panel.isCustomerBzeSelected());
            panel.setCustomerBzaSelected(this.panel.isCustomerBzaSelected());
            panel.setConsolidatorDialogpostSelected(this.panel.isConsolidatorDialogpostSelected());
            panel.setConsolidatorBzeSelected(this.panel.isConsolidatorBzeSelected());
            panel.setConsolidatorBzaSelected(this.panel.isConsolidatorBzaSelected());
            // initialize runs last because it reads the product and consolidator flag set above;
            // calling it earlier would build labels and rows from old values.
            panel.initialize();
        }

        @Override
        protected EntryContent create()
        {
            return this.createPanel();
        }
    }
}
