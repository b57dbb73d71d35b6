/*
 * Prices the add-on options of one contract product within a mailing project. Each option costs
 * the contract's unit service price from the terms version times the shipment count from the
 * project's default service quantities. Only options allowed by the shipping rules of the product
 * class are listed by items or priced; any other option prices as Money.NONE.
 */
package de.syrezo.postage;

import de.syrezo.franking.MailingProject;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Money;

import java.util.EnumSet;
import java.util.Set;

public class ContractFeeCalculator extends RateCalculator {
	private final ProductType contract;
	private final MailingProject context;

	public ContractFeeCalculator(ProductType contract, MailingProject context) {
		this.contract = contract;
		this.context = context;
	}

	@Override
	public int countOf(ProductOption priceModelItem) {
		return context.getQuantities().findServiceOfferDefault(contract, priceModelItem).getSendungen();
	}

	@Override
	public Money priceOf(ProductOption priceModelItem) {
		// The allowance check runs first, so a disallowed option never reaches the count lookup in
		// findServiceOfferDefault.
		if (!getAllowedProducts().contains(priceModelItem)) {
			return Money.NONE;
		}
		return context.getAgbVersion().getInfo().findService(ExtraServicePricing.class).getServicePrice(contract, priceModelItem)
				.multiply(countOf(priceModelItem));
	}

	public EnumSet<ProductOption> getAllowedProducts() {
		// The cast fails with a ClassCastException if the product info is not a ShippingRules.
		return ((ShippingRules) context.getAgbVersion().getInfo().findService(contract.getProductClass()))
				.getAllowedAddOns();
	}

	@Override
	public Set<ProductOption> items() {
		return getAllowedProducts();
	}
}
