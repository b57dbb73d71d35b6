/*
 * Backs the Streifbandzeitung listing with figures from a NewspaperProduct. Money values are
 * delegated to the project's FrankingFeeCalculator, obtained once at construction. Weights come
 * from the product's average-weight methods. Counts and kinds are inherited from
 * ProjectStatsAdapter.
 */
package de.syrezo.rubens.forms.agb2024.streifbandzeitung;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.rubens.forms.agb2024.ProjectStatsAdapter;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;

class StreifbandzeitungProjectSource extends ProjectStatsAdapter implements StreifbandzeitungSource {
	
	private final FrankingFeeCalculator calculator;

	public StreifbandzeitungProjectSource(final NewspaperProduct project) {
		super(project);
		// The calculator is captured once here, and every fee getter below reads from this same
		// instance.
		this.calculator = project.getPriceModel();
	}

	@Override
	public Money getSurcharge() {
		// The surcharge maps to the calculator's included fees, while getHandlingFee maps to its
		// separate fees.
		return calculator.getIncludedFees();
	}

	@Override
	public Money getPrepaidAmount() {
		return calculator.getPrepaidFee();
	}

	@Override
	public Money getDiscount() {
		return calculator.getDiscount();
	}

	@Override
	public Money getPostage() {
		// Postage is the total item fee across variants; getRowFee gives the item fee for one
		// variant.
		return calculator.getTotalItemFee();
	}

	@Override
	public Money getHandlingFee() {
		return calculator.getSeparateFees();
	}

	@Override
	public Mass getRowAmount(final ProductVariant kind) {
		// The inherited project is cast back to NewspaperProduct, the type this class's
		// constructor requires.
		return ((NewspaperProduct) project).getAverageWeight(kind);
	}

	@Override
	public Money getRowFee(final ProductVariant kind) {
		return calculator.getItemFee(kind);
	}

	@Override
	public Mass getTotalWeight() {
		return ((NewspaperProduct) project).sumAverageWeight();
	}

	@Override
	public Money getServiceFee(final ProductOption option) {
		return calculator.getOptionFee(option);
	}

	@Override
	public Money getTax() {
		return calculator.getTax();
	}

	@Override
	public Money getNetAmount() {
		return calculator.getNetAmount();
	}

}
