/*
 * Mutable data holder for one row of the distribution-point table: a name and three integer
 * counts. The counts default to zero and the name to null, and DistributionPointReport reads them.
 */
package de.syrezo.rubens.forms.verteilung;

public class DistributionRow {

	private String name;
	private int containers;
	private int shipments;
	/**
	 * The report prints zones in its Gebinde column and adds it to totalBundles.
	 */
	private int zones;

	public DistributionRow() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getContainers() {
		return containers;
	}

	public void setContainers(int containers) {
		this.containers = containers;
	}

	public int getShipments() {
		return shipments;
	}

	public void setShipments(int shipments) {
		this.shipments = shipments;
	}

	public int getZones() {
		return zones;
	}

	public void setZones(int zones) {
		this.zones = zones;
	}

}
