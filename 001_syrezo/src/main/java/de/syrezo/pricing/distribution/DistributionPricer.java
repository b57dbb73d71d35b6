package de.syrezo.pricing.distribution;

import de.syrezo.distribution.pricing.TariffZone;

import de.syrezo.quantity.Money;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.project.ProductOption;

/**
 * Preisinformationen fuer Postwurfprodukte.
 */
public interface DistributionPricer extends PriceBreakdown {

	/**
	 * Preis aller Sendungen in dieser Zone
	 */
	Money getChargeForZone(TariffZone zone);

	/**
	 * Preis je 1.000 Sendungen in dieser Zone
	 */
	Money getChargePerThousandForZone(TariffZone zone);

	/**
	 * Zone-independent minimum price of the distribution mode; minimumPriceSurcharge tops the
	 * charges up to it.
	 */
	Money getBasePrice();

	/**
	 * Aufschlag bis zum Grundpreis, falls die Preise darunter liegen
	 */
	Money minimumPriceSurcharge();

	/**
	 * Preis je 1.000 Sendungen fuer dieses Zusatzprodukt
	 */
	Money getServicePricePerThousand(ProductOption service);

	/**
	 * Aus den Zonenpreisen und der Gesamtzahl der Sendungen abgeleiteter Preis
	 */
	Money getSubtotal();

	/**
	 * Manuell vorgegebener Preis je Sendung
	 */
	Money getManualAmount();

	/**
	 * Manuell gewaehrter Rabatt
	 */
	Percentage getManualDeduction();
	

	/**
	 * Gesamtsumme der Preise fuer Postwurfprodukte
	 */
	Money getGrandTotal();

}
