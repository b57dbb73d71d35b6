package de.syrezo.rubens.project.discounts;

import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.StepView;
import de.syrezo.rubens.wizard.WizardStep;

import java.awt.BorderLayout;
import java.util.EnumSet;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The fee step of a shipping project: its fee page ({@link ShipmentTablesPanel}) with the gross
 * fees by product, the surcharges, reductions, franking service and costs. The page is built each
 * time the step is shown, so it shows the current fees.
 */
public class SummaryPanel extends WizardStep<StepView> {

	private final ShippingProject project;

	public SummaryPanel(ShippingProject project) {
		super(new SummaryPresenter(project));
		this.project = project;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.ENTGELTE);
	}

	@Override
	public String getTitle() {
		return "Entgelte";
	}

	/**
	 * Fees can only be shown once the project has products.
	 */
	@Override
	public boolean isEnabled() {
		return !project.getOrder().getProducts().getProductTypes().isEmpty();
	}

	private static class SummaryPresenter extends WizardStep.Presenter {

		private final ShippingProject project;
		private final JPanel container = new JPanel(new BorderLayout());
		private ShipmentTablesPanel fees;

		SummaryPresenter(ShippingProject project) {
			this.project = project;
		}

		@Override
		protected StepView buildView() {
			return new StepView() {
				@Override
				public JComponent getComponent() {
					return container;
				}
			};
		}

		@Override
		protected void activate() {
			deactivate();
			fees = new ShipmentTablesPanel(project.getOrder());
			container.add(fees, BorderLayout.CENTER);
			container.revalidate();
			container.repaint();
		}

		@Override
		protected void deactivate() {
			if (fees != null) {
				container.remove(fees);
				fees = null;
			}
		}
	}
}
