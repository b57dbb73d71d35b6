/*
 * Declares the pricing values the posting list prints: Money amounts, a tax-free discount
 * percentage, a PriceBreakdown for per-option counts and surcharges, the included service options
 * and an item count.
 */
package de.syrezo.rubens.forms.agb2024.briefezumkilotarif;

import de.syrezo.quantity.Money;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Interface to provide Kilotarif pricing data
 */
interface KilotarifSource {
	Money getBaseAmount();
	
	Money getFeeAmount();
	
	Money getCodAmount();
	
	Money getPremiumAmount();

	Money getGrossAmount();

	Percentage getTaxFreeDiscount();

	Money getTaxAmount();

	Money getNetAmount();

	/**
	 * Gives per-option counts and surcharges, read together with getServiceItems.
	 */
	PriceBreakdown getRateTable();

	Collection<ProductOption> getServiceItems();

	Money getInsuranceAmount();

	Money getSurchargeAmount();

	Money getHandlingAmount();

	Money getDeliveryAmount();

	Money getPackageAmount();

	Money getTotalAmount();

	int getItemCount();
}
