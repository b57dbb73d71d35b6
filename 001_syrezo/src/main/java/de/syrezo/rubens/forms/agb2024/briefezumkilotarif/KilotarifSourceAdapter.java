/*
 * Implements KilotarifSource by forwarding each getter to a single call on the wrapped
 * KilotarifCharges, with no computation of its own. The COD, premium and tax-free discount getters
 * each look up one fixed ProductOption.
 */
package de.syrezo.rubens.forms.agb2024.briefezumkilotarif;

import de.syrezo.quantity.Money;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.pricing.kilotarif.KilotarifCharges;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Adapter that reads the Kilotarif pricing data from {@link KilotarifCharges}
 */
public class KilotarifSourceAdapter implements KilotarifSource {

	/**
	 * Set once in the constructor and read by every getter; a null argument is stored as is.
	 */
	private final KilotarifCharges source;
	
	/**
	 * Constructor with the charges to read from
	 * 
	 * @param charges source
	 */
	public KilotarifSourceAdapter(KilotarifCharges charges) {
		source = charges;
	}

	@Override
	public Money getBaseAmount() {
		return source.getMinimumTopUp();
	}

	@Override
	public Money getFeeAmount() {
		return source.fee();
	}
	
	@Override
	public Money getCodAmount() {
		return source.productSurcharge(ProductOption.NACHNAHME_INTERNATIONAL);
	}
	
	@Override
	public Money getPremiumAmount() {
		return source.productSurcharge(ProductOption.EILSENDUNG_INTERNATIONAL);
	}
	
	@Override
	public Money getGrossAmount() {
		return source.grossTotal();
	}

	@Override
	public Money getInsuranceAmount() {
		// The insurance value on the form is whatever sumAll on the charges yields.
		return source.sumAll();
	}
	
	@Override
	public Percentage getTaxFreeDiscount() {
		return source.ruleOf(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI);
	}
	
	@Override
	public Money getTaxAmount() {
		return source.discountTotal();
	}

	@Override
	public PriceBreakdown getRateTable() {
		// Returns the charges object itself, which compiles because KilotarifCharges is a
		// PriceBreakdown; the form reads its per-option counts and surcharges from this same
		// object.
		return source;
	}

	@Override
	public Money getNetAmount() {
		return source.netTotal();
	}

	@Override
	public Collection<ProductOption> getServiceItems() {
		return source.includedProducts();
	}

	@Override
	public Money getTotalAmount() {
		return source.getTotal();
	}

	@Override
	public Money getSurchargeAmount() {
		return source.serviceTotal();
	}

	@Override
	public Money getPackageAmount() {
		return source.promotionTotal();
	}

	@Override
	public Money getHandlingAmount() {
		return source.plainTotal();
	}

	@Override
	public Money getDeliveryAmount() {
		return source.weightTotal();
	}

	@Override
	public int getItemCount() {
		return source.itemCount();
	}
}
