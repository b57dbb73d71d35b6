/*
 * Connects the product page to a ProjectModel through a presenter. The check boxes decide whether
 * the project has a distribution product and an international product, and the radio group picks
 * which international product it is. activate first copies the model into the widgets, then
 * registers the three listeners and lays the panel out. perform removes the same listeners when
 * the page is left. Each check box change writes to the project and reruns refreshState, so the
 * enabled flags and the notice follow the model.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.rubens.form.SelectionListener;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.presse.StatementType;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Die Produkt-Seite. Wählbar ist eine nationale Sendung, eine
 * internationale Sendung oder ihre Kombination.
 * 
 * 
 */
public class ProductTab extends EntryHolder<ProductPanel> {

    // Konstruktor. Wir bereiten den Presenter für die Produkt-View vor und
    // speichern die Referenz zum Model.
    ProductTab(final ProjectModel project) {
        super(new ProductPresenter(project));
    }

    @Override
    public boolean isActive() {
        return true;
    }

    // Titel der Tab.
    @Override
    public String getTitle() {
        return "Produkte"; //$NON-NLS-1$
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights() {
        return EnumSet.of(CheckSection.PRODUKT);
    }

    // Presenter der Produkt-Tab.
    private static class ProductPresenter extends Provider {

        /**
         * Shared by all three listeners: they write to it, and refreshState reads it back.
         */
        private final ProjectModel project;

        private final ValueListener<Boolean> distributionListener = new DistributionListener();

        private final ValueListener<Boolean> internationalListener = new InternationalListener();

        private final SelectionListener<StatementType> productListener = new ProductListener();

        // Konstruktor...
        private ProductPresenter(final ProjectModel project) {
            this.project = project;
        }

        // Vererbt von Provider
        // ====================

        // Aktiviert das Panel. Dabei werden alle Beobachter
        // an ihren Modellen angemeldet.
        @Override
        protected void activate() {
            // The model is copied into the widgets before any listener is registered, so these
            // initial values are not routed back into the project.
            refreshState();
            final ProductPanel view = (ProductPanel) get();
            view.getDistributionPress().addListener(distributionListener);
            view.getInternationalPress().addListener(internationalListener);
            view.getProductSelector().addSelectionListener(productListener);
            view.initialize();
        }

        // Abhängig vom aktuellen Projekt wird das UI gesetzt.
        private void refreshState() {
            final ProductPanel view = (ProductPanel) get();
            view.getDistributionPress().setValue(project.hasDistributionProduct());
            view.getInternationalPress().setValue(project.hasInternationalProduct());
            view.getProductSelector().setValue(StatementType.fromProduct(project.getInternationalProduct()));
            // The notice is set here, before activate calls initialize, which is when the panel
            // decides whether the notice gets a row.
            view.setNotice(project.getProductAccess().getRestriction());

            // Die Controls sind nur editierbar, wenn das Projekt es erlaubt:
            view.getDistributionPress().setEnabled(project.getProductAccess().isGranted());
            view.getInternationalPress().setEnabled(project.getProductAccess().isGranted());
            // The product choice is editable only when access is granted and both products are
            // present. For example, distribution on and international off leaves the selector
            // locked.
            view.getProductSelector().setEnabled(
                    project.getProductAccess().isGranted() && project.hasDistributionProduct()
                            && project.hasInternationalProduct());
        }

        // Wird das UI verlassen, sollte man alle Observer deregistrieren!
        @Override
        protected void perform() {
            final ProductPanel view = (ProductPanel) get();
            // Removes exactly the listener instances added in activate; the fields keep them so
            // the same objects are found again.
            view.getDistributionPress().removeListener(distributionListener);
            view.getInternationalPress().removeListener(internationalListener);
            view.getProductSelector().removeSelectionListener(productListener);
        }

        @Override
        protected EntryContent create() {
            return createView();
        }

        protected ProductPanel createView() {
            final ProductPanel view = new ProductPanel();
            // Only PRD and BRIEF are offered, so the selector never holds another StatementType.
            view.getProductSelector().setItems(
                    EnumSet.of(StatementType.PRD, StatementType.BRIEF));
            return view;
        }

        private final class DistributionListener implements
                ValueListener<Boolean> {

            @Override
            public void onValueChanged(final Boolean value) {
                // Checked passes the project's current distribution product back to it; unchecked
                // sets it to null.
                if (value.booleanValue()) {
                    project.setDistributionProduct(project.getDistributionProduct());
                } else {
                    project.setDistributionProduct(null);
                }

                // Rerunning refreshState updates the selector's enabled state, which depends on
                // both products.
                refreshState();
            }
        }

        private final class InternationalListener implements
                ValueListener<Boolean> {
            @Override
            public void onValueChanged(final Boolean value) {
                if (value.booleanValue()) {
                    project.setInternationalProduct(project.getInternationalProduct());
                } else {
                    project.setInternationalProduct(null);
                }

                refreshState();
            }
        }

        // Übernimmt das gewählte Produkt ins Projekt.
        private class ProductListener implements
                SelectionListener<StatementType> {

            @Override
            public void selectionChanged(
                    final Collection<StatementType> items) {
                // A radio group should report exactly one item. With assertions off, an empty
                // collection makes next() throw NoSuchElementException.
                assert items.size() == 1;
                final StatementType type = items.iterator().next();
                // Only the international product changes; the distribution product is left as it
                // is.
                project.setInternationalProduct(type.getProduct());
            }

        }
    }
}
