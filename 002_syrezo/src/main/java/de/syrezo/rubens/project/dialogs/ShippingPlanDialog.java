/*
 * Edits a Destinations shipping plan in a four-column table whose extra last row shows the
 * specimen and bundle totals. The table model reads and writes the plan directly. The add, delete
 * and paste actions change the plan first and then fire the matching model event so the view
 * follows. Read-only mode turns the actions off, hides the buttons and makes every cell
 * uneditable. Before the dialog validates, any open cell edit is committed so the typed value
 * reaches the plan.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.booking.Destinations;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.csv.CsvReader;
import de.syrezo.rubens.csv.CsvSettings;
import de.syrezo.rubens.project.PostalCode;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.swing.ClipboardUtil;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.FormattedCellRenderer;
import de.syrezo.rubens.swing.NumberCellEditor;
import de.syrezo.rubens.swing.NumberCellRenderer;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.TextFieldCellEditor;
import de.syrezo.rubens.swing.ToggleableTable;
import de.syrezo.rubens.swing.UiException;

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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShippingPlanDialog extends OkCancelDialog {
	private static final Logger log = LoggerFactory.getLogger(ShippingPlanDialog.class);
	private static final long serialVersionUID = 1L;

	private class AddAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private AddAction() {
			super("Hinzufügen");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Commits any open cell edit into the plan first, so the value being typed is not lost
			// when the new position appears.
			table.editingStopped(null);
			int newPosition = shippingPlan.addPosition(Region.fromString(""));
			// addPosition returns -1 when it adds nothing; in that case no row event is fired and
			// nothing is selected.
			if (newPosition != -1) {
				tableModel.fireTableRowsInserted(newPosition, newPosition);
				// select the new row and start editing its first cell
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Deferred through invokeLater so the table has handled the insert event
						// and knows the new row before it is selected, scrolled into view and
						// edited.
						table.getSelectionModel().setSelectionInterval(newPosition, newPosition);
						table.scrollRectToVisible(table.getCellRect(newPosition, 0, true));
						table.editCellAt(newPosition, 0);
						table.setColumnSelectionInterval(0, 0);
						table.setRowSelectionInterval(newPosition, newPosition);
						// Only a TextFieldCellEditor is asked for keyboard focus; other editors
						// keep their default focus behaviour.
						if (table.getCellEditor() instanceof TextFieldCellEditor) {
							((TextFieldCellEditor) table.getCellEditor()).requestEditorFocus();
						}
					}
				});
			}

		}
	}

	private class DeleteAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private DeleteAction() {
			super("Löschen");
		}

		@SuppressWarnings("null")
		@Override
		public void actionPerformed(ActionEvent e) {
			int choice = Dialogs.askChoice(ShippingPlanDialog.this, "Möchten Sie die ausgewählten Einträge löschen?",
					"Löschen", JOptionPane.YES_NO_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				// Regions are collected before anything is removed because each removal shifts
				// later rows up; for selected rows 1 and 3, removing row 1 moves the second region
				// to row 2, and indexOf finds it there.
				List<Region> regionsToRemove = new ArrayList<>(table.getSelectedRowCount());
				for (int rowIndex : table.getSelectedRows()) {
					regionsToRemove.add(shippingPlan.getRegion(rowIndex));
				}

				for (Region region : regionsToRemove) {

					int row = shippingPlan.indexOf(region);
					shippingPlan.removePosition(row);
					// One delete event per removed row keeps the view's row numbering aligned with
					// the plan after each shift.
					tableModel.fireTableRowsDeleted(row, row);
				}
			}

		}
	}

	private class PasteAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private PasteAction() {
			super("Einfügen aus Zwischenablage");
		}

		@SuppressWarnings("null")
		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Clipboard text is read as tab-separated lines with no header row and no quoting.
				StringReader sr = new StringReader(ClipboardUtil.getClipboardText());
				CsvSettings settings = new CsvSettings();
				settings.setHeaderRow(false);
				settings.setQuoteEntries(false);
				settings.setSeparator("\t");
				CsvReader reader = new CsvReader(settings, sr);
				String[] row = null;
				// The integer format uses the default locale's grouping and parses whole numbers
				// only, so anything after a decimal separator is dropped.
				NumberFormat format = NumberFormat.getIntegerInstance();
				while ((row = reader.readRow()) != null) {
					try {
						// Rows with fewer than four columns (region, delivery point, specimen
						// count, bundle count) are skipped without notice, as are rows whose
						// normalized region code is empty.
						if (row.length >= 4) {
							String s = Region.normalizeCode(row[0]);
							if (!StringUtils.isEmpty(s)) {
								Region region = Region.fromString(s);
								String deliveryPoint = row[1];
								// A count that fails to parse throws ParseException, which
								// discards only this row; it is logged and the loop moves on to
								// the next line.
								int specimenCount = format.parse(row[2]).intValue();
								int bundleCount = format.parse(row[3]).intValue();
								if (region != null) {
									// A region already in the plan is not added twice: its counts
									// grow by the pasted numbers (10 existing specimens plus 5
									// pasted gives 15), and its delivery point stays as it was.
									int existingIndex = shippingPlan.indexOf(region);

									if (-1 == existingIndex) {
										int rowIndex = shippingPlan.addPosition(region);
										shippingPlan.setDeliveryPoint(rowIndex, deliveryPoint);
										shippingPlan.setSpecimenCount(rowIndex, specimenCount);
										shippingPlan.setBundleCount(rowIndex, bundleCount);
										tableModel.fireTableRowsInserted(rowIndex, rowIndex);
									} else {
										// region already present: add up the counts
										shippingPlan.setSpecimenCount(existingIndex,
												shippingPlan.getSpecimenCount(existingIndex) + specimenCount);
										shippingPlan.setBundleCount(existingIndex,
												shippingPlan.getBundleCount(existingIndex) + bundleCount);
										// The update range runs from the changed row to the last
										// row, which includes the totals row.
										tableModel.fireTableRowsUpdated(existingIndex, tableModel.getRowCount() - 1);
									}
								}
							}
						}
					} catch (ParseException pe) {
						log.error(pe.getMessage(), pe);
					}
				}
			} catch (IOException ioEx) {
				// A read failure ends the paste; rows handled before it stay in the plan.
				ComponentUtils.fireException(ShippingPlanDialog.this, ioEx);
			}
		}

	}

	private final Action addAction = new AddAction();
	private final Action deleteAction = new DeleteAction();
	private final Action pasteAction = new PasteAction();

	private final JScrollPane tableScroll = new JScrollPane();
	private final JTable table = new ToggleableTable();
	private final JButton deleteButton = new JButton();
	private final JButton addButton = new JButton();
	private final JButton pasteButton = new JButton();

	/**
	 * Assigned in initGlassPane; setReadOnly hides it, so each constructor builds the UI before
	 * applying read-only mode.
	 */
	private JPanel buttonPanel;

	/**
	 * The plan is edited in place by the actions and the table model; the dialog keeps no copy of
	 * it.
	 */
	private final Destinations shippingPlan;

	private final ShippingTableModel tableModel = new ShippingTableModel();

	private boolean readOnly;

	public ShippingPlanDialog(JFrame frame, Destinations shippingPlan, boolean readOnly) {
		super(frame);
		this.shippingPlan = shippingPlan;
		initGlassPane();
		setReadOnly(readOnly);

	}

	public ShippingPlanDialog(JDialog dialog, Destinations shippingPlan, boolean readOnly) {
		super(dialog);
		this.shippingPlan = shippingPlan;
		initGlassPane();
		setReadOnly(readOnly);
	}

	/**
	 * Right-aligns cells after column 1 when they sit in the table's last row; all other cells
	 * keep the base renderer's formatting.
	 */
	private class TotalRowRenderer extends FormattedCellRenderer {
		private static final long serialVersionUID = 1L;

		public TotalRowRenderer() {
			super(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (row == table.getRowCount() - 1 && column > 1)
				setHorizontalAlignment(JLabel.RIGHT);

			return c;
		}

	}

	private void initGlassPane() {

		ButtonBar buttonBar = new ButtonBar();
		buttonBar.addLeftButton(addButton);
		buttonBar.addLeftButton(deleteButton);
		buttonBar.addLeftButton(pasteButton);
		buttonPanel = buttonBar.getPanel();
		this.setTitle("Versandplan");
		addButton.setAction(addAction);
		deleteButton.setAction(deleteAction);
		// Nothing is selected yet, so delete starts disabled; the selection listener keeps it in
		// step afterwards.
		deleteButton.setEnabled(table.getSelectedRowCount() > 0);
		pasteButton.setAction(pasteAction);
		this.tableScroll.setViewportView(table);
		this.table.setPreferredScrollableViewportSize(new Dimension(500, 300));
		this.table.setModel(tableModel);
		this.table.setRowHeight(20);
		this.table.setDefaultRenderer(String.class, new TotalRowRenderer());
		this.table.setDefaultRenderer(Number.class, new NumberCellRenderer(0));
		this.table.setDefaultRenderer(Float.class, new TotalRowRenderer());
		// Columns 2 and 3 report Integer.class, so they are edited with this number editor.
		this.table.setDefaultEditor(Integer.class, new NumberCellEditor(1_000_000d, 0));
		this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// the summary row cannot be selected
				int lastRow = table.getRowCount() - 1;
				// getLastIndex is the end of the changed range; when that is the totals row, the
				// row is taken back out of the selection.
				if (e.getLastIndex() == lastRow) {
					table.getSelectionModel().removeIndexInterval(lastRow, lastRow);
				}
				// Delete is enabled exactly when at least one row remains selected.
				deleteButton.setEnabled(table.getSelectedRowCount() > 0);
			}

		});

		GuiTableLayoutBuilder layoutBuilder = new GuiTableLayoutBuilder();
		// The table fills the growing cell of the first row, and the button bar sits left-aligned
		// beneath it.
		layoutBuilder
				.add(tableScroll, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
						GuiTableLayoutBuilder.VerticalAlignment.FILL)
				.letCurrentRowGrow()
				.letCurrentColumnGrow()
				.nextRow();
		layoutBuilder.add(buttonPanel, GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
				GuiTableLayoutBuilder.VerticalAlignment.BOTTOM);

		layoutBuilder.layout(super.getContentPanel());

	}

	private void setReadOnly(boolean readOnly) {
		// Besides the actions, selection and focus are turned off in read-only mode so the table
		// only displays the plan.
		this.readOnly = readOnly;
		addAction.setEnabled(!readOnly);
		deleteAction.setEnabled(!readOnly);
		pasteAction.setEnabled(!readOnly);
		table.setCellSelectionEnabled(!readOnly);
		table.setFocusable(!readOnly);
		buttonPanel.setVisible(!readOnly);
	}

	/**
	 * Rows 0 to getPositionCount()-1 mirror the plan's positions and the final row holds the
	 * totals, so every row index below the last can be passed straight to the plan.
	 */
	private class ShippingTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public int getRowCount() {
			// one extra row for the totals
			return shippingPlan.getPositionCount() + 1;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if (rowIndex < getRowCount() - 1) {
				switch (columnIndex) {
				case 0:
					// HTML tags are stripped from region and delivery point text before display.
					return StringUtils.stripHtmlTag(shippingPlan.getRegion(rowIndex).toString());
				case 1:
					return StringUtils.stripHtmlTag(shippingPlan.getDeliveryPoint(rowIndex));
				case 2:
					return shippingPlan.getSpecimenCount(rowIndex);
				case 3:
					return shippingPlan.getBundleCount(rowIndex);
				}
			} else {
				// summary row
				switch (columnIndex) {
				case 0:
					return StringUtils.boldHtml("Summe");
				case 2:
					return StringUtils.boldHtml(Formats.formatInteger(shippingPlan.getTotalSpecimenCount()));
				case 3:
					return StringUtils.boldHtml(Formats.formatInteger(shippingPlan.getTotalBundleCount()));
				}
			}
			return null;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// The totals row is never editable, and in read-only mode no row is.
			return rowIndex < getRowCount() - 1 && !readOnly;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			switch (columnIndex) {
			case 0:
				// Only text that parses to a PostalCode or RoutingRegion replaces the region;
				// anything else leaves the old region unchanged without a message.
				Region region = Region.fromString((String) aValue);
				if (region instanceof PostalCode || region instanceof RoutingRegion) {
					shippingPlan.setRegion(rowIndex, region);
				}
				break;
			case 1:
				shippingPlan.setDeliveryPoint(rowIndex, StringUtils.stripHtmlTag((String) aValue));
				break;
			case 2:
				// An emptied count cell arrives as null and is stored as 0.
				if (aValue != null) {
					shippingPlan.setSpecimenCount(rowIndex, ((Number) aValue).intValue());
				} else {
					shippingPlan.setSpecimenCount(rowIndex, 0);
				}
				break;
			case 3:
				if (aValue != null) {
					shippingPlan.setBundleCount(rowIndex, ((Number) aValue).intValue());
				} else {
					shippingPlan.setBundleCount(rowIndex, 0);
				}
				break;
			}
			// refresh the totals
			fireTableRowsUpdated(getRowCount() - 1, getRowCount() - 1);
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			switch (columnIndex) {
			case 0:
			case 1:
				return String.class;
			case 2:
			case 3:
				return Integer.class;
			}
			return null;
		}

		@Override
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Ziel";
			case 1:
				return "Empfangsstelle";
			case 2:
				return "Exemplare";
			case 3:
				return "Bunde";
			}
			return null;
		}
	}

	@Override
	protected boolean validateInput() throws UiException {
		// Commits an open cell edit before validation, so pressing OK while still typing keeps the
		// typed value.
		table.editingStopped(null);
		return super.validateInput();
	}
}
