/*
 * Computes postage figures for the international press product of a project plan on top of
 * BasePriceCalculator. Per-region charges come from the tariff held in internationalAgb: a flat
 * per-piece price times each position's quantity, and a per-kilogram price times the region's
 * summed weight. Product options are priced through ExtraServicePricing and split between the two
 * totals: options the service rules support go to the bundled total, the others to the non-bundled
 * one. plainTotal and serviceTotal hand out these totals with the fee added.
 */
package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.BasePriceCalculator;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.BaseTariff;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Collection;
import java.util.Set;

/**
 * A presentation of the price calculation of a press order.
 */
public class PressInternationalSection extends BasePriceCalculator {
	private final ProjectPlan project;
	private final ExtraServicePricing countryRules;

	public PressInternationalSection(ProjectPlan project) {
		// The super call must come first, so the order's payment creates the prepaid fee for
		// PRESSE_BUCH_INTERNATIONAL inline and passes it straight to the base calculator.
		super(project.getOrder(), project.getOrder().getPayment().addPrepaidFee(ProductType.PRESSE_BUCH_INTERNATIONAL));
		this.project = project;
		// Looked up once from the project's rate configuration; productValue reads it for every
		// option price.
		countryRules = project.getRateConfig().getInfo().findService(ExtraServicePricing.class);
	}

	private BaseTariff largestItem() {
        // The cast depends on the inherited tariff being a BaseTariff; with assertions off, any
        // other type fails only at the cast with a ClassCastException.
        assert internationalAgb instanceof BaseTariff;
		return (BaseTariff) internationalAgb;
	}

	@Override
	public Money nonBundledTotal() {
		Money total = super.nonBundledTotal();
		ExtraServicePricing rules = session.getInfo().findService(ExtraServicePricing.class);
		// The same supportsService test in bundledTotal adds the complementary options, so each
		// allowed option is counted in exactly one of the two totals.
		for (ProductOption productOption : allProducts()) {
			if (!rules.supportsService(productOption)) {
				total = total.add(productValue(productOption));
			}
		}
		return total;
	}

	@Override
	public Money bundledTotal() {
		Money total = super.bundledTotal();
		ExtraServicePricing rules = session.getInfo().findService(ExtraServicePricing.class);
		for (ProductOption productOption : allProducts()) {
			if (rules.supportsService(productOption)) {
				total = total.add(productValue(productOption));
			}
		}
		return total;
	}

	@Override
	public Money plainTotal() {
		// The plain total is the bundled total with fee, and serviceTotal below gives the
		// non-bundled one with fee.
		return bundledTotalWithFee();
	}

	@Override
	public Money serviceTotal() {
		return nonBundledTotalWithFee();
	}

	@Override
	public Money fixedTotal() {
		// the prepaid fee entered in the payment step (ProjectPlan.setBookPrice) while it is not
		// calculated; a fee not yet entered adds nothing
		return usesPrepaidFee() ? Money.ZERO.add(prepaidFeeConfig.getPrepaidItemFee()) : super.fixedTotal();
	}

	@Override
	public Set<ProductOption> allProducts() {
		return project.getAllowedReceivers(ProductType.PRESSE_BUCH_INTERNATIONAL);
	}

	@Override
	public Collection<Region> getItems() {
		return project.getInternationalRegions();
	}

	@Override
	public int itemValue(Region region) {
		return project.getRegionCount(region);
	}

	@Override
	public Money itemBase(Region region) {
		// Pauschal: gleicher Preis für alle
		Money total = Money.ZERO;
		// The price is computed once per region for the whole option set, then multiplied by each
		// position's quantity, with rounding only at the end; 0.80 with positions of 100 and 50
		// gives 120.00.
		Money price = largestItem().calculatePrice(region, allProducts());
		for (ShipmentPosition item : project.getItemsByRegion(region)) {
			total = total.add(price.multiply(Integer.valueOf(item.getQuantity())));
		}
		return total.round();
	}

	@Override
	public Mass itemSurcharge(Region region) {
		// Sums the total weights of the region's positions; a region with no positions yields
		// Mass.ZERO.
		Mass total = Mass.ZERO;
		for (ShipmentPosition item : project.getItemsByRegion(region)) {
			total = total.add(item.getTotalWeight());
		}
		return total;
	}

	@Override
	public Money itemDiscount(Region region) {
		// The flat per-kilogram price times the region's weight, passed through a double and then
		// rounded; 2.50 per kg for 12 kg gives 30.00.
		return largestItem().calculateFlatPrice(region).multiply(Double.valueOf(itemSurcharge(region).kilograms().doubleValue())).round();
	}


	@Override
	public int productCount(ProductOption option) {
		return project.getProductCount(ProductType.PRESSE_BUCH_INTERNATIONAL, option);
	}
	
	@Override
	public Money productValue(ProductOption option) {
		ShipmentPosition optionPosition =
			project.findItem(ProductType.PRESSE_BUCH_INTERNATIONAL, option);
		// An option without a position in the plan costs zero; otherwise the service price is
		// multiplied by that position's quantity and rounded.
		return (optionPosition != null)
			? countryRules.getServicePrice(ProductType.PRESSE_BUCH_INTERNATIONAL, option).multiply(Integer.valueOf(optionPosition.getQuantity())).round()
			: Money.ZERO;
	}
}
