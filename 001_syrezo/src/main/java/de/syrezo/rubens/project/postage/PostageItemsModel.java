/*
 * Keeps its own list of Row values and shows them through the inner RowTableModel. Row indexes are
 * handed to the presenter unchanged, so the list must stay in the presenter's position order. The
 * presenter drives the list through addRow, removeRow, clearRows and the per-field setters, each
 * firing the matching table event for just that row. A cell edit in setValueAt goes to the
 * presenter for sender, format, quantity and weight; for the Vario and Kreativ flags the row is
 * also set here directly. buildLayout asks the presenter to fill the form first, so the format
 * editor and the column count see the presenter's settings.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The table of the national Infopost positions of {@link PostageItemsPresenter}: one row per
 * position. Edits in the table go to the presenter, which updates the position and then the row.
 */
class PostageItemsModel extends BasePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The last two names are blanks because getColumnName gives columns 5 and 6 their labels from
	 * ProductVariant for the AGB version.
	 */
	private static final String[] COLUMNS = { "Einlieferung", "Absender", "Format", "Menge", "Gewicht (g)",
			"", "" };

	/** One row of the table. */
	private static class Row {
		String name;
		Party region;
		ShipmentFormat format;
		int quantity;
		double weight;
		/**
		 * Weight is editable until the presenter switches it off with setWeightEnabled.
		 */
		boolean weightEnabled = true;
		boolean vario;
		boolean kreativ;
	}

	private final PostageItemsPresenter presenter;

	private final AgbVersion agbVersion;

	private final List<Row> rows = new ArrayList<Row>();

	private final RowTableModel tableModel = new RowTableModel();

	PostageItemsModel(PostageItemsPresenter presenter, AgbVersion agbVersion) {
		this.presenter = presenter;
		this.agbVersion = agbVersion;
	}

	@Override
	public void buildLayout() {
		// The presenter sets the allowed formats and the AGB compatibility before the table is made.
		presenter.fillForm();
		JTable table = new JTable(tableModel);
		// Column 1 offers the project's sender first, then the customers, as built by
		// ShipmentDialog.senders.
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(
				new JComboBox<Object>(ShipmentDialog.senders(this, presenter.controller.getOriginatorParty()))));
		// The format choices are copied from formats at this moment; a later setFormats doesn't
		// change this editor.
		table.getColumnModel().getColumn(2).setCellEditor(
				new DefaultCellEditor(new JComboBox<ShipmentFormat>(formats.toArray(new ShipmentFormat[0]))));
		JButton addButton = new JButton("Einlieferung hinzufügen");
		JButton removeButton = new JButton("Einlieferung entfernen");
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new position takes the first allowed format, or STANDARD when no format is
				// allowed.
				ShipmentFormat format = formats.isEmpty() ? ShipmentFormat.STANDARD : formats.iterator().next();
				presenter.addPosition(presenter.controller.getOriginatorParty(), format);
			}
		});
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int row = table.getSelectedRow();
				// Without a selected row, getSelectedRow gives -1 and nothing is removed.
				if (row >= 0) {
					presenter.removePosition(row);
				}
			}
		});
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add(new JScrollPane(table), 2, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow().nextRow();
		builder.add(addButton).add(removeButton);
		builder.layout(this);
	}

	/**
	 * Returns the index of the appended row, the one the presenter uses for the setters that
	 * follow.
	 */
	int addRow() {
		rows.add(new Row());
		int index = rows.size() - 1;
		tableModel.fireTableRowsInserted(index, index);
		return index;
	}

	void removeRow(int index) {
		rows.remove(index);
		tableModel.fireTableRowsDeleted(index, index);
	}

	void clearRows() {
		rows.clear();
		tableModel.fireTableDataChanged();
	}

	void setName(int index, String name) {
		rows.get(index).name = name;
		tableModel.fireTableRowsUpdated(index, index);
	}

	void setRegion(int index, Party region) {
		rows.get(index).region = region;
		tableModel.fireTableRowsUpdated(index, index);
	}

	void setFormat(int index, ShipmentFormat format) {
		rows.get(index).format = format;
		tableModel.fireTableRowsUpdated(index, index);
	}

	void setQuantity(int index, int quantity) {
		rows.get(index).quantity = quantity;
		tableModel.fireTableRowsUpdated(index, index);
	}

	void setWeight(int index, double weight) {
		rows.get(index).weight = weight;
		tableModel.fireTableRowsUpdated(index, index);
	}

	void setWeightEnabled(int index, boolean enabled) {
		rows.get(index).weightEnabled = enabled;
		tableModel.fireTableRowsUpdated(index, index);
	}

	void setVario(int index, boolean vario) {
		rows.get(index).vario = vario;
		tableModel.fireTableRowsUpdated(index, index);
	}

	void setKreativ(int index, boolean kreativ) {
		rows.get(index).kreativ = kreativ;
		tableModel.fireTableRowsUpdated(index, index);
	}

	private class RowTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			// The Vario and Kreativ columns are offered only while the rates are AGB compatible.
			return varioVisible ? COLUMNS.length : COLUMNS.length - 2;
		}

		@Override
		public String getColumnName(int column) {
			if (column == 5) {
				return ProductVariant.VARIO.getLabel(agbVersion);
			}
			if (column == 6) {
				return ProductVariant.KREATIV.getLabel(agbVersion);
			}
			return COLUMNS[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			switch (column) {
			case 3:
				return Integer.class;
			case 4:
				return Double.class;
			case 5:
			case 6:
				return Boolean.class;
			default:
				return Object.class;
			}
		}

		@Override
		public Object getValueAt(int index, int column) {
			Row row = rows.get(index);
			switch (column) {
			case 0:
				return row.name;
			case 1:
				return row.region;
			case 2:
				// The cell shows the format's Infopost label as a String, while the combo editor
				// hands back a ShipmentFormat, which setValueAt checks for.
				return row.format == null ? null : row.format.getLabel(ProductType.INFOPOST_NATIONAL);
			case 3:
				return Integer.valueOf(row.quantity);
			case 4:
				return Double.valueOf(row.weight);
			case 5:
				return Boolean.valueOf(row.vario);
			// Column 6, Kreativ; only reached while varioVisible shows seven columns.
			default:
				return Boolean.valueOf(row.kreativ);
			}
		}

		@Override
		public boolean isCellEditable(int index, int column) {
			// Column 0, the name, is never editable, and column 4 only while the row's weight is
			// enabled. For example, with weight off and five columns shown, only columns 1 to 3
			// are editable.
			return column >= 1 && (column != 4 || rows.get(index).weightEnabled);
		}

		@Override
		public void setValueAt(Object value, int index, int column) {
			switch (column) {
			case 1:
				// Values of any other type are dropped without a call, as in the next three cases.
				if (value instanceof Party) {
					presenter.setRegion(index, (Party) value);
				}
				break;
			case 2:
				if (value instanceof ShipmentFormat) {
					presenter.setProductType(index, (ShipmentFormat) value);
				}
				break;
			case 3:
				if (value instanceof Number) {
					presenter.setQuantity(index, ((Number) value).intValue());
				}
				break;
			case 4:
				if (value instanceof Number) {
					presenter.setWeight(index, ((Number) value).doubleValue());
				}
				break;
			case 5:
				// The flag is set on the row here as well as in the presenter, so the checkbox
				// shows the new value at once.
				presenter.setVario(index, Boolean.TRUE.equals(value));
				setVario(index, Boolean.TRUE.equals(value));
				break;
			case 6:
				presenter.setKreativ(index, Boolean.TRUE.equals(value));
				setKreativ(index, Boolean.TRUE.equals(value));
				break;
			default:
				break;
			}
		}
	}
}
