package de.syrezo.rubens.customer;

import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PartyDirectory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Chooses a customer among the addresses a project offers for a role, e.g. the payer among
 * originator and submitter, and the customers of the customer database. Each choice shows the role
 * and the customer's name. The choice is announced as the bound property "kunde". While the choice
 * is not selectable, the field shows the placeholder, e.g. a hint that the customer follows another
 * role, and another customer may still be chosen.
 */
public class CustomerSelector extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Property fired when the user chooses another customer. */
	public static final String CUSTOMER = "kunde";

	private final JComboBox<Object> combo = new JComboBox<>();
	private Map<PartyRole2, Party> candidates = Map.of();
	private List<Party> customers = List.of();
	private Party customer;
	private String placeholder;
	private boolean selectable = true;
	private boolean updating;

	public CustomerSelector() {
		super(new BorderLayout());
		add(combo, BorderLayout.CENTER);
		combo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, label(value), index, isSelected, cellHasFocus);
			}
		});
		combo.addActionListener(event -> {
			if (!updating && combo.getSelectedItem() instanceof Party) {
				Party old = customer;
				customer = (Party) combo.getSelectedItem();
				firePropertyChange(CUSTOMER, old, customer);
			}
		});
		updateView();
	}

	/**
	 * The addresses offered, by the role they stand for; after them the customers of the customer
	 * database are offered.
	 */
	public void setCandidates(Map<PartyRole2, Party> candidates) {
		this.candidates = candidates;
		this.customers = PartyDirectory.getParties();
		updateView();
	}

	public Party getCustomer() {
		return customer;
	}

	/**
	 * Shows the given customer; no event is fired.
	 */
	public void setCustomer(Party customer) {
		this.customer = customer;
		updateView();
	}

	/**
	 * The text shown while the choice is not selectable; null for none.
	 */
	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
		updateView();
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		updateView();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		combo.setEnabled(enabled);
	}

	private String label(Object value) {
		if (value instanceof Party) {
			Party party = (Party) value;
			for (Map.Entry<PartyRole2, Party> entry : candidates.entrySet()) {
				if (entry.getValue() == party) {
					return entry.getKey().getName() + ": " + party.getDisplayName();
				}
			}
			return party.getDisplayName();
		}
		return value != null ? value.toString() : "";
	}

	private void updateView() {
		updating = true;
		try {
			DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
			// The placeholder stands first and is shown; another customer may still be chosen.
			if (!selectable && placeholder != null) {
				model.addElement(placeholder);
			}
			for (Party party : candidates.values()) {
				model.addElement(party);
			}
			for (Party party : customers) {
				if (model.getIndexOf(party) < 0) {
					model.addElement(party);
				}
			}
			if (customer != null && model.getIndexOf(customer) < 0) {
				model.addElement(customer);
			}
			model.setSelectedItem(!selectable && placeholder != null ? placeholder : customer);
			combo.setModel(model);
			combo.setEnabled(isEnabled());
		} finally {
			updating = false;
		}
	}

	@Override
	public String toString() {
		return Objects.toString(customer);
	}
}
