package de.syrezo.franking.fee;

/**
 * The sorting discounts of national Infopost: trays by routing region (Gebinde LR) or postcode
 * (Gebinde PLZ), pallets by routing zone (Palette LZ) or routing region (Palette LR).
 */
public enum RabattType {
	RABATT_GEBINDE_LR,
	RABATT_GEBINDE_PLZ,
	RABATT_PALETTE_LZ,
	RABATT_PALETTE_LR
}
