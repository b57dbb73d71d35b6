/*
 * Prices an order under the terms before 2016, using only values fixed at construction: period,
 * region kind, delivery type, weight, options, shipments per zone, pallet count and an abroad
 * flag. The per-piece price of each zone comes from the config's price rules, or from the override
 * price when one is set. It is multiplied by that zone's count, over the zones that config.zones()
 * lists. total adds the base charge and a minimum surcharge to the zone total, then reduces the
 * sum by the optional price scale. Pickup (ABHOLUNG) is charged per pallet from the form's cost
 * table.
 */
package de.syrezo.distribution.pricing;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.postage.agb.AgbForm;
import de.syrezo.terms.agb.ProductConfig;
import de.syrezo.postage.tariff.CostKey;
import de.syrezo.postage.tariff.CostTable;
import de.syrezo.postage.tariff.PriceScale;
import de.syrezo.postage.tariff.Settings;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postaktuell.ProductKind;

import java.util.Map;
import java.util.Set;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

public class LegacyPriceModel extends Settings implements PriceModel {

	private final ProductConfig config;

	private final AgbPeriod product;
	private final ProductKind region;
	private final ProductVariant deliveryType;
	private final Mass weight;

	private final Set<ProductOption> options;
	private final Map<TariffZone, Integer> shipmentsPerZone;
	private final int paletteCount;
	private final boolean abroad;

	private final CostTable surchargeSource;

	private Money override;
	private PriceScale scale;

	public LegacyPriceModel(AgbPeriod product, ProductKind region, ProductVariant deliveryType, Mass weight, Set<ProductOption> options, Map<TariffZone, Integer> shipmentsPerZone, int paletteCount, boolean abroad) {
		this.product = product;
		this.region = region;
		this.deliveryType = deliveryType;
		this.weight = weight;
		this.options = CollectionUtils.unmodifiableSet(options);
		this.shipmentsPerZone = CollectionUtils.unmodifiableMap(shipmentsPerZone);
		this.paletteCount = paletteCount;
		this.abroad = abroad;

		AgbForm form = product.getForm();
		config = form.get(ProductConfig.class);
		surchargeSource = form.costTable();
	}

	@Override
	public Money costFor(TariffZone zone) {
		// A zone missing from shipmentsPerZone makes the unboxing throw NullPointerException.
		// PriceModelFactory fills in exactly the zones that config.zones() lists.
		return resolvePrice(zone).multiplyBy(shipmentsPerZone.get(zone)).rounded();
	}

	@Override
	public Money priceFor(TariffZone zone) {
		return resolvePrice(zone).multiplyBy(1000).rounded();
	}

	@Override
	public int totalShipments() {
		int result = 0;
		for (TariffZone zone : config.zones()) {
			result += shipmentsPerZone.get(zone);
		}
		return result;
	}

	@Override
	public Money zoneTotal() {
		Money result = Money.ZERO;
		for (TariffZone zone : config.zones()) {
			result = result.add(costFor(zone));
		}
		return result;
	}

	@Override
	public int count(ProductOption feature) {
		if (options.contains(feature)) {
			// Pickup is counted per pallet and other options per shipment. An option that was not
			// chosen counts 0.
			if (feature == ProductOption.ABHOLUNG) {
				return paletteCount;
			}

			return totalShipments();
		} else {
			return 0;
		}
	}

	@Override
	public Money total() {
		Money total = noSurcharge();
		if (nonNull(scale)) {
			// The scale factor acts as a reduction. Example: a total of 200 with a factor of 0.1
			// becomes 200 - 20 = 180.
			total = total.subtract(total.multiplyBy(scale.factor()));
		}
		return total;
	}

	@Override
	public Money minimumSurcharge() {
		// Example: a zone total of 70 plus a base charge of 10 minus a pickup price of 5 gives 75.
		// Against a base price of 100, the surcharge is 25.
		Money surcharge = zoneTotal().add(baseCharge()).subtract(optionPrice(ProductOption.ABHOLUNG)).rounded();
		if (surcharge.isLessThan(basePrice())) {
			return basePrice().subtract(surcharge);
		}

		return Money.ZERO;
	}
	
	@Override
	public Money optionPrice(ProductOption feature) {
		if (availableFeatures().contains(feature)) {
			if (feature == ProductOption.ABHOLUNG) {
				// Pickup is priced per pallet through featurePrice, while every other option uses
				// the price-rule rate per shipment.
				return featurePrice(feature).multiplyBy(count(feature)).rounded();
			}
			
			return config.priceRules().featureRate(region, deliveryType, feature).multiplyBy(count(feature)).rounded();
		}

		return Money.ZERO;
	}

	@Override
	public Money featurePrice(ProductOption feature) {
		if (feature == ProductOption.ABHOLUNG) {
			// The abroad flag selects the foreign per-pallet cost. An invalid cost is charged as
			// zero.
			Money surcharge = abroad ? surchargeSource.priceOf(CostKey.ABHOLUNG_PRO_PALETTE_AUSLAND) : surchargeSource.priceOf(CostKey.ABHOLUNG_PRO_PALETTE);
			if (surcharge.isInvalid()) {
				return Money.ZERO;
			} else {
				return surcharge;
			}
		} else {
			return super.featurePrice(feature);
		}
	}

	@Override
	public Money optionPricePer1000(ProductOption feature) {
		return config.priceRules().featureRate(region, deliveryType, feature).multiplyBy(1000).rounded();
	}

	@Override
	public Set<ProductOption> availableFeatures() {
		// Only options that both the config and the order include can be priced.
		return CollectionUtils.intersection(config.features(), options);
	}

	@Override
	public Money basePrice() {
		return config.basePriceFor(deliveryType);
	}

	@Override
	public Money noCost() {
		// The average cost per shipment; with no shipments the result is Money.INVALID instead of
		// a division by zero.
		return totalShipments() > 0 ? zoneTotal().divideBy(totalShipments()) : Money.INVALID;
	}

	@Override
	public Money overridePrice() {
		return override;
	}

	public void setOverride(Money override) {
		this.override = override;
	}

	@Override
	public PriceScale priceScale() {
		return scale;
	}

	public void setScale(PriceScale scale) {
		this.scale = scale;
	}

	@Override
	public Money noSurcharge() {
		// Zone total, minimum surcharge and base charge, before the price scale that total
		// applies.
		return zoneTotal().add(minimumSurcharge().add(baseCharge()));
	}

	@Override
	protected PriceScale scale() {
		return product.getTariff();
	}

	// an override price replaces the tariff price of every zone
	private Money resolvePrice(TariffZone zone) {
		return isNull(override) ? config.priceRules().price(region, deliveryType, zone, weight) : override;
	}

}
