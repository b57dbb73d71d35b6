package de.syrezo.rubens.project.validation3;

import de.syrezo.business.booking.mail.special.SpecialMailingQuantities;
import de.syrezo.postage.booking.products.pricing.PriceCalculator;
import de.syrezo.postage.booking.products.pricing.PricingContext;
import de.syrezo.postage.booking.products.pricing.RegionPrice;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.postage.agb.Tariff;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Checks the number of packages in a shipment run
 */
public class QuantityValidator {
	/**
	 * Maximum number of pieces for specific surcharges
	 */
	private static final int MAX_QUANTITY = 20000;

	/**
	 * Contract data
	 */
	private Tariff tariff;

	/**
	 * Context for price calculation
	 */
	private final SpecialMailingStep context;

	/**
	 * Cached costs by surcharge
	 */
	private Map<ProductOption, Money> costsBySurcharge = new HashMap<>();

	/**
	 * Created anew by each validate call that passes the section and agreement test, and null
	 * until then. All later checks read limits and required counts from it.
	 */
	PriceCalculator limits;

	/**
	 * Generates a new validator for a project
	 * @param context a project step
	 */
	public QuantityValidator(SpecialMailingStep context) {
		this.context = context;
	}

	/**
	 * Validates the quantity data in a project
	 * @param sections validation sections
	 * @return list of messages
	 */
	public MessageList validate(Set<CheckSection> sections) {
		MessageCollector result = new MessageCollector("Mengen");

		// Quantity checks run only for the MENGEN section and agreements after AGB 2017. Otherwise
		// no messages are collected.
		if (sections.contains(CheckSection.MENGEN) && context.getAgreement().isAfter(AgbPeriod.AGB_2017)) {
			// Tariff and calculator are reassigned on every run so they follow the step's current
			// agreement and data.
			tariff = (Tariff) context.getAgreement().getForm().forKey(ProductType.POSTWURFSPEZIAL.getKey());
			limits = new PriceCalculator(context);
			// The remaining checks run only if the shipment count, the EASY limit and the tariff
			// minimum all pass. A failure there reports just that one error.
			if (checkShipmentCount(result)) {
				// Must run before checkPriceReduction, which reads the prices cached here.
				computeSurcharges();
				checkRegionMinimums(result);
				checkMinimumPerSurcharge(result);
				checkRequiredCount(result);
				checkPriceReduction(result);
			}
		}

		return result.getMessages();
	}

	/**
	 * Checks the minimum number per surcharge
	 * @param result the array of error messages
	 */
	private void checkMinimumPerSurcharge(MessageCollector result) {
		for (ProductOption surcharge : context.getFeatures()) {
			int minimum = tariff.getCountFor(surcharge);
			if (minimum > limits.getLimit()) {
				result.addInfo("", MessageFormat.format("Für die Zusatzleistung {0} wird die Mindestmenge von {1} Sendungen nicht erreicht.",
					surcharge, minimum));
			}
		}
	}

	/**
	 * Reports how many additional payments are required
	 * @param result the array of error messages
	 */
	private void checkRequiredCount(MessageCollector result) {
		int entry = limits.getRequiredCount();
		if (entry > 0) {
			// The choice format switches on the count: 1 gives "ist 1 Aufzahlung" and 3 gives
			// "sind 3 Aufzahlungen".
			result.addInfo("", MessageFormat.format("Es {0, choice, 1#ist {0} Aufzahlung|1<sind {0} Aufzahlungen} erforderlich.", entry));
		}
	}

	/**
	 * Checks the total number of pieces
	 * @param result the array of error messages
	 * @return <code>true</code> if the check succeeded, <code>false</code> if the
	 *         next steps must not be executed
	 */
	private boolean checkShipmentCount(MessageCollector result) {
		int count = context.getShipmentCount();
		
		// Required extra payments count toward the total. For example, 19990 pieces plus 10
		// required payments gives 20000, which already excludes EASY.
		int total = count + limits.getRequiredCount();
		
		// Zero pieces stops here, before the EASY and minimum checks.
		if (count == 0) {
			result.addError("", "Es sind keine Sendungen angegeben.");		

			return false;
		}
		
		// EASY can only be used with fewer pieces
		if (total >= MAX_QUANTITY && context.getFeatures().contains(ProductOption.POSTWURFSPEZIAL_EASY)) {
			String text = MessageFormat.format("Die Zusatzleistung \"{0}\" kann nur bei weniger als {1} verwendet werden.", 
					ProductOption.POSTWURFSPEZIAL_EASY.format(context.getAgreement()), MAX_QUANTITY);
			result.addError("", text);
			
			return false;
		}

		return checkTotalMinimum(result, total);
	}

