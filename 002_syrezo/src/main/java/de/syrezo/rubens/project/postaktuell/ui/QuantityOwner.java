package de.syrezo.rubens.project.postaktuell.ui;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.booking.Order;
import de.syrezo.postage.Percentage;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.terms.agb.ProductConfig;

/**
 * Owner of the quantities the quantity panel edits: the items per tariff zone, a unit price of
 * its own and a rebate on the total price.
 */
public interface QuantityOwner {

	/**
	 * The order whose list price the panel shows.
	 */
	Order getOrder();

	AgbPeriod getPeriod();

	/**
	 * The product conditions of the period; they give the tariff zones.
	 */
	ProductConfig getProduct();

	int getShipments(TariffZone zone);

	void setShipments(TariffZone zone, int shipments);

	/**
	 * The unit price given by hand, per item; null while the list price applies.
	 */
	Money getUnitPrice();

	void setUnitPrice(Money price);

	/**
	 * The rebate on the total price; null for none.
	 */
	Percentage getRebate();

	void setRebate(Percentage rebate);

	/**
	 * Quantities can be entered.
	 */
	boolean isQuantityAllowed();
}
