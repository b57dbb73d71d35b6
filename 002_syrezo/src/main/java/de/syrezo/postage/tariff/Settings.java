package de.syrezo.postage.tariff;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

import java.util.Set;

/**
 * Gemeinsame Summen der Preisberechnung einer Postwurfsendung. Subclasses supply the zone costs,
 * the booked features and the tax rate; the totals are built from them.
 */
public abstract class Settings implements PricingContract {

	public abstract Money costFor(TariffZone zone);

	public abstract Money zoneTotal();

	/**
	 * Tops the charges up to the base price of the distribution mode.
	 */
	public abstract Money minimumSurcharge();

	public abstract Money total();

	public abstract Money overridePrice();

	public abstract int count(ProductOption option);

	public abstract Money optionPrice(ProductOption option);

	public abstract Set<ProductOption> availableFeatures();

	/**
	 * The tax rate of the terms period.
	 */
	protected abstract PriceScale scale();

	/**
	 * Charges of all booked features.
	 */
	protected Money baseCharge() {
		Money sum = Money.ZERO;
		for (ProductOption feature : availableFeatures()) {
			sum = sum.add(optionPrice(feature));
		}
		return sum;
	}

	/**
	 * Price of one unit of the feature; zero when nothing is counted.
	 */
	public Money featurePrice(ProductOption feature) {
		int count = count(feature);
		return count > 0 ? optionPrice(feature).divideBy(count) : Money.ZERO;
	}

	@Override
	public Money totalCost() {
		return zoneTotal();
	}

	/**
	 * An override that is missing or invalid means the tariff prices apply.
	 */
	@Override
	public Money unitPrice() {
		Money override = overridePrice();
		return override != null && !override.isInvalid() ? override : null;
	}

	@Override
	public Money net() {
		return total();
	}

	@Override
	public Money vat() {
		return net().multiplyBy(scale().factor()).rounded();
	}

	@Override
	public Money gross() {
		return net().add(vat());
	}
}
