package de.syrezo.terms.agb;

import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Preise der internationalen Leistungen einer AGB-Periode.
 */
public interface Pricing {

	/**
	 * Preis je Sendung einschließlich der gewählten Zusatzleistungen.
	 */
	Money priceWithExtras(Region transport, Collection<ProductOption> properties);

	/**
	 * Grundpreis der Leistung.
	 */
	Money basePrice(Region transport);

	EnumSet<ProductOption> availableExtras();

	boolean isEuService(Region transport);

	EnumSet<Region> availableServices();
}
