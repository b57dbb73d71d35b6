/*
 * Connects the "Titel" step of the project dialog to the project model, using a presenter that
 * moves values in both directions between the form and the model. When the step is activated, the
 * presenter copies the model's ZKZ, title, distribution, sender, consignor and order-management
 * flag into the view. It then attaches one listener per field, and each listener writes user edits
 * back to the model. It also listens on the project's customers for "absender" and "einlieferer"
 * changes, so that party fields edited elsewhere show up in the form. When the step is performed,
 * every listener attached in activate is removed again, so activate and perform must stay paired.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.form.SelectionListener;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Objects;

/**
 * The step exposes a plain active flag to its container and reports the check sections whose
 * messages belong to this page.
 */
class TitelStep extends EntryHolder<TitelView> {
	private boolean active;
	static class TitelStepPresenter extends EntryHolder.Provider {
		private final ProjectModel model;
		private final ValueListener<Address> senderListener = new SenderListener();
		private final ValueListener<Address> consignorListener = new ConsignorListener();
		private final PropertyChangeListener partyListener = new PartyChangeListener();
		private final ValueListener<String> zkzListener = new ZkzListener();
		private final ValueListener<String> titleListener = new TitleListener();
		private final SelectionListener<ProductType> distributionListener = new DistributionListener();
		private final ValueListener<Boolean> submitListener = new SubmitListener();

		/**
		 * The model is shared with the listeners, which write into it directly.
		 */
		private TitelStepPresenter(ProjectModel projectModel) {
			this.model = projectModel;
		}

		@Override
		protected void activate() {
			// get() is cast to TitelView, so it must return the content built by create().
			TitelView view = (TitelView) get();
			// Each field is filled from the model before its listener is attached, so any change
			// event fired while the value is loaded cannot reach this presenter's listener.
			view.getZkzField().setValue(this.model.getZkz());
			view.getZkzField().addListener(this.zkzListener);
			view.getTitleField().setValue(this.model.getTitle());
			view.getTitleField().addListener(this.titleListener);
			view.getDistributionField().setValue(this.model.getDistribution());
			view.getDistributionField().addSelectionListener(this.distributionListener);
			view.getSenderField().setValue(this.model.getSender());
			view.getSenderField().addListener(this.senderListener);
			view.getConsignorField().setValue(this.model.getConsignor());
			view.getConsignorField().addListener(this.consignorListener);
			// This runs after sender and consignor are loaded, so the "<Wie Absender>" state
			// matches the values just shown.
			updateSenderDependentFields();
			this.model.getProject().getCustomers().addPropertyChangeListener("absender", this.partyListener);
			this.model.getProject().getCustomers().addPropertyChangeListener("einlieferer", this.partyListener);
			// Both visibility setters call initialize() on the view, and so does the last line
			// here; the layout is rebuilt each time, and the final call uses both flags.
			view.setSenderVisible(Application.getComponent(CustomerSettings.class).isEnabled());
			view.setSubmitVisible(this.model.isOrderManagementAvailable());
			view.getSubmitField().setValue(Boolean.valueOf(this.model.isOrderManagementSubmission()));
			view.getSubmitField().setEnabled(this.model.isOrderManagementEditable());
			view.getSubmitField().addListener(this.submitListener);
			view.initialize();
		}

		/**
		 * The radio group only offers two product types. DistributionListener expects exactly one
		 * of them to be selected.
		 */
		protected TitelView buildView() {
			TitelView view = new TitelView();
			view.getDistributionField().setItems(EnumSet.of(ProductType.PRESSESENDUNG, ProductType.POSTVERTRIEBSSTUECK));
			return view;
		}

		@Override
		protected void perform() {
			// This must remove exactly the listeners added in activate(). Otherwise each new
			// activation would add another copy, and every edit would be written to the model
			// several times.
			TitelView view = (TitelView) get();
			view.getZkzField().removeListener(this.zkzListener);
			view.getTitleField().removeListener(this.titleListener);
			view.getDistributionField().removeSelectionListener(this.distributionListener);
			view.getSenderField().removeListener(this.senderListener);
			view.getConsignorField().removeListener(this.consignorListener);
			view.getSubmitField().removeListener(this.submitListener);
			this.model.getProject().getCustomers().removePropertyChangeListener("absender", this.partyListener);
			this.model.getProject().getCustomers().removePropertyChangeListener("einlieferer", this.partyListener);
		}

