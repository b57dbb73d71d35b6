/*
 * Provides the wizard step titled "Zahlung", where the user picks the project's payment method and
 * its payer. attachProject stores the controller and loads the combo with the shipment model's
 * payment methods. activate builds the rows, binds the combo to the project's "zahlungsart"
 * property and enables it only when isAbbuchungAllowed is true. perform releases that binding
 * again. The payer field appears only when CustomerSettings is enabled. A "kunde" change in that
 * field stores the customer as the project's discount party and refreshes the field's text and
 * alternatives.
 */
package de.syrezo.rubens.project.delivery2;

import de.syrezo.booking.Order;
import de.syrezo.booking.PartyRole2;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;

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

public class PaymentStep extends SimpleEntry implements MessageHandler {
	private static final long				serialVersionUID50	= 1L;
	/**
	 * Null until attachProject receives a controller. activate, rebuildLayout, bindData and
	 * savePaymentType dereference it without a check, so a non-null attach must come before
	 * activate.
	 */
	protected ProjectPanelController		projectState;
	private final JLabel					paymentTypeLabel	= new JLabel("Zahlungsart:");
	private final CustomerField				payer				= new CustomerField();
	private final JComboBox<PaymentMethod>	paymentTypeCombo	= new JComboBox<PaymentMethod>();
	private Binding							binding;

	private final JLabel					payerLabel			= new JLabel("Zahlungspflichtiger:");
	/**
	 * Held as one instance so that unbindData removes the same listener object that bindData
	 * added.
	 */
	private final PayerListener				payerListener		= new PayerListener();
	private final ProjectContext			project;

	public PaymentStep(ProjectContext project) {
		super("Zahlung");
		this.project = project;
	}

	/**
	 * Builds the alternatives offered by the payer field. The order's agency party goes under
	 * ORIGINATOR and its authorized party under SUBMITTER, and each is added only when it is
	 * non-null. The map is sorted by each role's position in the list ORIGINATOR, SUBMITTER,
	 * AGENCY. For example, ORIGINATOR (index 0) against SUBMITTER (index 1) gives -1, so the
	 * originator entry comes first.
	 */
	private Map<PartyRole2, Address> buildRoleMap() {
		Map<PartyRole2, Address> map = new TreeMap<PartyRole2, Address>(new Comparator() {

			public int compareRoles(PartyRole2 role1, PartyRole2 role2) {
				List<PartyRole2> list = Arrays.asList(PartyRole2.ORIGINATOR, PartyRole2.SUBMITTER, PartyRole2.AGENCY);
				return list.indexOf(role1) - list.indexOf(role2);
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareRoles((PartyRole2) o1, (PartyRole2) o2);
			}
		});
		Order order = project.getOrder();
		if (order.getAgencyParty() != null)
			map.put(PartyRole2.ORIGINATOR, order.getAgencyParty());
		if (order.getAuthorizedParty() != null)
			map.put(PartyRole2.SUBMITTER, order.getAuthorizedParty());
		return map;
	}

	@Override
	public void attachProject(ProjectPanelController projectState) {
		// The previous controller is kept so that onProjectCleared runs only when a project really
		// goes from attached to detached, not when null is passed again.
		final ProjectPanelController previous = this.projectState;
		this.projectState = projectState;
		if (projectState != null) {
			// The combo model is replaced on every attach because the methods come from the newly
			// attached controller's shipment model.
			loadPaymentTypes();
			updatePayerVisibility();
		} else if (previous != null)
			onProjectCleared();
	}

	@Override
	public void activate(EntryContext context) {
		rebuildLayout();
		bindData();
		paymentTypeLabel.setEnabled(projectState.isAbbuchungAllowed());
		// The combo follows the label's enabled state, so both are disabled together when
		// isAbbuchungAllowed is false.
		paymentTypeCombo.setEnabled(paymentTypeLabel.isEnabled());
		revalidate();
	}

