/*
 * Prices unaddressed mail (Postwurf) straight from a MailingProject's data. The constructor looks
 * up the StandardRules of the project's AGB version, and DistributionCostCalculator computes each
 * per-household charge from the first shipment's weight, the shipment variant, the options and a
 * tariff zone. Per-thousand prices scale that charge by 1000, and zone totals multiply it by
 * counts summed over the project's DistributionPointList. The BRIEFABHOLER variant and the zones
 * A, B and C exclude each other, so charges for the side not chosen are zero. totalBase,
 * minimumPriceSurcharge and plainTotal are built on these, while subtotal, manual amount and grand
 * total stay undefined.
 */
package de.syrezo.pricing.distribution;

import de.syrezo.distribution.pricing.TariffZone;

import de.syrezo.quantity.Money;
import de.syrezo.postage.AbstractRateCalculator;
import de.syrezo.postage.Percentage;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.tariff.StandardRules;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Kostenberechnung der Postwurfproduktdaten direkt aus den Angaben eines Projekts.
 */
public class Agb2016DistributionPricer extends AbstractRateCalculator implements DistributionPricer {

	/**
	 * Queried on every call, so each charge reflects the project's shipment and quantity data at
	 * the time it is asked.
	 */
	private final MailingProject context;
	private final DistributionCostCalculator calculator;

	// Postwurf-Konfiguration der AGB-Version des Projekts
	private final StandardRules postwurfConfig;

	/**
	 * The cast needs the service found for the Postwurf product class to be StandardRules, or a
	 * ClassCastException ends construction; if the lookup yields null, DistributionCostCalculator
	 * returns Money.UNDEFINED for every per-household charge.
	 */
	public Agb2016DistributionPricer(MailingProject project) {
		context = project;
		postwurfConfig = (StandardRules) project.getAgbVersion().getInfo().findService(ProductType.POSTWURF.getProductClass());
		calculator = new DistributionCostCalculator();
	}

	/**
	 * For ALLE_HAUSHALTE and HAUSHALTE_MIT_TAGESPOST the calculator picks the selective price only
	 * when ZUSTELLBEZIRKSSELEKTION is both chosen and allowed by the rules; any other variant
	 * except BRIEFABHOLER yields Money.UNDEFINED.
	 */
	public Money getHouseholdChargeA() {
		return calculator.calculateCost(context.getFirstShipment().getSize().getWeight(),
				context.getShipmentDefinition().getVariant(), TariffZone.A, postwurfConfig,
				context.getShipmentDefinition().getOptions());
	}

	public Money getHouseholdChargeB() {
		return calculator.calculateCost(context.getFirstShipment().getSize().getWeight(),
				context.getShipmentDefinition().getVariant(), TariffZone.B, postwurfConfig, context.getShipmentDefinition().getOptions());
	}

	public Money getHouseholdChargeC() {
		return calculator.calculateCost(context.getFirstShipment().getSize().getWeight(),
				context.getShipmentDefinition().getVariant(), TariffZone.C, postwurfConfig, context.getShipmentDefinition().getOptions());
	}

	/**
	 * Forces the BRIEFABHOLER variant whatever the project's variant is; the calculator prices
	 * that variant by weight alone, so the null zone is never read.
	 */
	public Money getBriefabholerCharge() {
		return calculator.calculateCost(context.getFirstShipment().getSize().getWeight(),
				ProductVariant.BRIEFABHOLER, null, postwurfConfig, context.getShipmentDefinition().getOptions());
	}

	/**
	 * Multiplies before rounding, so a per-household price of 0.0415 becomes 41.5 per thousand and
	 * is rounded only once.
	 */
	public Money getPerThousandChargeA() {
		return getHouseholdChargeA().multiply(Integer.valueOf(1000)).round();
	}

	public Money getPerThousandChargeB() {
		return getHouseholdChargeB().multiply(Integer.valueOf(1000)).round();
	}

	public Money getPerThousandChargeC() {
		return getHouseholdChargeC().multiply(Integer.valueOf(1000)).round();
	}