		// A consignor equal to the sender is shown as "<Wie Absender>" and cannot be edited
		private void updateSenderDependentFields() {
			Address consignorAddress = this.model.getConsignor();
			// A null consignor never counts as equal, so the consignor stays editable even when
			// the sender is null as well. For example, sender A and consignor A make the field
			// read-only, while sender A and consignor B, or no consignor, keep it editable.
			if (consignorAddress == null || !consignorAddress.equals(this.model.getSender())) {
				((TitelView) get()).setConsignorName(null);
				((TitelView) get()).setConsignorEnabled(true);
			} else {
				((TitelView) get()).setConsignorName(MessageFormat.format("<Wie {0}>", "Absender"));
				((TitelView) get()).setConsignorEnabled(false);
			}
		}

		/**
		 * The checkbox is reloaded from the model, so it shows whatever value the model holds.
		 */
		public void refreshSubmitState() {
			((TitelView) get()).getSubmitField().setValue(Boolean.valueOf(this.model.isOrderManagementSubmission()));
		}

		@Override
		protected EntryContent create() {
			return buildView();
		}

		private final class SubmitListener
		implements ValueListener<Boolean> {
			private SubmitListener() {
			}

			@Override
			public void onValueChanged(Boolean value) {
				// The Boolean is unboxed, so the field must never report null.
				TitelStepPresenter.this.model.setOrderManagementSubmission(value.booleanValue());
				// Reading the flag back makes the checkbox show the value the model actually kept
				// after the set.
				TitelStepPresenter.this.refreshSubmitState();
			}
		}

		private final class SenderListener
		implements ValueListener<Address> {
			private SenderListener() {
			}

			@Override
			public void onValueChanged(Address value) {
				TitelStepPresenter.this.model.setSender(value);
				// Changing the sender can make it equal or unequal to the consignor, so the
				// consignor display is recomputed after every sender edit.
				TitelStepPresenter.this.updateSenderDependentFields();
			}
		}

		private final class ConsignorListener
		implements ValueListener<Address> {
			private ConsignorListener() {
			}

			@Override
			public void onValueChanged(Address value) {
				TitelStepPresenter.this.model.setConsignor(value);
				TitelStepPresenter.this.updateSenderDependentFields();
			}
		}

		private final class PartyChangeListener
		implements PropertyChangeListener {
			private PartyChangeListener() {
			}

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Fields are only set when they differ from the model, so a customer change that
				// leaves a party as it was causes no field update. The consignor is refreshed
				// before the sender.
				if (!Objects.equals(((TitelView) TitelStepPresenter.this.get()).getConsignorField().getValue(), TitelStepPresenter.this.model.getConsignor())) {
					((TitelView) TitelStepPresenter.this.get()).getConsignorField().setValue(TitelStepPresenter.this.model.getConsignor());
				}
				if (!Objects.equals(((TitelView) TitelStepPresenter.this.get()).getSenderField().getValue(), TitelStepPresenter.this.model.getSender())) {
					((TitelView) TitelStepPresenter.this.get()).getSenderField().setValue(TitelStepPresenter.this.model.getSender());
				}
			}
		}

		private final class ZkzListener
		implements ValueListener<String> {
			private ZkzListener() {
			}

			@Override
			public void onValueChanged(String value) {
				TitelStepPresenter.this.model.setZkz(value);
			}
		}

		private final class TitleListener
		implements ValueListener<String> {
			private TitleListener() {
			}

			@Override
			public void onValueChanged(String value) {
				TitelStepPresenter.this.model.setTitle(value);
			}
		}

		private final class DistributionListener
		implements SelectionListener<ProductType> {
			private DistributionListener() {
			}

			@Override
			public void selectionChanged(Collection<ProductType> selection) {
				// The assertion only runs when assertions are enabled. An empty selection would
				// otherwise fail at next() with NoSuchElementException.
				assert (selection.size() == 1);
				TitelStepPresenter.this.model.setDistribution(selection.iterator().next());
			}
		}
	}

	TitelStep(ProjectModel projectModel) {
		super(new TitelStepPresenter(projectModel));
	}

	/**
	 * Lists the check sections covered by this page: sender, title, consignor and order-management
	 * activation.
	 */
	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.ABSENDER, CheckSection.TITEL, CheckSection.EINLIEFERER, CheckSection.AUFTRAGSMANAGEMENT_AKTIVIERUNG);
	}

	@Override
	public String getTitle() {
		return "Titel";
	}

	@Override
	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
