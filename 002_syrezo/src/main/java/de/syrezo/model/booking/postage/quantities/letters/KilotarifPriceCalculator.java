package de.syrezo.model.booking.postage.quantities.letters;

import de.syrezo.franking.fee.Region;
import de.syrezo.booking.Order;
import de.syrezo.booking.Payment.ProductPayment;
import de.syrezo.model.pricing.PriceCalculator;
import de.syrezo.model.pricing.PriceItem;
import de.syrezo.postage.booking.tariff.calculation.kilotarif.KilotarifCalculator;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.price.PostagePrice;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifPage;
import de.syrezo.rubens.project.postage.TariffType;
import de.syrezo.shipping.summary.ChargeSummary;
import de.syrezo.tariff.FeeCalculator;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Prices of international letters at kilo rate. Per country the letters cost the item price of the
 * booked options plus the kilo price times their weight (see {@link ChargeSummary}); the payment
 * discount (in percent) is granted on that postage, split into a tax-free rebate for the countries
 * the tariff does not allow as destination and a tax-liable one for the others. The constructor
 * works everything out once from the current order.
 */
public class KilotarifPriceCalculator implements PriceCalculator, PostagePrice, KilotarifCalculator {

	private static final ProductType PRODUCT = ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;

	private final ChargeSummary summary = new ChargeSummary();

	private final FeeCalculator tariff;

	private final Collection<Region> countries;

	private final ProductPayment payment;

	/** The options booked on the order's letters. */
	private final Set<ProductOption> options;

	/** The discount in percent, 2.5 for 2.5 %. */
	private final double discount;

	/**
	 * @param perRoute true when the weight of a country is worked out from the weight of one item
	 *            of each variant times its letters (projects with variants); false when the weight
	 *            entered per country is taken.
	 */
	public KilotarifPriceCalculator(BriefeZumKilotarifPage page, boolean perRoute) {
		Order order = page.getOrder();
		this.tariff = (FeeCalculator) AgbVersion.valueOf(page.getConfig().name()).getInfo()
				.findService(PRODUCT.getProductClass());
		this.countries = page.getAvailableCategories();
		this.payment = order.getPayment().forProduct(PRODUCT);
		this.discount = order.getPayment().getDiscount();
		ChargeSummary.Builder totals = new ChargeSummary.Builder();
		for (Region country : countries) {
			int count = 0;
			Mass weight = Mass.ZERO;
			for (Consignment consignment : order.getShipments()) {
				Menge quantity = order.getQuantities().getQuantity(PRODUCT, consignment, country);
				count += quantity.getSendungen();
				Mass each = perRoute ? consignment.getDimensions().getWeight() : null;
				if (perRoute && each != null) {
					weight = weight.plus(each.times(Integer.valueOf(quantity.getSendungen())));
				} else if (!perRoute && quantity.getGewicht() != null) {
					weight = weight.plus(quantity.getGewicht());
				}
			}
			totals.add(country, count, weight);
		}
		this.options = order.getShipmentDefinition().getAdditionalServices();
		summary.build(tariff, totals, order.getShipmentDefinition().getAdditionalServices());
	}

	/**
	 * The postage of all countries before the rebates: item prices plus kilo prices.
	 */
	public Money getBasePrice() {
		return summary.getGrandTotal();
	}

	/**
	 * The rebate on the postage of the countries the tariff does not allow as destination (tax-free
	 * rebate) or of the others (tax-liable rebate), with the number of letters it is granted on.
	 * Any other option throws IllegalArgumentException.
	 */
	public PriceItem getItem(ProductOption option) {
		boolean allowed;
		switch (option) {
		case BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI:
			allowed = false;
			break;
		case BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG:
			allowed = true;
			break;
		default:
			throw new IllegalArgumentException(String.valueOf(option));
		}
		int count = 0;
		Money postage = Money.ZERO;
		for (Region country : countries) {
			if (tariff.isDestinationAllowed(country) != allowed) {
				continue;
			}
			count += summary.getCount(country);
			if (summary.getCount(country) > 0) {
				postage = postage.add(summary.getPostage(country)).add(summary.getFee(country));
			}
		}
		return new PriceItem(option, count, postage.multiply(Double.valueOf(discount / 100)).rounded());
	}

	/**
	 * Both rebates together.
	 */
	public Money getRebate() {
		return getItem(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI).getAmount().add(getTax());
	}

	/**
	 * The tax-liable part of the rebate.
	 */
	public Money getTax() {
		return getItem(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG).getAmount();
	}

	/**
	 * The postage less both rebates.
	 */
	public Money getNetPrice() {
		return getBasePrice().subtract(getRebate());
	}

	@Override
	public Money getTotal() {
		return getNetPrice();
	}

	/**
	 * The postage before the rebates.
	 */
	@Override
	public Money getGross() {
		return getBasePrice();
	}

	/**
	 * The share of a booked option in the item prices: per country its letters times what the
	 * option adds to the item price; zero for an option not booked.
	 */
	@Override
	public Money getGross(ProductOption service) {
		Money sum = Money.ZERO;
		if (!options.contains(service)) {
			return sum;
		}
		for (Region country : countries) {
			if (summary.getCount(country) > 0) {
				sum = sum.add(tariff.calculatePrice(country, EnumSet.of(service))
						.subtract(tariff.calculatePrice(country, EnumSet.noneOf(ProductOption.class)))
						.multiply(Integer.valueOf(summary.getCount(country))));
			}
		}
		return sum;
	}

	@Override
	public Money getDiscount() {
		return getRebate();
	}

	@Override
	public Money getNet() {
		return getNetPrice();
	}

	/**
	 * International letters at kilo rate bear no VAT of their own; their total is the net price.
	 */
	@Override
	public Money getVat() {
		return Money.ZERO;
	}

	/**
	 * The prepaid fee of one letter: worked out as the net price per letter when the payment says
	 * so, else the fee given by hand (zero while none is given).
	 */
	public Money getSurcharge() {
		if (payment.hasDiscount()) {
			int letters = summary.getTotalCount();
			return letters > 0 ? getNetPrice().divideRounded(Integer.valueOf(letters), 2) : Money.ZERO;
		}
		return payment.getDiscountValue() != null ? payment.getDiscountValue() : Money.ZERO;
	}

	/**
	 * The prepaid fee of all letters on the list: the item fee times the letters.
	 */
	public Money getSurchargeAmount() {
		return getSurcharge().multiply(Integer.valueOf(summary.getTotalCount()));
	}

	@Override
	public Money getAmount() {
		return getTotal();
	}

	@Override
	public Money getRate() {
		return getSurcharge();
	}

	/**
	 * The postage of the country's letters: item prices plus kilo price.
	 */
	@Override
	public Money getRate(Region country) {
		return summary.getPostage(country);
	}

	/**
	 * The fees of the country's letters.
	 */
	@Override
	public Money getSurcharge(Region country) {
		return summary.getFee(country);
	}

	@Override
	public TariffType getTariff() {
		return TariffType.KILOTARIF;
	}

	@Override
	public int getExtraPayments(Region country) {
		return summary.getCount(country);
	}

	@Override
	public int getQuantity() {
		return summary.getTotalCount();
	}

	/**
	 * The booked options go with every letter of the list.
	 */
	@Override
	public int getFeaturePrice(ProductOption option) {
		return options.contains(option) ? summary.getTotalCount() : 0;
	}
}
