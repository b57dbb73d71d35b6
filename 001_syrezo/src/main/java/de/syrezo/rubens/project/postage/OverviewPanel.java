/*
 * Swing panel that shows quantities per shipment format for three frankings. Each franking gets a
 * titled StampTypePanel of spinners; these are stacked in a scroll pane above a summary table with
 * a product column, one column per franking and a sum column. Spinner changes and table edits both
 * update the shared QuantityTableModel and forward the value to the controller, while
 * updateQuantity pushes controller values back into the model and the spinners. Two sender-line
 * fields report edits to the controller, and the updating flag stops those reports while the
 * controller itself sets the text. Subclasses hook in through onTypePanelAdded, createModel and
 * bindFields.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.progress.ProgressIndicator;
import de.syrezo.rubens.theme.UiTheme.TableRowRenderer;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

class OverviewPanel extends BasePanel implements Configurable {

	private static final long serialVersionUID = 1L;

	private AbstractOverviewController<? extends OverviewPanel> controller;

	/**
	 * Built during field initialization through the overridable createModel, so a subclass
	 * override runs before the subclass's own field initializers have run.
	 */
	private QuantityTableModel model = createModel();

	private SelectionTable table = new SelectionTable();

	private final JPanel typePanelsContainer = new JPanel();

	private final JPanel tablePanel = new JPanel();

	private JScrollPane scrollPane = new JScrollPane(typePanelsContainer);

	/**
	 * Filled by buildTypePanels; until buildLayout has run it is empty, and updateQuantity and
	 * setTypeEnabled then leave the spinners alone.
	 */
	private Map<Franking, StampTypePanel> typePanels = new HashMap<Franking, StampTypePanel>();

	protected SenderFields senderFields = new SenderFields();
	/**
	 * True while setSenderLine1 or setSenderLine2 change a field, so the document listeners do not
	 * send that text back to the controller.
	 */
	protected boolean updating;

	protected OverviewPanel(
			AbstractOverviewController<? extends OverviewPanel> controller) {
		this.controller = controller;
	}

	/**
	 * Returns a new array on each call. Its order fixes the label and spinner index in every
	 * StampTypePanel, and its length fixes the table's row count of five.
	 */
	private ShipmentFormat[] getProducts() {
		return new ShipmentFormat[] { ShipmentFormat.STANDARD,
				ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS,
				ShipmentFormat.MAXI, ShipmentFormat.POSTKARTE };
	}

	/**
	 * The scroll pane spans two columns and takes the extra height, with the table panel below it.
	 * Type panels and the table are built before layout, and listeners and captions come last
	 * because they depend on the type panels existing.
	 */
	@Override
	public void buildLayout() {
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		scrollPane.setBorder(null);
		builder.add(scrollPane, 2, 1,
				GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.TOP)
				.letCurrentRowGrow().nextRow();
		builder.add(tablePanel,
				GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.BOTTOM)
				.letCurrentColumnGrow().nextRow();
		buildTypePanels();
		buildTable();
		builder.layout(this);
		bindFields();
		setCaptions("Mengen");
	}

	/**
	 * The header is laid out by hand because the table is not inside a JScrollPane, which is what
	 * would normally display it.
	 */
	private void buildTable() {
		table.setDefaultRenderer(Object.class, new TableRowRenderer(
				TableRowRenderer.RowOption.NOHEADER));
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setDefaultRenderer(
				TableRowRenderer.createHeaderRenderer());
		table.setModel(model);
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder
				.createWithoutMargins();
		builder.setGapRowHeight(0);
		builder.add(table.getTableHeader(),
				GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL)
				.letCurrentColumnGrow().letCurrentRowGrow().nextRow();
		builder.add(table, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL);
		builder.layout(tablePanel);
	}

	/**
	 * Unchecked cast: the caller picks T, and a wrong choice surfaces as a ClassCastException
	 * where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends AbstractOverviewController<? extends OverviewPanel>> T getController() {
		return (T) controller;
	}

	/**
	 * Called for each new type panel before its layout builder lays it out, so an override may add
	 * to the builder or swap it out through resetLayoutBuilder.
	 */
	protected void onTypePanelAdded(StampTypePanel panel) {
	}

	/**
	 * Clears the map and the container first so that repeated calls do not stack duplicate panels.
	 * The array order DV_FREIMACHUNG, ABSENDERSTEMPELUNG, FRANKIERSERVICE is the top-to-bottom
	 * order of the panels.
	 */
	private void buildTypePanels() {
		typePanelsContainer.setLayout(new BoxLayout(typePanelsContainer,
				BoxLayout.Y_AXIS));
		typePanels.clear();
		this.typePanelsContainer.removeAll();
		ProgressIndicator.start();
		for (Franking type : new Franking[] {
				Franking.DV_FREIMACHUNG, Franking.ABSENDERSTEMPELUNG,
				Franking.FRANKIERSERVICE }) {
			StampTypePanel panel = new StampTypePanel(type);
			typePanels.put(type, panel);
			onTypePanelAdded(panel);
			panel.getLayoutBuilder().layout(panel);
			typePanelsContainer.add(panel);
		}
		ProgressIndicator.finish();
	}

	/**
	 * The listeners fire on every document change, so the controller receives the current text
	 * after each keystroke unless updating is set.
	 */
	protected void bindFields() {
		senderFields.getLine1().getDocument()
				.addDocumentListener(new DocumentListener() {
					@Override
					public void changedUpdate(DocumentEvent e) {
						update();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						update();
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						update();
					}

					private void update() {
						if (updating)
							return;
						getController().setSenderLine1(
								senderFields.getLine1().getText());
					}
				});
		senderFields.getLine2().getDocument()
				.addDocumentListener(new DocumentListener() {
					@Override
					public void changedUpdate(DocumentEvent e) {
						update();
					}

					@Override
					public void insertUpdate(DocumentEvent e) {
						update();
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						update();
					}

					private void update() {
						if (updating)
							return;
						getController().setSenderLine2(
								senderFields.getLine2().getText());
					}
				});
	}

	protected QuantityTableModel createModel() {
		return new QuantityTableModel();
	}

	/**
	 * Entry point for values coming from the controller: the model stores the quantity and
	 * refreshes that cell and the row sum, and the matching spinner is updated only if a panel
	 * exists for stampType.
	 */
	void updateQuantity(ShipmentFormat type, Franking stampType, int quantity) {
		model.putQuantity(type, stampType, quantity);
		StampTypePanel panel = typePanels.get(stampType);
		if (panel != null)
			panel.setQuantity(type, quantity);
	}

	/**
	 * setText can raise both a remove and an insert event, and the flag keeps both of them from
	 * reaching the controller.
	 */
	void setSenderLine1(String line1) {
		updating = true;
		senderFields.getLine1().setText(line1);
		updating = false;
	}

	void setSenderLine2(String line2) {
		updating = true;
		senderFields.getLine2().setText(line2);
		updating = false;
	}

	/**
	 * putQuantity only reports cell updates, so a franking that appears for the first time needs
	 * this structure change before its column becomes visible.
	 */
	void refreshTable() {
		model.fireTableStructureChanged();
	}

	protected void setTypeEnabled(Franking type, boolean enabled) {
		StampTypePanel panel = typePanels.get(type);
		if (panel != null)
			panel.setSpinnersEnabled(enabled);
	}

	/**
	 * Rows and columns are dense indices into the EnumSets of formats and frankings that have
	 * received a quantity so far, in enum order. Column 0 holds the product name, columns 1 to n
	 * the frankings, and the last column the row sum.
	 */
	protected class QuantityTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		private final EnumSet<ShipmentFormat> products = EnumSet
				.noneOf(ShipmentFormat.class);
		private final EnumSet<Franking> types = EnumSet
				.noneOf(Franking.class);
		private final Map<ShipmentFormat, Map<Franking, Integer>> quantities = new EnumMap<ShipmentFormat, Map<Franking, Integer>>(
				ShipmentFormat.class);

		@Override
		public int getColumnCount() {
			// Example: with quantities for two frankings there are four columns: product, the two
			// frankings and the sum.
			return types.size() + 2;
		}

		@Override
		public int getRowCount() {
			// Always five rows, one per entry in getProducts, even before any quantity is stored;
			// rows beyond the formats seen so far return null cells.
			return getProducts().length;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if (columnIndex == 0) {
				ShipmentFormat product = productAtRow(rowIndex);
				if (product == null)
					return null;
				else
					return product.getName(ProductType.BRIEF_NATIONAL);
			}
			Map<Franking, Integer> mapForRow = quantitiesForRow(rowIndex);
			if (mapForRow == null)
				return null;
			// Missing entries count as zero; for example, a row with 10 for one franking and
			// nothing for the other sums to 10.
			if (columnIndex == lastColumn()) {
				int sum = 0;
				for (Franking type : types) {
					Integer integer = mapForRow.get(type);
					if (integer != null)
						sum += integer;
				}
				return sum;
			} else
				return mapForRow.get(typeAtColumn(columnIndex));
		}

		private Map<Franking, Integer> quantitiesForRow(int rowIndex) {
			ShipmentFormat product = productAtRow(rowIndex);
			return quantities.get(product);
		}

		@Override
		public String getColumnName(int columnIndex) {
			if (columnIndex == 0)
				return "Produkt";
			if (columnIndex == lastColumn())
				return "Summe";
			Franking type = typeAtColumn(columnIndex);
			if (type != null)
				return typeLabel(type);
			return null;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			ShipmentFormat product = productAtRow(rowIndex);
			Franking type = typeAtColumn(columnIndex);
			// Column 0 and the sum column map to no franking and are ignored, as are non-numeric
			// values; the model is updated before the controller.
			if (product != null && type != null && aValue instanceof Number) {
				putQuantity(product, type, ((Number) aValue).intValue());
				controller.setQuantity(product, type,
						((Number) aValue).intValue());
			}
		}

		/**
		 * Adding a new format or franking can shift the indices of the entries after it, because
		 * EnumSets iterate in enum order, so row and column are looked up only after insertion.
		 * Only the cell and the row sum are announced.
		 */
		void putQuantity(ShipmentFormat product, Franking type, int quantity) {
			products.add(product);
			types.add(type);
			int row = rowOfProduct(product);
			Map<Franking, Integer> mapForRow = quantitiesForRow(row);
			if (mapForRow == null) {
				mapForRow = new EnumMap<Franking, Integer>(Franking.class);
				quantities.put(product, mapForRow);
			}
			mapForRow.put(type, quantity);
			int column = columnOfType(type);
			model.fireTableCellUpdated(row, column);
			model.fireTableCellUpdated(row, lastColumn());
		}

		private int lastColumn() {
			return getColumnCount() - 1;
		}

		/**
		 * One-based: column 1 is the first franking in types, and columns 0 and those past the
		 * last franking return null.
		 */
		protected Franking typeAtColumn(int columnIndex) {
			int i = 0;
			for (Franking type : types) {
				i++;
				if (i == columnIndex)
					return type;
			}
			return null;
		}

		/**
		 * Row i is the i-th format present; for example, with two formats stored, rows 0 and 1
		 * hold them in enum order and rows 2 to 4 return null.
		 */
		private ShipmentFormat productAtRow(int rowIndex) {
			int i = 0;
			for (ShipmentFormat format : products) {
				if (i++ == rowIndex)
					return format;
			}
			return null;
		}

		/**
		 * One-based to match typeAtColumn; putQuantity adds the franking before calling this, so
		 * it finds a column there.
		 */
		private int columnOfType(Franking stampType) {
			int i = 0;
			for (Franking type : types) {
				i++;
				if (type == stampType)
					return i;
			}
			return -1;
		}

		/**
		 * Zero-based, matching productAtRow; returns -1 when the format has no quantity yet.
		 */
		private int rowOfProduct(ShipmentFormat product) {
			int i = -1;
			for (ShipmentFormat format : products) {
				i++;
				if (format == product)
					return i;
			}
			return -1;
		}

	}

	// ABSENDERSTEMPELUNG is shown under the FRANKIT label
	private static String typeLabel(Franking type) {
		return (type == Franking.ABSENDERSTEMPELUNG) ? Franking.FRANKIT
				.getLabel() : type.getLabel();
	}

	/**
	 * One titled panel per franking with a label and a spinner for each format, in getProducts
	 * order. Its builder is filled in the constructor but applied only in buildTypePanels, after
	 * onTypePanelAdded has had the chance to replace it.
	 */
	protected class StampTypePanel extends JPanel implements Configurable {

		private static final long serialVersionUID = 1L;

		private final JLabel[] labels;
		private final NumberSpinner[] spinners;

		private final TitledBorder border;
		private final Franking type;

		private GuiTableLayoutBuilder layoutBuilder = new GuiTableLayoutBuilder();

		protected StampTypePanel(Franking stampType) {
			type = stampType;
			border = new TitledBorder(typeLabel(stampType));
			labels = new JLabel[getProducts().length];
			spinners = new NumberSpinner[getProducts().length];
			initLayout();
		}

		public Franking getType() {
			return type;
		}

		public void setQuantity(ShipmentFormat type, int quantity) {
			// The format's position in getProducts() serves as the spinner index.
			ShipmentFormat[] products = getProducts();
			for (int i = 0; i < products.length; i++) {
				if (products[i] == type)
					spinners[i].setValueTypesafe(quantity);
			}
		}

		private void initLayout() {
			buildRows();
		}

		public GuiTableLayoutBuilder getLayoutBuilder() {
			return layoutBuilder;
		}

		public GuiTableLayoutBuilder resetLayoutBuilder() {
			layoutBuilder = new GuiTableLayoutBuilder();
			return layoutBuilder;
		}

		private void buildRows() {
			setBorder(border);
			for (int i = 0; i < getProducts().length; i++) {
				final ShipmentFormat type = getProducts()[i];
				labels[i] = new JLabel(type.getName(ProductType.BRIEF_NATIONAL)
						+ ":");
				spinners[i] = new NumberSpinner(1, 0d, Integer.MAX_VALUE, 0);
				layoutBuilder.add(labels[i]).add(spinners[i]).skip()
						.nextRow();
				// Copied into a final local because the anonymous listener needs a fixed index for
				// each spinner.
				final int index = i;
				spinners[i].addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						// Each change is written to the shared model and to the controller, keyed
						// by this panel's franking.
						int quantity = spinners[index].getValueAsInt();
						model.putQuantity(type, StampTypePanel.this.type,
								quantity);
						controller.setQuantity(type,
								StampTypePanel.this.type, quantity);
					}
				});
			}
			layoutBuilder.setColumnSize(0, 80).setColumnSize(2, 95)
					.setColumnGrow(3, true);
		}

		@Override
		public void setCaptions(String... captions) {
			// Each spinner's key is derived from its label text, which is the format name followed
			// by a colon.
			for (int i = 0; i < spinners.length; i++) {
				UiUtils.localize(spinners[i],
						StringUtils.toKey(labels[i].getText()), captions);
			}
		}

		public void setSpinnersEnabled(boolean enabled) {
			for (NumberSpinner spinner : spinners) {
				spinner.setEnabled(enabled);
			}
		}

	}

	/**
	 * Each panel's caption is all captions joined without a separator, followed by the key of the
	 * franking's raw label. Because the raw label is used here rather than typeLabel,
	 * ABSENDERSTEMPELUNG keys differ from the title shown on its border.
	 */
	@Override
	public void setCaptions(String... captions) {
		UiUtils.localize(table, "Tabelle", captions);
		for (Franking type : typePanels.keySet()) {
			StampTypePanel panel = typePanels.get(type);
			String prefix = StringUtils.join(captions, "");
			if (prefix == null)
				prefix = "";
			panel.setCaptions(prefix
					+ StringUtils.toKey(type.getLabel()));
		}
		UiUtils.localize(senderFields, "Frankierservice", captions);
	}

}
