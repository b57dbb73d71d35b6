/*
 * Builds the "Zahlung" workflow step, where the user picks a payment method and, when the
 * compressed setting is on, the payer. setProject must run first: it fills the combo box with the
 * controller's allowed payment methods and sets up the payer field, and activate and the other
 * methods dereference project. activate lays out the fields, binds the combo box to the context
 * property "zahlungsart" and enables it according to isNotAbbuchungMode; deactivate drops that
 * binding again. A payer picked in the field goes through PayerListener into the project context,
 * and then the placeholder and candidate list are rebuilt from the order.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.franking.MailingProject;
import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.AppSettings;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.common.ui.Icons;
import de.syrezo.rubens.common.ui.Localizable;
import de.syrezo.rubens.common.ui.Localization;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.customer.CustomerSelector;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class PaymentStep extends FormPanel implements Localizable {
	private static final long serialVersionUID = 1L;

	protected ShippingOptionsPanel project;

	private final JLabel paymentTypeLabel = new JLabel("Bezahlart:");
	private final CustomerSelector payerField = new CustomerSelector();
	private final JComboBox<PaymentMethod> paymentTypeCombo = new JComboBox<>();
	private Binding paymentTypeBinding;

	private final JLabel payerLabel = new JLabel("Zahlungspflichtiger:");

	/**
	 * Kept as one instance so the removePropertyChangeListener call in unbindPaymentType matches
	 * the listener that bindPaymentType added.
	 */
	private final PayerListener payerListener = new PayerListener();

	/**
	 * Fixed at construction; it supplies the submitter, party role, finalization state and payer
	 * addresses.
	 */
	private final AbstractAmOrder order;

	public PaymentStep(AbstractAmOrder order) {
		super("Zahlung");
		this.order = order;
	}

	/**
	 * Liefert die möglichen Zahlungspflichtigen, geordnet nach ihrer Rolle.
	 */
	private Map<PartyRole2, Party> buildPayerMap() {
		// The TreeMap sorts keys by their position in the ORIGINATOR, SUBMITTER, AGENCY list:
		// ORIGINATOR against SUBMITTER gives 0 - 1 = -1, so ORIGINATOR comes first. A role missing
		// from the list ranks -1 and sorts before ORIGINATOR, and two keys with equal rank count
		// as the same key.
		final Map<PartyRole2, Party> map = new TreeMap<>(new Comparator<Object>() {
			public int rank(PartyRole2 role) {
				List<PartyRole2> list = Arrays.asList(PartyRole2.ORIGINATOR, PartyRole2.SUBMITTER, PartyRole2.AGENCY);
				return list.indexOf(role);
			}

			@Override
			public int compare(Object o1, Object o2) {
				return rank((PartyRole2) o1) - rank((PartyRole2) o2);
			}
		});
		final MailingProject mailingProject = order.getOrder();
		// Only addresses that are not null are entered, and no AGENCY entry is added here, so the
		// map holds at most two entries.
		if (mailingProject.getCustomerAddress() != null)
			map.put(PartyRole2.ORIGINATOR, mailingProject.getCustomerAddress());
		if (mailingProject.getCustomerBillingAddress() != null)
			map.put(PartyRole2.SUBMITTER, mailingProject.getCustomerBillingAddress());
		return map;
	}

	@Override
	public void setProject(ShippingOptionsPanel project) {
		// The previous value is kept so onProjectCleared runs only when a set project is replaced
		// by null; null replaced by null does nothing.
		final ShippingOptionsPanel previous = this.project;
		this.project = project;
		if (project != null) {
			fillPaymentTypes();
			updatePayerVisibility();
		} else if (previous != null) {
			onProjectCleared();
		}
	}

	@Override
	public void activate(ProjectEvent event) {
		rebuildLayout();
		bindPaymentType();
		// The combo box takes its enabled state from the label, so both follow isNotAbbuchungMode.
		paymentTypeLabel.setEnabled(project.isNotAbbuchungMode());
		paymentTypeCombo.setEnabled(paymentTypeLabel.isEnabled());
		localize();
	}

	@Override
	public void deactivate() {
		unbindPaymentType();
	}

	@Override
	public ImageIcon getIcon() {
		return Icons.load("images/x28/zahlung.png");
	}

	@Override
	public ImageIcon getStepIcon() {
		return Icons.load("images/steps/zahlung.jpg");
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.ZAHLUNGSART, CheckSection.ZAHLUNGSPFLICHTIGER);
	}

	@Override
	public boolean isStepVisible() {
		return order.isNotFinalized();
	}

	/**
	 * Ordnet die Eingabesteuerelemente neu an.
	 */
	private void rebuildLayout() {
		// The layout is rebuilt only when at least one of the two rows in addFields will be added;
		// otherwise the panel's current layout stays as it is.
		if (project.isNotStandalone() || ServiceLocator.get(AppSettings.class).isCompressed()) {
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			addFields(builder);
			// Column 0 is fixed at 80 and column 2 takes any extra width.
			builder.setColumnSize(0, 80).setColumnGrow(2, true);
			builder.layout(this);
		}
	}

	/**
	 * Fügt die Eingabesteuerelemente hinzu.
	 * 
	 * @param builder
	 *            Layout-Generator
	 */
	protected void addFields(GuiTableLayoutBuilder builder) {
		if (project.isNotStandalone()) {
			builder.add(paymentTypeLabel).add(paymentTypeCombo, GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
					GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
		}
		if (ServiceLocator.get(AppSettings.class).isCompressed()) {
			builder.add(payerLabel).add(payerField).nextRow();
		}
	}

	/**
	 * Initialisiert die Datenbindung für die Bezahlart.
	 */
	protected void bindPaymentType() {
		// Unbinding first means a repeated activate replaces the binding and the payer listener
		// instead of adding a second one.
		unbindPaymentType();
		this.paymentTypeBinding = Binder.bind(paymentTypeCombo, project.getContext(),
				"zahlungsart", new BindingListener() {
					@Override
					public void valueChanged(Object newValue) {
						applyPaymentType();
					}

					@Override
					public void rollback(Object oldValue, String propertyName) {
						// On rollback the combo box goes back to the method currently stored in
						// the context's payment.
						paymentTypeCombo.setSelectedItem(project.getContext().getPayment().getMethod());
					}
				});
		paymentTypeBinding.attach();
		updatePayerVisibility();
		updatePayerFields();
		// The listener is attached only after the setup above, so the setCustomer call made during
		// setup is not handled by payerListener.
		payerField.addPropertyChangeListener("kunde", payerListener);
	}

	/**
	 * Hebt die Datenbindung für die Bezahlart auf.
	 */
	protected void unbindPaymentType() {
		if (this.paymentTypeBinding != null) {
			paymentTypeBinding.detach();
			paymentTypeBinding = null;
		}
		payerField.removePropertyChangeListener("kunde", payerListener);
	}

	/**
	 * Trägt die erlaubten Bezahlarten in das Steuerelement ein.
	 */
	private void fillPaymentTypes() {
		// The model is replaced on every setProject, so the list always reflects the current
		// controller's allowed payments.
		paymentTypeCombo.setModel(
				new DefaultComboBoxModel<>(project.getController().getAllowedPayments().toArray(new PaymentMethod[0])));
	}

	/**
	 * Wird aufgerufen, wenn das Projekt entfernt wird.
	 */
	private void onProjectCleared() {
	}

	/**
	 * Blendet den Eingabebereich für den Zahlungspflichtigen ein oder aus.
	 */
	private void updatePayerVisibility() {
		if (ServiceLocator.get(AppSettings.class).isCompressed()) {
			if (project != null) {
				// Without a project the field keeps whatever customer it had but is still shown.
				payerField.setCustomer(order.getSubmitter());
			}
			payerLabel.setVisible(true);
			payerField.setVisible(true);
		} else {
			payerLabel.setVisible(false);
			payerField.setVisible(false);
		}
	}

	/**
	 * Aktualisiert die Auswahl des Zahlungspflichtigen im Steuerelement.
	 */
	private void updatePayerFields() {
		PartyRole2 role = order.getPartyRole();
		// When the order has a party role, the payer follows it: the field shows "<Wie role>" until
		// another payer is chosen.
		if (role != null) {
			payerField.setPlaceholder(MessageFormat.format("<Wie {0}>", role.getName()));
			payerField.setSelectable(false);
		} else {
			payerField.setPlaceholder((String) null);
			payerField.setSelectable(true);
		}
		// Candidates are rebuilt on every call, so addresses changed in the order show up after
		// the next update.
		payerField.setCandidates(buildPayerMap());
	}

	/**
	 * Setzt die gewählte Bezahlart in das Projekt.
	 */
	protected void applyPaymentType() {
		// Called from the binding's valueChanged and writes the combo box's selected item into the
		// context's payment.
		project.getContext().getPayment().setMethod((PaymentMethod) paymentTypeCombo.getSelectedItem());
	}

	/**
	 * Internes Ereignis zum Nachtragen des Zahlungspflichtigen.
	 */
	private class PayerListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getSource().equals(payerField)) {
				// After the context is updated, updatePayerFields refreshes the placeholder and
				// candidates from the order as it now stands.
				project.getContext().replaceCustomerAddress(payerField.getCustomer(), false);
				updatePayerFields();
			}
		}
	}

	@Override
	public void localize(String... namespaces) {
		final String namespace = "Zahlung";
		Localization.register(paymentTypeCombo, "Bezahlart", namespace);
		Localization.register(payerField, "Zahlungspflichtiger", namespace);
	}

}
