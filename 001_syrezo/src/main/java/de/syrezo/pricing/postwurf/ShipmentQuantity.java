package de.syrezo.pricing.postwurf;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

/**
 * Shipments, pallets and weight of one routing region. Changes are published as "sendungen",
 * "paletten" and "gewicht" with this object as source.
 */
public class ShipmentQuantity extends ObservableBean implements Adjustable {

	private byte routeCode;
	private int shipments;
	private int pallets;
	private Mass weight = Mass.ZERO;

	public ShipmentQuantity(byte routeCode) {
		this.routeCode = routeCode;
	}

	public byte getRouteCode() {
		return routeCode;
	}

	public byte getRegionCode() {
		return routeCode;
	}

	public byte getRoute() {
		return routeCode;
	}

	public int getRouteNumber() {
		return routeCode;
	}

	public String getRegionLabel() {
		return RoutingRegion.fromCode(routeCode).getDisplayName();
	}

	public int getCount() {
		return shipments;
	}

	public int getShipments() {
		return shipments;
	}

	/**
	 * The shipments, as the second factor of the weight: pallets first, shipments second.
	 */
	public int getSecond() {
		return shipments;
	}

	public void setShipments(int shipments) {
		int old = this.shipments;
		this.shipments = shipments;
		firePropertyChange("sendungen", old, shipments);
	}

	public int getPalletCount() {
		return pallets;
	}

	public int getPallets() {
		return pallets;
	}

	public int getFirst() {
		return pallets;
	}

	public void setPallets(int pallets) {
		int old = this.pallets;
		this.pallets = pallets;
		firePropertyChange("paletten", old, pallets);
	}

	public Mass getWeight() {
		return weight;
	}

	public void setWeight(Mass weight) {
		Mass old = this.weight;
		this.weight = weight;
		firePropertyChange("gewicht", old, weight);
	}

	public void setListener(EventBus listener) {
		setEventBus(listener);
	}

	/**
	 * Adds the other quantity's shipments, pallets and weight, without publishing; used to build
	 * an aggregate before it is attached to a bus.
	 */
	public void addFrom(ShipmentQuantity other) {
		shipments += other.shipments;
		pallets += other.pallets;
		weight = weight.add(other.weight);
	}

	/**
	 * The weight is kept in grams.
	 */
	@Override
	public Adjustable readFrom(ValueReader reader) {
		routeCode = reader.read(routeCode, "code");
		shipments = reader.read(shipments, "sendungen");
		pallets = reader.read(pallets, "paletten");
		weight = Mass.ofGrams(reader.read(weight.grams().doubleValue(), "gewicht"));
		return this;
	}
}
