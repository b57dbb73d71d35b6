package de.syrezo.rubens.filters;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Chooses a party of a project role (e.g. sender or consignor) among the offered parties. A party
 * set from the project that is not among the offered ones is kept as a custom entry and shows its
 * own name. Instead of the selection the box may show an override text, e.g. "<Wie Absender>".
 * A choice by the user is announced as the bound property "kunde".
 */
public class PartyComboBox extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Property fired when the user chooses another party. */
	public static final String PARTY = "kunde";

	/**
	 * The chosen party, with the note whether it is a custom entry, not one of the offered parties.
	 */
	public static class SelectedParty extends Party {

		private final boolean custom;

		SelectedParty(Party party, boolean custom) {
			super(party);
			this.custom = custom;
		}

		public boolean isCustom() {
			return custom;
		}

		/**
		 * The text a custom entry is shown with: its name.
		 */
		public String getCustomText() {
			return getDisplayName();
		}
	}

	private final JComboBox<Object> combo = new JComboBox<>();
	private List<Party> parties = new ArrayList<>();
	private Party selected;
	private String overrideText = "";
	private boolean changeable = true;
	private boolean showSelection = true;
	private boolean updating;

	public PartyComboBox() {
		super(new BorderLayout());
		add(combo, BorderLayout.CENTER);
		combo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Object shown = value instanceof Party ? ((Party) value).getDisplayName() : value;
				return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
			}
		});
		combo.addActionListener(event -> {
			if (!updating && combo.getSelectedItem() instanceof Party) {
				Party old = selected;
				selected = (Party) combo.getSelectedItem();
				firePropertyChange(PARTY, old, selected);
			}
		});
		updateView();
	}

	/**
	 * The parties offered for choice.
	 */
	public void setAvailableParties(List<Party> parties) {
		this.parties = new ArrayList<>(parties);
		updateView();
	}

	/**
	 * The chosen party, or null.
	 */
	public SelectedParty getSelectedParty() {
		return selected != null ? new SelectedParty(selected, !parties.contains(selected)) : null;
	}

	/**
	 * Shows the given party; no event is fired.
	 */
	public void setSelectedParty(Party party) {
		this.selected = party;
		updateView();
	}

	/**
	 * A text shown in place of the selection; empty or null for none.
	 */
	public void setOverrideText(String overrideText) {
		this.overrideText = overrideText;
		updateView();
	}

	/**
	 * Whether the user may edit the shown party (the consignor that follows the sender may not).
	 * The box has no editing of its own: another party can be chosen either way.
	 */
	public void setChangeable(boolean changeable) {
		this.changeable = changeable;
		updateView();
	}

	/**
	 * Whether the chosen party is shown; otherwise only the override text is.
	 */
	public void setShowSelection(boolean showSelection) {
		this.showSelection = showSelection;
		updateView();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		combo.setEnabled(enabled);
	}

	private void updateView() {
		updating = true;
		try {
			DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<>();
			boolean override = overrideText != null && !overrideText.isEmpty();
			if (override && !showSelection) {
				// the override text stands for the chosen party; the offered parties follow it
				model.addElement(overrideText);
				for (Party party : parties) {
					model.addElement(party);
				}
				model.setSelectedItem(overrideText);
			} else {
				for (Party party : parties) {
					model.addElement(party);
				}
				if (selected != null && !parties.contains(selected)) {
					// A custom entry is listed under its own name.
					model.addElement(selected);
					model.setSelectedItem(selected);
				} else {
					model.setSelectedItem(selected);
				}
			}
			combo.setModel(model);
			combo.setEnabled(isEnabled());
		} finally {
			updating = false;
		}
	}
}
