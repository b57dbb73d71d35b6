/*
 * Connects an IssuePanel to a ProjectModel in both directions. OutputBinding.activate loads every
 * control from the model and then registers listeners. Those listeners write user edits back to
 * the model and re-read the values tied to them, such as the issue number after year or serial
 * changes, and the sample and advertising flags after the category changes. perform detaches
 * exactly the listener objects that activate attached, so the two are meant to be called in pairs.
 * The outer class adds the page title, the required check section and an active flag.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.frontend.BatchUpdate;
import de.syrezo.rubens.form.SelectionListener;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.terms.agb.ProductCategorySettings;
import de.syrezo.rubens.project.ProductCategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.EnumSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OutputPresenter extends EntryHolder<IssuePanel> {

    static class OutputBinding extends EntryHolder.Provider {

        private final ProjectModel model;
        private final ActionListener selectListener = new SelectListener();
        private final ActionListener deselectListener = new DeselectListener();
        /**
         * Created anew in each activate because they capture that call's spinner, and kept in
         * fields so perform can remove the same instances.
         */
        private ChangeListener zlListener;
        private ChangeListener frankitListener;
        private final ValueListener<String> textListener = new TextListener();
        private final SelectionListener<ProductCategory> tableListener = new TypeListener();
        private final ValueListener<Boolean> zlFlagListener = new FlagListener();
        private final ValueListener<Boolean> frankitFlagListener = new SecondFlagListener();

        private OutputBinding(ProjectModel model) {
            this.model = model;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void activate() {
            // Every control update below runs between BatchUpdate.begin and BatchUpdate.end, and
            // the batch closes only after the layout refresh.
            BatchUpdate.begin();
            final IssuePanel view = (IssuePanel) get();
            {
                final EnumSet<ProductCategory> categories = Application.getComponent(ProductCategorySettings.class).getValues();
                // Copies the configured categories before adding the model's current one, so the
                // set held by the settings is left unchanged. The current category is therefore
                // offered even when it is not among the configured ones.
                final EnumSet<ProductCategory> items = EnumSet.copyOf(categories);
                items.add(model.getSelectedCategory());
                view.getShippingService().setItems(items);
            }

            // For each control the model value is set first and the listener added afterwards, so
            // loading the initial state does not call back into the model.
            view.getFormattedNumberRadio().setSelected(model.isFormattedNumber());
            view.getFormattedNumberRadio().addActionListener(selectListener);
            {
                final NumberSpinner spinner = view.getYearSpinner();
                spinner.setValueTypesafe(model.getYear());
                zlListener = new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        // Writes the new year, then reloads the issue-number field so it shows
                        // what the model reports after the change.
                        model.setYear(spinner.getValueAsInt());
                        updateSelection();
                    }
                };
                spinner.addChangeListener(zlListener);
            }
            {
                final NumberSpinner spinner = view.getSerialNumberSpinner();
                spinner.setValueTypesafe(model.getSerialNumber());
                frankitListener = new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        model.setSerialNumber(spinner.getValueAsInt());
                        updateSelection();
                    }
                };
                spinner.addChangeListener(frankitListener);
            }
            // The free-text radio takes the opposite state of the formatted-number radio, and each
            // radio has its own listener that sets the model flag.
            view.getFreeTextRadio().setSelected(!model.isFormattedNumber());
            view.getFreeTextRadio().addActionListener(deselectListener);

            view.getIssueNumberField().setValue(model.getIssueNumber());
            view.getIssueNumberField().addListener(textListener);

            view.getShippingService().setValue(model.getSelectedCategory());
            view.getShippingService().addSelectionListener(tableListener);

            view.getSampleCheckbox().setValue(model.isSampleChecked());
            view.getSampleCheckbox().addListener(zlFlagListener);
            view.getAdvertisingCheckbox().setValue(model.isAdvertisingChecked());
            view.getAdvertisingCheckbox().addListener(frankitFlagListener);

            // Visibility and flag states are derived last, once every control carries the model's
            // values.
            updateZlVisibility();
            refreshView();
            (view).refreshLayout();
            BatchUpdate.end();
        }

        protected IssuePanel createView() {
            return new IssuePanel();
        }

        @Override
        protected void perform() {
            final IssuePanel view = (IssuePanel) get();
            // Removes the same eight listener instances that activate added, including the two
            // spinner listeners from the latest activate.
            view.getFormattedNumberRadio().removeActionListener(selectListener);
            view.getYearSpinner().removeChangeListener(zlListener);
            view.getSerialNumberSpinner().removeChangeListener(frankitListener);
            view.getFreeTextRadio().removeActionListener(deselectListener);
            view.getIssueNumberField().removeListener(textListener);
            view.getShippingService().removeSelectionListener(tableListener);
            view.getSampleCheckbox().removeListener(zlFlagListener);
            view.getAdvertisingCheckbox().removeListener(frankitFlagListener);
        }

        private void updateZlVisibility() {
            ((IssuePanel) get()).applyFreeTextMode(!model.isFormattedNumber());
        }

        private void updateSelection() {
            final IssuePanel view = (IssuePanel) get();
            view.getIssueNumberField().setValue(model.getIssueNumber());
        }

        /**
         * Re-reads both whether the sample checkbox may be used and its checked value. It runs
         * after category and advertising changes, the edits this refresh follows.
         */
        private void syncFlags() {
            boolean sampleEnabled = model.isSampleEnabled();
            ((IssuePanel) get()).setSampleEnabled(sampleEnabled);
            ((IssuePanel) get()).getSampleCheckbox().setValue(model.isSampleChecked());
        }

        /**
         * Refreshes the advertising and sample parts of the view from the model, finishing with
         * syncFlags for the sample checkbox.
         */
        private void refreshView() {
            final IssuePanel view = (IssuePanel) get();
            view.setAdvertising(model.isAdvertising());
            view.getAdvertisingCheckbox().setValue(model.isAdvertisingChecked());

            view.setSample(model.isSample());

            syncFlags();
        }

        @Override
        protected EntryContent create() {
            return createView();
        }

        private final class TypeListener implements SelectionListener<ProductCategory> {
            @Override
            public void selectionChanged(Collection<ProductCategory> selection) {
                // The shipping-service control is expected to report exactly one category, but the
                // assert checks this only when assertions are enabled. Otherwise the first element
                // is taken, and an empty selection makes next() throw NoSuchElementException.
                assert selection.size() == 1;
                model.setSelectedCategory(selection.iterator().next());
                refreshView();
            }
        }

        private final class FlagListener implements ValueListener<Boolean> {
            @Override
            public void onValueChanged(Boolean v) {
                model.setSampleChecked(v);
            }
        }

        private final class SecondFlagListener implements ValueListener<Boolean> {
            @Override
            public void onValueChanged(Boolean v) {
                model.setAdvertisingChecked(v);
                syncFlags();
            }
        }

        private final class TextListener implements ValueListener<String> {
            @Override
            public void onValueChanged(String v) {
                model.setIssueNumber(v);
            }
        }

        private final class DeselectListener implements ActionListener {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.setFormattedNumber(false);
                updateZlVisibility();
            }
        }

        private final class SelectListener implements ActionListener {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.setFormattedNumber(true);
                // Choosing formatted numbering reloads the issue number before switching
                // visibility, while the free-text radio only switches visibility.
                updateSelection();
                updateZlVisibility();
            }
        }
    }

    /**
     * Plain flag read by isActive, which changes only through setActive.
     */
    private boolean active;

    OutputPresenter(ProjectModel model) {
        super(new OutputBinding(model));
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights() {
        return EnumSet.of(CheckSection.AUSGABE);
    }

    @Override
    public String getTitle() {
        return "Ausgabe";
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