	public Money getBriefabholerPerThousandCharge() {
		return getBriefabholerCharge().multiply(Integer.valueOf(1000)).round();
	}

	public Money getPostwurfChargeA() {
		// beim Briefabholer kein Zonenpreis
		if (ProductVariant.BRIEFABHOLER.equals(context.getShipmentDefinition().getVariant()))
			return Money.ZERO;
		
		// The Postwurf quantity item must be a DistributionPointList; the zone A count is summed
		// over all its distribution points and the product is rounded once.
		final DistributionPointList liste = (DistributionPointList) context.getQuantities().getItem(ProductType.POSTWURF);
		return getHouseholdChargeA().multiply(Integer.valueOf(liste.getTotalSendungenA())).round();
	}

	public Money getPostwurfChargeB() {
		// beim Briefabholer kein Zonenpreis
		if (ProductVariant.BRIEFABHOLER.equals(context.getShipmentDefinition().getVariant()))
			return Money.ZERO;
		
		final DistributionPointList liste = (DistributionPointList) context.getQuantities().getItem(ProductType.POSTWURF);
		return getHouseholdChargeB().multiply(Integer.valueOf(liste.getTotalSendungenB())).round();
	}

	public Money getPostwurfChargeC() {
		// beim Briefabholer kein Zonenpreis
		if (ProductVariant.BRIEFABHOLER.equals(context.getShipmentDefinition().getVariant()))
			return Money.ZERO;
		
		final DistributionPointList liste = (DistributionPointList) context.getQuantities().getItem(ProductType.POSTWURF);
		return getHouseholdChargeC().multiply(Integer.valueOf(liste.getTotalSendungenC())).round();
	}

	/**
	 * Mirrors the zone checks: a project that is not BRIEFABHOLER gets zero here, so only one side
	 * of totalBase can be non-zero.
	 */
	public Money getBriefabholerPostwurfCharge() {
		// kein Briefabholerpreis berechnen
		if (!ProductVariant.BRIEFABHOLER.equals(context.getShipmentDefinition().getVariant()))
			return Money.ZERO;
		
		final DistributionPointList liste = (DistributionPointList) context.getQuantities().getItem(ProductType.POSTWURF);
		return getBriefabholerCharge().multiply(Integer.valueOf(liste.getTotalBriefabholer())).round();
	}

	/**
	 * Gibt die Gesamtbasis für die Berechnung der Service
	 * Preise zurück
	 * @return Gesamtpreis der Wurfsendungen
	 */
	@Override
	public Money totalBase() {
		// The branch avoids summing zone charges that would be zero anyway for BRIEFABHOLER and
		// vice versa.
		if (ProductVariant.BRIEFABHOLER.equals(context.getShipmentDefinition().getVariant()))
		{
			return getBriefabholerPostwurfCharge();
		}
		else
		{
			return getPostwurfChargeA().plus(getPostwurfChargeB()).plus(getPostwurfChargeC());
		}
	}

	/**
	 * Aufschlag bis zum Grundpreis, falls die Wurfgebühren darunter liegen.
	 * @return Differenz zum Grundpreis oder null Euro
	 */
	@Override
	public Money minimumPriceSurcharge() {
		// Example: zone charges of 12.50 against a base price of 30.00 give a surcharge of 17.50;
		// at 30.00 or more the surcharge is zero.
		Money grundgebuehr = totalBase();
		Money grundpreis = postwurfConfig.getPriceFor(context.getShipmentDefinition().getVariant());
		
		// Wurfgebühren bis zum Grundpreis auffüllen
		if (grundgebuehr.isLessThan(grundpreis))
			return grundpreis.minus(grundgebuehr);
		else
			return Money.ZERO;
	}
	
	/**
	 * Anzahl der Sendungen, für die eine Zusatzleistung berechnet wird.
	 * @return Anzahl der Wurfsendungen
	 */
	@Override
	public int productCount(ProductOption option) {
		// Every option is charged on the same shipment count from totalValue, so the argument has
		// no effect.
		return totalValue();
	}

