package de.syrezo.rubens.forms.agb2023_2.zustellungsauftrag;

import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.rubens.forms.agb2023_2.ProductFormValues;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.units.Amount;

/**
 * Liefert die Entgelte des Zustellungsauftrags aus dem Preismodell des Produkts.
 *
 */
class ZustellungsauftragData extends ProductFormValues implements ZustellungsauftragValues {

	/**
	 * The price model is taken once from the product at construction. Every fee getter below
	 * delegates to it.
	 */
	private final FrankingFeeCalculator calculator;

	/**
	 * The product must provide a price model, because each fee getter calls it without a check.
	 */
	ZustellungsauftragData(ProductType product) {
		super(product);
		this.calculator = product.getPriceModel();
	}

	@Override
	public Amount getBaseFee() {
		return this.calculator.getBaseFee();
	}

	@Override
	public Amount getTotalFee() {
		return this.calculator.getTotalFee();
	}

	@Override
	public Amount getSurcharge() {
		return this.calculator.getSurcharge();
	}

	@Override
	public Amount getHandlingFee() {
		return this.calculator.getHandlingFee();
	}

	@Override
	public Amount getSortingFee() {
		return this.calculator.getSortingFee();
	}

	@Override
	public Amount getFee(ProductVariant v) {
		return this.calculator.getItemFee(v);
	}

	@Override
	public Amount getOptionFee(ProductOption option) {
		return this.calculator.getOptionFee(option);
	}

	@Override
	public Amount getPreparationFee() {
		return this.calculator.getPreparationFee();
	}

	@Override
	public Amount getTransportFee() {
		return this.calculator.getTransportFee();
	}

}
