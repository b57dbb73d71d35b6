/*
 * Builds the payment step of the wizard. A presenter copies the payment method, payer and prepaid
 * values from shared selection and payment-data objects into a PaymentView, and its listeners
 * write user edits back to those objects. The step itself only supplies its check sections and
 * title, and an enabled flag read from the project settings. The wizard base gets the view through
 * buildView. activate fills the view and attaches the listeners, and deactivate removes them
 * again. The code checks each selection and the payment data for null, and leaves the matching
 * part of the view hidden or untouched when it is null.
 */
package de.syrezo.rubens.project.payment;

import de.syrezo.quantity.Money;
import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.PayerSelection;
import de.syrezo.rubens.project.PaymentData;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.PaymentMethodSelection;
import de.syrezo.rubens.project.ProjectSettings;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.util.ui.controls.SelectionListener;
import de.syrezo.rubens.util.ui.controls.Selector;
import de.syrezo.rubens.util.ui.controls.ValueField;
import de.syrezo.rubens.util.ui.controls.ValueListener;
import de.syrezo.rubens.wizard.StepView;
import de.syrezo.rubens.wizard.WizardStep;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class PaymentStep extends WizardStep<PaymentView> {

	/**
	 * Each listener is created once as a field so that activate and deactivate add and remove the
	 * very same instance.
	 */
	static class PaymentPresenter extends WizardStep.Presenter {
		private final PaymentData paymentData;
		private final AbstractAmOrder parties;
		private final ValueListener<Party> payerListener = new PayerListener();
		private final SelectionListener<PaymentMethod> shipmentListener = new ShipmentSelectionListener();
		private final ValueListener<Money> prepaidItemFeeListener = new PrepaidItemFeeListener();
		private final ValueListener<Boolean> prepaidItemFeeCalculatedListener = new PrepaidItemFeeCalculatedListener();
		private final ValueListener<Boolean> prepaidOnListListener = new PrepaidOnListListener();
		private final PaymentMethodSelection shipmentSelection;

		private final PayerSelection payerSelection;

		/**
		 * Only PaymentStep calls this, and the arguments are stored as given. activate checks the
		 * selections and paymentData for null, but createView and getPartyMap use parties without
		 * a check.
		 */
		private PaymentPresenter(AbstractAmOrder parties,
				PaymentMethodSelection shipmentSelection, PayerSelection payerSelection, PaymentData paymentData) {
			this.parties = parties;
			this.shipmentSelection = shipmentSelection;
			this.payerSelection = payerSelection;
			this.paymentData = paymentData;
		}

		/**
		 * Copies the on-list amount that paymentData now reports into its field. It is only
		 * reached from listeners that activate attaches after it has checked that paymentData is
		 * non-null, so it needs no null check of its own.
		 */
		public void refreshPrepaidOnListFee() {
			PaymentView view = (PaymentView) getView();
			ValueField<Money> field = view.getPrepaidOnList();
			field.setValue(this.paymentData.getPrepaidOnList());
		}

		/**
		 * Copies the item fee and three enabled flags from paymentData onto the view. When there
		 * is no payment data it returns without doing anything. It runs at the start of activate
		 * and again whenever the item-fee-calculated checkbox changes, so the enabling of the fee
		 * fields follows that checkbox.
		 */
		private void refreshPrepaidFees() {
			if (paymentData == null) {
				return;
			}

			PaymentView view = (PaymentView) getView();
			ValueField<Money> fee = view.getPrepaidItemFee();
			fee.setValue(this.paymentData.getPrepaidItemFee());
			view.setPrepaidOnList(this.paymentData.isPrepaidOnListEnabled());
			view.setPrepaidItemFeeCalculated(this.paymentData.isPrepaidItemFeeCalculatedEnabled());
			view.setPrepaidItemFee(this.paymentData.isPrepaidItemFeeEnabled());
		}

		@Override
		protected void activate() {
			refreshPrepaidFees();

			PaymentView view = (PaymentView) getView();

			// The payment-type row appears only for an existing, available selection. Its current
			// method is put into the selector before the listener is attached.
			if (shipmentSelection != null && shipmentSelection.isAvailable()) {
				view.getPaymentTypeSelector().setSelection(shipmentSelection.getPaymentMethod());
				view.getPaymentTypeSelector().addSelectionListener(shipmentListener);
				view.setPaymentTypeVisible(true);
			}

			if (payerSelection != null && payerSelection.isAvailable()) {
				ValueField<Party> payerField = view.getPayerField();
				payerField.setValue(payerSelection.getPayer());
				// Runs after the value is set, so the hint text and the editability match the
				// selection's same-as role from the start.
				updatePayerLabel();
				
				payerField.addValueListener(payerListener);
				view.setPayerVisible(true);
			}
			
			// The prepaid section is filled only when payment data exists and reports prepaid as
			// available. The on-list amount field gets a value but no listener, because only its
			// calculated checkbox is listened to.
			if (paymentData != null && paymentData.isPrepaidAvailable()) {
				ValueField<Money> prepaidItemFeeField = view.getPrepaidItemFee();
				prepaidItemFeeField.setValue(paymentData.getPrepaidItemFee());
				prepaidItemFeeField.addValueListener(prepaidItemFeeListener);
				
				ValueField<Boolean> prepaidItemFeeCalculatedField = view.getPrepaidItemFeeCalculated();
				prepaidItemFeeCalculatedField.setValue(paymentData.isPrepaidItemFeeCalculated());
				prepaidItemFeeCalculatedField.addValueListener(prepaidItemFeeCalculatedListener);
				
				ValueField<Money> prepaidOnListField = view.getPrepaidOnList();
				prepaidOnListField.setValue(paymentData.getPrepaidOnList());
				
				ValueField<Boolean> prepaidOnListCalculatedField = view.getPrepaidOnListCalculated();
				prepaidOnListCalculatedField.setValue(paymentData.isPrepaidOnListCalculated());
				prepaidOnListCalculatedField.addValueListener(prepaidOnListListener);
				
				view.getPrepaidItemFeeCalculated().getComponent().setName("prepaidItemFeeCalculated");
				view.getPrepaidItemFee().getComponent().setName("prepaidItemFee");
				view.getPrepaidOnListCalculated().getComponent().setName("prepaidOnListCalculated");
				view.getPrepaidOnList().getComponent().setName("prepaidOnList");
				
				PaymentView v = view;
				v.setPrepaidOnList(paymentData.isPrepaidOnListEnabled());
				v.setPrepaidOnListVisible(paymentData.isPrepaidOnListVisible());
				view.setPrepaidCalculated(paymentData.isPrepaidCalculatedEnabled());
				view.setPrepaidItemFee(paymentData.isPrepaidItemFeeEnabled());
			}
			
			// The candidates are rebuilt on every activation, so the originator and offerer are
			// those of the order at that moment. createView does the same once when the view is
			// first made.
			view.setPayerCandidates(getPartyMap());
			
			// setPaymentTypeVisible and setPayerVisible already rebuild the layout. This last call
			// also covers the prepaid flags, and it covers the case where neither row was shown.
			view.rebuildLayout();
		}

		/**
		 * The selector offers exactly the payment methods that the order allows. Both visibility
		 * flags of the new view start false, so its rows stay hidden until activate turns them on.
		 */
		protected PaymentView createView() {
			PaymentView view = new PaymentView();
			EnumSet<PaymentMethod> payment = parties.getAllowedPayments();
			
			Selector<PaymentMethod> selector = view.getPaymentTypeSelector();
			
			selector.setOptions(payment);

			view.setPayerCandidates(getPartyMap());
			
			return view;
		}

		@Override
		protected void deactivate() {
			// Detaches the payment-type, payer and prepaid listeners added in activate.
			PaymentView view = (PaymentView) getView();
			view.getPaymentTypeSelector().removeSelectionListener(shipmentListener);
			view.getPayerField().removeValueListener(payerListener);
			view.getPrepaidItemFee().removeValueListener(prepaidItemFeeListener);
			view.getPrepaidItemFeeCalculated().removeValueListener(prepaidItemFeeCalculatedListener);
			view.getPrepaidOnListCalculated().removeValueListener(prepaidOnListListener);
			
		}

		private void updatePayerLabel() {
			// If the payer is the same as another role, the field shows "<Wie role>" until another
			// payer is chosen. Otherwise the hint is cleared and the chosen payer is shown.
			PartyRole2 role = payerSelection.getSameAsRole();
			if (role != null) {
				((PaymentView) getView()).setPayerText(MessageFormat.format("<Wie {0}>", role.getName()));
				((PaymentView) getView()).setPayerEditable(false);
			}
			else {
				((PaymentView) getView()).setPayerText((String) null);
				((PaymentView) getView()).setPayerEditable(true);					
			}
		}

		/**
		 * The originator is stored under ORIGINATOR and the offerer under SUBMITTER, and null
		 * parties are left out. For example, with only an offerer set the map is
		 * {SUBMITTER=offerer}, and with neither set it is empty.
		 */
		private Map<PartyRole2, Party> getPartyMap() {
			Map<PartyRole2, Party> map = new HashMap<PartyRole2, Party>();
			if (parties.getOriginator() != null) {
				map.put(PartyRole2.ORIGINATOR, parties.getOriginator());
			}
			if (parties.getOfferer() != null) {
				map.put(PartyRole2.SUBMITTER, parties.getOfferer());
			}
			return map;
		}

		@Override
		protected StepView buildView() {
			return createView();
		}
		
		private final class PayerListener implements
				ValueListener<Party> {
			@Override
			public void valueChanged(Party value) {
				// The label is refreshed after the payer is stored, so the hint and the
				// editability follow the selection's same-as role as it is after the change.
				payerSelection.setPayer(value);
				updatePayerLabel();
			}
		}

		private final class ShipmentSelectionListener implements
				SelectionListener<PaymentMethod> {
			@Override
			public void selectionChanged(Collection<PaymentMethod> values) {
				// The selector is expected to hold exactly one value. With assertions off, an
				// empty collection makes next() throw NoSuchElementException, and with several
				// values the first one in iterator order wins.
				assert values.size() == 1;		
				
				shipmentSelection.setPaymentMethod(values.iterator().next());				
			}
		}
		
		private final class PrepaidItemFeeCalculatedListener implements ValueListener<Boolean> {
			@Override
			public void valueChanged(Boolean value) {
				// After the checkbox changes, all prepaid values and enabled flags are reloaded,
				// because the enabled state of the fee field depends on it.
				PaymentPresenter.this.paymentData.setPrepaidItemFeeCalculated(value);
				PaymentPresenter.this.refreshPrepaidFees();
			}			
		}

		private final class PrepaidOnListListener implements ValueListener<Boolean> {
			@Override
			public void valueChanged(Boolean value) {
				// Unboxing means that a null value throws a NullPointerException here.
				PaymentPresenter.this.paymentData.setPrepaidOnListCalculated(value.booleanValue());
				PaymentPresenter.this.refreshPrepaidOnListFee();
			}			
		}
		
		private final class PrepaidItemFeeListener implements ValueListener<Money> {
			@Override
			public void valueChanged(Money value) {
				// After a new item fee only the on-list amount is re-read. The enabled flags are
				// left as they are.
				PaymentPresenter.this.paymentData.setPrepaidItemFee(value);		
				PaymentPresenter.this.refreshPrepaidOnListFee();
			}			
		}
	}

	/**
	 * Used only by isEnabled.
	 */
	private final ProjectSettings settings;
	
	public PaymentStep(AbstractAmOrder parties,
			ProjectSettings settings,
			PaymentMethodSelection shipmentSelection, PayerSelection payerSelection,
			PaymentData paymentData) {
		super(new PaymentPresenter(parties, shipmentSelection, payerSelection, paymentData));
		this.settings = settings;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		// These are the check sections that this step's content belongs to.
		return EnumSet.of(CheckSection.ZAHLUNGSART, CheckSection.ZAHLUNGSPFLICHTIGER, CheckSection.VORABZAHLUNG);
	}

	@Override
	public String getTitle() {
		return "Zahlung";
	}

	@Override
	public boolean isEnabled() {
		// Whether the step is offered depends entirely on the project settings, so settings must
		// not be null.
		return this.settings.isPaymentEnabled();
	}
	
	
}
