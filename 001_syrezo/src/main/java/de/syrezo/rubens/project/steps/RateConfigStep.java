package de.syrezo.rubens.project.steps;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.validation4.CheckSection;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.wizard.StepView;
import de.syrezo.rubens.wizard.WizardStep;

import java.util.EnumSet;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The fees of international letters at the kilo tariff under the project's rate configuration:
 * price, discount, add-on services, delivery and total. The amounts are read anew each time the
 * step is shown, so they follow the quantities entered before.
 */
public class RateConfigStep extends WizardStep<StepView> {

	private final LetterProject project;

	public RateConfigStep(AgbVersion rateConfig, LetterProject project) {
		super(new RatePresenter(rateConfig, project));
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
	 * Fees are shown once the project has its product.
	 */
	@Override
	public boolean isEnabled() {
		return project.getOrder().getProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	private static class RatePresenter extends WizardStep.Presenter {

		private final AgbVersion rateConfig;
		private final LetterProject project;
		private final JPanel panel = new JPanel();
		private final JLabel priceLabel = amountLabel();
		private final JLabel discountLabel = amountLabel();
		private final JLabel discountRateLabel = new JLabel();
		private final JLabel optionsLabel = amountLabel();
		private final JLabel deliveryLabel = amountLabel();
		private final JLabel totalLabel = amountLabel();

		RatePresenter(AgbVersion rateConfig, LetterProject project) {
			this.rateConfig = rateConfig;
			this.project = project;
		}

		@Override
		protected StepView buildView() {
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.add(new JLabel(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.localizedName(rateConfig)), 3, 1)
					.nextRow();
			builder.add(new JLabel("Entgelt:")).add(priceLabel).nextRow();
			builder.add(new JLabel("Ermäßigung:")).add(discountLabel).add(discountRateLabel).nextRow();
			builder.add(new JLabel("Zusatzleistungen:")).add(optionsLabel).nextRow();
			builder.add(new JLabel("Abholung/Einlieferung:")).add(deliveryLabel).nextRow();
			builder.add(new JLabel("Gesamt:")).add(totalLabel).nextRow();
			builder.setColumnGrow(2, true);
			builder.layout(panel);
			return new StepView() {
				@Override
				public JComponent getComponent() {
					return panel;
				}
			};
		}

		@Override
		protected void activate() {
			priceLabel.setText(format(project.getPriceDisplay()));
			discountLabel.setText(format(project.getDiscountDisplay()));
			discountRateLabel.setText(project.getDiscountSettings() != null ? "(" + project.getDiscountSettings() + ")" : "");
			optionsLabel.setText(format(project.getOptions()));
			deliveryLabel.setText(format(project.getDeliveryDisplay()));
			totalLabel.setText(format(project.getTotalDisplay()));
		}

		private static String format(Money amount) {
			return amount != null ? NumberFormatter.format(amount) : "";
		}

		private static JLabel amountLabel() {
			return new JLabel("", SwingConstants.RIGHT);
		}
	}
}
