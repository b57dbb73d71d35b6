/*
 * Supplies a data object with nothing in it: every amount, percentage, breakdown and service list
 * is null and the piece count is zero. The provider uses it for the blank sheet, which getForms
 * builds without any mailing project.
 */
package de.syrezo.rubens.forms.agb2023_2.briefezumkilotarif;

import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Data without any values.
 */
class EmptyEinlieferungslisteData implements EinlieferungslisteData {

	@Override
	public Money getSurcharge() {
		return null;
	}

	@Override
	public Money getTotalWeight() {
		return null;
	}

	@Override
	public Money getBaseFee() {
		return null;
	}

	@Override
	public Money getGrossAmount() {
		return null;
	}

	@Override
	public Money getTaxAmount() {
		return null;
	}

	@Override
	public Money getDiscount() {
		return null;
	}

	@Override
	public Percentage getRebateTaxFree() {
		return null;
	}

	@Override
	public Money getInsuranceFee() {
		return null;
	}

	@Override
	public Money getNetAmount() {
		return null;
	}

	@Override
	public PriceBreakdown getCountsByService() {
		return null;
	}

	@Override
	public Collection<ProductOption> getServiceTypes() {
		// Null rather than an empty collection, so iterating it must wait until mailing data is
		// known to be set, as the form's fill steps do.
		return null;
	}

	@Override
	public Money getTotalValue() {
		return null;
	}

	@Override
	public Money getNetFee() {
		return null;
	}

	@Override
	public Money getAdditionalFee() {
		return null;
	}

	@Override
	public Money getHandlingFee() {
		return null;
	}

	@Override
	public Money getTotalPostage() {
		return null;
	}

	@Override
	public int getPieceCount() {
		// The only non-null value, since an int cannot be null; a label filled from this data
		// shows zero pieces.
		return 0;
	}

}
