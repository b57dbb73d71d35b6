/*
 * Lists the values the Einlieferungsliste form reads for its bulk fields, delivery rows, stamp
 * flag and post label; one implementation reads kilotarif charges, the other returns nothing.
 */
package de.syrezo.rubens.forms.agb2023_2.briefezumkilotarif;

import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

/**
 * Values filled into the Einlieferungsliste for Brief zum Kilotarif.
 */
interface EinlieferungslisteData {

	Money getBaseFee();

	Money getInsuranceFee();

	Money getSurcharge();

	Money getDiscount();

	Percentage getRebateTaxFree();

	/**
	 * Works together with getCountsByService: each option listed here is looked up in that
	 * breakdown for its count and surcharge.
	 */
	Collection<ProductOption> getServiceTypes();

	PriceBreakdown getCountsByService();

	Money getTotalWeight();

	Money getTotalValue();

	Money getNetFee();

	Money getHandlingFee();

	Money getTotalPostage();

	Money getAdditionalFee();

	Money getTaxAmount();

	Money getGrossAmount();

	Money getNetAmount();

	int getPieceCount();
}
