package de.syrezo.rubens.project.steps;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.validation.CheckSection;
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
 * price, discount, add-on services, delivery, tax and total. Above them, the number of shipments of
 * each add-on service chosen in the shipment step, which the project keeps as a
 * {@link ShipmentCountSource}. The amounts are read anew each time the step is shown and each time
 * a count changes, so they follow the quantities entered.
 */
public class RateConfigStep extends WizardStep<StepView> {

	private final LetterProject project;

	public RateConfigStep(AgbVersion rateConfig, LetterProject project) {
		super(new RatePresenter(rateConfig, project));
		this.project = project;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.ZUSATZLEISTUNGEN, CheckSection.ENTGELTE);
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
		private final JPanel servicesPanel = new JPanel();
		private final JLabel priceLabel = amountLabel();
		private final JLabel discountLabel = amountLabel();
		private final JLabel discountRateLabel = new JLabel();
		private final JLabel optionsLabel = amountLabel();
		private final JLabel deliveryLabel = amountLabel();
		private final JLabel surchargeLabel = amountLabel();
		private final JLabel totalLabel = amountLabel();

		RatePresenter(AgbVersion rateConfig, LetterProject project) {
			this.rateConfig = rateConfig;
			this.project = project;
		}

		@Override
		protected StepView buildView() {
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.add(new JLabel("Sendungen mit Zusatzleistung"), 3, 1).nextRow();
			builder.add(servicesPanel, 3, 1).nextRow();
			builder.add(new JLabel(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.localizedName(rateConfig)), 3, 1)
					.nextRow();
			builder.add(new JLabel("Entgelt:")).add(priceLabel).nextRow();
			builder.add(new JLabel("Ermäßigung:")).add(discountLabel).add(discountRateLabel).nextRow();
			builder.add(new JLabel("Zusatzleistungen:")).add(optionsLabel).nextRow();
			builder.add(new JLabel("Abholung/Einlieferung:")).add(deliveryLabel).nextRow();
			builder.add(new JLabel("Umsatzsteuer:")).add(surchargeLabel).nextRow();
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

		/**
		 * One count per add-on service that is both allowed for the product and chosen in the
		 * shipment step; a service no longer chosen has no shipments.
		 */
		@Override
		protected void activate() {
			servicesPanel.removeAll();
			GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
			EnumSet<ProductOption> chosen = project.getOrder().getShipmentDefinition().getOptions();
			for (ProductOption service : ProductOption.filterInOrder(project.getAvailableServices())) {
				if (!chosen.contains(service)) {
					project.setSendungen(service, 0);
					continue;
				}
				NumberSpinner spinner = new NumberSpinner(0.0, 0.0, Integer.MAX_VALUE, 0);
				spinner.setValueTypesafe(Integer.valueOf(project.countSendungen(service)));
				spinner.addChangeListener(e -> {
					project.setSendungen(service, spinner.getValueAsInt());
					showAmounts();
				});
				builder.add(new JLabel(service.formatLabel(rateConfig) + ":")).add(spinner).nextRow();
			}
			builder.setColumnSize(2, 80);
			builder.layout(servicesPanel);
			panel.revalidate();
			showAmounts();
		}

		private void showAmounts() {
			priceLabel.setText(format(project.getPriceDisplay()));
			discountLabel.setText(format(project.getDiscountDisplay()));
			discountRateLabel.setText(project.getDiscountSettings() != null ? "(" + project.getDiscountSettings() + ")" : "");
			optionsLabel.setText(format(project.getOptions()));
			deliveryLabel.setText(format(project.getDeliveryDisplay()));
			surchargeLabel.setText(format(project.getSurchargeDisplay()));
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
