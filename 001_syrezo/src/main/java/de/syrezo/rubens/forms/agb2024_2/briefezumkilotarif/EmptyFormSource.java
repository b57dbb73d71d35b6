/*
 * Implements FormSource with no data for the blank form built in the provider's getForms: every
 * Money, Percentage, PriceBreakdown and collection getter returns null and getPieceCount returns
 * 0.
 */
package de.syrezo.rubens.forms.agb2024_2.briefezumkilotarif;

import de.syrezo.quantity.Money;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Source without any values, used for the blank form.
 */
class EmptyFormSource implements FormSource {

	@Override
	public Money getSalesTaxBase() {
		return null;
	}

	@Override
	public Money getInsuranceFee() {
		return null;
	}

	@Override
	public Money getTotalPostage() {
		return null;
	}

	@Override
	public Money getAmountToPay() {
		return null;
	}

	@Override
	public Money getTotalSurcharge() {
		return null;
	}

	@Override
	public Money getFrankierFee() {
		return null;
	}

	@Override
	public Percentage getRebateTaxFree() {
		return null;
	}

	@Override
	public Money getBentgeltFee() {
		return null;
	}

	@Override
	public Money getTaxAmountPaid() {
		return null;
	}

	@Override
	public PriceBreakdown getCounter() {
		return null;
	}

	@Override
	public Collection<ProductOption> getServices() {
		return null;
	}

	@Override
	public int getPieceCount() {
		// The primitive return forces 0 instead of null, so fillExtraData writes a piece count of
		// 0 for the blank form.
		return 0;
	}

	@Override
	public Money getSubtotal() {
		return null;
	}

	@Override
	public Money getNetAmount() {
		return null;
	}

	@Override
	public Money getAlreadyPaidAmount() {
		return null;
	}

	@Override
	public Money getTaxCorrectionAmount() {
		return null;
	}

	@Override
	public Money getItemFeeSum() {
		return null;
	}
}
