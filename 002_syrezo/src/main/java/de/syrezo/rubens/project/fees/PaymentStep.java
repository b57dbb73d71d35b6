/*
 * A wizard step for payment whose presenter connects the payment panel to four objects. These are
 * the document target for the payment method, the payer source, the prepaid fee info, and the
 * project context that supplies methods and addresses. On activate, the presenter loads current
 * values into the panel and registers listeners. It shows only the rows whose source is present
 * and usable. Each listener writes the user's edit back to its source and refreshes the fields
 * that depend on it. perform removes every listener that activate can add. The step counts as
 * active only while the options object reports dirty.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.booking.PartyRole2;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.form.SelectionListener;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Assignable;
import de.syrezo.rubens.project.Modifiable;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.PrepaidFeeInfo;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectSource;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Describes payment information. */
public class PaymentStep extends EntryHolder<PaymentPanel> {

    /**
     * Keeps the panel and the project objects in step. Any of the documents, payer and info
     * objects may be null, and activate skips the matching section in that case.
     */
    static class PaymentPresenter extends EntryHolder.Provider {

        /** Forwards the selected payment method. */
        private final class DocumentListener implements SelectionListener<PaymentMethod> {
            @Override
            public void selectionChanged(Collection<PaymentMethod> newSelection) {
                // The selector is single-choice. With assertions enabled, any other size fails
                // here; otherwise the first element becomes the new target.
                assert newSelection.size() == 1;
                documents.setTarget(newSelection.iterator().next());
            }
        }

        private final class PayerListener implements ValueListener<Address> {
            @Override
            public void onValueChanged(Address newValue) {
                // Stores the address first, then recomputes the hint, because the payer's contact
                // role may have changed.
                payer.setSettings(newValue);
                updatePayerHint();
            }
        }

        /** Trigger if the user changed the item fee. */
        private final class ItemFeeListener implements ValueListener<Money> {
            @Override
            public void onValueChanged(Money newValue) {
                // Stores the fee, then reloads the on-list amount from the info object. That field
                // is never user-editable and has to follow the new fee.
                info.setPrepaidItemFee(newValue);
                applyItemFee();
            }
        }

        /** Trigger if the user changed the on list check box. */
        private final class OnListListener implements ValueListener<Boolean> {
            @Override
            public void onValueChanged(Boolean newValue) {
                // The value must not be null, since it is unboxed before being stored.
                info.setOnList(newValue.booleanValue());
                applyItemFee();
            }
        }

        /** Trigger if the user changed the auto calc check box. */
        private final class AutoCalcListener implements ValueListener<Boolean> {
            @Override
            public void onValueChanged(Boolean newValue) {
                // A change to auto-calc can alter which fee fields are editable or shown, so all
                // stored values are reapplied, not only one field.
                info.setItemFeeCalculated(newValue);
                applyStoredValues();
            }
        }

        private final ValueListener<Address> payerListener;

        private final ValueListener<Money> itemFeeListener = new ItemFeeListener();

        private final ValueListener<Boolean> autoCalcListener = new AutoCalcListener();

        private final ValueListener<Boolean> onListListener = new OnListListener();

        private final SelectionListener<PaymentMethod> documentListener;

        private final ProjectContext project;

        private final PrepaidFeeInfo info;

        private final Assignable documents;

        private final ProjectSource payer;

        /**
         * Only the outer step's constructor creates a presenter. The listeners are built before
         * any panel exists and are attached later in activate.
         */
        private PaymentPresenter(ProjectContext project, Assignable documents, ProjectSource payer,
                PrepaidFeeInfo info) {
            super();
            payerListener = new PayerListener();
            documentListener = new DocumentListener();
            this.project = project;
            this.documents = documents;
            this.info = info;
            this.payer = payer;
        }

        /**
         * Reloads only the on-list fee field. Unlike applyStoredValues it does not check the info
         * object for null, and the cast relies on the view from createView.
         */
        public void applyItemFee() {
            ((PaymentPanel) get()).getPrepaidOnListFee().setValue(info.getPrepaidOnListFee());
        }

        private void applyStoredValues() {

            // Without prepaid info there is nothing to show, so the panel keeps its defaults.
            if (info == null) {
                return;
            }

            PaymentPanel panel = (PaymentPanel) get();
            panel.getPrepaidItemFee().setValue(info.getPrepaidItemFee());
            panel.setPrepaidItemFeeEnabled(info.isPrepaidItemFeeEditable());
            panel.setPrepaidItemFeeShown(info.isPrepaidItemFeeShown());
            panel.setOnListShown(info.isOnListShown());
        }

