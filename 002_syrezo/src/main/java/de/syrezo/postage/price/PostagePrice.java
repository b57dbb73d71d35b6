package de.syrezo.postage.price;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

/**
 * The price of one product of an order as the cost summary shows it: the gross postage, the part
 * of one booked service, the discount granted on it, the net price after the discount, its VAT and
 * the total to pay.
 */
public interface PostagePrice {

	Money getGross();

	/**
	 * The share of one booked service; zero for a service not booked.
	 */
	Money getGross(ProductOption service);

	Money getDiscount();

	Money getNet();

	Money getVat();

	Money getTotal();
}
