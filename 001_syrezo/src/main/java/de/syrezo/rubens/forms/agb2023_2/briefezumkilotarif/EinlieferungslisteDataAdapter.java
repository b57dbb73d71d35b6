/*
 * Adapts a KilotarifCharges object to the form's data interface by forwarding each getter to one
 * member of the charges, computing nothing itself. The pairing follows the charges' members rather
 * than matching names, so getTotalWeight returns getPrice and getGrossAmount returns weightTotal.
 * Check the charges member before changing where a printed field comes from.
 */
package de.syrezo.rubens.forms.agb2023_2.briefezumkilotarif;

import de.syrezo.pricing.kilotarif.KilotarifCharges;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Data read from the kilotarif charges.
 */
public class EinlieferungslisteDataAdapter implements EinlieferungslisteData {

	private final KilotarifCharges source;

	public EinlieferungslisteDataAdapter(final KilotarifCharges source) {
		this.source = source;
	}

	@Override
	public Money getSurcharge() {
		return source.getMinimumTopUp();
	}

	@Override
	public Money getTotalWeight() {
		return source.getPrice();
	}

	@Override
	public Money getGrossAmount() {
		return source.weightTotal();
	}

	@Override
	public Money getTaxAmount() {
		return source.discountTotal();
	}

	@Override
	public Money getBaseFee() {
		return source.basePriceTotal();
	}

	@Override
	public Money getTotalValue() {
		return source.getOptionsAmount();
	}

	@Override
	public Percentage getRebateTaxFree() {
		return source.ruleOf(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI);
	}

	@Override
	public Money getDiscount() {
		return source.includedTotal();
	}

	@Override
	public PriceBreakdown getCountsByService() {
		// The charges object itself serves as the per-service breakdown, so delivery row counts
		// and surcharges come from the same source as the totals.
		return source;
	}

	@Override
	public Money getInsuranceFee() {
		return source.getSurcharge();
	}

	@Override
	public Money getNetAmount() {
		return source.promotionTotal();
	}

	@Override
	public Money getNetFee() {
		return source.serviceTotal();
	}

	@Override
	public Money getAdditionalFee() {
		return source.extrasTotal();
	}

	@Override
	public Money getHandlingFee() {
		return source.plainTotal();
	}

	@Override
	public Money getTotalPostage() {
		return source.totalBase();
	}

	@Override
	public int getPieceCount() {
		// The piece count is the charges' int totalValue, which the form also puts on the post
		// label and into label slot NO_1.
		return source.totalValue();
	}

	@Override
	public Collection<ProductOption> getServiceTypes() {
		return source.includedProducts();
	}
}