        /**
         * @see de.syrezo.rubens.brochure.EntryHolder.Provider#activate()
         */
        @Override
        protected void activate() {

            // On the first activation this runs before any listener below is added, so setting
            // these values cannot echo back into the info object.
            applyStoredValues();

            PaymentPanel panel = (PaymentPanel) get();
            // The payment method row appears only when a documents object with a target exists.
            // The selector is preselected before its listener is added, so the preselection is not
            // forwarded back.
            if (documents != null && documents.hasTarget()) {
                panel.getPaymentTypeField().setValue(documents.getTarget());
                panel.getPaymentTypeField().addSelectionListener(this.documentListener);
                panel.setPaymentTypeShown(true);
            }

            // The payer row appears only for a valid payer source. Its value and hint are set
            // before the listener is added.
            if (payer != null && this.payer.isValid()) {
                panel.getPayerField().setValue(this.payer.getSettings());
                updatePayerHint();
                panel.getPayerField().addListener(this.payerListener);
                panel.setPayerShown(true);
            }

            // The prepaid inputs are filled and wired only when prepayment is available. Otherwise
            // they keep the values set by applyStoredValues and get no listeners.
            if (info != null && info.isPrepaymentAvailable()) {
                panel.getPrepaidItemFee().setValue(info.getPrepaidItemFee());
                panel.getPrepaidItemFee().addListener(this.itemFeeListener);

                panel.getAutoCalcCheckbox().setValue(Boolean.valueOf(info.isItemFeeCalculated()));
                panel.getAutoCalcCheckbox().addListener(this.autoCalcListener);
                panel.getPrepaidOnListFee().setValue(info.getPrepaidOnListFee());
                panel.getOnListFlag().setValue(Boolean.valueOf(info.isOnList()));
                panel.getOnListFlag().addListener(this.onListListener);

                // Sets the same names the prepaid panel's constructor gave the two amount fields,
                // and names the two check boxes.
                panel.getAutoCalcCheckbox().getComponent().setName("prepaidItemFeeCalculated");
                panel.getPrepaidItemFee().getComponent().setName("prepaidItemFee");
                panel.getOnListFlag().getComponent().setName("prepaidOnListCalculated");
                panel.getPrepaidOnListFee().getComponent().setName("prepaidOnList");

                panel.setPrepaidItemFeeEnabled(info.isPrepaidItemFeeEditable());
                panel.setAutoCalcEnabled(info.isAutoCalcEditable());
                panel.setOnListCheckboxEnabled(info.isOnListEditable());
            }

            // Rebuilt on every activation, so addresses changed since the view was created are
            // offered.
            panel.setPayerOptions(buildPayers());
            // Laid out last, so one pass reflects every show flag and prepaid setting applied
            // above.
            panel.buildLayout();
        }

        protected PaymentPanel createView() {
            PaymentPanel panel = new PaymentPanel();
            // Payment methods are loaded once, when the view is first created.
            panel.getPaymentTypeField().setItems(project.getPaymentMethods());
            panel.setPayerOptions(buildPayers());
            return panel;
        }

        /**
         * @see de.syrezo.rubens.brochure.EntryHolder.Provider#perform()
         */
        @Override
        protected void perform() {
            // Detaches the payment type, payer and prepaid listeners.
            PaymentPanel panel = (PaymentPanel) get();
            // Removes all five listeners, whichever of them activate actually added.
            panel.getPaymentTypeField().removeSelectionListener(this.documentListener);
            panel.getPayerField().removeListener(this.payerListener);
            panel.getPrepaidItemFee().removeListener(this.itemFeeListener);
            panel.getAutoCalcCheckbox().removeListener(this.autoCalcListener);
            panel.getOnListFlag().removeListener(this.onListListener);
        }

        private void updatePayerHint() {
            // With a contact role set, the payer follows that role: a role named X makes the field
            // read "<Wie X>" and hides editing. Without a role, the text is cleared and editing is
            // offered.
            PartyRole2 role = payer.getContact();
            PaymentPanel panel = (PaymentPanel) get();
            if (role != null) {
                panel.setPayerText(MessageFormat.format("<Wie {0}>", role.getName()));
                panel.setPayerEnabled(false);
            } else {
                panel.setPayerText(null);
                panel.setPayerEnabled(true);
            }
        }

        private Map<PartyRole2, Address> buildPayers() {
            // Only roles with a non-null address are offered; with neither address the map is
            // empty.
            Map<PartyRole2, Address> payers = new HashMap<PartyRole2, Address>();
            if (project.getOriginatorAddress() != null) {
                payers.put(PartyRole2.ORIGINATOR, project.getOriginatorAddress());
            }
            if (project.getSubmitterAddress() != null) {
                payers.put(PartyRole2.SUBMITTER, project.getSubmitterAddress());
            }
            return payers;
        }

        @Override
        protected EntryContent create() {
            return createView();
        }

    }

    private final Modifiable options;

    public PaymentStep(ProjectContext project, Modifiable options, Assignable documents, ProjectSource payer,
            PrepaidFeeInfo info) {
        super(new PaymentPresenter(project, documents, payer, info));

        this.options = options;
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights() {
        return EnumSet.of(CheckSection.ZAHLUNGSART,
                CheckSection.ZAHLUNGSPFLICHTIGER,
                CheckSection.VORABZAHLUNG);
    }

    @Override
    public String getTitle() {
        return "Zahlung";
    }

    @Override
    public boolean isActive() {
        // Depends only on the options object, not on the presenter's state.
        return options.isDirty();
    }
}
