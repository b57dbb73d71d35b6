/*
 * Wizard step for the payment details of a press project. It pairs a PaymentPanel with a presenter
 * that copies values from the shared ProjectModel into the panel and writes user changes back.
 * activate loads every value first and then attaches the listeners, and perform detaches the same
 * listener instances again. Several listeners, after writing to the model, call bindPaymentDetails
 * or bindPayerSection, which read fees and show flags back from the model into the panel. The step
 * only takes part when the project says payment is required.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.booking.Order;
import de.syrezo.booking.PartyRole2;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.form.SelectionListener;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.presse.ProjectModel;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the section that allows users to enter the payment details for the project.
 */
class PaymentStep extends EntryHolder<PaymentPanel> {

    /**
     * Holds the same model object that the constructor gives to the presenter; isActive reads it.
     */
    private final ProjectContext project;

    /**
     * Every listener is created once and kept in a field, so perform can remove the exact
     * instances that activate added.
     */
    static class PaymentPresenter extends Provider {

        private final ProjectModel step;
        private final ValueListener<Address> payerListener = new PayerListener();
        private final SelectionListener<PaymentMethod> productListener = new ProductListener();
        private final SelectionListener<Franking> paymentMethodListener = new PaymentMethodListener();
        private final ValueListener<String> noteListener = new NoteListener();
        private final ValueListener<String> referenceListener = new ReferenceListener();
        private final PostagePanel.PostageTypeListener summaryPresenter = new PostagePanel.PostageTypeListener();
        private final ValueListener<Money> addressListener = new AddressListener();
        private final ValueListener<Boolean> togglePaidListener = new TogglePaidListener();
        private final ValueListener<Boolean> prepaymentListener = new PrepaymentListener();

        private PaymentPresenter(ProjectModel step) {
            this.step = step;
        }

        /**
         * Re-reads the on-list fee and whether that part is shown. Called after a change to the
         * model that may change these.
         */
        private void bindPayerSection() {
            final PaymentPanel panel = (PaymentPanel) get();
            panel.getPayerAddressField().setValue(step.getPayerFee());
            panel.setPayerAddressRequired(step.isPayerAddressRequired());
        }

        /**
         * Re-reads the item fee, its enabled state and whether the item-fee part is shown.
         */
        private void bindPaymentDetails() {
            final PaymentPanel panel = (PaymentPanel) get();
            panel.getAddressField().setValue(step.getAddressFee());
            panel.setPayerAddressVisible(step.isPayerAddressVisible());
            panel.setPrepaymentRequired(step.isPrepaymentRequired());
        }

        /**
         * Each value is set before its listener is attached, so loading the values does not reach
         * those listeners or write back into the model. The payer row's visibility comes from the
         * app-wide CustomerSettings. buildLayout runs after all flags are set, and the postage
         * summary is bound last.
         */
        @Override
        protected void activate() {
            final PaymentPanel panel = (PaymentPanel) get();
            panel.getPaymentTypeField().setValue(step.getPaymentMethod());
            panel.getPaymentTypeField().addSelectionListener(productListener);
            panel.getPayerField().setValue(step.getPayer());
            // Set before the payer listener is attached, because setting the payer's display text
            // or edit state must not count as a user change.
            updatePayerHint();
            panel.getPayerField().addListener(payerListener);
            panel.setPayerVisible(Application.getComponent(CustomerSettings.class).isEnabled());

            panel.getInternationalSection().getCurrentColumn().setValue(step.getPostageType());
            panel.getInternationalSection().getCurrentColumn().addSelectionListener(paymentMethodListener);
            panel.getInternationalSection().createDefaultRowSize().setValue(step.getFrankitFee());
            panel.getInternationalSection().createDefaultRowSize().addListener(noteListener);
            panel.getInternationalSection().getFrankitField().setValue(step.getEntgeltFee());
            panel.getInternationalSection().getFrankitField().addListener(referenceListener);

            panel.getAddressField().setValue(step.getAddressFee());
            panel.getAddressField().addListener(addressListener);
            panel.getPaidToggle().setValue(step.isPaid());
            panel.getPaidToggle().addListener(togglePaidListener);
            // The on-list fee gets a value here but no listener, so perform removes none for it.
            panel.getPayerAddressField().setValue(step.getPayerFee());
            panel.getPrepaymentToggle().setValue(step.isPrepaid());
            panel.getPrepaymentToggle().addListener(prepaymentListener);

            panel.setPayerAddressVisible(step.isPayerAddressVisible());
            panel.setPaidSectionVisible(step.isPaidSectionVisible());
            panel.setPrepaymentRequired(step.isPrepaymentRequired());

            panel.setPrepaymentToggle(step.isPrepaymentToggle());
            panel.setPayerAddressRequired(step.isPayerAddressRequired());

            panel.setParties(buildParties());

            panel.buildLayout();
            summaryPresenter.bind(panel.getInternationalSection());
        }

        /**
         * Called through create. It fills the choice lists once per panel. Franking choices depend
         * on the model's AGB period: for AGB_2021 only FRANKIT and FREIMACHUNGSVERMERK are
         * offered; for any other period FREISTEMPELUNG is offered as well.
         */
        protected PaymentPanel buildPanel() {
            PaymentPanel panel = new PaymentPanel();
            panel.getPaymentTypeField().setItems(step.getPaymentMethods());
            EnumSet<Franking> franking;
            if (step.getAgbPeriod() == AgbPeriod.AGB_2021) {
                franking = EnumSet.of(Franking.FRANKIT, Franking.FREIMACHUNGSVERMERK);
            }
            else {
                franking = EnumSet.of(Franking.FREISTEMPELUNG, Franking.FRANKIT, Franking.FREIMACHUNGSVERMERK);
            }
            panel.getInternationalSection().getCurrentColumn().setItems(franking);
            return panel;
        }

