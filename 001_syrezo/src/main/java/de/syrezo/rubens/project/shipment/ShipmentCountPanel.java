/*
 * Shows a wizard step with a table of shipment counts per additional service, with the service
 * label in column 0, national counts in column 1 and international counts in column 2. Both
 * sources go to a presenter that owns the table model, and each activation rebuilds the rows from
 * the services either source allows. Cell reads and edits go straight through the sources. The
 * step keeps its own references to the sources only to decide whether it is enabled.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.steps.ShipmentCountSource;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.StepView;
import de.syrezo.rubens.wizard.WizardStep;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The numbers of shipments with each additional service, for national and international letters.
 * A service one of the two does not offer shows no count in its column. The counts are read from
 * and written to the project while the step is shown.
 */
public class ShipmentCountPanel extends WizardStep<StepView> {

	private final ShipmentCountSource national;
	private final ShipmentCountSource international;

	public ShipmentCountPanel(AgbVersion agb, ShipmentCountSource national, ShipmentCountSource international) {
		super(new CountPresenter(agb, national, international));
		this.national = national;
		this.international = international;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.ZUSATZLEISTUNGEN);
	}

	@Override
	public String getTitle() {
		return "Zusatzleistungen";
	}

	/**
	 * Counts can be entered only when one of the products offers a service.
	 */
	@Override
	public boolean isEnabled() {
		return !national.getAllowedProducts().isEmpty() || !international.getAllowedProducts().isEmpty();
	}

	/**
	 * Builds the scrolling table when the view is asked for and reloads the rows on each
	 * activation, so allowed services changed elsewhere appear the next time the step is shown.
	 */
	private static class CountPresenter extends WizardStep.Presenter {

		private final CountTableModel model;

		CountPresenter(AgbVersion agb, ShipmentCountSource national, ShipmentCountSource international) {
			this.model = new CountTableModel(agb, national, international);
		}

		@Override
		protected StepView buildView() {
			final JScrollPane pane = new JScrollPane(new JTable(model));
			return new StepView() {
				@Override
				public JComponent getComponent() {
					return pane;
				}
			};
		}

		@Override
		protected void activate() {
			model.reload();
		}
	}

	private static class CountTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private static final String[] COLUMNS = { "Zusatzleistung", "National", "International" };

		private final AgbVersion agb;
		/**
		 * Indexed by column - 1: index 0 is national and index 1 is international, matching the
		 * column titles.
		 */
		private final ShipmentCountSource[] sources;
		private final List<ProductOption> options = new ArrayList<ProductOption>();

		CountTableModel(AgbVersion agb, ShipmentCountSource national, ShipmentCountSource international) {
			this.agb = agb;
			this.sources = new ShipmentCountSource[] { national, international };
		}

		/**
		 * Lists the services either product offers, in the order of the enum.
		 */
		void reload() {
			// An EnumSet merges both lists without duplicates and iterates in enum order, e.g. a
			// service that both products allow gives a single row.
			EnumSet<ProductOption> offered = EnumSet.noneOf(ProductOption.class);
			for (ShipmentCountSource source : sources) {
				offered.addAll(source.getAllowedProducts());
			}
			options.clear();
			options.addAll(offered);
			fireTableDataChanged();
		}

		/**
		 * Only for columns 1 and 2; column 0 would index -1, so every caller checks the column
		 * first.
		 */
		private boolean offers(int column, ProductOption option) {
			return sources[column - 1].getAllowedProducts().contains(option);
		}

		@Override
		public int getRowCount() {
			return options.size();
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
			return column == 0 ? String.class : Integer.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// The column test comes first so offers never sees column 0; a service that the
			// column's product doesn't allow stays read-only.
			return column > 0 && offers(column, options.get(row));
		}

		@Override
		public Object getValueAt(int row, int column) {
			ProductOption option = options.get(row);
			if (column == 0) {
				return option.formatLabel(agb);
			}
			// Null leaves the cell blank for a service that this column's product doesn't allow.
			return offers(column, option) ? Integer.valueOf(sources[column - 1].countSendungen(option)) : null;
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			ProductOption option = options.get(row);
			if (column > 0 && offers(column, option)) {
				// getColumnClass declares Integer for count columns, so the value is cast to
				// Integer; a null value is stored as 0 shipments.
				sources[column - 1].setSendungen(option, value != null ? ((Integer) value).intValue() : 0);
				fireTableCellUpdated(row, column);
			}
		}
	}
}
