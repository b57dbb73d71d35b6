/*
 * Editable table of franking-service shipment counts. Each row is one quantity cell of the order
 * with a non-zero count, found by walking the sorted consignments, the two letter products and
 * every country of each product's tariff. A bold sum row comes last. Nothing is cached: row count,
 * labels and cells are recomputed by the same walk on every call. The table model listens on the
 * order's event bus for sendungen changes and turns them into row insertions, deletions or cell
 * updates. Add opens the shipments dialog, and Delete writes zero into the selected count, which
 * drops that cell out of the rows.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.quantity.Mass;
import de.syrezo.postage.tariff.CountryTariff;
import de.syrezo.postage.tariff.TariffRegistry;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.delivery.OptionPanel;
import de.syrezo.rubens.binding.EventHandler;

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

public class ShipmentQuantityPanel extends OptionPanel implements MessageHandler {
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor casts its argument to ExtraServicesProject, so any other ProjectContext
	 * fails there.
	 */
	private final ExtraServicesProject context;

	private JTable table;

	private QuantityTableModel tableModel;

	private JButton addButton;

	private JButton deleteButton;

	private final Action addAction = new AddAction();

	private final Action deleteAction = new DeleteAction();

	/**
	 * Tariff registry of the AGB period, from which each product's country list, and thus the set
	 * of rows, is taken.
	 */
	private final TariffRegistry catalog;

	public ShipmentQuantityPanel(ProjectContext context) {
		this.context = (ExtraServicesProject) context;
		this.catalog = context.getAgbPeriod().getTariffs();
		// buildUi must come first, since accept names the table and buttons that buildUi creates.
		buildUi();
		accept(new String[0]);
	}

	@Override
	public void refresh() {
		// Removes the table model from the event bus; it is added only in buildUi, so after this
		// call count changes no longer fire table events.
		this.context.getOrder().getEventBus()
				.removeHandler(PropertyChangeEvent.class, this.tableModel);
	}

	@Override
	public void setSections(EnumSet<ProductType> sections) {
	}

	private void buildUi() {
		JTextArea textArea;
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().setOpaque(true);
		scrollPane.getViewport().setBackground(Color.WHITE);
		this.tableModel = new QuantityTableModel();
		this.table = new JTable();
		scrollPane.setViewportView(this.table);
		this.table.setModel(this.tableModel);
		// A 1 by 1 preferred viewport keeps the scroll pane from asking for the table's full size,
		// leaving its size to the grow settings of the layout.
		this.table.setPreferredScrollableViewportSize(new Dimension(1, 1));
		// The model is registered on the order's event bus so that its handle method receives the
		// order's property-change events.
		this.context.getOrder().getEventBus()
				.addHandler(PropertyChangeEvent.class, this.tableModel);
		// deleteAction nur aktivieren, wenn tatsaechlich eine Tabellenzeile
		// ausgewaehlt wurde und diese Zeile nicht die Summenzeile ist
		this.table.getSelectionModel().addListSelectionListener(event -> {
			// The last row is always the sum row, since getRowCount adds one row after the counted
			// cells.
			final int lastRow = this.table.getRowCount() - 1;
			this.deleteAction.setEnabled(this.table.getSelectedRow() > -1
					&& !this.table.isRowSelected(lastRow));
			// Summenzeile darf nicht selektiert werden
			if (this.table.isRowSelected(lastRow)) {
				this.table.getSelectionModel().removeSelectionInterval(lastRow,
						lastRow);
			}
		});
		final ButtonBar buttonBar = new ButtonBar();
		this.addButton = buttonBar.addLeftButton(this.addAction);
		this.deleteButton = buttonBar.addLeftButton(this.deleteAction);
		// Disabled at the start because nothing is selected; the selection listener turns it on
		// only for a non-sum row.
		this.deleteAction.setEnabled(false);
		textArea = new JTextArea(0, 0);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setBorder(null);
		textArea.setOpaque(false);
		textArea
				.setText("Die Sendungen mit Zusatzleistungen sind auch in der Mengenangabe der jeweiligen Sendungsarten zu berücksichtigen.");
		// Width 1 lets the filled column set the width, while the height is two lines of the text
		// area's font.
		textArea.setPreferredSize(new Dimension(1, this
				.getFontMetrics(textArea.getFont()).getHeight() * 2));
		final GuiTableLayoutBuilder builder = GuiTableLayoutBuilder
				.createWithoutMargins();
		builder.setTopMargin(5).setBottomMargin(5);
		// The table spans four columns and takes all extra height and width, while the button bar
		// and note keep their own size below it.
		builder.add(scrollPane, 4, 1,
				GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentRowGrow()
				.letCurrentColumnGrow().nextRow();
		builder.add(buttonBar.getPanel()).nextRow();
		builder.add(textArea, 4, 1,
				GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL);
		builder.layout(this);
	}

	private class AddAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private AddAction() {
			super("Hinzufügen");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The modal dialog is started with the project's current date and blocks until it is
			// closed.
			final AddShipmentsDialog dialog = new AddShipmentsDialog(
					ErrorAwareApplication.current().getHandler(),
					ShipmentQuantityPanel.this.context);
			dialog.setModal(true);
			dialog.setDate(context.getDate(), true);
			dialog.setVisible(true);
		}
	}

	private class DeleteAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private DeleteAction() {
			super("Löschen");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Writing 0 makes the cell's count zero, and since only cells with a count above zero
			// are rows, the row leaves the table; nothing happens without a selection.
			final int row = table.getSelectedRow();
			if (row > -1) {
				tableModel.setValueAt(0, row, QuantityTableModel.COLUMN_VALUE);
			}
		}
	}

	private class QuantityTableModel extends AbstractTableModel implements
			EventHandler<PropertyChangeEvent> {
		private static final long serialVersionUID = 1L;

		private static final int COLUMN_LABEL = 0;

		private static final int COLUMN_VALUE = 1;

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case COLUMN_LABEL:
				return "Bezeichnung";
			case COLUMN_VALUE:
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
			// Counts cells with Sendungen above 0 over every consignment, both letter products and
			// each tariff country, skipping products for which a consignment has no format; for
			// example one consignment with national cells of 5 and 0 gives 1 plus the sum row, so
			// 2, and an empty order gives 1.
			int nonZero = 0;
			for (Consignment o : sortedProducts())
				for (ProductType product : EnumSet.of(ProductType.BRIEF_NATIONAL,
						ProductType.BRIEF_INTERNATIONAL))
					for (Region country : ((CountryTariff) catalog
							.getTariff(product.getTariffKey()))
							.getCountries()) {
						// skip products without a delivery mode
						if (o.getFormat(product) != null)
							if (((FrankierserviceMenge) context.getOrder().getQuantities()
									.getShipmentCell(product, o, country))
									.getSendungen() > 0)
								nonZero++;
					}
			return nonZero + 1;
		}

		@Override
		public Class<?> getColumnClass(int column) {
			switch (column) {
			case COLUMN_LABEL:
				return String.class;
			case COLUMN_VALUE:
				return Integer.class;
			default:
				return null;
			}
		}

		@Override
		public Object getValueAt(int row, int column) {
			switch (column) {
			case COLUMN_LABEL:
				return labelAt(row);
			case COLUMN_VALUE:
				// For the sum row shipmentAt returns an aggregate over all listed cells; a cell
				// reporting isComputed is shown in bold through HTML.
				final FrankierserviceMenge o = shipmentAt(row);
				if (!o.isComputed())
					return Formats.formatInteger(o.getSendungen());
				return "<html><body><b>"
						+ Formats.formatInteger(o.getSendungen())
						+ "</b></body></html>";
			default:
				return null;
			}
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Only the count column is editable, and never in the last, sum row.
			return column == COLUMN_VALUE && row < getRowCount() - 1;
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			// Only Number values of 0 or more are written; a negative number such as -3 or a
			// non-number is ignored, and the label column cannot be changed.
			if (column == COLUMN_VALUE) {
				final FrankierserviceMenge o = shipmentAt(row);
				// handle entered value
				if (aValue instanceof Number) {
					final Number shipments = (Number) aValue;
					if (shipments.intValue() >= 0)
						o.setSendungen(shipments.intValue());
				}
			}
		}

		private String labelAt(int row) {
			// i starts at -1 and rises with each non-zero cell, so the cell that brings i to row
			// is the row-th listed cell; a row beyond all listed cells falls through to the sum
			// label.
			int i = -1;
			// iterate through rows until given row is found
			for (Consignment o : sortedProducts())
				for (ProductType product : EnumSet.of(ProductType.BRIEF_NATIONAL,
						ProductType.BRIEF_INTERNATIONAL))
					for (Region country : ((CountryTariff) catalog
							.getTariff(product.getTariffKey()))
							.getCountries())
						// skip products without a delivery mode
						if (o.getFormat(product) != null) {
							// count
							if (((FrankierserviceMenge) context.getOrder().getQuantities()
									.getShipmentCell(product, o, country))
									.getSendungen() > 0)
								i++;
							// handle result
							if (i == row)
								return context.describeService(o, product,
										country);
						}
			// no matching row, so it has to be the sum row
			return "<html><body><b>Summe</b></body></html>";
		}

		private FrankierserviceMenge shipmentAt(int row) {
			// Same walk as labelAt, but each listed cell is also collected so the fall-through
			// case can build the sum over all of them.
			int i = -1;
			final List<FrankierserviceMenge> items = new ArrayList<>();
			// iterate through rows until given row is found
			for (Consignment o : sortedProducts())
				for (ProductType product : EnumSet.of(ProductType.BRIEF_NATIONAL,
						ProductType.BRIEF_INTERNATIONAL))
					for (Region country : ((CountryTariff) catalog
							.getTariff(product.getTariffKey()))
							.getCountries())
						// skip products without a delivery mode
						if (o.getFormat(product) != null) {
							final FrankierserviceMenge shipment = (FrankierserviceMenge) context
									.getOrder().getQuantities()
									.getShipmentCell(product, o, country);
							// count
							if (shipment.getSendungen() > 0) {
								i++;
								items.add(shipment);
							}
							// handle result
							if (i == row)
								return shipment;
						}
			// no matching row, so it has to be the sum row
			final FrankierserviceMenge[] itemArray = new FrankierserviceMenge[items
					.size()];
			items.toArray(itemArray);
			// The sum row is a new FrankierserviceMenge over all listed cells, built afresh on every call.
			return new FrankierserviceMenge(itemArray);
		}

		private Collection<Consignment> sortedProducts() {
			// special case: if one single service is used then there is
			// no need to sort the products
			if (context.getConsignments().size() == 1)
				return context.getConsignments();
			// Key is weight shifted into the upper 32 bits plus the current map size, so the
			// TreeMap orders by weight and then by list position; a national letter in STANDARD
			// format with a 500 g limit and a 20 mm height weighs 10000000 + 1000000 + 100000 +
			// 500 + 20 = 11100520.
			final Map<Long, Consignment> weightedServices = new TreeMap<Long, Consignment>();
			for (Consignment o : context.getConsignments()) {
				int weight = 0;
				// prefer national over international products
				final ShipmentFormat mode = o
						.getFormat(ProductType.BRIEF_NATIONAL);
				final boolean national = mode != null;
				// A consignment without a national format is ranked by its international format
				// instead.
				final ShipmentFormat modeToCheck = (mode == null) ? o
						.getFormat(ProductType.BRIEF_INTERNATIONAL)
						: mode;
				// The 10,000,000 and 20,000,000 bases put national consignments ahead of
				// international ones as long as the lower terms stay below 10,000,000.
				if (national)
					weight += 10000000;
				else
					weight += 20000000;
				// then order by shipment type
				switch (o.getShipmentType()) {
				case BRIEFSENDUNG:
					weight += 1000000;
					break;
				case BUECHER_WAREN:
					weight += 2000000;
					break;
				case BUECHERSENDUNG:
					weight += 3000000;
					break;
				case WARENSENDUNG:
					weight += 4000000;
					break;
				case POSTKARTE:
					weight += 5000000;
					break;
				}
				// then by delivery mode
				switch (modeToCheck) {
				case STANDARD:
					weight += 100000;
					break;
				case KOMPAKT:
					weight += 200000;
					break;
				case GROSS:
					weight += 300000;
					break;
				case MAXI:
					weight += 400000;
					break;
				case POSTKARTE:
					weight += 500000;
					break;
				}
				// the limits refine the total order
				if (Mass.UNLIMITED.exceeds(o.getDimensions().getWeight()))
					weight += o.getDimensions()
							.getWeight().grams().intValue();
				// A finite weight limit adds its grams and a set height adds its millimetres,
				// which orders consignments of the same type and format by size.
				if (o.getDimensions().getHeight() != null)
					weight += o.getDimensions()
							.getHeight().getMillimeters().intValue();
				// With an equal key, the consignments keep their list order.
				weightedServices.put(((long) weight << 32) + weightedServices.size(), o);
			}
			// each consignment needs its own sort key
			assert (context.getConsignments().size() == weightedServices
					.size());
			// Values come out in ascending key order, as a new list.
			return new ArrayList<Consignment>(weightedServices.values());
		}

		@Override
		public void handle(PropertyChangeEvent event) {
			// Only sendungen changes from a FrankierserviceMenge source affect the table; any
			// other event is ignored.
			if ("sendungen".equals(event.getPropertyName())) {
				if (event.getSource() instanceof FrankierserviceMenge) {
					final FrankierserviceMenge o = (FrankierserviceMenge) event
							.getSource();
					// Old and new values are unboxed as Integer, so events on this property must
					// carry Integer values.
					final int oldValue = (Integer) event.getOldValue();
					final int newValue = (Integer) event.getNewValue();
					// rowIndexOf runs after the count has changed, but it checks identity before
					// counting, so it gives the row the cell now has, or for a cell that just
					// dropped to zero the row it had.
					final int row = rowIndexOf(o);
					// A count leaving zero inserts a row, and a count reaching zero deletes one.
					// Any other change repaints the count cell and the sum row.
					if (oldValue == 0)
						fireTableRowsInserted(row, row);
					else if (newValue == 0)
						fireTableRowsDeleted(row, row);
					else {
						fireTableCellUpdated(row, COLUMN_VALUE);
						fireTableCellUpdated(getRowCount() - 1, COLUMN_VALUE);
					}
				}
			}
		}

		private int rowIndexOf(FrankierserviceMenge target) {
			// i is the number of non-zero cells met before the target, which is the target's row;
			// unlike the other walks this loop does not skip products without a format, and -1
			// means the cell was not found.
			int i = 0;
			// iterate through rows until given row is found
			for (Consignment o : sortedProducts())
				for (ProductType product : EnumSet.of(ProductType.BRIEF_NATIONAL,
						ProductType.BRIEF_INTERNATIONAL))
					for (Region country : ((CountryTariff) catalog
							.getTariff(product.getTariffKey()))
							.getCountries()) {
						final FrankierserviceMenge current = (FrankierserviceMenge) context
								.getOrder().getQuantities()
								.getShipmentCell(product, o, country);
						// handle result
						if (current == target)
							return i;
						// count
						if (current.getSendungen() > 0)
							i++;
					}
			return -1;
		}
	}

	@Override
	public void accept(String... aNames) {
		// The passed names are ignored; the table and both buttons are named under the fixed
		// prefix Mengen.
		final String PREFIX = "Mengen";
		ComponentUtils.setComponentName(table, "Tabelle", PREFIX);
		ComponentUtils.setComponentName(addButton, "Hinzufuegen", PREFIX);
		ComponentUtils.setComponentName(deleteButton, "Loeschen", PREFIX);
	}
}
