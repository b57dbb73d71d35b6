/*
 * Offers shared text styles and spacing constants, all styles black in the "Delivery" face, plus
 * two lookups from a Region to an office name and to a display label. Both lookups return an empty
 * string for a null region or any region their switch does not list.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.TextStyle.Style;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductType;

import java.awt.Color;

public class InternationalOffices {
	public static final TextStyle BOLD_SMALL_FONT = TextStyle.create(8d, "Delivery",
		Color.BLACK, Style.BOLD);
	public static final TextStyle SMALL_FONT = TextStyle.create(8d, "Delivery",
		Color.BLACK);
	public static final TextStyle MEDIUM_FONT = TextStyle.create(12d, "Delivery",
		Color.BLACK);
	public static final TextStyle LARGE_BOLD_FONT = TextStyle.create(26d, "Delivery",
		Color.BLACK, Style.BOLD);
	/**
	 * Same size, face and style as LARGE_BOLD_FONT.
	 */
	public static final TextStyle TITLE_BOLD_FONT = TextStyle.create(26d, "Delivery",
		Color.BLACK, Style.BOLD);
	public static final TextStyle BODY_FONT = TextStyle.create(12d, "Delivery",
		Color.BLACK);
	public static final TextStyle TINY_FONT = TextStyle.create(6d, "Delivery",
		Color.BLACK);
	
	public static final double SPACING_SMALL = 3d;
	public static final double SPACING_LARGE = 9d;
	public static final double SPACING_MEDIUM = 6d;
	
	private static final String FRANKFURT_OFFICE = "IPZ 1 Frankfurt";

	public static String officeName(Region region, ProductType product) {
		if (region != null) {
			switch (region) {
				// Plain INTERNATIONAL_PRIORITY names the Frankfurt office only for the two press
				// products; any other product, null included, breaks out to the empty string.
				case INTERNATIONAL_PRIORITY:
					if (ProductType.PRESSE_INTERNATIONAL.equals(product) ||
						ProductType.PRESSE_BUCH_INTERNATIONAL.equals(product)) {
						return FRANKFURT_OFFICE;
					}
					break;
				// The EU and non-EU priority regions name the Frankfurt office whatever the
				// product.
				case INTERNATIONAL_PRIORITY_EU:
				case INTERNATIONAL_PRIORITY_NON_EU:
					return FRANKFURT_OFFICE;
				case INTERNATIONAL_ECONOMY:
				case INTERNATIONAL_ECONOMY_EU:
				case INTERNATIONAL_ECONOMY_NON_EU:
					return "IPZ 2 Niederaula";
			}
		}
		return "";
	}

	public static String officeLabel(Region region) {
		if (region != null) {
			switch (region) {
				case INTERNATIONAL_PRIORITY:
					return Region.INTERNATIONAL_PRIORITY.getLabel();
				case INTERNATIONAL_PRIORITY_EU:
					// Split regions reuse the base region's label with a suffix, so
					// INTERNATIONAL_PRIORITY_EU gives that label followed by " EU".
					return Region.INTERNATIONAL_PRIORITY.getLabel()+" EU";
				case INTERNATIONAL_PRIORITY_NON_EU:
					return Region.INTERNATIONAL_PRIORITY.getLabel()+" Non-EU";
				case INTERNATIONAL_ECONOMY:
					return Region.INTERNATIONAL_ECONOMY.getLabel();
				case INTERNATIONAL_ECONOMY_EU:
					return Region.INTERNATIONAL_ECONOMY.getLabel()+" EU";
				case INTERNATIONAL_ECONOMY_NON_EU:
					return Region.INTERNATIONAL_ECONOMY.getLabel()+" Non-EU";
			}
		}
		return "";
	}
}
