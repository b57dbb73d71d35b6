package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

import static de.syrezo.rubens.project.Franking.FRANKIERSERVICE;

/**
 * Quantities step of the partial-service letters: a table of counts per size (rows) and franking
 * type (columns), with the customer and settlement numbers above it. Subclasses add their own
 * components in {@link #addComponents(ComponentLayout)} and listeners in {@link #initListeners()},
 * both run on the first {@link #initialize()}.
 */
abstract class ListPanel extends PanelView implements MessageHandler, EntryContent {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private final BaseController<?> controller;

	private final JTextField accountNumberField = new JTextField();

	private final JTextField settlementNumberField = new JTextField();

	private final ListTableModel tableModel;

	protected final JTable table;

	protected final JScrollPane tablePane;

	/**
	 * Set while values are loaded into the fields, so their listeners do not write them back.
	 */
	protected boolean updating;

	private boolean initialized;

	protected ListPanel(BaseController<?> controller) {
		this.controller = controller;
		tableModel = createTableModel();
		table = new JTable(tableModel);
		tablePane = new JScrollPane(table);
	}

	BaseController<?> getController() {
		return controller;
	}

	/**
	 * The table model; subclasses replace it to restrict editing.
	 */
	protected ListTableModel createTableModel() {
		return new ListTableModel();
	}

	@Override
	public void initialize() {
		if (!initialized) {
			initialized = true;
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.add("Kundennummer:").add(accountNumberField)
				.add("Abrechnungsnummer:").add(settlementNumberField);
			addComponents(new ComponentLayout(controller.store.getFranking(), builder));
			builder.layout(this);
			initListeners();
		}
		refresh();
	}

	/**
	 * Adds the table below the number fields; in "Frankieservice" mode the subclasses place it.
	 */
	protected void addComponents(ComponentLayout layout) {
		if (!FRANKIERSERVICE.equals(layout.getFranking())) {
			layout.getBuilder().nextRow().add(tablePane, 4);
		}
	}

	/**
	 * Routes edits of the number fields to the controller.
	 */
	protected void initListeners() {
		accountNumberField.getDocument().addDocumentListener(new FieldListener() {
			@Override
			void update() {
				((AbstractPostageController<?>) controller).storeAccountNumber(accountNumberField.getText());
			}
		});
		settlementNumberField.getDocument().addDocumentListener(new FieldListener() {
			@Override
			void update() {
				((AbstractPostageController<?>) controller).storeSettlementNumber(settlementNumberField.getText());
			}
		});
	}

	void setAccountNumber(String number) {
		updating = true;
		accountNumberField.setText(number);
		updating = false;
	}

	void setSettlementNumber(String number) {
		updating = true;
		settlementNumberField.setText(number);
		updating = false;
	}

	/**
	 * Shows a count in the table without writing it back to the controller.
	 */
	void setCount(ShipmentFormat size, Franking franking, int count) {
		tableModel.counts.put(tableModel.key(size, franking), count);
	}

	/**
	 * An empty franking column shows no counts.
	 */
	void setFrankingEmpty(Franking franking, boolean empty) {
		if (empty) {
			tableModel.emptyFrankings.add(franking);
		} else {
			tableModel.emptyFrankings.remove(franking);
		}
		tableModel.fireTableDataChanged();
	}

	@Override
	public void refresh() {
		tableModel.fireTableDataChanged();
		super.refresh();
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/mengen.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/mengen.jpg");
	}

	@Override
	public String getDescription() {
		return "Mengen";
	}

	@Override
	public void accept(String... context) {
		ComponentUtils.setComponentName(accountNumberField, "Kundennummer", context);
		ComponentUtils.setComponentName(settlementNumberField, "Abrechnungsnummer", context);
		ComponentUtils.setComponentName(table, "Mengen", context);
	}

	private abstract class FieldListener implements DocumentListener {
		@Override
		public void changedUpdate(DocumentEvent e) {
			changed();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			changed();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			changed();
		}

		private void changed() {
			if (!updating) {
				update();
			}
		}

		abstract void update();
	}

	/**
	 * Counts of the letters per size (rows) and franking type (columns after the size column).
	 * An edited count is written to the store through the controller.
	 */
	protected class ListTableModel extends AbstractTableModel {

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = 1L;

		private final List<ShipmentFormat> sizes = new ArrayList<ShipmentFormat>(AbstractPostageController.sizes);

		private final List<Franking> frankings = new ArrayList<Franking>(AbstractPostageController.frankingTypes);

		private final Map<String, Integer> counts = new HashMap<String, Integer>();

		private final EnumSet<Franking> emptyFrankings = EnumSet.noneOf(Franking.class);

		protected ListTableModel() {
		}

		private String key(ShipmentFormat size, Franking franking) {
			return size.name() + "/" + franking.name();
		}

		/**
		 * The franking type of a column; null for the size column.
		 */
		protected Franking getFrankingAt(int columnIndex) {
			return columnIndex == 0 ? null : frankings.get(columnIndex - 1);
		}

		@Override
		public int getRowCount() {
			return sizes.size();
		}

		@Override
		public int getColumnCount() {
			return frankings.size() + 1;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? "Format" : getFrankingAt(column).getLabel();
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return columnIndex == 0 ? String.class : Integer.class;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			ShipmentFormat size = sizes.get(rowIndex);
			if (columnIndex == 0) {
				return size.getDisplayName(ProductType.BRIEF_NATIONAL);
			}
			Franking franking = getFrankingAt(columnIndex);
			if (emptyFrankings.contains(franking)) {
				return null;
			}
			Integer count = counts.get(key(size, franking));
			return count == null ? Integer.valueOf(0) : count;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnIndex > 0;
		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			int count = value == null ? 0 : ((Number) value).intValue();
			ShipmentFormat size = sizes.get(rowIndex);
			Franking franking = getFrankingAt(columnIndex);
			counts.put(key(size, franking), count);
			((AbstractPostageController<?>) getController()).setCount(size, franking, count);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}
}
