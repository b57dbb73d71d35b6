/*
 * Edits an ItemList in place: a table shows one row per area with its container count and weight
 * in kilograms. A combo box with an add button appends areas from the offered list that the item
 * list does not hold yet. The combo is rebuilt from the offered list when the content is built and
 * after each add, so an area added drops out of the choice. The table model reads and writes the
 * list by row index and fires change events so the table redraws after each edit.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.swing.OkCancelDialog;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Edits the container plan (Gebindeplan) of a delivery: one row per routing area with the number
 * of containers and their weight in kg. Areas not yet in the plan can be added from the offered
 * list. The changes go straight into the given list, so callers pass a copy and take it over only
 * when the dialog is confirmed.
 */
public class DeliveryDialog extends OkCancelDialog {

	private static final long serialVersionUID = 1L;

	private final ItemList items;
	private final List<ZipArea> offered;
	private final ItemTableModel tableModel = new ItemTableModel();
	private final JComboBox<ZipArea> areaCombo = new JComboBox<>();

	public DeliveryDialog(JFrame owner, ItemList items, List<? extends ZipArea> offered) {
		super(owner);
		this.items = items;
		// Copied, so later changes to the caller's list do not change what is offered.
		this.offered = new ArrayList<>(offered);
		setTitle("Gebindeplan");
	}

	public DeliveryDialog(JDialog owner, ItemList items, List<? extends ZipArea> offered) {
		super(owner);
		this.items = items;
		this.offered = new ArrayList<>(offered);
		setTitle("Gebindeplan");
	}

	@Override
	protected void buildContent(JPanel contentPanel) {
		// Filled before the table is built, so the first choice shown already leaves out areas the
		// list holds.
		refreshCombo();
		JTable table = new JTable(tableModel);
		JButton addButton = new JButton(new AbstractAction("Hinzufügen") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				ZipArea area = (ZipArea) areaCombo.getSelectedItem();
				// The selection is null when the combo is empty, that is when every offered area
				// is already in the list; the button then does nothing.
				if (area != null) {
					items.addArea(area);
					// The combo is rebuilt so the new area is no longer offered, and a full data
					// change is fired because the row count grew.
					refreshCombo();
					tableModel.fireTableDataChanged();
				}
			}
		});
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add(new JScrollPane(table), 3, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL)
				.letCurrentRowGrow().nextRow();
		builder.add("Leitbereich:").add(areaCombo).letCurrentColumnGrow().add(addButton).nextRow();
		builder.layout(contentPanel);
	}

	/**
	 * Offers only the areas that are not yet in the plan.
	 */
	private void refreshCombo() {
		// removeAll takes out each offered area equal to an entry of the list; offered A, B, C
		// with B in the list leaves A and C.
		List<ZipArea> free = new ArrayList<>(offered);
		free.removeAll(items.getItems());
		areaCombo.setModel(new DefaultComboBoxModel<>(free.toArray(new ZipArea[0])));
	}

	private class ItemTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final String[] columns = { "Leitbereich", "Gebinde", "Gewicht (kg)" };

		@Override
		public int getRowCount() {
			return items.size();
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// The column class picks the table's editor and renderer: the count as Integer, the
			// weight as BigDecimal, the area as text.
			switch (column) {
			case 1:
				return Integer.class;
			case 2:
				return BigDecimal.class;
			default:
				return String.class;
			}
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// The area column is read-only; count and weight can be edited.
			return column > 0;
		}

		@Override
		public Object getValueAt(int row, int column) {
			switch (column) {
			case 0:
				return items.getArea(row).toString();
			case 1:
				return items.getCount(row);
			default:
				Mass weight = items.getWeight(row);
				// A missing weight shows as an empty cell rather than as 0.
				return weight == null ? null : weight.kilograms();
			}
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			if (column == 1) {
				// A cleared count cell arrives as null and is stored as 0 containers; the cast
				// relies on the Integer column class above.
				items.setCount(value == null ? 0 : ((Integer) value).intValue(), row);
			} else if (column == 2) {
				// A cleared weight is stored as Mass.ZERO, so an edited row never holds a null
				// weight; an entry of 12.5 is stored as 12.5 kg.
				items.setWeight(value == null ? Mass.ZERO : Mass.ofKilograms((BigDecimal) value), row);
			}
			// Only the edited row is redrawn.
			fireTableRowsUpdated(row, row);
		}
	}
}
