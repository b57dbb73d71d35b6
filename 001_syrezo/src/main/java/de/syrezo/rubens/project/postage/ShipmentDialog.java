/*
 * Mirrors the sender groups as a list of Row values shown by GroupTableModel: two fixed columns
 * for sender and reference, then one quantity column per added format. Rows are filled through
 * setSender, setReference and setQuantity, and user edits in setValueAt write to both the row and
 * the ShipmentGroups. Formats must be added before init, because the table takes its columns from
 * the model when init creates it. The dialog is modeless, so the owner stays usable while it is
 * open.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PartyDirectory;
import de.syrezo.rubens.project.ProductType;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Edits the sender groups of the DV franking: one row per group with its sender (chosen among the
 * customers of the customer database), its reference and a quantity per format. Every edit goes to
 * the {@link ShipmentGroups} at once; the dialog closes only while no two groups have the same
 * sender and reference.
 */
class ShipmentDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** One row: a group. */
	private static class Row {
		Party sender;
		String reference;
		/**
		 * A format with no entry reads as 0 in the table.
		 */
		final Map<ShipmentFormat, Integer> quantities = new EnumMap<ShipmentFormat, Integer>(ShipmentFormat.class);
	}

	private final ShipmentGroups groups;

	private final List<ShipmentFormat> formats = new ArrayList<ShipmentFormat>();

	private final List<Row> rows = new ArrayList<Row>();

	private final GroupTableModel model = new GroupTableModel();

	ShipmentDialog(Window owner, ShipmentGroups groups) {
		super(owner, "Absenderliste", ModalityType.MODELESS);
		this.groups = groups;
	}

	void addFormat(ShipmentFormat format) {
		formats.add(format);
	}

	void setSender(int group, Party sender) {
		row(group).sender = sender;
		model.fireTableDataChanged();
	}

	void setReference(int group, String reference) {
		row(group).reference = reference;
		model.fireTableDataChanged();
	}

	void setQuantity(int group, ShipmentFormat format, int quantity) {
		row(group).quantities.put(format, Integer.valueOf(quantity));
		model.fireTableDataChanged();
	}

	/**
	 * Grows the list to reach the index, so the setters can come in any group order. For example,
	 * setSender(2, p) on an empty dialog adds three rows and sets the third.
	 */
	private Row row(int group) {
		while (rows.size() <= group) {
			rows.add(new Row());
		}
		return rows.get(group);
	}

	/** Builds the view; the groups are filled in before. */
	void init() {
		final JTable table = new JTable(model);
		// Senders are fetched from the customer database once, here; customers added later don't
		// appear in this editor.
		table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox<Object>(senders(this, groups.getProjectSender()))));
		JButton add = new JButton("Hinzufügen");
		JButton remove = new JButton("Entfernen");
		JButton close = new JButton("OK");
		// A new group takes the sender of the selected group, or the project's sender.
		add.addActionListener(e -> {
			int selected = table.getSelectedRow();
			// No row is added here; the dialog's rows grow only through the setters, via row().
			groups.createGroup(selected >= 0 ? rows.get(selected).sender : groups.getProjectSender());
		});
		remove.addActionListener(e -> {
			int selected = table.getSelectedRow();
			if (selected >= 0) {
				// The group and its row are removed at the same index, keeping both lists in step.
				groups.removeGroup(selected);
				rows.remove(selected);
				model.fireTableDataChanged();
			}
		});
		close.addActionListener(e -> {
			// An open cell edit is committed first, so its value reaches the groups before
			// isUnique is checked.
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
			if (groups.isUnique()) {
				dispose();
			} else {
				JOptionPane.showMessageDialog(this,
						"Absender und Bezugsnummer dürfen nur einmal vorkommen.", getTitle(),
						JOptionPane.WARNING_MESSAGE);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(remove);
		buttons.add(close);
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add(new JScrollPane(table), GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow().nextRow();
		builder.add(buttons);
		JPanel content = new JPanel();
		builder.layout(content);
		setContentPane(content);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/** The senders to choose from: the customers of the customer database and the project's sender. */
	static Object[] senders(Component owner, Party projectSender) {
		List<Party> senders = new ArrayList<Party>();
		// The project's sender leads the list; a customer equal to it or to an earlier customer is
		// skipped.
		if (projectSender != null) {
			senders.add(projectSender);
		}
		try {
			for (Address customer : CustomerManager.getInstance().getCustomerList(false)) {
				Party party = PartyDirectory.toParty(customer);
				if (!senders.contains(party)) {
					senders.add(party);
				}
			}
		} catch (DatabaseException e) {
			// On a database error the warning is shown and the list built so far is still
			// returned, which holds at least the project's sender when one is given.
			JOptionPane.showMessageDialog(owner, e.getMessage(), "Absender", JOptionPane.WARNING_MESSAGE);
		}
		return senders.toArray();
	}

	private class GroupTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			// With two formats added the table has four columns, and format i sits in column i +
			// 2.
			return 2 + formats.size();
		}

		@Override
		public String getColumnName(int column) {
			if (column == 0) {
				return "Absender";
			}
			if (column == 1) {
				return "Bezugsnummer";
			}
			return formats.get(column - 2).getLabel(ProductType.BRIEF_NATIONAL);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return column < 2 ? Object.class : Integer.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return true;
		}

		@Override
		public Object getValueAt(int index, int column) {
			Row row = rows.get(index);
			if (column == 0) {
				return row.sender;
			}
			if (column == 1) {
				return row.reference;
			}
			Integer quantity = row.quantities.get(formats.get(column - 2));
			return quantity == null ? Integer.valueOf(0) : quantity;
		}

		@Override
		public void setValueAt(Object value, int index, int column) {
			// Sender values other than a Party and quantity values other than a Number change
			// nothing, though the row is still repainted.
			if (column == 0 && value instanceof Party) {
				rows.get(index).sender = (Party) value;
				groups.setGroupSender(index, (Party) value);
			} else if (column == 1) {
				// A null reference is stored as an empty string in both the row and the groups.
				String reference = value == null ? "" : value.toString();
				rows.get(index).reference = reference;
				groups.setGroupReference(index, reference);
			} else if (column > 1 && value instanceof Number) {
				ShipmentFormat format = formats.get(column - 2);
				int quantity = ((Number) value).intValue();
				rows.get(index).quantities.put(format, Integer.valueOf(quantity));
				// The quantity is passed to setGroupWeight for that group and format.
				groups.setGroupWeight(index, format, quantity);
			}
			fireTableRowsUpdated(index, index);
		}
	}
}
