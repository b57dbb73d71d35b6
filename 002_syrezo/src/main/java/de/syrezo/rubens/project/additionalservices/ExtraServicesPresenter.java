/*
 * Connects the additional-services form to its data: a nested Provider holds one
 * AdditionalServicesPresenter per region, each built over the same AGB period and its own quantity
 * store. The superclass receives this provider. create builds the form from the two presenters'
 * views. activate first activates both presenters and then decides from each store's item list
 * which sections the form shows, before triggering the form's layout. perform simply forwards to
 * both presenters.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder.Provider;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.delivery.AdditionalServicesPresenter;
import de.syrezo.rubens.project.delivery.AdditionalServicesView;
import de.syrezo.rubens.project.delivery.ExtraServiceTableModel;
import de.syrezo.rubens.project.delivery.QuantityStore;

public class ExtraServicesPresenter
        extends ExtraServiceTableModel<ExtraServicesForm> {
    /**
     * Owns the two region presenters; the form it creates is reached through get() in activate.
     */
    public static class ExtraServicesModel extends Provider {
        private final AdditionalServicesPresenter national;

        private final AdditionalServicesPresenter international;

        public ExtraServicesModel(AgbPeriod foreword,
                QuantityStore nationalModel,
                QuantityStore internationalModel) {
            // Both presenters share the foreword period and differ only in the quantity store they
            // read and write.
            national = new AdditionalServicesPresenter(foreword,
                    nationalModel);
            international = new AdditionalServicesPresenter(foreword,
                    internationalModel);
        }

        @Override
        protected void perform() {
            // National is performed before international; each presenter works on its own store.
            national.perform();
            international.perform();
        }

        protected ExtraServicesForm buildForm() {
            final ExtraServicesForm form = new ExtraServicesForm();
            // The presenters' get() results are cast to AdditionalServicesView, so each presenter
            // must deliver a view of that type.
            form.setNational((AdditionalServicesView) national.get());
            form.setInternational((AdditionalServicesView) international.get());
            return form;
        }

        @Override
        protected void activate() {
            // The presenters are activated before the flags are set; the flags then come from
            // allItems of each store, so a store listing no items, such as a tariff with no
            // features, hides its section, and initialize must run last because the form's layout
            // reads those flags.
            national.activate();
            international.activate();
            ((ExtraServicesForm) get()).setHasNational(!national
                    .getModel().allItems().isEmpty());
            ((ExtraServicesForm) get()).setHasInternational(!international
                    .getModel().allItems().isEmpty());
            ((ExtraServicesForm) get()).initialize();
        }

        @Override
        protected EntryContent create() {
            // The form is built through buildForm, which attaches both region views.
            return buildForm();
        }
    }

    public ExtraServicesPresenter(AgbPeriod forward,
            QuantityStore nationalModel, QuantityStore internationalModel) {
        // The two quantity stores are handed straight to the nested provider; this presenter keeps
        // no reference to them.
        super(new ExtraServicesModel(forward, nationalModel,
                internationalModel));
    }
}
