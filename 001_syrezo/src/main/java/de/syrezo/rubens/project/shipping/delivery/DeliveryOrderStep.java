/*
 * Shows the newspaper project's tariff variants in an editable table of label, copy count and
 * average weight in grams. activate copies the variants of the project's charge into a list shared
 * with the inner model and reloads the table, so the rows show the variants as they are when the
 * step is shown. Cell reads and edits go straight to the project's per-variant quantity and
 * weight, and editing is allowed only while the project can be modified.
 */
package de.syrezo.rubens.project.shipping.delivery;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The order of a newspaper project: per variant of the tariff the number of copies and their
 * average weight. Edits go straight to the project.
 */
public class DeliveryOrderStep extends FormPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "Variante", "Anzahl", "Durchschnittsgewicht (g)" };

	private final NewspaperProduct project;

	/**
	 * Filled by activate; until the first activation the table has no rows.
	 */
	private final List<ProductVariant> variants = new ArrayList<ProductVariant>();

	private final OrderTableModel model = new OrderTableModel();

	public DeliveryOrderStep(NewspaperProduct project) {
		super("Bestellung");
		this.project = project;
		setLayout(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/mengen.png");
	}

	@Override
	public void activate(ProjectEvent event) {
		variants.clear();
		variants.addAll(project.getCharge().getVariants());
		model.fireTableDataChanged();
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.MENGEN, CheckSection.MASSE);
	}

	private class OrderTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return variants.size();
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
		public Class<?> getColumnClass(int column) {
			// Integer for the count and Double for the grams let JTable choose numeric editors,
			// which pass setValueAt a Number.
			return column == 0 ? String.class : column == 1 ? Integer.class : Double.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// The label column is never editable; the other two only while the project is
			// modifiable.
			return column > 0 && project.isModifiable();
		}

		@Override
		public Object getValueAt(int row, int column) {
			ProductVariant variant = variants.get(row);
			switch (column) {
			case 0:
				return variant.getLabel(project.getRateConfig());
			case 1:
				return Integer.valueOf(project.getQuantity(variant));
			default:
				Mass weight = project.getAverageWeight(variant);
				// A variant without a stored weight shows an empty cell, not 0.
				return weight != null ? Double.valueOf(weight.getGrams().doubleValue()) : null;
			}
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			ProductVariant variant = variants.get(row);
			// Only Number values are stored; the count is cut to an int, e.g. 12.7 becomes 12, and
			// the weight is taken as grams.
			if (column == 1 && value instanceof Number) {
				project.setQuantity(variant, ((Number) value).intValue());
			} else if (column == 2 && value instanceof Number) {
				project.setAverageWeight(variant, Mass.ofGrams((Number) value));
			}
			// Refreshes the whole row, so every cell shows what the project now returns for the
			// variant.
			fireTableRowsUpdated(row, row);
		}
	}
}
