/*
 * Feeds the form from a real product: the constructor takes the product's price model as a
 * FrankingFeeCalculator, and each getter forwards to one calculator method, while counts come from
 * ProjectStatsAdapter. Which fee each getter yields is fixed here: getRecipient gives the included
 * fees, getRecipientAddress the prepaid fee, getPostalCode the discount, getCity the total item
 * fee and getRemarks the net amount.
 */
package de.syrezo.rubens.forms.agb2024.zustellungsauftrag;

import de.syrezo.quantity.Money;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.rubens.forms.agb2024.ProjectStatsAdapter;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

class ZustellungsauftragFieldsAdapter extends ProjectStatsAdapter implements ZustellungsauftragFields {
	private final FrankingFeeCalculator data;

	ZustellungsauftragFieldsAdapter(AbstractProductItem product) {
		super(product);
		// Fetched once, so every getter reads the same calculator instance.
		data = product.getPriceModel();
	}

	@Override
	public Money getRecipient() {
		return data.getIncludedFees();
	}

	@Override
	public Money getRecipientAddress() {
		return data.getPrepaidFee();
	}

	@Override
	public Money getPostalCode() {
		return data.getDiscount();
	}

	@Override
	public Money getCity() {
		return data.getTotalItemFee();
	}

	@Override
	public Money getReference() {
		return data.getSeparateFees();
	}

	@Override
	public Money getAmountFor(ProductVariant kind) {
		return data.getItemFee(kind);
	}

	@Override
	public Money getOptionFor(ProductOption option) {
		return data.getOptionFee(option);
	}

	@Override
	public Money getDeliveryNote() {
		return data.getTax();
	}

	@Override
	public Money getRemarks() {
		return data.getNetAmount();
	}
}
