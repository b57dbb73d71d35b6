package de.syrezo.rubens.project.discounts;

import de.syrezo.rubens.project.validation4.CheckSection;
import de.syrezo.rubens.wizard.StepView;
import de.syrezo.rubens.wizard.WizardStep;

import java.awt.BorderLayout;
import java.util.EnumSet;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The fee summary of a shipping project: the net and gross fee of each of its products. The table
 * is built each time the step is shown and follows the project's changes until the step is left.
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
		private PriceTablePanel prices;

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
			prices = new PriceTablePanel(project);
			container.add(prices, BorderLayout.CENTER);
			container.revalidate();
			container.repaint();
		}

		@Override
		protected void deactivate() {
			if (prices != null) {
				prices.dispose();
				container.remove(prices);
				prices = null;
			}
		}
	}
}
