package de.syrezo.rubens.project.shipment;

import de.syrezo.rubens.brochures.BrochureStep;
import de.syrezo.rubens.brochures.ViewModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.BorderLayout;
import java.util.EnumSet;

/**
 * The quantity step of a franking-service order: the table of its shipments per product. The
 * table is built each time the step is filled, so it shows the current order.
 */
public class ShipmentSummaryTab extends BrochureStep<ShipmentSummaryTab.SummaryView> {

	private final ShipmentOverview project;

	public ShipmentSummaryTab(ShipmentOverview project) {
		super(new Presenter(project));
		this.project = project;
	}

	@Override
	public String getName() {
		return "Mengen";
	}

	@Override
	public EnumSet<CheckSection> getPackagingTypes() {
		return EnumSet.of(CheckSection.MENGEN);
	}

	@Override
	public boolean isAvailable() {
		return project.isModifiable();
	}

	/** Holds the quantity table of the order. */
	static class SummaryView extends ViewModel {

		private static final long serialVersionUID = 1L;

		private QuantityPanel table;

		SummaryView() {
			setLayout(new BorderLayout());
		}

		void show(QuantityPanel panel) {
			clear();
			table = panel;
			add(panel, BorderLayout.CENTER);
			revalidate();
			repaint();
		}

		void clear() {
			if (table != null) {
				table.release();
				remove(table);
				table = null;
				revalidate();
				repaint();
			}
		}
	}

	static class Presenter extends BrochureStep.Presenter<SummaryView> {

		private final ShipmentOverview project;

		Presenter(ShipmentOverview project) {
			this.project = project;
		}

		@Override
		protected ViewModel newModel() {
			return new SummaryView();
		}

		@Override
		protected void populate() {
			QuantityPanel panel = new QuantityPanel(project);
			panel.updateProducts(project.getTypes());
			view().show(panel);
		}

		@Override
		protected void loadEmpty() {
			view().clear();
		}
	}
}
