/*
 * Gives shipment handling per-variant positions, the shipping rules and the AgbVersion in effect.
 */
package de.syrezo.rubens.project;

import de.syrezo.tariff.ShippingRules;

public interface ShipmentContext {
	int positionOf(ProductVariant variant);
	void setPositionOf(ProductVariant variant, int position);
	ShippingRules getSettings();
	AgbVersion getAgbVersion();
}