	@Override
	public void perform() {
		// Releases the combo binding and the payer listener set up by bindData, so later edits no
		// longer reach the project.
		unbindData();
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/zahlung.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/zahlung.jpg");
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.ZAHLUNGSART, CheckSection.ZAHLUNGSPFLICHTIGER);
	}

	@Override
	public boolean isActive() {
		return project.isPaymentActive();
	}

	private void rebuildLayout() {
		// The layout is rebuilt only when at least one row will be added. Otherwise the panel
		// keeps its earlier layout.
		if (projectState.isEditable() || Application.getComponent(CustomerSettings.class).isEnabled()) {
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			layoutRows(builder);
			// Column 0 gets a fixed width of 80 and column 2 takes the spare width.
			builder.setColumnSize(0, 80).setColumnGrow(2, true);
			builder.layout(this);
		}
	}

	protected void layoutRows(GuiTableLayoutBuilder builder) {
		// The payment-type row appears only for editable projects. A read-only project with
		// CustomerSettings enabled shows just the payer row.
		if (projectState.isEditable())
			builder.add(paymentTypeLabel).add(paymentTypeCombo, GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
					GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
		if (Application.getComponent(CustomerSettings.class).isEnabled())
			builder.add(payerLabel).add(payer).nextRow();
	}

	protected void bindData() {
		// Releases any earlier binding and listener first, so a repeated activate does not leave
		// two bindings or listeners in place.
		unbindData();
		// The target works in both directions. setValue handles a combo change by saving the
		// selected method into the project's payment. setPropertyValue handles a model change by
		// selecting the project's current payment method in the combo.
		binding = BindingFactory.bind(paymentTypeCombo, projectState.getProject(), "zahlungsart", new BindingTarget() {

			@Override
			public void setValue(Object value) {
				savePaymentType();
			}

			@Override
			public void setPropertyValue(Object value, String property) {
				paymentTypeCombo.setSelectedItem(projectState.getProject().getPayment().getPaymentMethod());
			}
		});
		binding.modelChanged();
		updatePayerVisibility();
		updatePayer();
		// Registered only after the payer field has been filled from the project, so any "kunde"
		// change fired during that filling is not handled as a user edit.
		payer.addPropertyChangeListener("kunde", payerListener);
	}

	protected void unbindData() {
		if (binding != null) {
			binding.unbind();
			binding = null;
		}
		// Runs even when no binding existed, so unbindData can be called at any time.
		payer.removePropertyChangeListener("kunde", payerListener);
	}

	private void loadPaymentTypes() {
		paymentTypeCombo.setModel(
				new DefaultComboBoxModel<PaymentMethod>(projectState.getShipmentModel().getPaymentMethods().toArray(new PaymentMethod[0])));
	}

	private void onProjectCleared() {}

	/**
	 * When CustomerSettings is enabled, shows the label and field and loads the project's payer,
	 * but only if a controller is attached. When it is disabled, both components are hidden.
	 */
	private void updatePayerVisibility() {
		if (Application.getComponent(CustomerSettings.class).isEnabled()) {
			if (projectState != null)
				payer.setCustomer(project.getPayer());
			payerLabel.setVisible(true);
			payer.setVisible(true);
		} else {
			payerLabel.setVisible(false);
			payer.setVisible(false);
		}
	}

	/**
	 * With a payer role set, the field shows that role's name in the form "<Wie X>" and hides
	 * editing, so a role named X displays "<Wie X>". Without a role, the text is cleared and
	 * editing is shown. The alternatives are rebuilt on every call from the order's current
	 * parties.
	 */
	private void updatePayer() {
		PartyRole2 role = project.getPayerRole();
		if (role != null) {
			payer.setDisplayText(MessageFormat.format("<Wie {0}>", role.getName()));
			payer.setEditVisible(false);
		} else {
			payer.setDisplayText((String) null);
			payer.setEditVisible(true);
		}
		payer.setAlternatives(buildRoleMap());
	}

	/**
	 * The cast holds because the combo model is built only from PaymentMethod values. With nothing
	 * selected, getSelectedItem returns null and null is stored.
	 */
	protected void savePaymentType() {
		projectState.getProject().getPayment().setPaymentMethod(
				(PaymentMethod) paymentTypeCombo.getSelectedItem());
	}

	private class PayerListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Only reacts to events whose source is the payer field itself. It copies the chosen
			// customer into the discount party, then refreshes the role text and alternatives.
			if (evt.getSource().equals(payer)) {
				projectState.getProject().setDiscountParty(payer.getCustomer());
				updatePayer();
			}
		}
	}

	@Override
	public void nameComponents(String... prefixes) {
		// The fixed prefix "Zahlung" is used in place of the passed prefixes.
		String prefix = "Zahlung";
		ComponentUtils.setComponentName(paymentTypeCombo, "Zahlungsart", prefix);
		ComponentUtils.setComponentName(payer, "Zahlungspflichtiger", prefix);
	}
}
