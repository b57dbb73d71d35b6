package de.syrezo.pricing.distribution;

import de.syrezo.distribution.pricing.TariffZone;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.postage.AbstractRateCalculator;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.tariff.ShippingContext;
import de.syrezo.tariff.StandardRules;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Vereinheitlichte Kostenberechnung der Postwurfproduktdaten für eine Projektkonfiguration.
 */
public class StandardDistributionPricer extends AbstractRateCalculator implements DistributionPricer {

	private final StandardRules postwurfConfig;
	private final BaseProduct distributionArea;
	private final ProductVariant distributionMode;
	private final Mass weight;
	private final AgbVersion pricingRules;

	/**
	 * Zonen und die Anzahl der Sendungen für Zone als Map erstellen
	 */
	private final Map<TariffZone, Integer> amountsByZone;

	private final Set<ProductOption> services;
	private final int pickupCount;
	private final boolean foreign;

	private final ProductFeeTable priceList;

	// manuelle Korrektur des Wurfpreises
	private Money manualAmount;
	private Percentage manualDeduction;

	public StandardDistributionPricer(final AgbVersion rules, final BaseProduct verteilgebiet,
			final ProductVariant verteilmodus, final Mass gewicht,
			final Set<ProductOption> zusatzleistungen,
			final Map<TariffZone, Integer> anzahlSendungenJeZone,
			final int paletten, final boolean tarifGrenzuebergang) {
		this.pricingRules = rules;
		this.distributionArea = verteilgebiet;
		this.distributionMode = verteilmodus;
		this.weight = gewicht;
		this.services = CollectionUtils.copySet(zusatzleistungen);
		this.amountsByZone = CollectionUtils.copyMap(anzahlSendungenJeZone);
		this.pickupCount = paletten;
		this.foreign = tarifGrenzuebergang;

		// spezifische Konfigurationsdaten bestimmen
		final ShippingContext rateData = rules.getInfo();
		postwurfConfig = (StandardRules) rateData.findService(ProductType.POSTWURF
				.getProductClass());
		priceList = rateData.getRegion();
	}

	/**
	 * Anzahl der Sendungen über alle Zonen.
	 * @return Anzahl Sendungen
	 */
	@Override
	public int totalValue() {
		// Every service class must have an entry in amountsByZone; otherwise intValue() throws
		// NullPointerException.
		int price = 0;
		for (TariffZone wurfzone : postwurfConfig.getServiceClasses()) {
			price += amountsByZone.get(wurfzone).intValue();
		}
		return price;
	}

	/**
	 * Summe der Zonenpreise, berechnet nach Verteilmodus,
	 * Verteilgebiet und Gewicht.
	 * @return Gesamtpreis für alle Sendungen in allen Zonen
	 */
	@Override
	public Money totalBase() {
		Money price = Money.ZERO;
		for (TariffZone wurfzone : postwurfConfig.getServiceClasses()) {
			price = price.plus(getChargeForZone(wurfzone));
		}
		return price;
	}

	/**
	 * Summe der Zonenpreise (die Zeile "Summe" der Entgelte), ohne Aufzahlung und Zusatzleistungen.
	 */
	@Override
	public Money getTotal() {
		return totalBase();
	}

	/**
	 * Anzahl der Einheiten, für die eine Zusatzleistung berechnet wird.
	 * @param service hinzubuchbares Produkt
	 * @return Anzahl der Wurfsendungen bzw. Paletten bei Abholung
	 */
	@Override
	public int productCount(ProductOption service) {
		// Pickup is counted in pallets, every other option in shipments. Options that are not
		// booked count 0.
		if (services.contains(service)) {
			if (service == ProductOption.ABHOLUNG) {
				return pickupCount;
			}
			return totalValue();
		} else {
			return 0;
		}
	}

	@Override
	public Money plainTotal() {
		Money sammelsendungspreise = getGrandTotal();
		// Without a manual deduction the grand total is returned unchanged. With one, the
		// deduction reduces the whole grand total, including the minimum top-up and add-ons.
		if (manualDeduction != null) {
			// apply manual deduction
			return sammelsendungspreise.minus(sammelsendungspreise.multiply(manualDeduction.getValue()));
		} else {
			return sammelsendungspreise;
		}
	}

	/**
	 * Aufschlag bis zum Grundpreis, falls Zonenpreise und Zusatzleistungen
	 * ohne Abholung darunter liegen.
	 */
	@Override
	public Money minimumPriceSurcharge() {
		// Zonenpreise und Zusatzleistungen ohne Abholung
		Money gesamtpreise = totalBase().plus(sumAll()).minus(productSurcharge(ProductOption.ABHOLUNG)).round();

		// liegen die Gesamtpreise unter dem Grundpreis, dann die Differenz zurückgeben
		if (gesamtpreise.isLessThan(getBasePrice())) {
			// Pickup is subtracted from the add-on sum, so pallets never count toward the minimum.
			// Example: 38.00 in zones plus 4.30 in add-ons is 42.30; against a minimum of 50.00
			// this gives 7.70.
			return getBasePrice().minus(gesamtpreise);
		} else {
			return Money.ZERO;
		}
	}

