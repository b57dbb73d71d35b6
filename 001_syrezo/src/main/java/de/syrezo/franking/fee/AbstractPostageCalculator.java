/*
 * Computes piece counts, postage and per-option surcharges for one payment product of a mailing
 * project. setSelection stores an optional partial delivery and insert (null meaning all), then
 * recalculate clears Totals, hands each matching bundle and delivery pair to the subclass's
 * applyCharge, and adds pallet pickup charges. The query methods (productCount, productSurcharge,
 * plainTotal, serviceTotal, productValue) only read the Totals filled this way. After construction
 * or reset the totals are all zero, so setSelection must run before any query is meaningful.
 */
package de.syrezo.franking.fee;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.SeasonRules;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.RateClassSource;
import de.syrezo.tariff.TariffProvider;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.TaxInfo;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPostageCalculator extends BaseFeeCalculation {

	/**
	 * Selected partial delivery; null means every partial delivery is processed in recalculate and
	 * addPaletteCharge.
	 */
	private PartialDelivery m_currentShipment;
	/**
	 * Selected insert; null means every insert is processed, and currentState falls back to the
	 * first shipment's format.
	 */
	private Insert m_currentList;
	protected final Totals totals;
	private final TariffProvider surchargeCalculator;
	protected final RateClassSource productRules;
	protected final PostageCalculation rateTable;
	protected final ProductType product;
	protected final ProductFeeTable priceProvider;

	/**
	 * Running sums for one recalculation: standardCount pairs with baseFee, otherCount with
	 * extraFee, chargeableCount with chargeableFee (pallet pickup), and per-option counts and fees
	 * sit in the two maps.
	 */
	class Totals {
		int standardCount;
		int otherCount;
		int chargeableCount;
		Money baseFee;
		Money extraFee;
		Money chargeableFee;
		Money auxFee;
		private final Map<ProductOption, Integer> itemCounts = new EnumMap<>(ProductOption.class);
		private final Map<ProductOption, Money> itemFees = new EnumMap<>(ProductOption.class);

		private Totals() {
			// The field initializers have already created both maps, so reset can clear them here.
			reset();
			itemCounts.clear();
			itemFees.clear();
		}

		private void reset() {
			standardCount = 0;
			otherCount = 0;
			chargeableCount = 0;
			baseFee = Money.ZERO;
			extraFee = Money.ZERO;
			chargeableFee = Money.ZERO;
			auxFee = Money.ZERO;
			itemCounts.clear();
			itemFees.clear();
		}

		void addBaseFee(final int qty, final Money amount) {
			standardCount += qty;
			baseFee = baseFee.add(amount);
		}

		void addExtraFee(final int qty, final Money amount) {
			otherCount += qty;
			extraFee = extraFee.add(amount);
		}

		/**
		 * A zero charge is skipped entirely, so pallets whose pickup fee is zero add nothing to
		 * chargeableCount and the ABHOLUNG count stays 0.
		 */
		void addChargeable(final int qty, final Money charge) {
			if (!charge.isZero()) {
				chargeableCount += qty;
				chargeableFee = chargeableFee.add(charge);
			}
		}

		/**
		 * Counts and fees for the same option add up across calls; a missing entry starts from 0
		 * and Money.ZERO.
		 */
		void addItem(final ProductOption product, final int count, final Money extra) {
			itemCounts.put(product, getItemCount(product) + count);
			itemFees.put(product, getItemFee(product).add(extra));
		}

		int totalCount() {
			return standardCount + otherCount;
		}

		// the other items only count when no PAL_LR items were booked
		int countExcludingPalLr() {
			int qty = standardCount - getItemCount(ProductOption.PAL_LR);
			if (qty == standardCount)
				qty += otherCount;

			return qty;
		}

		int getChargeableCount() {
			return chargeableCount;
		}

		Money getChargeableFee() {
			return chargeableFee;
		}

		private int getItemCount(final ProductOption key) {
			final Integer qty = itemCounts.get(key);
			if (qty == null)
				return 0;

			return qty.intValue();
		}

		private Money getItemFee(final ProductOption key) {
			final Money charge = itemFees.get(key);
			if (charge == null)
				return Money.ZERO;

			return charge;
		}
	}

	protected AbstractPostageCalculator(final MailingProject project, final ProductType paymentProduct) {
		// The base class gets the payment's fee for this product; every service below comes from
		// the project's AGB version info.
		super(project, project.getPayment().getFeeFor(paymentProduct));
		surchargeCalculator = project.getAgbVersion().getInfo().findService(TariffProvider.class);
		productRules = RateClassSource.class.cast(project.getAgbVersion().getInfo().findService(paymentProduct.getProductClass()));
		totals = new Totals();
		priceProvider = project.getAgbVersion().getInfo().getRegion();
		product = paymentProduct;
		rateTable = project.getAgbVersion().getInfo().getSettings().strategyFor(paymentProduct);
		// Leaves the selection empty and the totals at zero until setSelection is called.
		reset();
	}

	public void setSelection(final PartialDelivery selection, final Insert list) {
		m_currentShipment = selection;
		m_currentList = list;
		// Totals are rebuilt on every call, so earlier results are discarded even when the same
		// selection is passed again.
		recalculate();
	}

	public void reset() {
		m_currentShipment = null;
		m_currentList = null;
		totals.reset();
	}

	protected ShipmentFormat currentState() {
		if (m_currentList != null)
			return m_currentList.getFormat(product);

		return shipment.getFirstShipment().getFormat(product);
	}

	/**
	 * Chooses one of three walks: with variants each insert (optionally per partial delivery),
	 * else the first shipment per partial delivery, else the single first shipment and first
	 * partial delivery pair.
	 */
	private void recalculate() {
		totals.reset();
		if (shipment.getShipmentList().hasVariants())
			applyToBundles();
		else
			if (shipment.hasPartDeliveries())
				applyToItems(shipment.getFirstShipment());
			else
				applyCharge(shipment.getFirstShipment(), shipment.getFirstPartDelivery());

		// Pallet pickup is added after the product charges and honours the same partial delivery
		// filter.
		for (Iterator iterator = shipment.getPartDeliveries().iterator(); iterator.hasNext();) {
			final PartialDelivery delivery = (PartialDelivery) iterator.next();
			if (null != m_currentShipment && delivery != m_currentShipment)
				continue;

			addPaletteCharge(delivery);
		}

	}

	private void applyToItems(final Insert bundle) {
		for (Iterator iterator = shipment.getPartDeliveries().iterator(); iterator.hasNext();) {
			final PartialDelivery delivery = (PartialDelivery) iterator.next();
			if (null != m_currentShipment && delivery != m_currentShipment)
				continue;

			applyCharge(bundle, delivery);
		}

	}

	private void applyToBundles() {
		for (Iterator iterator = shipment.getShipmentList().iterator(); iterator.hasNext();) {
			final Insert bundle = (Insert) iterator.next();
			if (null != m_currentList && bundle != m_currentList)
				continue;

			if (shipment.hasPartDeliveries())
				applyToItems(bundle);
			else
				applyCharge(bundle, shipment.getFirstPartDelivery());
		}
	}

	protected abstract void applyCharge(Insert bundle, PartialDelivery item);

	/**
	 * Counts pallets only for deliveries not yet finalized. Without part deliveries it uses the
	 * first partial delivery's item list, or the project's PALETTE quantity when that list is
	 * empty; with order management and a bundle list it counts bundles packed on PALETTE. Example:
	 * 3 pallets at per-pallet fee F add 3 pieces and 3 × F to the chargeable totals.
	 */
	private void addPaletteCharge(final PartialDelivery item) {
		int qty = 0;
		if (!shipment.hasPartDeliveries() || item == null) {
			if (shipment.getFirstPartDelivery().getDelivery().isNotFinalized()) {
				final ItemList palettes = shipment.getFirstPartDelivery().getDelivery().getItems();
				if (palettes != null && palettes.size() > 0)
					qty = palettes.size();
				else
					qty = shipment.getQuantity(product, LoadCarrier.PALETTE);
			}
		} else {
			if (item.getDelivery().isNotFinalized()) {
				if (shipment.hasActiveOrderManagement() && item.getBundleList() != null)
					qty = item.getBundleList().getByPackaging(LoadCarrier.PALETTE).size();
				else
					if (item.getDelivery().getItems() != null)
						qty = item.getDelivery().getItems().size();
			}
		}

		if (qty == 0)
			return;

		// A foreign destination selects the foreign per-pallet fee type; everything else uses the
		// domestic one.
		final de.syrezo.postage.ProductType chargeType = isForeignPalette(item) ? de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND : de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE;
		final Money palletFee = priceProvider.getFee(chargeType);
		totals.addChargeable(qty, palletFee.multiply(Integer.valueOf(qty)));
	}

	/**
	 * Reads the first partial delivery's tax info in the same cases that addPaletteCharge uses its
	 * items; a missing tax info counts as domestic.
	 */
	private boolean isForeignPalette(final PartialDelivery item) {
		TaxInfo destination;
		if (!shipment.hasPartDeliveries() || item == null)
			destination = shipment.getFirstPartDelivery().getDelivery().getTaxInfo();
		else
			destination = item.getDelivery().getTaxInfo();

		return destination != null && !CountryCodes.getInstance().isDomestic(destination.getCountryCode());
	}

	@Override
	public int totalValue() {
		return totals.standardCount;
	}

	@Override
	public int freeQuantity() {
		return totals.otherCount;
	}

	/**
	 * All priced pieces: the standard ones and the others (surcharged).
	 */
	public int totalCount() {
		return totalValue() + freeQuantity();
	}

	@Override
	public Money totalBase() {
		return totals.baseFee;
	}

	public Money getExtraFee() {
		return totals.extraFee;
	}

	/**
	 * The base fee goes to exactly one of plainTotal or serviceTotal, depending on whether the rules are active.
	 * Options are split the same way by supportsService(). Only this total has the discount taken
	 * off.
	 */
	@Override
	public Money plainTotal() {
		Money sum = Money.ZERO;
		if (productRules.isActive())
			sum = sum.add(totalBase());

		ExtraServicePricing extraPricing = shipment.getAgbVersion().getInfo().findService(ExtraServicePricing.class);
		for (Iterator iterator = includedProducts().iterator(); iterator.hasNext();) {
			final ProductOption option = (ProductOption) iterator.next();
			if (!extraPricing.supportsService(option))
				continue;

			sum = sum.add(productSurcharge(option));
		}

		sum = sum.subtract(getAuxFee());
		return sum;
	}

	@Override
	public Money serviceTotal() {
		Money sum = Money.ZERO;
		if (!productRules.isActive())
			sum = sum.add(totalBase());

		ExtraServicePricing extraPricing = shipment.getAgbVersion().getInfo().findService(ExtraServicePricing.class);
		for (Iterator iterator = includedProducts().iterator(); iterator.hasNext();) {
			final ProductOption product = (ProductOption) iterator.next();
			if (extraPricing.supportsService(product))
				continue;

			sum = sum.add(productSurcharge(product));
		}

		return sum;
	}

	@Override
	public int productCount(final ProductOption product) {
		switch (product) {
		case SCHNELL:
		case NICHT_AUTOMATIONSFAEHIG:
		case DIALOGPOST_EASY:
		case SAISON:
		case TERMIN:
			return totals.totalCount();

		case SCHNELL_GROBSORTIERT:
			return totals.countExcludingPalLr();

		case ABHOLUNG:
			return totals.getChargeableCount();

		case FRANKIERSERVICE:
		case FRANKIERSERVICE_PWZ:
			return totalValue();
		}
		return 0;
	}

	@Override
	public Money productFee(final ProductOption product) {
		// Pickup is priced per pallet, using the selected partial delivery's destination, or the
		// first partial delivery's when nothing is selected.
		if (product == ProductOption.ABHOLUNG) {
			final de.syrezo.postage.ProductType chargeType = isForeignPalette(m_currentShipment) ? de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND : de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE;
			final Money palletFee = priceProvider.getFee(chargeType);
			if (palletFee.isZero())
				return Money.ZERO;
			else
				return palletFee;
		}

		// A null from the rate table means it has no price; an option the rules do not allow then
		// costs nothing, while an allowed but unpriced option is an error.
		final Money proFee = rateTable.calculateItem(product, currentState());
		if (proFee != null)
			return proFee;

		if (!productRules.getAllowedServices().contains(product))
			return Money.ZERO;
		else
			throw new IllegalArgumentException(product.toString());
	}

	@Override
	public Money productSurcharge(final ProductOption product) {
		// Only options from includedProducts may be asked for, so callers such as plainTotal
		// iterate that set.
		if (!includedProducts().contains(product)) {
			throw new IllegalArgumentException(product.toString());
		}

		switch (product) {
		case SCHNELL:
		case NICHT_AUTOMATIONSFAEHIG:
		case DIALOGPOST_EASY:
		case SAISON:
		case TERMIN:
		case SCHNELL_GROBSORTIERT:
			// Example: a unit fee of 0.05 and a productCount of 2000 give 100.00.
			return productFee(product).multiply(Integer.valueOf(productCount(product)));

		case ABHOLUNG:
			// Pickup is the sum already accumulated per pallet, which can mix domestic and foreign
			// pallet rates, rather than unit fee × count.
			return totals.getChargeableFee();

		case FRANKIERSERVICE:
		case FRANKIERSERVICE_PWZ:
			return getFrankierFee();
		}

		return Money.ZERO;
	}

	@Override
	public Set<ProductOption> includedProducts() {
		Set set = EnumSet.noneOf(ProductOption.class);
		if (Franking.FRANKIERSERVICE.equals(shipment.getFirstPartDeliveryDetails().getPostageType()))
			set.add(ProductOption.FRANKIERSERVICE);
		else
			if (Franking.FRANKIERSERVICE_PWZ.equals(shipment.getFirstPartDeliveryDetails().getPostageType()))
				set.add(ProductOption.FRANKIERSERVICE_PWZ);

		set.addAll(CollectionUtils.intersect(shipment.getShipmentDefinition().getOptions(), EnumSet.of(ProductOption.NICHT_AUTOMATIONSFAEHIG)));
		if (SeasonRules.isSeasonRuleApplicable(shipment.getFirstPartDelivery().getDelivery().getModel()))
			set.add(ProductOption.SAISON);
		for (Iterator iterator = shipment.getPartDeliveries().iterator(); iterator.hasNext();) {
			final PartialDelivery delivery = (PartialDelivery) iterator.next();
			if (delivery.getDelivery().isNotFinalized()) {
				set.add(ProductOption.ABHOLUNG);
				break;
			}
		}

		return set;
	}

	private Money getFrankierFee() {
		Money fee = Money.ZERO;
		// The franking service fee is charged only for postage types with a service fee, and is
		// priced on the standard piece count.
		if (shipment.getFirstPartDeliveryDetails().getPostageType().hasServiceFee())
			fee = surchargeCalculator.calculatePrice(totalValue(), currentState());

		return fee;
	}

	@Override
	public Set<ProductOption> allProducts() {
		final Set<ProductOption> all = productRules.getAllowedServices();
		if (!Franking.DV_FREIMACHUNG.equals(shipment.getFirstPartDeliveryDetails().getPostageType()))
			all.remove(ProductOption.DV_FREIMACHUNG);

		if (!Franking.FREIMACHUNGSVERMERK_ZL.equals(shipment.getFirstPartDeliveryDetails().getPostageType()))
			all.remove(ProductOption.ZL_FREIMACHUNG);

		return all;
	}

	@Override
	public Percentage ruleOf(final ProductOption product) {
		switch (product) {
		case BEH_LR:
		case BEH_PLZ:
		case PAL_LZ:
		case PAL_LR:
			return getRateFor(product);

		case ZL_FREIMACHUNG:
			return getZlFreimachungRate();

		case DV_FREIMACHUNG:
			return getDvFreimachungRate();

		case AUFZAHLUNGEN:
			return getAufzahlungRate();
		}
		throw new IllegalArgumentException(product.toString());
	}

	// BEH_PLZ takes precedence over BEH_LR, PAL_LR over PAL_LZ
	private boolean hasSubstitute(final ProductOption product) {
		switch (product) {
		default:
			break;

		case BEH_LR:
			if (productQuantity(ProductOption.BEH_PLZ) > 0)
				return false;

			if (productQuantity(ProductOption.BEH_LR) > 0)
				return true;
			break;

		case BEH_PLZ:
			if (productQuantity(ProductOption.BEH_PLZ) > 0)
				return true;
			break;

		case PAL_LZ:
			if (productQuantity(ProductOption.PAL_LR) > 0)
				return false;

			if (productQuantity(ProductOption.PAL_LZ) > 0)
				return true;
			break;

		case PAL_LR:
			if (productQuantity(ProductOption.PAL_LR) > 0)
				return true;
			break;
		}
		return false;
	}

	@Override
	public int productQuantity(final ProductOption product) {
		if (allProducts().contains(product))
			return totals.getItemCount(product);
		else
			throw new IllegalArgumentException(product.toString());
	}

	/**
	 * Adds the AUFZAHLUNGEN count to the winning option only. Example: PAL_LR 20 and AUFZAHLUNGEN
	 * 5 give 25 for PAL_LR and 0 + nothing extra for PAL_LZ.
	 */
	public int getItemCountWithSurcharge(final ProductOption product) {
		if (allProducts().contains(product)) {
			int count = productQuantity(product);
			if (hasSubstitute(product))
				count += totals.getItemCount(ProductOption.AUFZAHLUNGEN);
			return count;
		}
		throw new IllegalArgumentException(product.toString());
	}

	@Override
	public Money productValue(final ProductOption product) {
		if (allProducts().contains(product)) {
			final Money charge = totals.getItemFee(product);
			return charge.rounded();
		}
		throw new IllegalArgumentException();
	}

	/**
	 * For Freistempel without a prepaid fee, the list price with project options is compared to
	 * the price without options, and a positive difference is taken off per standard piece.
	 * Example: 0.30 versus 0.25 with 1000 pieces subtracts 50.00 from totalBase.
	 */
	private Money getFeeWhenNotRouted() {
		Money fee;
		if (shipment.getFirstPartDeliveryDetails().getPostageType().isFreistempel() && !usesPrepaidFee()) {
			fee = totalBase();
			Money listFee = calculateFor(m_currentList);
			Money discount = listFee.subtract(getFeeForBundleUnrestricted(m_currentList));
			if (discount.isPositive())
				fee = fee.subtract(discount.multiply(Integer.valueOf(totalValue())));
		} else
			if (usesPrepaidFee())
				fee = prepaidFeeConfig.getPrepaidItemFee();
			else
				fee = Money.ZERO;
		return fee;
	}

	@Override
	public Money fixedTotal() {
		if (usesPrepaidFee()) {
			// With a selected partial delivery, a separate InfopostPricing over the whole project
			// supplies a weighted unit share for Deutschland, which is multiplied by the Sendungen
			// of that delivery's quantity.
			if (ProductType.INFOPOST_NATIONAL.equals(product) && m_currentShipment != null) {
				InfopostPricing calc = new InfopostPricing(shipment);
				calc.setSelection(null, null);
				Menge qty = shipment.getQuantities().findMengesWithOption(product, shipment.getShipmentList(), m_currentShipment);
				Money unitFee = calc.weightedShare(Region.DEUTSCHLAND);
				return unitFee.multiply(Integer.valueOf(qty.getSendungen()));
			} else {
				return prepaidFeeConfig.getPrepaidItemFee();
			}
		} else {
			return getFeeWhenNotRouted();
		}
	}

	/**
	 * The winning option of a pair gets extraFee × its rule percentage added, and the result is
	 * rounded again.
	 */
	public Money getFeeWithDiscount(final ProductOption option) {
		if (allProducts().contains(option)) {
			Money fee = productValue(option);
			if (hasSubstitute(option))
				fee = fee.add(getExtraFee().multiply(ruleOf(option).getValue())).rounded();
			return fee;
		}

		throw new IllegalArgumentException();
	}

	@Override
	public Money calculateFor(final Insert list) {
		final Insert selectedList = list != null ? list : shipment.getFirstShipment();
		final ShipmentFormat format = currentState();
		return rateTable.calculate(selectedList.getShipmentType(), format, shipment.getShipmentDefinition().getOptions(), Region.DEUTSCHLAND, selectedList.getSize());
	}

	/**
	 * Same lookup as calculateFor but with no options, so the difference between the two is what
	 * the options add.
	 */
	private Money getFeeForBundleUnrestricted(final Insert list) {
		final Insert selectedList = list != null ? list : shipment.getFirstShipment();
		final ShipmentFormat format = currentState();
		return rateTable.calculate(selectedList.getShipmentType(), format, EnumSet.noneOf(ProductOption.class), Region.DEUTSCHLAND, selectedList.getSize());
	}

	public Money getAuxFee() {
		return totals.auxFee.rounded();
	}

	/**
	 * The AUFZAHLUNGEN fee is added only when there is a positive aux fee.
	 */
	public Money getAuxFeeWithAufzahlung() {
		Money auxFee = totals.auxFee.rounded();
		if (auxFee.isPositive())
			auxFee = auxFee.add(totals.getItemFee(ProductOption.AUFZAHLUNGEN));
		return auxFee;
	}

	/**
	 * Non-zero only when the postage type is the ZL freimachung and the rules allow that option;
	 * getDvFreimachungRate below follows the same pattern.
	 */
	protected Percentage getZlFreimachungRate() {
		Percentage rate = Percentage.ZERO;
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(shipment.getFirstPartDeliveryDetails().getPostageType()) && productRules.getAllowedServices().contains(ProductOption.ZL_FREIMACHUNG))
			rate = Percentage.ofHundredths(1);
		return rate;
	}

	protected Percentage getDvFreimachungRate() {
		Percentage rate = Percentage.ZERO;
		if (Franking.DV_FREIMACHUNG.equals(shipment.getFirstPartDeliveryDetails().getPostageType()) && productRules.getAllowedServices().contains(ProductOption.DV_FREIMACHUNG))
			rate = Percentage.ofHundredths(1);
		return rate;
	}

	/**
	 * Takes the larger rate of the BEH options present plus the larger rate of the PAL options
	 * present. The cast requires the default quantity to be an InfopostNationalMenge and fails
	 * with ClassCastException otherwise.
	 */
	protected Percentage getAufzahlungRate() {
		Percentage behRate = Percentage.ZERO;
		Percentage palRate = Percentage.ZERO;
		if (productRules.getAllowedServices().contains(ProductOption.AUFZAHLUNGEN)) {
			final InfopostNationalMenge menge = (InfopostNationalMenge) shipment.getQuantities().findDefaultMenge(product);
			if (menge.getBehLr() > 0)
				behRate = behRate.max(getRateFor(ProductOption.BEH_LR));
			if (menge.getBehPlz() > 0)
				behRate = behRate.max(getRateFor(ProductOption.BEH_PLZ));
			if (menge.getPalLz() > 0)
				palRate = palRate.max(getRateFor(ProductOption.PAL_LZ));
			if (menge.getPalLr() > 0)
				palRate = palRate.max(getRateFor(ProductOption.PAL_LR));
		}
		return behRate.add(palRate);
	}

	/**
	 * Always zero for postage types with a service fee, and for BEH_LR when the shipment is
	 * UMHUELLUNGSLOS. Otherwise the rate class is looked up with the number of partial deliveries,
	 * or the total piece count when there are none.
	 */
	protected Percentage getRateFor(final ProductOption option) {
		Percentage rate = Percentage.ZERO;
		if (!shipment.getFirstPartDeliveryDetails().getPostageType().hasServiceFee()) {
			if (shipment.getShipmentDefinition().getOptions().contains(ProductOption.UMHUELLUNGSLOS) && option.equals(ProductOption.BEH_LR))
				return rate;

			int qty;
			if (shipment.hasPartDeliveries())
				qty = shipment.getPartDeliveries().size();
			else {
				final Menge menge = shipment.getQuantities().findMengesWithOptions(product, shipment.getShipmentList(), shipment.getPartDeliveries());
				qty = ((InfopostNationalMenge) menge).getGesamt();
			}
			final ShipmentFormat format = shipment.getFirstShipment().getFormat(product);
			rate = productRules.getRateClass(option, format, qty);
		}
		return rate;
	}

	/**
	 * Sums the rounded per-option fees; productValue throws if any of the five options is missing
	 * from allProducts.
	 */
	public Money getAllFees() {
		final Set<ProductOption> options = EnumSet.of(ProductOption.BEH_LR, ProductOption.BEH_PLZ, ProductOption.PAL_LZ, ProductOption.PAL_LR, ProductOption.AUFZAHLUNGEN);
		Money sum = Money.ZERO;
		for (Iterator iterator = options.iterator(); iterator.hasNext();) {
			ProductOption opt = (ProductOption) iterator.next();
			sum = sum.add(productValue(opt));
		}

		return sum;
	}

	@Override
	public Money minimumFee() {
		return calculateShippingFee(productRules, shipment.getAgbVersion().getRules(), shipment.getFirstPartDeliveryDetails().getPostageType());
	}

	/**
	 * The region argument is not used; the result is always the single item fee.
	 */
	public Money getFallbackFee(Region region) {
		return getSingleItemFee();
	}
}
