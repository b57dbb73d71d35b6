package de.syrezo.franking.fee;

import de.syrezo.rubens.project.ProductType;

/**
 * The letter formats a shipment is priced by. The product is passed where a label is asked for;
 * every product names the formats alike. INVALID stands for dimensions that fit no format.
 */
public enum ShipmentFormat {

	STANDARD("Standard", "S"),
	KOMPAKT("Kompakt", "K"),
	GROSS("Groß", "G"),
	MAXI("Maxi", "M"),
	POSTKARTE("Postkarte", "PK"),
	MAXIBRIEF_PLUS("Maxibrief Plus", "M+"),
	INVALID("Ungültiges Format", "-");

	private final String label;
	private final String shortLabel;

	private ShipmentFormat(String label, String shortLabel) {
		this.label = label;
		this.shortLabel = shortLabel;
	}

	public String getName() {
		return label;
	}

	public String getDisplayName() {
		return label;
	}

	public String getName(ProductType product) {
		return label;
	}

	public String getDisplayName(ProductType product) {
		return label;
	}

	public String displayName(ProductType product) {
		return label;
	}

	public String getLabel(ProductType product) {
		return label;
	}

	public String getDescription(ProductType product) {
		return label;
	}

	public String getShortName(ProductType product) {
		return shortLabel;
	}

	public String shortName(ProductType product) {
		return shortLabel;
	}

	public String getShortLabel(ProductType product) {
		return shortLabel;
	}
}
