/*
 * Maps a shipment's Region, and for plain international priority also its ProductType, to a
 * routing label. A second method builds a readable description of the region. Both return an empty
 * string for null or any region they do not list.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductType;

public class ProductLabels {
	private static final String PRIORITY_LABEL = "IPZ 1 Frankfurt";

	/**
	 * Every EU and non-EU priority region gets the priority label. Plain INTERNATIONAL_PRIORITY
	 * gets it only for the two press product types. All three economy regions map to "IPZ 2
	 * Niederaula".
	 */
	public static String labelFor(Region type, ProductType product) {
		if (type == null) {
			return "";
		}
		switch (type) {
		case INTERNATIONAL_PRIORITY:
			if (ProductType.PRESSE_INTERNATIONAL.equals(product) || ProductType.PRESSE_BUCH_INTERNATIONAL.equals(product)) {
				return PRIORITY_LABEL;
			}
			return "";
		case INTERNATIONAL_PRIORITY_EU:
		case INTERNATIONAL_PRIORITY_NON_EU:
			return PRIORITY_LABEL;
		case INTERNATIONAL_ECONOMY:
		case INTERNATIONAL_ECONOMY_EU:
		case INTERNATIONAL_ECONOMY_NON_EU:
			return "IPZ 2 Niederaula";
		default:
			return "";
		}
	}
	
	/**
	 * EU and non-EU variants reuse the base region's label with a suffix. For example,
	 * INTERNATIONAL_ECONOMY_EU yields the INTERNATIONAL_ECONOMY label plus " EU".
	 */
	public static String describe(Region type) {
		if (type == null) {
			return "";
		}
		switch (type) {
		case INTERNATIONAL_ECONOMY:
			return Region.INTERNATIONAL_ECONOMY.getLabel();
		case INTERNATIONAL_ECONOMY_EU:
			return Region.INTERNATIONAL_ECONOMY.getLabel() + " EU";
		case INTERNATIONAL_ECONOMY_NON_EU:
			return Region.INTERNATIONAL_ECONOMY.getLabel() + " Non-EU";
		case INTERNATIONAL_PRIORITY:
			return Region.INTERNATIONAL_PRIORITY.getLabel();
		case INTERNATIONAL_PRIORITY_EU:
			return Region.INTERNATIONAL_PRIORITY.getLabel() + " EU";
		case INTERNATIONAL_PRIORITY_NON_EU:
			return Region.INTERNATIONAL_PRIORITY.getLabel() + " Non-EU";
		default:
			return "";
		}
	}
}
