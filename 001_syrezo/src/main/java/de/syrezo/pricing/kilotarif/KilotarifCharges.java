/*
 * Computes the charges of an international letter priced by weight and feeds its figures into the
 * shared base-price calculator. The constructor fills a per-region ChargeSummary and a
 * ShipmentRates tally of add-on option counts, and the overridden item and total methods read from
 * these two stores. serviceTotal and plainTotal split the money between them. Each included
 * option's surcharge goes to exactly one of them, depending on whether the extra-service pricing
 * supports it. The minimum top-up goes to one of them depending on whether the top-up region is an
 * allowed destination. Each total then takes off its own rebate.
 */
package de.syrezo.pricing.kilotarif;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.BasePriceCalculator;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.shipping.summary.ChargeSummary;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.ServiceTariff;
import de.syrezo.tariff.ShippingContext;
import de.syrezo.tariff.ShippingRules;

import java.util.Collection;
import java.util.Set;

public class KilotarifCharges extends BasePriceCalculator {

	private final ChargeSummary summary = new ChargeSummary();
	private final ShipmentRates rates = new ShipmentRates();
	private final Collection<Region> regions;
	private final Set<ProductOption> options;
	private final Money minimumCharge;
	private final Percentage rateTable;
	private final boolean perRoute;

	/**
	 * allocationMatches relies on super having set internationalAgb first. The payment's discount
	 * percentage becomes the rate for both rebates. The minimum charge is the tariff's handling
	 * fee only when the order's products support this product type, and zero otherwise.
	 */
	public KilotarifCharges(LetterProject letter, boolean perRoute) {
		super(letter.getOrder(), letter.getOrder().getPayment().forProduct(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
		this.perRoute = perRoute;
		MailingProject franking = letter.getOrder();
		this.options = letter.getAvailableServices();
		this.regions = letter.getRateClasses();
		Percentage rule = Percentage.ZERO;
		ShippingContext info = letter.getRateConfig().getInfo();
		this.summary.build(allocationMatches(), this.buildWeightSums(franking), franking.getShipmentDefinition().getOptions());
		this.rates.applyTallies(info.findService(ExtraServicePricing.class), this.buildRates(franking));
		rule = Percentage.of(franking.getPayment().getDiscount());
		if (franking.getProducts().supports(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
			this.minimumCharge = this.allocationMatches().getHandlingFee();
		} else {
			this.minimumCharge = Money.ZERO;
		}
		this.rateTable = rule;
	}

	/**
	 * The assert only checks when assertions are enabled; otherwise a tariff of another type fails
	 * with ClassCastException on the cast.
	 */
	private ServiceTariff allocationMatches() {
		assert (this.internationalAgb instanceof ServiceTariff);
		return (ServiceTariff) this.internationalAgb;
	}

	/**
	 * Collects the non-bundled amounts: the non-bundled postage, the surcharges of options the
	 * extra-service pricing does not support, and the top-up when the top-up region is not an
	 * allowed destination. The tax-free rebate is subtracted from the sum.
	 */
	@Override
	public Money serviceTotal() {
		Money result = this.nonBundledTotal();
		ExtraServicePricing secrecy = this.session.getInfo().findService(ExtraServicePricing.class);
		for (ProductOption any : this.includedProducts()) {
			if (secrecy.supportsService(any)) continue;
			result = result.add(this.productSurcharge(any));
		}
		if (!this.internationalAgb.isDestinationAllowed(Region.AUFZAHLUNGEN)) {
			result = result.add(this.getMinimumTopUp());
		}
		return result.subtract(this.productValue(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI));
	}

	/**
	 * Mirrors serviceTotal: bundled postage, the top-up when the top-up region is allowed, and the
	 * surcharges of supported options from largestItem. The taxable rebate is subtracted from the
	 * sum.
	 */
	@Override
	public Money plainTotal() {
		Money result = this.bundledTotal();
		if (this.internationalAgb.isDestinationAllowed(Region.AUFZAHLUNGEN)) {
			result = result.add(this.getMinimumTopUp());
		}
		return result.add(this.largestItem()).subtract(this.productValue(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG));
	}

	/**
	 * The postage of all routes with their item discounts, before the rebates.
	 */
	public Money getPrice() {
		return grossTotal();
	}

	/**
	 * The rebates (tax-free and tax-liable) on the postage.
	 */
	public Money getDiscount() {
		return netTotal();
	}

	/**
	 * The amount the rebates are taken from: the postage of all routes.
	 */
	public Money getDiscountBase() {
		return grossTotal();
	}

	/**
	 * The surcharges of the included options.
	 */
	public Money getOptionsAmount() {
		return sumAll();
	}

	/**
	 * The top-up to the minimum charge.
	 */
	public Money getDelivery() {
		return getMinimumTopUp();
	}

	/**
	 * The fee on the plain total, less the minimum top-up.
	 */
	public Money getSurcharge() {
		return fee();
	}

	/**
	 * Adds the surcharges of every included option the extra-service pricing supports, rather than
	 * picking the largest one.
	 */
	public Money largestItem() {
		Money result = Money.ZERO;
		ExtraServicePricing secrecy = this.session.getInfo().findService(ExtraServicePricing.class);
		for (ProductOption any : this.includedProducts()) {
			if (!secrecy.supportsService(any)) continue;
			result = result.add(this.productSurcharge(any));
		}
		return result;
	}

	/**
	 * Builds per-region shipment counts and weights for the summary. In per-route mode each
	 * insert's unit weight, or zero when unset, is multiplied by its shipments. For example,
	 * inserts of 20 g × 100 and 50 g × 10 give 110 shipments and 2500 g. Otherwise the region's
	 * stored totals are used directly. The casts fail with ClassCastException for quantities of
	 * another kind.
	 */
	private ChargeSummary.Builder buildWeightSums(MailingProject franking) {
		ChargeSummary.Builder result = new ChargeSummary.Builder();
		ProductType type = ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;
		for (Region any : type.getServiceFeatures(franking.getAgbVersion())) {
			if (this.perRoute) {
				Mass weightSum = Mass.ZERO;
				int shipmentsSum = 0;
				for (Insert insert : franking.getShipmentList()) {
					BriefKilotarifMenge menge = (BriefKilotarifMenge) franking.getQuantities().quantityOf(type, insert, any);
					shipmentsSum += menge.getSendungen();
					Mass weightByOneEnclosure = insert.getSize().getWeight() != null ? insert.getSize().getWeight() : Mass.ZERO;
					weightSum = weightSum.add(weightByOneEnclosure.times(Integer.valueOf(menge.getSendungen())));
				}
				result.add(any, shipmentsSum, weightSum);
				continue;
			}
			BriefKilotarifMenge menge = (BriefKilotarifMenge) franking.getQuantities().quantityOf(type, any);
			result.add(any, menge.getSendungen(), menge.getGewicht());
		}
		return result;
	}

	/**
	 * Tallies the shipments recorded for each add-on the shipping rules allow; ShipmentRates later
	 * prices these counts.
	 */
	private ShipmentRates.TallyMap buildRates(MailingProject franking) {
		ShipmentRates.TallyMap result = new ShipmentRates.TallyMap();
		ProductType type = ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;
		for (ProductOption any : ((ShippingRules) franking.getAgbVersion().getInfo().findService(type.getProductClass())).getAllowedAddOns()) {
			result.add(any, franking.getQuantities().quantityOf(type, any).getSendungen());
		}
		return result;
	}

	@Override
	public int itemValue(Region any) {
		return this.summary.getCount(any);
	}

	@Override
	public int totalValue() {
		return this.summary.getTotalCount();
	}

	@Override
	public Money itemBase(Region any) {
		return this.summary.getPostage(any);
	}

	@Override
	public Money totalBase() {
		return this.summary.getTotalPostage();
	}

	/**
	 * Returns the region's weight from the summary, not money.
	 */
	@Override
	public Mass itemSurcharge(Region any) {
		return this.summary.getWeight(any);
	}

	@Override
	public Mass totalSurcharge() {
		return this.summary.getTotalWeight();
	}

	@Override
	public Money itemDiscount(Region any) {
		return this.summary.getFee(any);
	}

	@Override
	public Money totalDiscount() {
		return this.summary.getTotalFee();
	}

	@Override
	public int productCount(ProductOption any) {
		return this.rates.getCount(any);
	}

	@Override
	public Money productSurcharge(ProductOption any) {
		return this.rates.getAmount(any);
	}

	/**
	 * Compares postage plus option surcharges minus rebates with the minimum charge in whole
	 * cents. Example: a minimum of 15.00 against postage 10.00, surcharges 3.00 and rebates 1.00
	 * gives 12.00 and a top-up of 3.00. At or above the minimum the top-up is zero.
	 */
	@Override
	public Money getMinimumTopUp() {
		Money basePlusCharges = this.grossTotal().add(this.sumAll()).subtract(this.netTotal());
		if (basePlusCharges.cents() < this.minimumCharge.cents()) {
			return this.minimumCharge.subtract(basePlusCharges);
		}
		return Money.ZERO;
	}

	@Override
	public Set<ProductOption> allProducts() {
		return this.allocationMatches().getRequiredFeatures();
	}

	@Override
	public Percentage ruleOf(ProductOption any) {
		return this.rateTable;
	}

	@Override
	public int productQuantity(ProductOption any) {
		switch (any) {
			case BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI: {
				return this.nonBundledValue();
			}
			case BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG: {
				return this.bundledValue();
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Both rebates apply the payment's discount to the non-bundled or bundled postage and round
	 * the result.
	 */
	@Override
	public Money productValue(ProductOption any) {
		switch (any) {
			case BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI: {
				return this.nonBundledTotal().multiply(this.ruleOf(any).getValue()).rounded();
			}
			case BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG: {
				return this.bundledTotal().multiply(this.ruleOf(any).getValue()).rounded();
			}
		}
		throw new IllegalArgumentException();
	}

	@Override
	public Set<ProductOption> includedProducts() {
		return this.options;
	}

	@Override
	public Collection<Region> getItems() {
		return this.regions;
	}

	/**
	 * Counts items in regions that are not allowed destinations and adds the inherited free
	 * quantity. bundledValue counts the allowed regions, so each region lands in exactly one of
	 * the two.
	 */
	@Override
	public int nonBundledValue() {
		int count = 0;
		for (Region any : this.getItems()) {
			if (this.internationalAgb.isDestinationAllowed(any)) continue;
			count += this.itemValue(any);
		}
		return count + this.freeQuantity();
	}

	@Override
	public int bundledValue() {
		int count = 0;
		for (Region any : this.getItems()) {
			if (!this.internationalAgb.isDestinationAllowed(any)) continue;
			count += this.itemValue(any);
		}
		return count;
	}

}
