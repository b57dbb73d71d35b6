/*
 * Edits a Destinations shipment plan in a four-column table (target, receiving point, copies,
 * bundles) that ends with a computed totals row. The table model reads and writes the plan object
 * passed to the constructor directly, so every cell edit, add, delete or paste changes that plan
 * at once, and each action then fires the matching row event on the model. The totals row is never
 * editable, the selection listener takes it out of the selection, and the renderers treat it
 * separately. setReadOnly must run after buildUi, because it hides buttonPanel, which buildUi
 * creates.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.Destinations;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.csv.CsvReader;
import de.syrezo.rubens.csv.CsvSettings;
import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.common.ui.ApplyableEditor;
import de.syrezo.rubens.common.ui.Clipboard;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.NumberCellEditor;
import de.syrezo.rubens.swing.NumberCellRenderer;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.TextCellRenderer;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.PostalCode;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ZipArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DispatchPlanDialog extends AbstractDialog {
	/**
	 * Used only to log rows from the clipboard whose numbers fail to parse.
	 */
	private static final Logger logger = LoggerFactory.getLogger(DispatchPlanDialog.class);

	private static final long serialVersionUID = 1L;

	private class AddAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private AddAction() {
			super("Hinzufügen");
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Commits any cell edit in progress before the plan changes, so the typed value is
			// written while the row count is still the one the edit started with.
			table.editingStopped(null);
			final int newRow = shipmentPlan.ensureKey(ZipArea.of(""));
			// A return of -1 is taken as "no row added", and the action stops without firing any
			// table event.
			if (newRow == -1) {
				return;
			}
			tableModel.fireTableRowsInserted(newRow, newRow);
			// Selection, scrolling and starting the edit are deferred to a later event-queue turn,
			// so the table has already handled the rows-inserted event and knows the new row.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					table.getSelectionModel().setSelectionInterval(newRow, newRow);
					table.scrollRectToVisible(table.getCellRect(newRow, 0, true));
					table.editCellAt(newRow, 0);
					table.setColumnSelectionInterval(0, 0);
					table.setRowSelectionInterval(newRow, newRow);
					// If the editor opened by editCellAt is an ApplyableEditor, apply() is called
					// on it at once.
					if (table.getCellEditor() instanceof ApplyableEditor) {
						((ApplyableEditor) table.getCellEditor()).apply();
					}
				}
			});
		}
	}

	private class DeleteAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private DeleteAction() {
			super("Löschen");
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (Dialogs.confirm(DispatchPlanDialog.this, "Möchten Sie die ausgewählten Einträge löschen?",
					"Löschen", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}
			// Each removal can shift the rows after it, so the keys are collected first and every
			// row is looked up again by its key just before it is removed.
			final List<ZipArea> values = new ArrayList<ZipArea>(table.getSelectedRowCount());
			for (final int row : table.getSelectedRows()) {
				values.add(shipmentPlan.getKey(row));
			}
			for (final ZipArea code : values) {
				final int row = shipmentPlan.indexOfKey(code);
				shipmentPlan.removeAt(row);
				tableModel.fireTableRowsDeleted(row, row);
			}
		}
	}

	/**
	 * <p>
	 * Übernimmt tabulatorgetrennte Zeilen aus der Zwischenablage.
	 * </p>
	 */
	private class PasteAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private PasteAction() {
			super("Einfügen aus Zwischenablage");
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			try {
				// Reads clipboard text as tab-separated rows with no header; each row needs at
				// least four fields: area, receiving point, copies and bundles. Shorter rows are
				// skipped.
				final StringReader input = new StringReader(Clipboard.getText());
				final CsvSettings settings = new CsvSettings();
				settings.setHeaderRow(false);
				settings.setSeparator("\t");
				final CsvReader csv = new CsvReader(settings, input);
				String[] values = null;
				// Uses the default locale's integer format. A ParseException skips only that row,
				// which is logged, and the rest of the clipboard is still read.
				final NumberFormat numberFormat = NumberFormat.getIntegerInstance();
				while ((values = csv.readRow()) != null) {
					if (values.length < 4) {
						continue;
					}
					try {
						final String prefix = ZipArea.normalize(values[0]);
						// A first field that normalizes to blank gives no key, so the row is
						// ignored.
						if (StringUtils.isBlank(prefix)) {
							continue;
						}
						final ZipArea key = ZipArea.of(prefix);
						final String label = values[1];
						final int amount = numberFormat.parse(values[2]).intValue();
						final int partSets = numberFormat.parse(values[3]).intValue();
						if (key != null) {
							final int row = shipmentPlan.indexOfKey(key);
							int finalRow;
							// An unknown key adds a new row with the pasted label and numbers. A
							// known key keeps its label and adds the pasted numbers to the
							// existing ones. For example, a row with 100 copies and 2 bundles plus
							// a pasted row of 50 and 1 ends up with 150 and 3.
							if (-1 == row) {
								finalRow = shipmentPlan.ensureKey(key);
								shipmentPlan.setLabel(finalRow, label);
								shipmentPlan.setPrecision(finalRow, amount);
								shipmentPlan.setRank(finalRow, partSets);
								tableModel.fireTableRowsInserted(finalRow, finalRow);
							} else {
								// setPrecision writes the copies column that getAmount reads, the
								// same pair that getValueAt and setValueAt use for column 2.
								shipmentPlan.setPrecision(row, shipmentPlan.getAmount(row) + amount);
								shipmentPlan.setRank(row, shipmentPlan.getRank(row) + partSets);
								tableModel.fireTableRowsUpdated(row, row);
							}
						}
					} catch (final ParseException x) {
						logger.error(x.getMessage(), x);
					}
				}
			} catch (final IOException x) {
				// A read error ends the paste and is shown to the user; rows already applied to
				// the plan stay.
				UiUtils.showError(DispatchPlanDialog.this, x);
			}
		}
	}

	private final Action addAction = new AddAction();
	private final Action deleteAction = new DeleteAction();
	private final Action pasteAction = new PasteAction();
	private final JScrollPane scrollPane = new JScrollPane();
	private final JTable table = new SelectionTable();
	private final JButton deleteButton = new JButton();
	private final JButton addButton = new JButton();
	private final JButton pasteButton = new JButton();
	private JPanel buttonPanel;
	/**
	 * The plan being edited; every change made in the dialog goes straight into this object.
	 */
	private final Destinations shipmentPlan;
	private final ShipmentTableModel tableModel = new ShipmentTableModel();
	/**
	 * Also read by the table model's isCellEditable, so read-only mode blocks typing into cells as
	 * well as the buttons.
	 */
	private boolean readOnly;

	public DispatchPlanDialog(final JFrame parent, final Destinations shipmentPlan,
			final boolean readOnly) {
		super(parent);
		this.shipmentPlan = shipmentPlan;
		buildUi();
		setReadOnly(readOnly);
	}

	public DispatchPlanDialog(final JDialog parent, final Destinations shipmentPlan,
			final boolean readOnly) {
		// The dialogs are owned by frames; a dialog parent hands on the frame it belongs to.
		super(JOptionPane.getFrameForComponent(parent));
		this.shipmentPlan = shipmentPlan;
		buildUi();
		setReadOnly(readOnly);
	}

	private class TotalRenderer extends TextCellRenderer {

		private static final long serialVersionUID = 1L;

		public TotalRenderer() {
			super(true);
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value,
				final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			final Component result = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			// Only the totals row's number columns (2 and 3) are switched to right alignment.
			if (row == table.getRowCount() - 1 && column > 1) {
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			return result;
		}
	}

	private void buildUi() {
		final ButtonBar bar = new ButtonBar();
		bar.addLeftButton(addButton);
		bar.addLeftButton(deleteButton);
		bar.addLeftButton(pasteButton);
		buttonPanel = bar.getPanel();
		setTitle("Versandplan");
		addButton.setAction(addAction);
		deleteButton.setAction(deleteAction);
		// At construction nothing is selected, so delete starts disabled; the selection listener
		// below keeps it up to date.
		deleteButton.setEnabled(table.getSelectedRowCount() > 0);
		pasteButton.setAction(pasteAction);
		scrollPane.setViewportView(table);
		table.setPreferredScrollableViewportSize(new Dimension(500, 300));
		table.setModel(tableModel);
		table.setRowHeight(20);
		table.setDefaultRenderer(String.class, new TotalRenderer());
		table.setDefaultRenderer(Number.class, new NumberCellRenderer(0));
		final TableCellRenderer numberRenderer = new NumberCellRenderer(0);
		final TableCellRenderer totalRenderer = new TotalRenderer();
		// Columns 2 and 3 report Integer, but the totals row returns the StringUtils.asTotal
		// values there and not raw numbers, so that row is drawn with the text renderer and all
		// other rows with the number renderer.
		table.setDefaultRenderer(Integer.class, new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(final JTable table, final Object value,
					final boolean isSelected, final boolean hasFocus, final int row, final int column) {
				final TableCellRenderer renderer = row == table.getRowCount() - 1 ? totalRenderer
						: numberRenderer;
				return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
			}
		});
		table.setDefaultEditor(Integer.class, new NumberCellEditor(1000000.0, 0));
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				// Keeps the totals row out of the selection; otherwise DeleteAction would ask
				// getKey for a row one past the plan's last entry.
				final int totalRow = table.getRowCount() - 1;
				if (e.getLastIndex() == totalRow) {
					table.getSelectionModel().removeIndexInterval(totalRow, totalRow);
				}
				deleteButton.setEnabled(table.getSelectedRowCount() > 0);
			}
		});
		final GuiTableLayoutBuilder table1 = new GuiTableLayoutBuilder();

		// The scroll pane takes all extra space; the button bar sits under it, at the bottom left.
		table1.add(scrollPane, HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentRowGrow()
				.letCurrentColumnGrow().nextRow();
		table1.add(buttonPanel, HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM);
		table1.layout(super.getContentPanel());
	}

	private void setReadOnly(final boolean readOnly) {
		this.readOnly = readOnly;
		// Read-only mode disables all three actions, cell selection and focus, and hides the
		// button bar.
		addAction.setEnabled(!readOnly);
		deleteAction.setEnabled(!readOnly);
		pasteAction.setEnabled(!readOnly);
		table.setCellSelectionEnabled(!readOnly);
		table.setFocusable(!readOnly);
		buttonPanel.setVisible(!readOnly);
	}

	/**
	 * Zeilen des Versandplans und eine abschließende Summenzeile.
	 */
	private class ShipmentTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public int getRowCount() {
			// One row more than the plan has entries: with 3 entries, rows 0 to 2 show entries and
			// row 3 shows the sums.
			return shipmentPlan.size() + 1;
		}

		@Override
		public Object getValueAt(final int rowIndex, final int columnIndex) {
			if (rowIndex < getRowCount() - 1) {
				switch (columnIndex) {
				case 0:
					return StringUtils.clean(shipmentPlan.getKey(rowIndex).toString());
				case 1:
					return StringUtils.clean(shipmentPlan.getCode(rowIndex));
				case 2:
					return shipmentPlan.getAmount(rowIndex);
				case 3:
					return shipmentPlan.getRank(rowIndex);
				default:
					return null;
				}
			} else {
				// Column 1 of the totals row returns null and stays empty.
				switch (columnIndex) {
				case 0:
					return StringUtils.asTotal("Summe");
				case 2:
					return StringUtils.asTotal(NumberFormatter.format(shipmentPlan.totalAmount()));
				case 3:
					return StringUtils.asTotal(NumberFormatter.format(shipmentPlan.totalRank()));
				default:
					return null;
				}
			}
		}

		@Override
		public boolean isCellEditable(final int rowIndex, final int columnIndex) {
			return rowIndex < getRowCount() - 1 && !readOnly;
		}

		@Override
		public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
			switch (columnIndex) {
			case 0:
				// Only input that ZipArea.of turns into a PostalCode or RoutingRegion replaces the
				// key; any other input leaves the old key unchanged.
				final ZipArea code = ZipArea.of((String) aValue);
				if (code instanceof PostalCode || code instanceof RoutingRegion) {
					shipmentPlan.setKey(rowIndex, code);
				}
				break;
			case 1:
				shipmentPlan.setLabel(rowIndex, StringUtils.clean((String) aValue));
				break;
			case 2:
				// A cleared number cell is stored as 0.
				if (aValue != null) {
					shipmentPlan.setPrecision(rowIndex, ((Number) aValue).intValue());
				} else {
					shipmentPlan.setPrecision(rowIndex, 0);
				}
				break;
			case 3:
				if (aValue != null) {
					shipmentPlan.setRank(rowIndex, ((Number) aValue).intValue());
				} else {
					shipmentPlan.setRank(rowIndex, 0);
				}
				break;
			}
			// After any edit the totals row is refreshed, so the sums follow the change.
			fireTableRowsUpdated(getRowCount() - 1, getRowCount() - 1);
		}

		@Override
		public Class<?> getColumnClass(final int columnIndex) {
			switch (columnIndex) {
			case 0:
			case 1:
				return String.class;
			case 2:
			case 3:
				return Integer.class;
			default:
				return null;
			}
		}

		@Override
		public String getColumnName(final int column) {
			switch (column) {
			case 0:
				return "Ziel";
			case 1:
				return "Empfangsstelle";
			case 2:
				return "Exemplare";
			case 3:
				return "Bunde";
			default:
				return null;
			}
		}

	}

	@Override
	protected boolean commitEditing() throws ValidationException {
		// Ends an open cell edit first, so a value still in the editor reaches the plan before the
		// superclass commits.
		this.table.editingStopped(null);
		return super.commitEditing();
	}
}
