/*
 * Lists the counts and amounts the Einlieferungsliste form reads, so the same form can be filled
 * from real charges through FormSourceAdapter or left blank through EmptyFormSource.
 */
package de.syrezo.rubens.forms.agb2024_2.briefezumkilotarif;

import de.syrezo.quantity.Money;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;

interface FormSource {

	int getPieceCount();

	Money getTotalPostage();

	Money getTotalSurcharge();

	Money getSalesTaxBase();

	Money getFrankierFee();

	Percentage getRebateTaxFree();

	Collection<ProductOption> getServices();

	PriceBreakdown getCounter();

	Money getInsuranceFee();

	Money getSubtotal();

	Money getNetAmount();

	Money getBentgeltFee();

	Money getTaxCorrectionAmount();

	Money getAlreadyPaidAmount();

	Money getAmountToPay();

	Money getItemFeeSum();

	Money getTaxAmountPaid();
}
