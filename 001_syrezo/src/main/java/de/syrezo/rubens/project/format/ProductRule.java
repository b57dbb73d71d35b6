package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;

/**
 * A dimension check paired with a shipment format.
 */
public interface ProductRule {
	/**
	 * Prüft, ob das Objekt die Regel einhält.
	 *
	 * @param objekt die zu prüfenden Abmessungen
	 * @return true, wenn das Objekt die Regel einhält, false sonst
	 */
	boolean matches( ItemDimensions objekt );

	/**
	 * The shipment format this rule is associated with.
	 */
	ShipmentFormat getCategory();
}
