/*
 * A Swing form field for choosing a customer (an Address). A read-only text field shows the
 * customer, and buttons let the user search, edit, clear or copy one of several alternative
 * customers. The search path, the edit path, the clear button and setCustomer each report a change
 * by firing the CUSTOMER_PROPERTY property change first and then notifying the ValueListeners,
 * except that the search path does so only for a non-null selection and the edit path only when
 * its dialog returns true. refreshDisplay recomputes the text and reapplies setEnabled, so the
 * button states always follow the current customer. layoutComponents rebuilds the row whenever
 * button visibility or the alternatives change.
 */
package de.syrezo.rubens.customer;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.booking.PartyRole2;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.clone.Cloner;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.ItemList;
import de.syrezo.rubens.form.ValueListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Ein Datenfeld, in dem der Anwender einen Kunden auswählen kann.
 */
public class CustomerField extends JPanel implements FormField {

	/**
	 * Property name used by every firePropertyChange call in this field, including the clear
	 * button's.
	 */
	public static final String CUSTOMER_PROPERTY = "kunde";

	private static final long serialVersionUID = 1L;

	private final JButton searchButton = new JButton("...");

	private final JButton editButton = new JButton();

	private final JButton arrowButton = new BasicArrowButton(BasicArrowButton.SOUTH);

	private final JTextField textField = new JTextField();

	/**
	 * Currently shown customer, or null for none; its isSaved and isPersisted flags decide which
	 * buttons are enabled.
	 */
	private Address customer;

	private final JButton clearButton = new JButton();

	private String label;

	private String displayText;

	/**
	 * Notified by fireCustomerChanged after the property change event for each customer change.
	 */
	private final ItemList<ValueListener<Address>> listeners = new ItemList<ValueListener<Address>>();

	/**
	 * Alternative customers keyed by role; the arrow button is laid out only when this map is
	 * non-null and non-empty, and its popup offers one entry per key.
	 */
	private Map<PartyRole2, Address> alternatives = new HashMap<PartyRole2, Address>();

	/**
	 * Initialisation runs before layout because the layout reads button visibility; refreshDisplay
	 * runs last to set the placeholder text and the initial enable state.
	 */
	public CustomerField() {
		initComponents();
		layoutComponents();
		refreshDisplay();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Text, search and arrow are enabled only when the field is enabled and there is no
		// customer or an unsaved one. Edit additionally needs a persisted, unsaved customer.
		// Example: a persisted unsaved customer enables all five buttons, while a saved customer
		// disables all five.
		textField.setEnabled(enabled
				&& (customer == null || (customer != null && !customer.isSaved())));
		searchButton
				.setEnabled(enabled
						&& (customer == null || (customer != null && !customer
								.isSaved())));
		editButton.setEnabled(enabled && customer != null
				&& customer.isPersisted() && !customer.isSaved());
		arrowButton
				.setEnabled(enabled
						&& (customer == null || (customer != null && !customer
								.isSaved())));
		// Reads the edit button's fresh state, so it must follow the edit button's update.
		clearButton.setEnabled(editButton.isEnabled());
		super.setEnabled(enabled);
	}

