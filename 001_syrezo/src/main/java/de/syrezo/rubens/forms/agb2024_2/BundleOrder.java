/*
 * Holds shared text styles and gap sizes for drawing forms, and maps international regions to a
 * routing code and a label. Both mappings return an empty string for a null region or for any
 * region outside their cases.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.franking.fee.Region;
import de.syrezo.pdf.TextStyle;
import de.syrezo.rubens.project.ProductType;

import java.awt.Color;

public class BundleOrder {

	private static final String IPZ_1_FRANKFURT = "IPZ 1 Frankfurt";

	public static final double SMALL_GAP = 3.0;
	public static final double LARGE_GAP = 9.0;

	/**
	 * Every style here uses the "Delivery" font in black; only size and weight differ.
	 */
	public static final TextStyle SMALL_BOLD = TextStyle.ofStyle(8.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD);
	public static final TextStyle SMALL = TextStyle.of(8.0, "Delivery", Color.BLACK);

	public static final TextStyle MEDIUM = TextStyle.of(12.0, "Delivery", Color.BLACK);
	public static final TextStyle TITLE_BOLD = TextStyle.ofStyle(26.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD);

	/**
	 * Same settings as TITLE_BOLD, just as MEDIUM_REGULAR matches MEDIUM.
	 */
	public static final TextStyle HEADLINE_BOLD = TextStyle.ofStyle(26.0, "Delivery", Color.BLACK, TextStyle.Style.BOLD);
	public static final TextStyle MEDIUM_REGULAR = TextStyle.of(12.0, "Delivery", Color.BLACK);

	public static final TextStyle TINY = TextStyle.of(6.0, "Delivery", Color.BLACK);

	public static final double MEDIUM_GAP = 6.0;

	/**
	 * Plain INTERNATIONAL_PRIORITY yields the Frankfurt code only for the two international press
	 * product types, and an empty string for any other type, null included. The EU and non-EU
	 * priority regions always yield it, and the three economy regions yield the Niederaula code.
	 */
	public static String getServiceCode(Region service, ProductType type) {
		if (service != null)
			switch (service) {
				case INTERNATIONAL_PRIORITY:
					return ProductType.PRESSE_INTERNATIONAL.equals(type) || ProductType.PRESSE_BUCH_INTERNATIONAL.equals(type) ? IPZ_1_FRANKFURT : "";
				case INTERNATIONAL_PRIORITY_EU:
				case INTERNATIONAL_PRIORITY_NON_EU:
					return IPZ_1_FRANKFURT;
				case INTERNATIONAL_ECONOMY:
				case INTERNATIONAL_ECONOMY_EU:
				case INTERNATIONAL_ECONOMY_NON_EU:
					return "IPZ 2 Niederaula";
			}
		return "";
	}

	public static String getServiceLabel(Region service) {
		if (service != null)
			switch (service) {
				case INTERNATIONAL_PRIORITY:
					return Region.INTERNATIONAL_PRIORITY.getLabel();
				case INTERNATIONAL_PRIORITY_EU:
					// Regional variants reuse the base region's label plus a suffix, e.g.
					// INTERNATIONAL_PRIORITY_EU gives that label followed by " EU".
					return Region.INTERNATIONAL_PRIORITY.getLabel() + " EU";
				case INTERNATIONAL_PRIORITY_NON_EU:
					return Region.INTERNATIONAL_PRIORITY.getLabel() + " Non-EU";
				case INTERNATIONAL_ECONOMY:
					return Region.INTERNATIONAL_ECONOMY.getLabel();
				case INTERNATIONAL_ECONOMY_EU:
					return Region.INTERNATIONAL_ECONOMY.getLabel() + " EU";
				case INTERNATIONAL_ECONOMY_NON_EU:
					return Region.INTERNATIONAL_ECONOMY.getLabel() + " Non-EU";
			}
		return "";
	}

	public BundleOrder() {
		super();
	}
}
