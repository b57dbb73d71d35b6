/*
 * Maps a feature name to the order part that handles it: "CreateOrder" and "ChangeOrder" give a
 * new part, and any other name, null included, gives null.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.rubens.project.cancel.ChangeOrderPart;
import de.syrezo.rubens.project.cancel.CreateOrderPart;
import de.syrezo.rubens.project.cancel.OrderDetails;

public class OrderFactory {

	public static OrderDetails create(String featureName) {
		if ("CreateOrder".equals(featureName)) {
			return new CreateOrderPart();
		} else if ("ChangeOrder".equals(featureName)) {
			return new ChangeOrderPart();
		}
		return null;
	}
	
}
