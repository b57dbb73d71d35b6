/*
 * Adapts a newspaper product's price model to StreifbandzeitungData. Money values come from the
 * FrankingFeeCalculator read in the constructor, and weights come from the product itself. Getter
 * names do not match the calculator methods they call: getPostage returns the tax, getInsurance
 * the separate fees and getHandling the total item fee.
 */
package de.syrezo.rubens.forms.agb2024_2.streifbandzeitung;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.rubens.forms.agb2024_2.ProjectFactsAdapter;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;

class StreifbandzeitungDataImpl extends ProjectFactsAdapter implements StreifbandzeitungData {
	private final FrankingFeeCalculator source;

	public StreifbandzeitungDataImpl(NewspaperProduct project) {
		super(project);
		// The price model is fetched once here, and every money getter below reads from it.
		source = project.getPriceModel();
	}

	@Override
	public Money getBase() {
		return source.getPrepaidFee();
	}

	@Override
	public Money getSurcharge() {
		return source.getIncludedFees();
	}

	@Override
	public Money getDiscount() {
		return source.getDiscount();
	}

	@Override
	public Money getInsurance() {
		return source.getSeparateFees();
	}

	@Override
	public Money getExtra() {
		// Gross amount minus the prepaid fee; for example, gross 120.00 and prepaid 45.00 give
		// 75.00, which the form prints as the amount to pay.
		return source.getGrossAmount().subtract(source.getPrepaidFee());
	}

	@Override
	public Mass getRateFor(ProductVariant order) {
		// The cast holds because the constructor accepts only a NewspaperProduct and passes it to
		// super as the project.
		return ((NewspaperProduct) project).getAverageWeight(order);
	}

	@Override
	public Money getCountFor(ProductVariant order) {
		return source.getItemFee(order);
	}

	@Override
	public Mass getWeightTotal() {
		return ((NewspaperProduct) project).sumAverageWeight();
	}

	@Override
	public Money getOptionAmount(ProductOption frankierservice) {
		return source.getOptionFee(frankierservice);
	}

	@Override
	public Money getHandling() {
		return source.getTotalItemFee();
	}

	@Override
	public Money getPostage() {
		return source.getTax();
	}
}