	private void initComponents() {
		Insets butInsets = new Insets(2, 3, 2, 3);
		arrowButton.setBorder(new RoundedBorder());
		arrowButton.setRolloverEnabled(false);
		// Clicking the arrow does not run the focused component's InputVerifier first.
		arrowButton.setVerifyInputWhenFocusTarget(false);
		arrowButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showAlternativesMenu();
			}
		});
		arrowButton.setToolTipText("Kunde übernehmen");
		searchButton.setMargin(butInsets);
		searchButton.setToolTipText("Kunde auswählen");
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectCustomer();
			}
		});
		editButton.setIcon(IconUtil.editIcon());
		editButton.setEnabled(false);
		editButton.setMargin(butInsets);
		// The edit button is sized to the text field's height, and the search button later copies
		// the edit button's height, so this line must come first.
		editButton.setPreferredSize(new Dimension(editButton
				.getPreferredSize().width, textField.getPreferredSize().height));
		editButton.setToolTipText("Kunde bearbeiten");
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				editCustomer();
			}
		});
		clearButton.setIcon(IconUtil.loadIcon("images/x16/delete.gif"));
		clearButton.setToolTipText("Kunde entfernen");
		clearButton.setEnabled(false);
		clearButton.setMargin(butInsets);
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Keeps the old value for the event; the text is refreshed before listeners run,
				// so they already see the placeholder.
				Address oldCustomer = customer;
				customer = null;
				refreshDisplay();
				firePropertyChange(CUSTOMER_PROPERTY, oldCustomer,
						null);
				fireCustomerChanged(null);
			}
		});
		// Read-only, so the customer changes only through the buttons or the setters.
		textField.setEditable(false);

		searchButton.setPreferredSize(new Dimension(searchButton
				.getPreferredSize().width, editButton.getPreferredSize().height));
	}

	private void layoutComponents() {
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder
				.createWithoutMargins();
		builder.setGapColumnWidth(0);
		// Only the text column grows; the buttons keep their preferred widths.
		builder.add(textField).setCurrentColumnSize(0).letCurrentColumnGrow();
		if (getAlternatives() != null && getAlternatives().size() > 0)
			builder.add(arrowButton, HorizontalAlignment.FILL, VerticalAlignment.FILL);
		
		builder.add(searchButton, HorizontalAlignment.FILL, VerticalAlignment.FILL);
		if (editButton.isVisible())
			builder.add(editButton, HorizontalAlignment.FILL, VerticalAlignment.FILL);
		if (clearButton.isVisible())
			builder.add(clearButton, HorizontalAlignment.FILL, VerticalAlignment.FILL);
		builder.layout(this);
	}

	public boolean isEditVisible() {
		return editButton.isVisible();
	}

	/**
	 * Button visibility decides what layoutComponents adds, so the row is rebuilt.
	 */
	public void setEditVisible(boolean editVisible) {
		this.editButton.setVisible(editVisible);
		layoutComponents();
	}

	public boolean isClearVisible() {
		return clearButton.isVisible();
	}

	public void setClearVisible(boolean clearVisible) {
		this.clearButton.setVisible(clearVisible);
		layoutComponents();
	}

	public Address getCustomer() {
		return customer;
	}

	public void setCustomer(Address customer) {
		Address oldCustomer = this.customer;
		this.customer = customer;
		refreshDisplay();
		// Through java.beans, this event is skipped when the old and new values are equal and
		// non-null, but the ValueListeners are still called.
		firePropertyChange(CUSTOMER_PROPERTY, oldCustomer, customer);
		fireCustomerChanged(customer);
	}

	public String getLabel() {
		// Default label, used inside the placeholder text.
		return label != null ? label : "Kunde";
	}

	public void setLabel(String label) {
		this.label = label;
		refreshDisplay();
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
		refreshDisplay();
	}

	/**
	 * A non-empty displayText always wins. Otherwise a persisted customer shows its location line,
	 * and no customer or an unpersisted one shows a placeholder. Example: with no label and no
	 * customer, the text reads "<Kein Kunde ausgewählt>".
	 */
	private void refreshDisplay() {
		String displayedText;
		if (StringUtils.isEmpty(displayText)) {
			if (customer != null && customer.isPersisted()) {
				displayedText = customer.getLocationLine();
			} else {
				displayedText = MessageFormat.format(
						"<Kein {0} ausgewählt>", getLabel());
			}
		}else{
			displayedText = displayText;
		}
		textField.setText(displayedText);
		// Reapplies the enable rules, because the customer may have changed.
		setEnabled(isEnabled());
	}

	private void showAlternativesMenu() {
		JPopupMenu menu = new JPopupMenu();
		// HashMap order is unspecified, so the menu entries can appear in any order.
		for (final PartyRole2 role : alternatives.keySet()) {
			JMenuItem item = new JMenuItem("Wie " + role.getName());
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					chooseAlternative(alternatives.get(role));
				}
			});
			menu.add(item);
		}
		// Opens at the arrow's left edge, at the height of its centre.
		menu.show(arrowButton, 0, (int) arrowButton.getBounds().getCenterY());
	}

	private void selectCustomer() {
		Address oldCustomer = customer;
		Address selectedCustomer = null;
		try {
			selectedCustomer = CustomerSelectionDialog.show(
					ErrorAwareApplication.current().getHandler(), customer);
		} catch (DatabaseException e) {
			ComponentUtils.fireException(this, e);
		}
		if (selectedCustomer != null) {
			customer = selectedCustomer;
			firePropertyChange(CUSTOMER_PROPERTY, oldCustomer, selectedCustomer);
			fireCustomerChanged(selectedCustomer);
			refreshDisplay();
		}
	}

	/**
	 * Looks up the stored copy by database id; if no copy is found, the user is told, the local
	 * customer is added to the database, and it is looked up again.
	 */
	private void editCustomer() {
		try {
			CustomerManager customerManager = CustomerManager.getInstance();
			Address newCustomer = customerManager.findCustomer(customer
					.getDatabaseId());
			// -1 means the user was not asked.
			int migrationChoice = -1;
			if (null == newCustomer) {
				Dialogs.showTypedMessage(
						this,
						String.format("Der Kunde mit ID %d wurde nicht in der Kundendatenbank gefunden und daher neu angelegt.", customer.getDatabaseId()), JOptionPane.INFORMATION_MESSAGE);
				customerManager.addCustomer(customer);
				newCustomer = customerManager.findCustomer(customer.getDatabaseId());
			}
			// Asks only when the stored copy has a change date that is missing locally or later
			// than the local one; a stored copy without a date never triggers the question.
			if (newCustomer.getChangedOn() != null
					&& (customer.getChangedOn() == null || newCustomer
							.getChangedOn().after(customer.getChangedOn()))) {

				migrationChoice = Dialogs
						.askChoice(
								this,
								"Dieser Kunde wurde zwischenzeitlich in der Datenbank geändert.\n"+
								"Wenn Sie ihn jetzt bearbeiten, überschreiben Sie die Änderungen mit alten Kundendaten.\n"+
								"Möchten Sie stattdessen die aktuellen Kundendaten bearbeiten und in das Projekt übernehmen?");
				// Cancel stops the edit. Yes passes the stored copy and the local customer to
				// Cloner.copyProperties. No goes on to edit the local data unchanged.
				if (migrationChoice == JOptionPane.CANCEL_OPTION) {
					return;
				}
				if (migrationChoice == JOptionPane.YES_OPTION) {
					Cloner.copyProperties(newCustomer, customer);
				}

			}
			if (CustomerDialog.editCustomer(ErrorAwareApplication.current()
					.getHandler(), customer)) {
				// The old value is null because the customer is the same instance; equal values
				// would suppress the event.
				firePropertyChange(CUSTOMER_PROPERTY, null, customer);
				fireCustomerChanged(customer);
				refreshDisplay();
			}
		} catch (Exception e) {
			ComponentUtils.fireException(this, e);
		}

	}

	@Override
	public void addListener(ValueListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(ValueListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void clearListeners() {
		listeners.clear();
	}

	public Address getSelectedCustomer() {
		return getCustomer();
	}

	/**
	 * Called after the property change in each change path; listeners receive the new customer, or
	 * null when it is cleared.
	 */
	protected void fireCustomerChanged(Address customer) {
		for (ValueListener listener : listeners) {
			listener.onValueChanged(customer);
		}
	}

	/**
	 * Used by the alternatives menu and by setValue.
	 */
	public void chooseAlternative(Address customer) {
		setCustomer(customer);
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		// Derives child names from the field name, for example "payer" gives "payerText",
		// "payerSelect" and so on.
		ComponentUtils.setComponentName(textField, name + "Text");
		ComponentUtils.setComponentName(searchButton, name + "Select");
		ComponentUtils.setComponentName(arrowButton, name + "Arrow");
		ComponentUtils.setComponentName(editButton, name + "Edit");
		ComponentUtils.setComponentName(clearButton, name + "Clear");
	}

	public Map<PartyRole2, Address> getAlternatives() {
		return alternatives;
	}

	public void setAlternatives(Map<PartyRole2, Address> alternatives) {
		// Stored as given; the relayout shows or hides the arrow button.
		this.alternatives = alternatives;
		layoutComponents();
	}

	@Override
	public Object getValue() {
		return getSelectedCustomer();
	}

	@Override
	public void setValue(Object value) {
		// A value that is not an Address throws ClassCastException; null clears the customer.
		chooseAlternative((Address) value);
	}

	/**
	 * Draws a rounded rectangle in translucent black (alpha 150) with arcs of 5, drawn 1 pixel
	 * down and shrunk by 2 in width and 3 in height.
	 */
	private class RoundedBorder extends AbstractBorder {

		Color borderColor = new Color(0, 0, 0, 150);

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width,
				int height) {
			((Graphics2D) g).setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			((Graphics2D) g).setColor(borderColor);
			((Graphics2D) g).drawRoundRect(x, y + 1, width - 2, height - 3, 5, 5);
		}
	}

}