        /**
         * Removes every listener that activate added, and unbinds the postage summary.
         */
        @Override
        protected void perform() {
            final PaymentPanel panel = (PaymentPanel) get();
            panel.getPaymentTypeField().removeSelectionListener(productListener);
            panel.getPayerField().removeListener(payerListener);
            panel.getInternationalSection().getCurrentColumn().removeSelectionListener(paymentMethodListener);
            panel.getInternationalSection().createDefaultRowSize().removeListener(noteListener);
            panel.getInternationalSection().getFrankitField().removeListener(referenceListener);
            panel.getAddressField().removeListener(addressListener);
            panel.getPaidToggle().removeListener(togglePaidListener);
            panel.getPrepaymentToggle().removeListener(prepaymentListener);
            summaryPresenter.unbind();
        }

        /**
         * When the model has a payer role, the field shows the role's name as "<Wie name>" and its
         * edit control is hidden. Without a role, the text is cleared and editing is offered
         * again.
         */
        private void updatePayerHint() {
            PartyRole2 role = step.getPayerRole();
            if (role != null) {
                ((PaymentPanel) get()).setPayerName(MessageFormat.format("<Wie {0}>", role.getName()));
                ((PaymentPanel) get()).setPayerEnabled(false);
            }
            else {
                ((PaymentPanel) get()).setPayerName((String) null);
                ((PaymentPanel) get()).setPayerEnabled(true);
            }
        }

        /**
         * Only parties that are present on the order go into the map. The agency party is entered
         * as ORIGINATOR and the authorized party as SUBMITTER. The map is empty when the order has
         * neither.
         */
        private Map<PartyRole2, Address> buildParties() {
            final Map<PartyRole2, Address> parties = new HashMap<>();
            final Order order = step.getOrder();
            if (order.getAgencyParty() != null) {
                parties.put(PartyRole2.ORIGINATOR, order.getAgencyParty());
            }
            if (order.getAuthorizedParty() != null) {
                parties.put(PartyRole2.SUBMITTER, order.getAuthorizedParty());
            }
            return parties;
        }

        @Override
        protected EntryContent create() {
            return buildPanel();
        }

        /**
         * The hint is rebuilt after each change, because setting the payer may change the model's
         * payer role.
         */
        private final class PayerListener implements ValueListener<Address> {
            @Override
            public void onValueChanged(Address address) {
                step.setPayer(address);
                updatePayerHint();
            }
        }

        private final class ProductListener implements SelectionListener<PaymentMethod> {
            @Override
            public void selectionChanged(final Collection<PaymentMethod> paymentMethods) {
                // Expects exactly one selected item. The assert only runs with assertions enabled;
                // an empty collection would still fail at next() with NoSuchElementException.
                assert paymentMethods.size() == 1;
                step.setPaymentMethod(paymentMethods.iterator().next());
            }
        }

        /**
         * After a franking change, both fee sections are read back from the model, since fees and
         * show flags may change with it.
         */
        private final class PaymentMethodListener implements SelectionListener<Franking> {
            @Override
            public void selectionChanged(final Collection<Franking> frankings) {
                assert frankings.size() == 1;
                step.setFranking(frankings.iterator().next());
                bindPaymentDetails();
                bindPayerSection();
            }
        }

        private final class NoteListener implements ValueListener<String> {
            @Override
            public void onValueChanged(final String note) {
                step.setNote(note);
            }
        }

        private final class ReferenceListener implements ValueListener<String> {
            @Override
            public void onValueChanged(String s) {
                step.setReference(s);
            }
        }

        /**
         * Only the item-fee part is read back after a change to the paid flag.
         */
        private final class TogglePaidListener implements ValueListener<Boolean> {
            @Override
            public void onValueChanged(Boolean b) {
                step.setPaid(b);
                bindPaymentDetails();
            }
        }

        /**
         * Only the on-list part is read back after a change to the prepaid flag.
         */
        private final class PrepaymentListener implements ValueListener<Boolean> {
            @Override
            public void onValueChanged(Boolean b) {
                step.setPrepaid(b);
                bindPayerSection();
            }
        }

        /**
         * Writing the item fee refreshes the on-list part of the panel, not the item fee itself.
         */
        private final class AddressListener implements ValueListener<Money> {
            @Override
            public void onValueChanged(Money d) {
                step.setAddressFee(d);
                bindPayerSection();
            }
        }
    }

    /**
     * The presenter and this step share the same ProjectModel, so values the presenter writes are
     * the ones isActive reads.
     */
    public PaymentStep(ProjectModel project) {
        super(new PaymentPresenter(project));
        this.project = project;
    }

    /**
     * These are the check sections this step needs rights for.
     */
    @Override
    public EnumSet<CheckSection> getRequiredRights() {
        return EnumSet.of(CheckSection.ZAHLUNGSART, CheckSection.ZAHLUNGSPFLICHTIGER,
                CheckSection.VORABZAHLUNG, CheckSection.FREIMACHUNG);
    }

    @Override
    public String getTitle() {
        return "Zahlung";
    }

    @Override
    public boolean isActive() {
        return project.isPaymentRequired();
    }
}