	/**
	 * Checks the total
	 * @param result the array of error messages
	 * @param entry the total
	 */
	private boolean checkTotalMinimum(MessageCollector result, int entry) {
		// The minimum depends on the selected surcharges. A total equal to the minimum passes.
		int minimum = tariff.getMinimumTotal(context.getFeatures());
		if (entry < minimum) {
			result.addError("", MessageFormat.format("Die Gesamtmenge muss mindestens {0} Stück betragen.",
					minimum));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks the regions
	 * @param result the array of error messages
	 */
	private void checkRegionMinimums(MessageCollector result) {
		// Region minimums apply to special mailings only.
		if (!context.isSpecialMailing()) {
			return;
		}
		
		// The cast requires the POSTWURFSPEZIAL quantities to be a SpecialMailingQuantities; any other type throws
		// ClassCastException.
		SpecialMailingQuantities quantities = (SpecialMailingQuantities)context.getOrder().getQuantities().forProduct(ProductType.POSTWURFSPEZIAL);
		for (RoutingRegion region : quantities.getRegions()) {
			// Every region is held to the same tariff minimum.
			checkRegionMinimum(result, quantities.getRegionPrice(region), tariff.getRegionMinimum());
		}
	}

	/**
	 * Checks one region's minimum number of pieces
	 * @param result the list of error messages
	 * @param price the region price entry
	 * @param minimum the minimum number of items per region
	 */
	private void checkRegionMinimum(MessageCollector result, RegionPrice price, int minimum) {
		if (price.getCount() < minimum) {
			// The error is keyed by region label, so each region below the minimum gets its own
			// message.
			result.addError(price.getRegionLabel(), 
				MessageFormat.format("Die Mindestmenge Sendungen pro Leitregion beträgt {0} Stück.", 
				minimum));
		}
	}

	/**
	 * Pricing context detached from the project step, so the surcharge set can be swapped for
	 * comparison prices without changing the step. It never reports a flat rate.
	 */
	private class ValidationContext implements PricingContext {
		private ItemDimensions shipping;
		private int shipmentCount;
		private int minimumCount;
		private Set<ProductVariant> regions;
		private AgbPeriod agreement;
		private Set<ProductOption> surcharges;
		private Money prices;
		private boolean exempt;
		
		@Override
		public ItemDimensions getShipping() {
			return shipping;
		}
		
		public void setShipping(ItemDimensions shipping) {
			this.shipping = shipping;
		}
		
		@Override
		public int getShipmentCount() {
			return shipmentCount;
		}
		
		@Override
		public int getMinimumCount() {
			return minimumCount;
		}

		public void setMinimumCount(int minimumCount) {
			this.minimumCount = minimumCount;
		}

		public void setShipmentCount(int shipmentCount) {
			this.shipmentCount = shipmentCount;
		}
		
		@Override
		public Set<ProductVariant> getRegions() {
			return regions;
		}
		
		@Override
		public AgbPeriod getAgreement() {
			return agreement;
		}
		
		public void setAgreement(AgbPeriod agreement) {
			this.agreement = agreement;
		}
		
		@Override
		public Set<ProductOption> getSurcharges() {
			// Read-only view of the set given to setSurcharges. That set is not copied, so later
			// changes to it show through.
			return Collections.unmodifiableSet(surcharges);
		}
		
		public void setSurcharges(Set<ProductOption> surcharges) {
			this.surcharges = surcharges;
		}
		
		@Override
		public Money getPrices() {
			return prices;
		}
		
		public void setPrices(Money prices) {
			this.prices = prices;
		}

		@Override
		public boolean isFlatRate() {
			return false;
		}
		
		public void setExempt(boolean exempt) {
			this.exempt = exempt;
		}
		
		public boolean isExempt() {
			return exempt;
		}
	}
	
	/**
	 * Checks the total price of surcharges for a specific set of surcharges
	 * @param result the array of error messages
	 */
	private void checkPriceReduction(MessageCollector result) {
		// The null key holds the price without EASY, and the EASY key holds the price with it.
		// HashMap permits the null key.
		Money noSurcharges = costsBySurcharge.get(null);
		Money basic = costsBySurcharge.get(ProductOption.POSTWURFSPEZIAL_EASY);
		
		// Price for the step's actual selection, compared against both cached prices.
		Money price = limits.calculate();

		// At most one hint is given: the first suggests dropping EASY, the second suggests adding
		// it.
		if (!price.eitherInvalid(noSurcharges) && price.subtract(noSurcharges).toDouble() > 0) {
			result.addInfo("", MessageFormat.format("Ohne die Zusatzleistung {0} würde sich das Entgelt um {1} reduzieren.", 
				ProductOption.POSTWURFSPEZIAL_EASY, Formats.formatCurrency(price.subtract(noSurcharges).toDouble())));
		} else if (!price.eitherInvalid(basic) && price.subtract(basic).toDouble() > 0) {
			result.addInfo("", MessageFormat.format("Bei Verwendung der Zusatzleistung {0} würde sich das Entgelt um {1} reduzieren.", 
				ProductOption.POSTWURFSPEZIAL_EASY, Formats.formatCurrency(price.subtract(basic).toDouble())));
		}
	}

	/**
	 * Computes and caches the prices without and with the EASY surcharge
	 */
	private void computeSurcharges() {
		// Prevents prices from an earlier validate run from surviving.
		costsBySurcharge.clear();
		
		ValidationContext computeSurcharge = new ValidationContext();
		computeSurcharge.setShipping(context.getOrder().getConfig());
		computeSurcharge.setAgreement(context.getOrder().getAgreementInfo().getPeriod());
		// Prices are computed for the calculator's shipment limit, not the step's own shipment
		// count.
		computeSurcharge.setShipmentCount(limits.getShipmentLimit());
		computeSurcharge.setMinimumCount(context.getMinimumCount());
		computeSurcharge.setPrices(context.getPrices());
		// EASY is removed whether or not it was selected. All other selected features stay.
		computeSurcharge.setSurcharges(CollectionUtils.difference(context.getFeatures(), EnumSet.of(ProductOption.POSTWURFSPEZIAL_EASY)));
		
		PriceCalculator withSurcharge = new PriceCalculator(computeSurcharge);
		costsBySurcharge.put(null, withSurcharge.calculate());
		
		// EASY is added whether or not it was selected, so both cached prices differ only in EASY.
		computeSurcharge.setSurcharges(CollectionUtils.union(context.getFeatures(), EnumSet.of(ProductOption.POSTWURFSPEZIAL_EASY)));
		
		withSurcharge = new PriceCalculator(computeSurcharge);
		costsBySurcharge.put(ProductOption.POSTWURFSPEZIAL_EASY, withSurcharge.calculate());
		
		computeSurcharge.setExempt(context.isExempt());
	}
}
