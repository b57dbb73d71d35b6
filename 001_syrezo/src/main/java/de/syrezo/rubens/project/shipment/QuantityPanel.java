/*
 * Shows and edits the number of shipments per shipment kind of an order, in a two-column table
 * with a bold total row, add and delete buttons and a note text. The inner table model derives its
 * rows on every call from the order's quantities. Inserts are sorted by a numeric key, and each
 * delivery-order quantity, or each letter quantity per allowed region, with more than zero
 * shipments becomes a row. Edits write into the quantity objects, and the model learns of changes
 * through the order's event bus, which buildUi subscribes it to and release unsubscribes it from.
 * Deleting sets a quantity to zero, which removes its row through the same event path.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.binding.EventHandler;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.view.detail.DetailPanel;
import de.syrezo.tariff.ShippingContext;
import de.syrezo.tariff.ShippingRules;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

/**
 * Panel mit Mengentabelle.
 * 
 */
public class QuantityPanel
		extends DetailPanel
		implements Configurable {

	private static final long SERIAL_VERSION = 1L;

	/**
	 * The order passed to the constructor, cast to ShipmentOverview, so any other kind of
	 * AbstractAmOrder makes the constructor throw.
	 */
	private final ShipmentOverview project;
	private JTable quantityTable;
	private QuantityTableModel quantityModel;
	private JButton addButton;
	private JButton deleteButton;
	private final Action addAction = new AddAction();
	private final Action deleteAction = new DeleteAction();
	/**
	 * Rate information of the order's rate configuration, used to look up the allowed destination
	 * regions of each letter product type.
	 */
	private final ShippingContext catalog;
	/**
	 * Konstruktor
	 * 
	 * @param rcfg
	 *            - Projekt
	 */
	public QuantityPanel(AbstractAmOrder rcfg) {
		// buildUi must run before applySettings, which binds the table and buttons that buildUi
		// creates.
		this.project = (ShipmentOverview) rcfg;
		this.catalog = rcfg.getRateConfig().getInfo();
		buildUi();
		applySettings();
	}
	@Override
	public void release() {
		// Undoes the subscription made in buildUi, so the bus stops notifying the model of a
		// closed panel.
		project.getOrder().getEventBus().unsubscribe(PropertyChangeEvent.class, quantityModel);
	}
	@Override
	public void updateProducts(EnumSet<ProductType> labels) {
		// nicht zur Anwendung  
	}
	/**
	 * Layout zusammenstellen
	 */
	private void buildUi() {

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().setOpaque(true);
		scrollPane.getViewport().setBackground(Color.WHITE);
		quantityModel = new QuantityTableModel();
		quantityTable = new JTable();
		scrollPane.setViewportView(quantityTable);
		quantityTable.setModel(quantityModel);
		// A 1x1 preferred viewport keeps the table's own size out of the layout, so the scroll
		// pane takes its size from the growing row and column set below.
		quantityTable.setPreferredScrollableViewportSize(new Dimension(1, 1));
		project.getOrder().getEventBus().subscribe(PropertyChangeEvent.class, quantityModel);

		// Keeps the total row out of selection and deletion: delete is enabled only for a
		// selection without the last row, and a selected last row is deselected again, which fires
		// this listener once more.
		quantityTable.getSelectionModel().addListSelectionListener(event -> {
			int totalRow = quantityTable.getRowCount() - 1;
			deleteAction.setEnabled(
					quantityTable.getSelectedRow() > -1 && !quantityTable.isRowSelected(totalRow));
			if (quantityTable.isRowSelected(totalRow)) {
				quantityTable.getSelectionModel().removeSelectionInterval(totalRow, totalRow);
			}
		});

		ButtonBar buttonBar = new ButtonBar();

		addButton = buttonBar.addLeftButton(addAction);
		deleteButton = buttonBar.addLeftButton(deleteAction);
		// Starts disabled because nothing is selected yet.
		deleteAction.setEnabled(false);

		final JTextArea warningText = new JTextArea(0, 0);
		warningText.setEditable(false);
		warningText.setLineWrap(true);
		warningText.setWrapStyleWord(true);
		warningText.setBorder(null);
		warningText.setOpaque(false);
		warningText.setText(
				"Die Sendungen mit Zusatzleis"
				+ "tungen sind auch "
				+ "in der Mengenangabe "
				+ "der jeweiligen Sendungsarten zu berücksichtigen.");
		// Width 1 leaves the width to the layout, while the height reserves two text lines of the
		// area's font for the wrapped note.
		warningText.setPreferredSize(
				new Dimension(
						1,
						getFontMetrics(warningText.getFont()).getHeight() * 2));

		GuiTableLayoutBuilder tb = GuiTableLayoutBuilder.createWithoutMargins();

		tb.setTopMargin(5).setBottomMargin(5);
		tb.add(scrollPane, 4, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL)
				.letCurrentRowGrow()
				.letCurrentColumnGrow()
				.nextRow()
				.add(buttonBar.getPanel())
				.nextRow()
				.add(warningText, 4, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL);
		tb.layout(this);
	}

	@SuppressWarnings("serial")
	private class AddAction
			extends AbstractAction {

		private static final long SERIAL_VERSION = 1L;

		/**
		 * Konstruktor
		 */
		private AddAction() {
			super("Hinzufügen");
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog works on the project directly, and new rows appear through quantity
			// change events on the bus; because the dialog is modal, setVisible blocks until it
			// closes.
			AddShipmentDialog dialog = new AddShipmentDialog(
					AppContext.getInstance().getMainFrame(),
					project);
			dialog.setModal(true);
			dialog.setDate(project.getOrderDate(), true);
			dialog.setVisible(true);
		}
	}
	@SuppressWarnings("serial")
	private class DeleteAction
			extends AbstractAction {

		private static final long SERIAL_VERSION = 1L;

		/**
		 * Konstruktor
		 */
		private DeleteAction() {
			super("Löschen");
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			// getSelectedRow is -1 without a selection, and the listener keeps the total row
			// unselected, so a selected row here is a quantity row.
			int rowIndex = quantityTable.getSelectedRow();
			if (rowIndex > -1) {
				// Wert 0 setzen fuer selektierte Zeile -> PropertyChangeEvent
				quantityModel.setValueAt(0, rowIndex, 1);
			}
		}
	}

	@SuppressWarnings("serial")
	private class QuantityTableModel
			extends AbstractTableModel
			implements EventHandler<PropertyChangeEvent> {

		private static final long SERIAL_VERSION = 1L;
		private static final int COLUMN_NAME = 0;
		private static final int COLUMN_SHIPMENTS = 1;

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case COLUMN_NAME:
				return "Bezeichnung";
			case COLUMN_SHIPMENTS:
				return "Sendungen";
			default:
				return null;
			}
		}
		@Override
		public int getColumnCount() {
			return 2;
		}
		@Override
		public int getRowCount() {
			// Counts quantities with more than zero shipments in sorted insert order: one
			// delivery-order quantity per delivery-order insert, otherwise one per letter product
			// type and allowed region where the insert has a format; the +1 is the total row, so
			// an order without shipments still shows one row.
			int count = 0;
			for (Insert flagType : sortedRows()) {
				if (flagType.isDeliveryOrder()) {
					if (((FrankierserviceMenge) project.getOrder().getQuantities()
							.getQuantity(ProductType.ZUSTELLUNGSAUFTRAG, flagType)).getSendungen() > 0) {
						count++;
					}
				} else {
					for (ProductType productType : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
						for (Region region : ((ShippingRules) catalog.findService(productType.getProductClass())).getAllowedDestinations()) {

							if (flagType.getFormat(productType) != null) {
								final FrankierserviceMenge menge = (FrankierserviceMenge) project.getOrder().getQuantities()
										.getRegionQuantity(productType, flagType, region);
								if (menge.getSendungen() > 0) {
									count++;
								}
							}
						}
					}
				}
			}
			return count + 1;
		}
		@Override
		public Class<?> getColumnClass(int column) {
			switch (column) {
			case COLUMN_NAME:
				return String.class;
			case COLUMN_SHIPMENTS:
				return Integer.class;
			default:
				return null;
			}
		}
		@Override
		public Object getValueAt(int row, int column) {
			switch (column) {
			case COLUMN_NAME:
				return getRowLabel(row);
			case COLUMN_SHIPMENTS:
				FrankierserviceMenge menge = getRowCell(row);
				// Quantities reporting isComputed are shown bold through HTML; both branches
				// return formatted text.
				if (!menge.isComputed()) {
					return NumberFormatter.formatCount(menge.getSendungen());
				}
				return "<html><body><b>" + NumberFormatter.formatCount(menge.getSendungen())
						+ "</b></body></html>";
			default:
				return null;
			}
		}
		@Override
		public boolean isCellEditable(int row, int column) {
			// Only the shipments column of quantity rows is editable, because the last row is the
			// total.
			return column == COLUMN_SHIPMENTS && row < getRowCount() - 1;
		}
		@Override
		public void setValueAt(Object value, int row, int column) {
			if (column == COLUMN_SHIPMENTS) {
				FrankierserviceMenge item = getRowCell(row);
				// Non-numbers and negative numbers are ignored without feedback; no table event is
				// fired here, and the view updates when handle receives the quantity's change
				// event.
				if (value instanceof Number && ((Number) value).intValue() >= 0) {
					item.updateSendungen(((Number) value).intValue());
				}
			}
		}
		private String getRowLabel(int row) {
			// Counting starts at -1, so the first quantity with shipments gets index 0; a row past
			// all of them yields the bold Summe label.
			int index = -1;
			// Mengen aller Sendungsart ermitteln
			for (Insert insert : sortedRows()) {
				if (insert.isDeliveryOrder()) {
					if (((FrankierserviceMenge) project.getOrder().getQuantities()
							.getQuantity(ProductType.ZUSTELLUNGSAUFTRAG, insert)).getSendungen() > 0) {
						index++;
					}
					if (index == row) {
						return insert.getName();
					}
				} else {
					for (ProductType produktTyp : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
						for (Region region : ((ShippingRules) catalog.findService(produktTyp.getProductClass())).getAllowedDestinations()) {
							if (insert.getFormat(produktTyp) != null) {
								final FrankierserviceMenge menge = (FrankierserviceMenge) project.getOrder().getQuantities()
										.getRegionQuantity(produktTyp, insert, region);
								if (menge.getSendungen() > 0) {
									index++;
								}
								if (index == row) {
									return project.describeSendung(insert, produktTyp, region);
								}
							}
						}
					}
				}
			}
			return "<html><body><b>" + "Summe" + "</b></body></html>";
		}
		/**
		 * Returns the quantity at the row position, counting quantities with shipments from -1;
		 * for a row past them it returns a new FrankierserviceMenge built from all quantities with
		 * shipments, which serves the total row. Example: with quantities at rows 0 and 1, row 2
		 * yields a combined cell built from both.
		 */
		private FrankierserviceMenge getRowCell(int rowIndex) {
			int index = -1;
			List<FrankierserviceMenge> items = new ArrayList<FrankierserviceMenge>();
			// erstelle items aller Sendungsart
			for (Insert insert : sortedRows()) {
				if (insert.isDeliveryOrder()) {
					FrankierserviceMenge menge = (FrankierserviceMenge) project.getOrder()
							.getQuantities()
							.getQuantity(ProductType.ZUSTELLUNGSAUFTRAG, insert);
					if (menge.getSendungen() > 0) {
						index++;
						items.add(menge);
					}
					if (index == rowIndex) {
						return menge;
					}
				}
				for (ProductType produktTyp : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
					for (Region region : ((ShippingRules) catalog.findService(produktTyp.getProductClass())).getAllowedDestinations()) {
						if (insert.getFormat(produktTyp) != null) {
							final FrankierserviceMenge menge = (FrankierserviceMenge) project.getOrder()
									.getQuantities()
									.getRegionQuantity(produktTyp, insert, region);
							if (menge.getSendungen() > 0) {
								index++;
								items.add(menge);
							}
							if (index == rowIndex) {
								return menge;
							}
						}
					}
				}
			}
			// Summenzeile: Summe aller gefuellten Sendungsarten
			FrankierserviceMenge[] cells = new FrankierserviceMenge[items.size()];
			items.toArray(cells);
			return new FrankierserviceMenge(cells);
		}
		/**
		 * Liste aller Sendungsart
		 * 
		 * @return sortierte FlagTypes
		 */
		private Collection<Insert> sortedRows() {

			// Es existiert nur ein Flagtyp
			if (project.getFlagHolder().size() == 1) {
				// A single insert needs no sorting, so the holder is returned as is instead of a
				// new list.
				return project.getFlagHolder();
			}

			// Sortierschluessel aus Produktart, Sendungstyp, Format und Groessenangaben
			Map<Long, Insert> sortierteSendungenzusammenstellung = new TreeMap<Long, Insert>();

			for (Insert flagPrototyp : project.getFlagHolder()) {
				// Key digits from high to low are the letter-format group in ten millions,
				// shipment type in millions and format in hundred thousands, with weight in grams
				// and length in millimetres added. Example: a national Standard Briefsendung of 20
				// g and 235 mm gives 10,000,000 + 1,000,000 + 100,000 + 20 + 235 = 11,100,255.
				int sortierIndex = 0;
				boolean hasNationalFormat = flagPrototyp.getFormat(ProductType.BRIEF_NATIONAL) != null;
				boolean hasInternationalFormat = flagPrototyp.getFormat(ProductType.BRIEF_INTERNATIONAL) != null;
				if (hasNationalFormat) {
					sortierIndex = sortierIndex + 10000000;
				}
				// Group order is national first, then inserts with no letter format, then
				// international-only inserts.
				if (hasInternationalFormat && !hasNationalFormat) {
					sortierIndex = sortierIndex + 30000000;
				}
				if (!(hasInternationalFormat || hasNationalFormat)) {
					sortierIndex = sortierIndex + 20000000;
				}
				if (flagPrototyp.getShipmentType() != null) {
					switch (flagPrototyp.getShipmentType()) {
					case BRIEFSENDUNG:
						sortierIndex = sortierIndex + 1000000;
						break;
					case BUECHER_WAREN:
						sortierIndex = sortierIndex + 2000000;
						break;
					case BUECHERSENDUNG:
						sortierIndex = sortierIndex + 3000000;
						break;
					case WARENSENDUNG:
						sortierIndex = sortierIndex + 4000000;
						break;
					case POSTKARTE:
						sortierIndex = sortierIndex + 5000000;
						break;
					default:
						break;
					}
				}

				// SendungsFormat nachsortieren
				ShipmentFormat format = flagPrototyp.getFormat(ProductType.BRIEF_NATIONAL);
				if (format == null) {
					format = flagPrototyp.getFormat(ProductType.BRIEF_INTERNATIONAL);
				}
				if (format != null) {
					switch (format) {
					case STANDARD:
						sortierIndex = sortierIndex + 100000;
						break;
					case KOMPAKT:
						sortierIndex = sortierIndex + 200000;
						break;
					case GROSS:
						sortierIndex = sortierIndex + 300000;
						break;
					case MAXI:
						sortierIndex = sortierIndex + 400000;
						break;
					case POSTKARTE:
						sortierIndex = sortierIndex + 500000;
						break;
					default:
						break;
					}
				}
				// Integer.MAX_VALUE is skipped, which also keeps it from overflowing the int key.
				if (flagPrototyp.getSize().getWeight().getGrams().intValue() != Integer.MAX_VALUE) {
					// Gewicht nachsortieren
					sortierIndex = sortierIndex + flagPrototyp.getSize().getWeight().getGrams().intValue();
				}
				if (flagPrototyp.getSize().getLength().getMillimeters().intValue() != Integer.MAX_VALUE) {
					// Länge nachsortieren
					sortierIndex = sortierIndex + flagPrototyp.getSize().getLength().getMillimeters().intValue();
				}
				// With an equal key, the inserts keep their list order. The assertion below
				// checks that the map still holds one entry per type.
				sortierteSendungenzusammenstellung.put(((long) sortierIndex << 32) + sortierteSendungenzusammenstellung.size(), flagPrototyp);
			}
			// Checked only when the JVM runs with assertions enabled.
			assert project.getFlagHolder().count() == sortierteSendungenzusammenstellung.size();
			return new ArrayList<Insert>(sortierteSendungenzusammenstellung.values());
		}
		@Override
		public void handle(PropertyChangeEvent event) {
			// Only shipment-count changes of quantity objects are handled; other property changes
			// on the bus are ignored.
			if ("sendungen".equals(event.getPropertyName())
					&& event.getSource() instanceof FrankierserviceMenge) {
				FrankierserviceMenge item = (FrankierserviceMenge) event.getSource();
				int oldValue = (Integer) event.getOldValue();
				int newValue = (Integer) event.getNewValue();
				// indexOfRow counts only the preceding quantities with shipments, so it gives the
				// item's position both when the item has just gained shipments and when it has
				// just dropped to zero.
				int row = indexOfRow(item);
				// A change from 0 adds a row and a change to 0 removes one; any other change
				// repaints the cell and the total row's count.
				if (oldValue == 0) {
					fireTableRowsInserted(row, row);
				} else if (newValue == 0) {
					fireTableRowsDeleted(row, row);
				} else {
					fireTableCellUpdated(row, COLUMN_SHIPMENTS);
					fireTableCellUpdated(getRowCount() - 1, COLUMN_SHIPMENTS);
				}
			}
		}
		private int indexOfRow(FrankierserviceMenge col) {
			// Here index starts at 0 and the match is tested by identity before counting, so the
			// item's own shipments do not shift its position; the method returns -1 when no
			// quantity object is the given one.
			int index = 0;
			for (Insert insert : sortedRows()) {
				if (insert.isDeliveryOrder()) {
					FrankierserviceMenge menge = (FrankierserviceMenge) project.getOrder().getQuantities()
							.getQuantity(ProductType.ZUSTELLUNGSAUFTRAG, insert);
					if (menge == col) {
						return index;
					}
					if (menge.getSendungen() > 0) {
						index++;
					}
				}
				for (ProductType productType : EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL)) {
					for (Region region : ((ShippingRules) catalog.findService(productType.getProductClass())).getAllowedDestinations()) {

						FrankierserviceMenge menge = (FrankierserviceMenge) project.getOrder().getQuantities().getRegionQuantity(
								productType, insert, region);
						if (menge == col) {
							return index;
						}
						if (menge.getSendungen() > 0) {
							index++;
						}
					}
				}
			}

			return -1;
		}
	}
	@Override
	public void applySettings(String... menuLocation) {
		// Stored settings of the table and both buttons are bound under the Mengen location.
		final String prefLoc = "Mengen";
		UiUtils.bindSetting(quantityTable, "Tabelle", prefLoc);
		UiUtils.bindSetting(addButton, "Hinzufuegen", prefLoc);
		UiUtils.bindSetting(deleteButton, "Loeschen", prefLoc);

	}
}
