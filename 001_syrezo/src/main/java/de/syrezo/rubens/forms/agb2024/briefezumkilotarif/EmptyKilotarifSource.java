/*
 * Null-object source for the blank posting list: every Money, Percentage, rate-table and
 * service-item getter returns null and the item count is 0, so a form built on it carries no
 * pricing values.
 */
package de.syrezo.rubens.forms.agb2024.briefezumkilotarif;

import de.syrezo.quantity.Money;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

class EmptyKilotarifSource implements KilotarifSource {

	@Override
	public Money getBaseAmount() {
		return null;
	}

	@Override
	public Money getFeeAmount() {
		return null;
	}

	@Override
	public Money getGrossAmount() {
		return null;
	}

	@Override
	public Money getCodAmount() {
		return null;
	}
	
	@Override
	public Money getPremiumAmount() {
		return null;
	}
	
	@Override
	public Money getTaxAmount() {
		return null;
	}

	@Override
	public Percentage getTaxFreeDiscount() {
		return null;
	}

	@Override
	public Money getNetAmount() {
		return null;
	}

	@Override
	public Money getTotalAmount() {
		return null;
	}

	@Override
	public PriceBreakdown getRateTable() {
		return null;
	}

	@Override
	public Collection<ProductOption> getServiceItems() {
		// Null, not an empty collection; a caller that loops over the service items needs a source
		// backed by real charges.
		return null;
	}

	@Override
	public Money getInsuranceAmount() {
		return null;
	}

	@Override
	public Money getSurchargeAmount() {
		return null;
	}

	@Override
	public Money getPackageAmount() {
		return null;
	}

	@Override
	public Money getHandlingAmount() {
		return null;
	}

	@Override
	public Money getDeliveryAmount() {
		return null;
	}

	@Override
	public int getItemCount() {
		// Zero items, the only non-null value this source reports.
		return 0;
	}

}
