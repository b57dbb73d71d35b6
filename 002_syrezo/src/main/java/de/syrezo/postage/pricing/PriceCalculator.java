package de.syrezo.postage.pricing;

import de.syrezo.franking.fee.Region;
import de.syrezo.booking.Order;
import de.syrezo.booking.Payment;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.terms.agb.Pricing;
import de.syrezo.terms.agb.StandardPricing;

import java.util.Collection;
import java.util.Set;

/**
 * Base of the price calculations whose items are the countries (transport services) of a product:
 * each country costs a price per piece plus a price per kilogram of its items. The totals are split
 * by the pricing's EU services; those go into the totals with rates.
 */
public abstract class PriceCalculator {

	/**
	 * The terms period of the order.
	 */
	protected final AgbPeriod context;

	/**
	 * The international pricing of the period's terms.
	 */
	protected final Pricing pricing;

	/**
	 * @param order the order to price
	 * @param payment the payment entry of the priced product; it is created on first use
	 */
	protected PriceCalculator(Order order, Payment.ProductPayment payment) {
		this.context = order.getConfig();
		this.pricing = context.getForm().get(StandardPricing.class);
	}

	public abstract Money totalExcludingBookRates();

	public abstract Money totalBookRates();

	public abstract Set<ProductOption> getFeatures();

	public abstract Collection<Region> getCountries();

	public abstract int getCount(Region country);

	public abstract Money getCountryCost(Region country);

	public abstract Mass getCountryWeight(Region country);

	public abstract Money getCountryFee(Region country);

	public abstract int countFeature(ProductOption feature);

	public abstract Money getFeatureCost(ProductOption feature);

	/**
	 * The piece and kilogram prices of the countries that are no EU services.
	 */
	public Money getBaseTotal() {
		Money total = Money.ZERO;
		for (Region country : getCountries()) {
			if (!pricing.isEuService(country)) {
				total = total.add(getCountryCost(country)).add(getCountryFee(country));
			}
		}
		return total;
	}

	/**
	 * The piece and kilogram prices of the countries that are EU services.
	 */
	public Money getBaseTotalWithRates() {
		Money total = Money.ZERO;
		for (Region country : getCountries()) {
			if (pricing.isEuService(country)) {
				total = total.add(getCountryCost(country)).add(getCountryFee(country));
			}
		}
		return total;
	}
}