	@Override
	public Money productSurcharge(ProductOption service) {
		// Only options in includedProducts are charged: the per-shipment price for the area,
		// variant and option times the shipment count, rounded once.
		if (includedProducts().contains(service)) {
			return postwurfConfig.getPricing().getPriceForType(context.getUnaddressed().getArea(),
				context.getShipmentDefinition().getVariant(), service)
				.multiply(Integer.valueOf(productCount(service))).round();
		}

		return Money.ZERO;
	}

	@Override
	public Set<ProductOption> includedProducts() {
		final Set<ProductOption> supportedProducts = postwurfConfig.getAllowedAddOns();
		Set<ProductOption> includedProducts = Collections.emptySet();
		// EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not an
		// EnumSet, so an empty add-on set must skip the copy and return the empty set.
		if (!supportedProducts.isEmpty()) {
			final Set<ProductOption> chargedProducts = EnumSet.copyOf(supportedProducts);
			// Zustellbezirksselektion geht bereits in den Preis je Sendung ein
			chargedProducts.remove(ProductOption.ZUSTELLBEZIRKSSELEKTION);
			includedProducts = CollectionFilters.intersect(chargedProducts, context.getShipmentDefinition().getOptions());
		}
		return includedProducts;
	}

	@Override
	public int totalValue() {
		// BRIEFABHOLER counts come only from the Briefabholer column; other variants add zones A,
		// B and C per point.
		final DistributionPointList liste = (DistributionPointList) context.getQuantities().getItem(ProductType.POSTWURF);
		if (ProductVariant.BRIEFABHOLER.equals(context.getShipmentDefinition().getVariant()))
		{
			// bei Briefabholerwurf gibt´s keine anderen Zonen
			return liste.getTotalBriefabholer();
		}
		else
		{
			return liste.getTotalSendungenExcludingBriefabholer();
		}
	}

	@Override
	public Money plainTotal() {
		// Together with minimumPriceSurcharge the result is never below the base price: 12.50 plus
		// 17.50 yields 30.00.
		return totalBase().plus(minimumPriceSurcharge());
	}

	@Override
	protected Percentage surchargeRate() {
		return context.getAgbVersion().getRules();
	}

	@Override
	public Money getChargeForZone(final TariffZone zone) {
		// Zones outside A, B, C and BRIEFABHOLER yield Money.UNDEFINED instead of an exception.
		switch (zone) {
		case A:
			return getPostwurfChargeA();
		case B:
			return getPostwurfChargeB();
		case C:
			return getPostwurfChargeC();
		case BRIEFABHOLER:
			return getBriefabholerPostwurfCharge();
		default:
			return Money.UNDEFINED;
		}
	}

	@Override
	public Money getChargePerThousandForZone(TariffZone zone) {
		switch (zone) {
		case A:
			return getPerThousandChargeA();
		case B:
			return getPerThousandChargeB();
		case C:
			return getPerThousandChargeC();
		case BRIEFABHOLER:
			return getBriefabholerPerThousandCharge();
		default:
			return Money.UNDEFINED;
		}
	}

	@Override
	public Money getBasePrice() {
		// von Zonen unabhängiger Grundpreis des Verteilmodus
		return postwurfConfig.getPriceFor(context.getShipmentDefinition().getVariant());
	}

	@Override
	public Money getServicePricePerThousand(ProductOption service) {
		return postwurfConfig.getPricing().getPriceForType(
				context.getUnaddressed().getArea(), context.getShipmentDefinition().getVariant(), service).multiply(Integer.valueOf(1000)).round();
	}

	@Override
	public Money getSubtotal() {
		// No subtotal, manual amount or grand total is offered in this pricing; callers get
		// Money.UNDEFINED, and the manual deduction is zero.
		return Money.UNDEFINED;
	}

	@Override
	public Money getManualAmount() {
		return Money.UNDEFINED;
	}

	@Override
	public Percentage getManualDeduction() {
		return Percentage.ZERO;
	}

	@Override
	public Money getGrandTotal() {
		return Money.UNDEFINED;
	}

}
