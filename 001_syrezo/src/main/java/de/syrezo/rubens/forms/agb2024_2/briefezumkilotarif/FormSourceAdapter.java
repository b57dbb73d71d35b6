/*
 * Answers each FormSource value with one call on the wrapped KilotarifCharges, which the provider
 * takes from a LetterProject. Which charge backs which value is fixed here rather than by matching
 * names; for example getInsuranceFee returns sumAll and getTaxAmountPaid returns discountTotal.
 * getCounter hands out the delegate itself, so counts read through it and the other values come
 * from one charges object.
 */
package de.syrezo.rubens.forms.agb2024_2.briefezumkilotarif;

import de.syrezo.quantity.Money;
import de.syrezo.pricing.kilotarif.KilotarifCharges;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

public class FormSourceAdapter implements FormSource {

	private final KilotarifCharges delegate;

	public FormSourceAdapter(KilotarifCharges delegate) {
		this.delegate = delegate;
	}

	@Override
	public Money getSalesTaxBase() {
		// getBentgeltFee returns the same plainTotal call.
		return delegate.plainTotal();
	}

	@Override
	public Money getInsuranceFee() {
		return delegate.sumAll();
	}

	@Override
	public Money getAmountToPay() {
		return delegate.extraFee();
	}

	@Override
	public Money getTotalSurcharge() {
		return delegate.getSurcharge();
	}

	@Override
	public Money getTotalPostage() {
		return delegate.totalBase();
	}

	@Override
	public Money getSubtotal() {
		// Subtotal and rebate both read the tax-free rebate option, as value and as rule;
		// getFrankierFee reads the taxable rebate option's value.
		return delegate.productValue(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI);
	}

	@Override
	public Percentage getRebateTaxFree() {
		return delegate.ruleOf(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI);
	}

	@Override
	public Money getFrankierFee() {
		return delegate.productValue(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG);
	}

	@Override
	public Collection<ProductOption> getServices() {
		return delegate.includedProducts();
	}

	@Override
	public PriceBreakdown getCounter() {
		return delegate;
	}

	@Override
	public Money getNetAmount() {
		return delegate.serviceTotal();
	}

	@Override
	public Money getBentgeltFee() {
		return delegate.plainTotal();
	}

	@Override
	public Money getTaxCorrectionAmount() {
		return delegate.minimumFee();
	}

	@Override
	public Money getAlreadyPaidAmount() {
		return delegate.basePriceTotal();
	}

	@Override
	public Money getItemFeeSum() {
		return delegate.grossTotal();
	}

	@Override
	public Money getTaxAmountPaid() {
		return delegate.discountTotal();
	}

	@Override
	public int getPieceCount() {
		return delegate.totalValue();
	}
}
