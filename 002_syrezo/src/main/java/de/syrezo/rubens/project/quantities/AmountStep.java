/*
 * Provides the quantity step, where the user enters the shipment count of the current region entry
 * and sees the extra-piece count derived from it. The nested binding creates the QuantityPanel and
 * fills the shipment spinner from the current entry. On each spinner change it writes the value
 * back into that entry and refreshes the read-only piece spinner from the mailing step's package
 * count. The step is active only while the mailing step does not count as a special mailing, and
 * it requires the MENGEN check section.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.brochure.EntryHolder;

import java.util.EnumSet;

import javax.swing.event.ChangeListener;

/**
 * Führt die Erfassung der Anzahl der Sendungen und Aufzahlungen durch.
 */
public class AmountStep extends EntryHolder<QuantityPanel> {

    private static class SpinnerBinding extends EntryHolder.Provider {

        private final SpecialMailingStep mailingStep;
        /**
         * Holds the listener that perform registers, so that activate can remove the same
         * instance.
         */
        private ChangeListener changeListener;

        private SpinnerBinding(SpecialMailingStep mailingStep) {
            this.mailingStep = mailingStep;
        }

        @Override
        protected QuantityPanel create() {
            return new QuantityPanel();
        }

        @Override
        protected void perform() {
            NumberSpinner spinner = ((QuantityPanel) get()).getShipmentSpinner();
            // Vorhandene Anzahl wieder anzeigen
            spinner.setValueTypesafe(mailingStep.getCurrentEntry().getShipments());
            // Aufzahlungen
            refreshPackageCount();
            // The entry is updated before the refresh, so the piece count is read only after the
            // new shipment count has been stored.
            changeListener = e -> {
                mailingStep.getCurrentEntry().setShipments(spinner.getValueAsInt());
                refreshPackageCount();
            };
            spinner.addChangeListener(changeListener);
        }

        @Override
        protected void activate() {
            ((QuantityPanel) get()).getShipmentSpinner().removeChangeListener(changeListener);
        }

        private void refreshPackageCount() {
            QuantityPanel panel = (QuantityPanel) get();
            panel.getPieceSpinner().setValueTypesafe(mailingStep.getPackageCount());
        }
    }

    private SpecialMailingStep mailingStep;

    /**
     * Erzeugt eine neue Instanz für eine Postwurfspezialzustellliste
     */
    protected AmountStep(SpecialMailingStep mailingStep) {
        super(new SpinnerBinding(mailingStep));
        this.mailingStep = mailingStep;
    }

    @Override
    public boolean isActive() {
        // Because of the negation, the step applies only when the project is locked, or when it
        // has no shipments, no pickup order and no pallet storage.
        return !mailingStep.isSpecialMailing();
    }

    @Override
    public String getTitle() {
        return getValue().getDescription();
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights() {
        return EnumSet.of(CheckSection.MENGEN);
    }
}
