/*
 * Exposes a product's price model through the fee getters that the Zustellungsauftrag form reads.
 * The price model is fetched once from the product and kept as a FrankingFeeCalculator. Each
 * getter then forwards to exactly one calculator call, so this class alone fixes which calculator
 * value lands in which form field.
 */
package de.syrezo.rubens.forms.agb2023_2.zustellungsauftrag;

import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.rubens.forms.agb2023_2.AbstractProductData;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.quantity.Money;

/**
 * Liefert die Entgelte des Zustellungsauftrags aus dem Preismodell des Produkts.
 *
 */
class ZustellungsauftragData extends AbstractProductData implements ZustellungsauftragValues {

	private final FrankingFeeCalculator calculator;

	ZustellungsauftragData(AbstractProductItem product) {
		super(product);
		// Captured once at construction and used by every getter, so all fees come from the same
		// price model instance.
		this.calculator = product.getPriceModel();
	}

	@Override
	public Money getBaseFee() {
		return this.calculator.getPrepaidFee();
	}

	@Override
	public Money getTotalFee() {
		return this.calculator.getNetAmount();
	}

	@Override
	public Money getSurcharge() {
		return this.calculator.getIncludedFees();
	}

	@Override
	public Money getHandlingFee() {
		return this.calculator.getSeparateFees();
	}

	@Override
	public Money getSortingFee() {
		// Despite the getter's name, this value is read from the calculator's discount.
		return this.calculator.getDiscount();
	}

	@Override
	public Money getFee(ProductVariant v) {
		return this.calculator.getItemFee(v);
	}

	@Override
	public Money getOptionFee(ProductOption option) {
		return this.calculator.getOptionFee(option);
	}

	@Override
	public Money getPreparationFee() {
		// The preparation fee shown on the form is taken from the calculator's tax amount.
		return this.calculator.getTax();
	}

	@Override
	public Money getTransportFee() {
		return this.calculator.getTotalItemFee();
	}

}
