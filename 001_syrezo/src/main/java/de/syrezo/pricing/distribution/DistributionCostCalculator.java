package de.syrezo.pricing.distribution;

import de.syrezo.distribution.pricing.TariffZone;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.tariff.PricingStrategy;
import de.syrezo.tariff.StandardRules;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

import java.util.Set;

/**
 * Berechnet den Preis je Sendung für Postwurfsendungen.
 */
public class DistributionCostCalculator {

	/**
	 * Per-shipment price for one zone. Returns Money.UNDEFINED when config is null or when the
	 * variant is none of the three handled ones. The zone may be null only for BRIEFABHOLER, whose
	 * price depends on weight alone. A null modus throws NullPointerException at the switch.
	 */
	public Money calculateCost(Mass weight, ProductVariant modus, TariffZone wurfzone, StandardRules config, Set<ProductOption> zusatzleistungen) {
		// no price rules available - can't estimate cost
		if (config == null)
			return Money.UNDEFINED;

		// konfigurierten Sonderpostwurf holen
		PricingStrategy sonderpostwurf = config.getPricing();

		// je nach Gewicht, Zustellbezirk und Zusatzleistung
		// den Preis bestimmen, der anteiligen Sendungen zugerechnet werden muessen.
		Money preisJeSendung;
		switch (modus) {
		case ALLE_HAUSHALTE: {
			// The selective price applies only when the option is both booked and allowed by the
			// tariff. If it is booked but not allowed, the base price is used.
			if ((zusatzleistungen.contains(ProductOption.ZUSTELLBEZIRKSSELEKTION)) && (config.getAllowedAddOns().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION))) {
				// Preis für alle Haushalte selektiv
				preisJeSendung = sonderpostwurf.getSurcharge(wurfzone, weight);
			} else {
				// Preis für alle Haushalte nicht selektiv
				// (keine Zusatzleistung "Zustellbezirksselektion").
				preisJeSendung = sonderpostwurf.getBasePrice(wurfzone, weight);
			}
			break;
		}
		case HAUSHALTE_MIT_TAGESPOST: {
			if ((zusatzleistungen.contains(ProductOption.ZUSTELLBEZIRKSSELEKTION)) && (config.getAllowedAddOns().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION))) {
				// Preis für Tagespostzustellung selektiv
				preisJeSendung = sonderpostwurf.getTotalPrice(wurfzone, weight);
			} else {
				// Preis für Tagespostzustellung nicht selektiv
				// (keine Zusatzleistung "Zustellbezirksselektion").
				preisJeSendung = sonderpostwurf.getDiscountedPrice(wurfzone, weight);
			}
			break;
		}
		case BRIEFABHOLER:
			preisJeSendung = sonderpostwurf.getWeightPrice(weight);
			break;
		default:
			preisJeSendung = Money.UNDEFINED;
		}
		return preisJeSendung;
	}
}
