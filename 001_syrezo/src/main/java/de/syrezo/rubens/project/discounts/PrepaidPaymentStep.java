package de.syrezo.rubens.project.discounts;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.steps.PaymentStep;
import de.syrezo.rubens.util.PaymentState;
import de.syrezo.rubens.util.ui.controls.ValueListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The step "Zahlung" of the project: the payment method and the payer of {@link PaymentStep}, and
 * below them the {@link PaymentPanel} with the prepaid fees (Vorkasse) of the chosen products, whose
 * entries go to the project.
 */
class PrepaidPaymentStep extends PaymentStep {

	private static final long serialVersionUID = 1L;

	private final ShippingProject data;

	private final PaymentPanel panel = new PaymentPanel();

	/** Removes the listeners added by activate. */
	private final List<Runnable> detach = new ArrayList<Runnable>();

	PrepaidPaymentStep(ShippingProject data) {
		super(data);
		this.data = data;
		// payment method and payer are the rows of the step itself
		panel.setShowPayer(false);
		panel.setShowPaymentType(false);
		panel.applyState(new PaymentState(true, true));
	}

	@Override
	protected void addFields(GuiTableLayoutBuilder builder) {
		super.addFields(builder);
		builder.add(panel, 3, 1).nextRow();
	}

	@Override
	public void activate(ProjectEvent event) {
		detachFees();
		panel.setAgbVersion(data.getRateConfig());
		// the fee per item of the chosen products, the amount on the list of those that may have it
		// calculated
		Collection<ProductType> auto = data.getBriefProducts();
		Collection<ProductType> manual = data.getSelectableBriefProducts();
		panel.setSelectedTypes(data.getOfferedBriefProducts());
		for (final ProductType type : data.getTypes()) {
			panel.setPrepaidItemFeeVisible(type, auto.contains(type));
			panel.setPrepaidOnListVisible(type, manual.contains(type));
			updateFees(type);

			final ValueListener<Money> feeListener = value -> {
				data.setProductPrice(type, value);
				updateFees(type);
			};
			final ValueListener<Boolean> feeCalculatedListener = value -> {
				data.setProductEnabled(type, value.booleanValue());
				updateFees(type);
			};
			final ValueListener<Boolean> onListListener = value -> {
				data.setProductSelected(type, value.booleanValue());
				updateFees(type);
			};
			panel.getPrepaidOnListModel(type).addValueListener(feeListener);
			panel.getPrepaidItemFeeCalculatedModel(type).addValueListener(feeCalculatedListener);
			panel.getPrepaidItemFeeModel(type).addValueListener(onListListener);
			detach.add(() -> {
				panel.getPrepaidOnListModel(type).removeValueListener(feeListener);
				panel.getPrepaidItemFeeCalculatedModel(type).removeValueListener(feeCalculatedListener);
				panel.getPrepaidItemFeeModel(type).removeValueListener(onListListener);
			});
		}
		panel.refresh();
		super.activate(event);
	}

	@Override
	public void deactivate() {
		super.deactivate();
		detachFees();
	}

	private void detachFees() {
		for (Runnable r : detach) {
			r.run();
		}
		detach.clear();
	}

	/**
	 * Shows the prepaid fees of the product as the project has them now: the fee per item and the
	 * amount on the list, each with its box "berechnet".
	 */
	private void updateFees(ProductType type) {
		panel.getPrepaidOnListModel(type).setValue(data.getNetPrice(type));
		panel.getPrepaidItemFeeCalculatedModel(type).setValue(data.isProductChecked(type));
		panel.getPrepaidItemFeeModel(type).setValue(data.isSelectedWithoutDiscount(type));
		panel.getPrepaidOnListCalculatedModel(type).setValue(data.getGrossPrice(type));
		panel.setPrepaidOnListEnabled(type, data.isProductAvailable(type));
		panel.setPrepaidItemFeeEnabled(type, data.isDiscountAvailable(type));
	}
}
