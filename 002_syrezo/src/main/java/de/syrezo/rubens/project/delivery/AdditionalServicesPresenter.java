/*
 * Connects a QuantityStore to an AdditionalServicesView. activate loads the store's options into
 * the view and attaches a listener to each option's spinner so that every edit is written back
 * with setQuantity. It then seeds each spinner from the stored quantity, lays out the view and
 * names its components. perform takes every change listener off those same spinners. The view is
 * created on demand through create/newView and fetched with get(), and perform looks up spinners
 * that only exist after activate has called loadServices.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductOption;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AdditionalServicesPresenter
    extends EntryHolder.Provider
    implements MessageHandler
{
    /**
     * Used only to build the view, which formats its option labels with it.
     */
    private final AgbPeriod settings;
    private final QuantityStore model;


    public AdditionalServicesPresenter(AgbPeriod settings, QuantityStore model) {
        this.model = model;
        this.settings = settings;
    }

    public QuantityStore getModel()
    {
        return this.model;
    }

    @Override
    public void perform()
    {
        AdditionalServicesView view = (AdditionalServicesView) this.get();

        for (ProductOption item : model.allItems())
        {
            NumberSpinner s = view.getSpinner(item);

            // Removes every listener on the spinner, not only the one added in activate.
            ChangeListener[] listeners = s.getChangeListeners();
            for (ChangeListener l : listeners)
            {
                s.removeChangeListener(l);
            }
        }
    }

    protected AdditionalServicesView newView() {
        return new AdditionalServicesView(settings);
    }

    @Override
    public void activate()
    {
        AdditionalServicesView view = (AdditionalServicesView) this.get();

        view.loadServices(model.allItems());

        for (ProductOption item : model.allItems()) {
            final ProductOption feature = item;
            NumberSpinner spinner = view.getSpinner(feature);

            // The listener captures the final copy of the option and the spinner, so each spinner
            // writes only its own option's quantity.
            spinner.addChangeListener(new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e) {
                    AdditionalServicesPresenter.this.model.setQuantity(feature, spinner.getValueAsInt());
                }
            });

            spinner.setValueTypesafe(model.quantityOf(feature));
        }

        view.initialize();

        // The namespace is fixed here rather than passed in.
        nameComponents("Zusatzleistungen");
    }

    @Override
    public void nameComponents(String... namespace) {
        AdditionalServicesView v = (AdditionalServicesView)get();
        // get() can return null before a view exists, and naming is then skipped.
        if (v != null) {
            v.nameComponents(namespace);
        }
    }

    @Override
    protected EntryContent create() {
        return newView();
    }
}
