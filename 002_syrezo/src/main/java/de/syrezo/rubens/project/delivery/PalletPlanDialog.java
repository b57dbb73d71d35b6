/*
 * Dialog for editing a pallet plan: one table row per destination with pallet count and total
 * weight, plus a sum row at the bottom. It works directly on the given DestinationTable and on the
 * list of regions not yet in the plan. Adding moves regions from that list into the table,
 * deleting moves them back, and pasting from the clipboard adds values to rows. The inner table
 * model reads and writes the DestinationTable and is refreshed after every change. When the table
 * is inclusive, all three actions are disabled and an info label explains why.
 */
package de.syrezo.rubens.project.delivery;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.gui.ButtonBar;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.csv.CsvReader;
import de.syrezo.rubens.csv.CsvSettings;
import de.syrezo.rubens.swing.ClipboardUtil;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.NumberCellEditor;
import de.syrezo.rubens.swing.NumberCellRenderer;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.table.RowModel;
import de.syrezo.rubens.table.RowTablePanel;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.Region;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PalletPlanDialog extends de.syrezo.rubens.swing.OkCancelDialog {
	private static final Logger log = LoggerFactory.getLogger(PalletPlanDialog.class);

	private class AddAction extends AbstractAction {

		private AddAction() {
			super("Hinzufügen");
			putValue(MNEMONIC_KEY, KeyEvent.VK_H);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			addPallets();
		}

	}

	private class DeleteAction extends AbstractAction {

		private DeleteAction() {
			super("Löschen");
			putValue(MNEMONIC_KEY, KeyEvent.VK_L);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			deletePallets();
		}

	}

	private class PasteAction extends AbstractAction {

		private PasteAction() {
			super("Einfügen aus Zwischenablage");
			putValue(MNEMONIC_KEY, KeyEvent.VK_E);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			pasteFromClipboard();
		}

	}

	private final Action addAction = new AddAction(),

			deleteAction = new DeleteAction(), pasteAction = new PasteAction();

	private DestinationTable project;

	private JLabel infoLabel;

	private RowTablePanel table;

	private PalletPlanTableModel planModel = new PalletPlanTableModel();

	/**
	 * Regions that can still be added. The list is shared with the caller and changed in place by
	 * add, delete and paste.
	 */
	private List<Region> pallets;

	public PalletPlanDialog(JFrame parent, DestinationTable project, List<Region> pallets) {
		super(parent);
		initialize(project, pallets);
	}

	public PalletPlanDialog(JDialog parent, DestinationTable project, List<Region> pallets) {
		super(parent);
		initialize(project, pallets);
	}

	/**
	 * initGlassPane must run first, because updateButtons reads the table and the info label that
	 * it creates.
	 */
	private void initialize(DestinationTable project, List<Region> pallets) {
		this.project = project;
		this.pallets = pallets;
		initGlassPane();
		updateButtons();

	}

	@Override
	protected boolean validateInput() throws UiException {
		// Laufende Bearbeitung der Tabelle übernehmen.
		if (table.isEditing()) {
			table.stopEditing();
		}
		// Never rejects input; committing the edit above is its only effect.
		return true;
	}

	private void initGlassPane() {
		try {
			// Four columns and six rows. The table sits at column 2, row 2, which grows; the
			// buttons go in row 4 and the info label in row 5.
			FormLayout layout = new FormLayout("max(p;10dlu), max(p;5dlu):grow,max(p;5dlu), max(p;10dlu)",
					"max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)");

			contentPanel.setLayout(layout);

			setTitle("Gebindeplan");

			// Tabelle mit den Zielen und ihren Angaben.
			table = new RowTablePanel();
			// lockLastRow is applied because the model's last row is the sum row.
			table.lockLastRow();
			table.enableSelectionWrap();
			table.addEditableColumn(String.class, "Ziel");
			table.addEditableColumn(Integer.class, "Anzahl der Paletten");
			table.addEditableColumn(Double.class, "Gesamtgewicht (kg)");
			table.setColumnRenderer(Double.class, new NumberCellRenderer(3));

			table.setColumnEditor(Integer.class, new NumberCellEditor(1e6, 0));
			table.setColumnEditor(Double.class, new NumberCellEditor(Double.MAX_VALUE, 3));

			table.setSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateButtons();
				}
			});

			// The model is attached before refresh, so the first notification already reaches the
			// table.
			planModel.attachTable(table);
			planModel.refresh();
			getContentPanel().add(table.getScrollPane(), new CellConstraints("2, 2, 1, 1, default, fill"));

			ButtonBar buttonBar = new ButtonBar();

			buttonBar.addLeftButton(addAction);
			buttonBar.addLeftButton(deleteAction);
			buttonBar.addLeftButton(pasteAction);
			getContentPanel().add(buttonBar.getPanel(), new CellConstraints("2, 4, 1, 1, default, default"));

			infoLabel = new JLabel();
			getContentPanel().add(infoLabel, new CellConstraints("2, 5, 1, 1, default, default"));
			pack();
			setSize(550, 500);
		}

		catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	private void addPallets() {
		PaletteTargetDialog dialog = new PaletteTargetDialog(this);

		// Sorted in place so the target dialog lists the free regions in order; the shared list
		// stays sorted afterwards.
		Collections.sort(pallets);
		dialog.setTargets(pallets);
		// Modal, so setVisible blocks until the target dialog is closed and getTargets can be
		// read.
		dialog.setModal(true);
		dialog.setVisible(true);

		int newSelectionIndex = -1;
		// A null result skips the loop. Each chosen region leaves the free list so it cannot be
		// offered again.
		if (dialog.getTargets() != null) {
			for (Region region : dialog.getTargets()) {
				project.indexOfTarget(region);
				if (newSelectionIndex == -1) {
					newSelectionIndex = project.findTargetIndex(region);
				}
				pallets.remove(region);
			}
		}

		planModel.refresh();
		updateButtons();
	}

	private void deletePallets() {
		if (table.getSelectedRow() > -1) {
			// Only answer 0 of the choice dialog deletes.
			int option = Dialogs.askChoice(this, "Möchten Sie die ausgewählten Ziele löschen?", "Löschen", 0);
			if (option == 0) {
				// Regions are collected before any removal, because each removal shifts the row
				// indices of the rows behind it.
				List<Region> selectedItemList = new ArrayList<Region>(table.getSelectedRowCount());
				for (int rowIndex : table.getSelectedRows()) {
					selectedItemList.add(project.getTarget(rowIndex));
				}

				// Each region's index is looked up again after earlier removals. The region goes
				// back to the free list so Add can offer it again.
				for (Region region : selectedItemList) {
					int ruleIndex = project.findTargetIndex(region);
					project.removeEntry(ruleIndex);
					pallets.add(region);
				}
				Collections.sort(selectedItemList);
			}

		}

		planModel.refresh();
		updateButtons();
	}

	private void pasteFromClipboard() {
		try {

			// The clipboard is read as tab-separated rows without header or quoting, as a
			// spreadsheet copy yields. The fields are code, pallet count, weight, and optionally
			// bundle text and sort grade.
			StringReader reader = new StringReader(ClipboardUtil.getClipboardText());
			CsvSettings settings = new CsvSettings();
			settings.setHeaderRow(false);
			settings.setQuoteEntries(false);
			settings.setSeparator("\t");
			CsvReader csvReader = new CsvReader(settings, reader);

			String[] importedParts;
			NumberFormat numberFormat = NumberFormat.getIntegerInstance();
			// Backups of the table and the free list, taken before any row is applied; a weight
			// format error in any row restores from them.
			DestinationTable backup = new DestinationTable(project);
			List<Region> palletBackup = new LinkedList<>(pallets);
			while ((importedParts = csvReader.readRow()) != null) {
				// Rows with fewer than three fields are skipped silently.
				if (importedParts.length >= 3) {
					try {
						String codeName = Region.normalizeCode(importedParts[0]);

						if (!StringUtils.isEmpty(codeName)) {
							Region region = Region.fromString(codeName);

							if (region != null) {
								// Parsed with the default locale's integer format. Text it cannot
								// read throws ParseException, which only logs and skips this row.
								int count = numberFormat.parse(importedParts[1]).intValue();
								Mass weight = parseWeight(importedParts[2]);
								String boxes = importedParts.length > 3 ? importedParts[3] : "";
								String sortGrade = importedParts.length > 4 ? importedParts[4] : "";

								// Negative counts or weights skip the row. So do regions that are
								// neither in the plan nor in the free list.
								if (count < 0 || weight.isLessThan(Mass.ZERO)) {
									continue;
								}
								if (!project.getTargets().contains(region) && !pallets.contains(region)) {
									continue;
								}

								if (pallets.contains(region)) {
									pallets.remove(region);
								}
								// Values add to the row. With 2 pallets and 100 kg in the plan, a
								// pasted row with 3 and 1.250,5 gives 5 pallets and 1250.5 + 100 =
								// 1350.5 kg. Bundle text is appended and the sort grade is
								// replaced.
								int ruleIndex = project.indexOfTarget(region);
								project.setPalletCount(project.getPalletCount(ruleIndex) + count, ruleIndex);
								project.setWeight(project.getWeight(ruleIndex).add(weight), ruleIndex);
								project.setBundle(project.getBundle(ruleIndex) + boxes, ruleIndex);
								project.setSortGrade(sortGrade, ruleIndex);

								planModel.refresh();
							}
						}
					} catch (ParseException e) {
						log.error(e.getMessage(), e);
					} catch (NumberFormatException e) {
						// A weight that BigDecimal cannot read aborts the whole paste and undoes
						// every row applied so far.
						Dialogs.showPlainMessage(this, "Das Format der importierten Daten ist ungültig.");
						// Iterates a copy because removeEntry changes the target list. The index
						// is looked up per region because removals shift it.
						for (Region region : new ArrayList<Region>(project.getTargets())) {
							int ruleIndex = project.findTargetIndex(region);
							if (!backup.getTargets().contains(region)) {
								project.removeEntry(ruleIndex);
							} else {
								int backupIndex = backup.findTargetIndex(region);
								project.setPalletCount(backup.getPalletCount(backupIndex), ruleIndex);
								project.setWeight(backup.getWeight(backupIndex), ruleIndex);
								project.setBundle(backup.getBundle(backupIndex), ruleIndex);
								project.setSortGrade(backup.getSortGrade(backupIndex), ruleIndex);
							}
						}
						// The free list is refilled from its backup, and processing stops at this
						// row.
						pallets.clear();
						pallets.addAll(palletBackup);
						planModel.refresh();
						return;
					}
				}
			}
		} catch (IOException e) {
			ComponentUtils.fireException(this, e);
		}
	}

	/**
	 * Parst einen Gewichtswert. Tausenderpunkte werden entfernt, das Komma wird
	 * als Dezimaltrennzeichen behandelt.
	 * 
	 * @param value der zu parsende Wert
	 * @return das Gewicht
	 */
	private Mass parseWeight(String value) {
		// Example: 1.234,5 becomes 1234,5, then 1234.5, so 1234.5 kg. A remainder that is not a
		// number throws NumberFormatException from BigDecimal.
		return Mass.ofKilograms(new BigDecimal(value.replace(".", "").replace(',', '.')));
	}

	private void updateButtons() {
		// Adding needs at least one free region. Deleting needs a selected row and at least one
		// destination row besides the sum row. In inclusive mode all three actions are off, and
		// only then does the info label show.
		addAction.setEnabled(pallets.size() > 0 && !project.isInclusive());
		deleteAction
				.setEnabled(planModel.getRowCount() > 1 && table.getSelectedRow() > -1 && !project.isInclusive());
		pasteAction.setEnabled(!project.isInclusive());
		infoLabel.setVisible(project.isInclusive());
		if (project.isInclusive()) {
			infoLabel.setText("<html><body>Da der Gebindeplan sich aus der Liste der Paletten ergibt,"
					+ "<br>sind diese Funktionen momentan nicht zugänglich.</body></html>");
			// Lays the dialog out again now that the label has text.
			validate();
		}
	}

	/**
	 * Adapts the DestinationTable to the table: rows 0 to n-1 are its entries and row n is the sum
	 * row.
	 */
	private class PalletPlanTableModel extends RowModel {

		/**
		 * The table shows this model's rows and follows refresh.
		 */
		void attachTable(RowTablePanel table) {
			addListener(table);
		}

		/**
		 * Tells the attached table that the plan changed.
		 */
		void refresh() {
			notifyListeners();
		}

		@Override
		public int getRowCount() {
			// One more than the entry count, for the sum row; an empty plan still shows one row.
			return project.getEntryCount() + 1;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if (rowIndex < getRowCount() - 1) {
				switch (columnIndex) {
				case 0:
					return project.getTarget(rowIndex).toString();
				case 1:
					return project.getPalletCount(rowIndex);
				case 2:
					return project.getWeight(rowIndex).kilograms().doubleValue();
				default:
					return null;
				}
			} else {
				switch (columnIndex) {
				case 0:
					return "Summe";
				case 1:
					// The pallet total is returned as formatted text, unlike the entry rows, which
					// return an Integer.
					return Formats.formatInteger(project.getTotalPallets());
				case 2:
					return project.getTotalWeight().kilograms().doubleValue();
				default:
					return null;
				}
			}
		}

		@Override
		public void setValueAt(Object obj, int rowIndex, int columnIndex) {
			// The editor may deliver a Number or text, so both are handled. Column 0 is never
			// written; destinations change only through add, delete and paste.
			boolean numeric = obj instanceof Number;

			try {
				switch (columnIndex) {
				case 0:
					break;
				case 1:
					// Anzahl der Paletten
					if (numeric) {
						project.setPalletCount(((Number) obj).intValue(), rowIndex);
					} else if (obj != null && StringUtils.parseIntOrDefault(obj.toString(), -1) != -1) {
						// Reached only when the text parses to an int other than -1. Null,
						// unreadable text and -1 itself fall through to 0 below.
						project.setPalletCount(StringUtils.parseIntOrDefault(obj.toString(), -1), rowIndex);
					} else {
						project.setPalletCount(0, rowIndex);
					}

					break;
				case 2:
					Mass weight = Mass.ZERO;
					if (numeric) {
						weight = Mass.ofKilograms(Double.valueOf(((Number) obj).doubleValue()));
					} else if (obj != null && StringUtils.parseDoubleOrDefault(obj.toString(), -1.0) > 0) {
						// Text is used only when parseDoubleOrDefault reads it as greater than
						// zero; otherwise the weight stays zero.
						weight = parseWeight(obj.toString());
					}
					// Values below zero or above one billion kg are ignored and leave the old
					// weight in place.
					if (!weight.isNegative() && !weight.isGreaterThan(Mass.ofKilograms(Integer.valueOf(1_000_000_000)))) {
						project.setWeight(weight, rowIndex);
					}
					break;
				default:
					break;
				}
			} catch (IndexOutOfBoundsException e) {
				// An out-of-range row index is only logged.
				log.error(e.getMessage(), e);
			}

			// The table is notified after every edit so the sum row shows the new totals.
			planModel.refresh();
		}
	}

}
