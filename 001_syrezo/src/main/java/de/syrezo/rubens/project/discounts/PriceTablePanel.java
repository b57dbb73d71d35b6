package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.util.NumberFormatter;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the net and gross price of each product of the project. The table follows the project's
 * changes until the panel is released.
 */
public class PriceTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "Produkt", "Entgelt netto", "Entgelt brutto" };

	/**
	 * The products the fee calculators price, as in PostageTableModel; other products of the
	 * project get no row.
	 */
	private static final EnumSet<ProductType> PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL,
			ProductType.INFOBRIEF_NATIONAL, ProductType.BRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND,
			ProductType.INFOPOST_INTERNATIONAL, ProductType.INFOBRIEF_INTERNATIONAL,
			ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, ProductType.BRIEF_INTERNATIONAL);

	private final ObservableBean source;
	private final MailingProject context;
	private final ShippingProject prices;
	private final PriceModel model = new PriceModel();
	private final JTable table = new JTable(model);
	private final PropertyChangeListener projectListener = event -> model.reload();

	public PriceTablePanel(ShippingOptionsPanel item) {
		this(item, item.getContext(), item.getController() instanceof ShippingProject
				? (ShippingProject) item.getController() : new ShippingProject(item.getContext()));
	}

	/**
	 * The prices of the given project, following the changes of its order.
	 */
	public PriceTablePanel(ShippingProject project) {
		this(project.getOrder(), project.getOrder(), project);
	}

	private PriceTablePanel(ObservableBean source, MailingProject context, ShippingProject prices) {
		this.source = source;
		this.context = context;
		this.prices = prices;
		table.setFocusable(false);
		table.setRowSelectionAllowed(false);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(1, table.getRowHeight() * 5));
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.add(scrollPane, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow();
		builder.layout(this);
		model.reload();
		source.addPropertyChangeListener(projectListener);
	}

	/**
	 * Registers the table's name under the given resource group.
	 */
	public void updateTexts(String group) {
		UiUtils.assignName(table, "Preise", group);
	}

	/**
	 * Stops following the project.
	 */
	public void release() {
		source.removePropertyChangeListener(projectListener);
	}

	/**
	 * Releases the panel; it is not shown again afterwards.
	 */
	public void dispose() {
		release();
	}

	private class PriceModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final List<ProductType> products = new ArrayList<>();

		void reload() {
			products.clear();
			products.addAll(context.getProducts().getTypes());
			products.retainAll(PRODUCTS);
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			return products.size();
		}

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			ProductType product = products.get(row);
			switch (column) {
			case 0:
				return product.localizedName(context.getAgbVersion());
			case 1:
				return NumberFormatter.format(prices.getNetPrice(product));
			default:
				return NumberFormatter.format(prices.getGrossPrice(product));
			}
		}
	}
}