	@Override
	public Money productSurcharge(ProductOption service) {
		if (includedProducts().contains(service)) {
			if (service == ProductOption.ABHOLUNG) {
				// Preis je Palette mal Anzahl Paletten
				return productFee(service).multiply(Integer.valueOf(productCount(service))).round();
			} else {
				// Preis je Sendung mal Anzahl Sendungen
				return postwurfConfig.getPricing().getPriceForType(
					distributionArea, distributionMode, service).multiply(
					Integer.valueOf(productCount(service))).round();
			}
		}
		return Money.ZERO;
	}

	/**
	 * Preis für das Produkt unabhängig von der Anzahl der belegten Einheiten zurückgeben.
	 * @param service zu berechnende Leistung
	 * @return Fixkosten für das Produkt
	 */
	@Override
	public Money productFee(ProductOption service) {
		// Abholung wird pro Palette berechnet
		if (service == ProductOption.ABHOLUNG) {
			// Berechnung für Deutschland unterscheidet sich von Berechnung für
			// Ausland
			Money theFee = foreign ? priceList.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND) :
				priceList.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE);
			// An undefined tariff fee yields zero, so pickup never makes the total undefined.
			if (theFee.isUndefined()) {
				return Money.ZERO;	// ohne Tarif keine Kosten
			} else {
				return theFee;
			}
		}
		return super.productFee(service);
	}

	/**
	 * SAISON is added to the allowed options, so it is charged whenever it is booked, even if the
	 * tariff does not list it. All other options must be both allowed and booked.
	 */
	@Override
	public Set<ProductOption> includedProducts() {
		// "Saison" ist immer buchbar, wird aber nur bei Auswahl berechnet
		return CollectionUtils.intersection(
				CollectionUtils.union(postwurfConfig.getAllowedAddOns(),
				EnumSet.of(ProductOption.SAISON)), services);
	}

	@Override
	public Money getChargeForZone(final TariffZone zone) {
		// Example: 0.05 × 2,000 = 100.00. A zone missing from amountsByZone fails here.
		return resolveChargeForZone(zone).multiply(amountsByZone.get(zone)).round();
	}

	@Override
	public Money getChargePerThousandForZone(final TariffZone zone) {
		return resolveChargeForZone(zone).multiply(Integer.valueOf(1000)).round();
	}

	/**
	 * Prozentregeln für die Berechnung der Rabatte.
	 * @return Rabattstaffel
	 */
	@Override
	protected Percentage surchargeRate() {
		return pricingRules.getRules();
	}

	private Money resolveChargeForZone(final TariffZone zone) {
		// A manual amount replaces the tariff price in every zone alike, and with it the
		// per-thousand prices and the subtotal.
		if (manualAmount != null)
			return manualAmount;
		else
			return postwurfConfig.getPricing().getPriceForProduct(distributionArea, distributionMode,
					zone, weight);
	}

	@Override
	public Money getBasePrice() {
		return postwurfConfig.getPriceFor(distributionMode);
	}

	@Override
	public Money getServicePricePerThousand(ProductOption service) {
		return postwurfConfig.getPricing().getPriceForType(
				distributionArea, distributionMode, service).multiply(
				Integer.valueOf(1000)).round();
	}

	@Override
	public Money getSubtotal() {
		// Average price per shipment, e.g. 150.00 / 1,000 = 0.15. With no shipments the result is
		// UNDEFINED instead of a division by zero.
		return (totalValue() > 0 ? totalBase().divide(Integer.valueOf(totalValue())) : Money.UNDEFINED);
	}

	@Override
	public Money getManualAmount() {
		// manuell vorgegebener Preis je Sendung, ersetzt die Zonenpreise
		return manualAmount;
	}

	public void setManualAmount(Money manualAmount) {
		this.manualAmount = manualAmount;
	}

	@Override
	public Percentage getManualDeduction() {
		// manueller Rabatt auf die Gesamtsumme
		return manualDeduction;
	}

	public void setManualDeduction(Percentage manualDeduction) {
		this.manualDeduction = manualDeduction;
	}

	@Override
	public Money getGrandTotal() {
		// Unlike in minimumPriceSurcharge, sumAll() here keeps pickup. The manual deduction is
		// applied afterwards in plainTotal.
		return totalBase().plus(minimumPriceSurcharge().plus(sumAll()));
	}
}
