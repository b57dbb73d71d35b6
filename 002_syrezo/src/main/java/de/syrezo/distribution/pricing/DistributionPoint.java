/*
 * One distribution point of an order: a name, a container count and shipment counts for zones A, B
 * and C and for Briefabholer. Each setter fires a property change under its key constant, carrying
 * the old and new value; DistributionPointList listens for these on the shared event bus. read
 * fills the fields from a ConfigValueReader, passing in each current value, and fires no events.
 */
package de.syrezo.distribution.pricing;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.binding.ObservableBean;

public class DistributionPoint extends ObservableBean implements ConfigResult {

	/**
	 * These keys name property events, and POINT_KEY is also used when reading. The other counts
	 * are read under different keys, such as "gebinde" and "tarifzone-a".
	 */
	public static final String SHIPMENTS_A_KEY = "sendungenA";
	public static final String SHIPMENTS_B_KEY = "sendungenB";
	public static final String SHIPMENTS_C_KEY = "sendungenC";
	public static final String SHIPMENTS_BRIEFABHOLER_KEY = "sendungenBriefabholer";
	public static final String CONTAINER_COUNT_KEY = "anzahlGebinde";

	public static final String POINT_KEY = "verteilstelle";

	private int shipmentsA;
	private int shipmentsB;
	private int shipmentsC;
	private int shipmentsBriefabholer;
	private int containerCount;

	private String name;

	public DistributionPoint() {
		super();
	}

	/**
	 * @return the containerCount
	 */
	public int getContainerCount() {
		return containerCount;
	}

	/**
	 * @param containerCount
	 *            the containerCount to set
	 */
	public void setContainerCount(int containerCount) {
		// The old value is taken before the assignment because DistributionPointList.handle needs
		// both values to work out the previous total.
		int old = this.containerCount;
		this.containerCount = containerCount;
		firePropertyChange(CONTAINER_COUNT_KEY, old, containerCount);
	}

	/**
	 * @return the shipmentsA
	 */
	public int getShipmentsA() {
		return shipmentsA;
	}

	/**
	 * @param shipmentsA
	 *            the shipmentsA to set
	 */
	public void setShipmentsA(int shipmentsA) {
		int old = this.shipmentsA;
		this.shipmentsA = shipmentsA;
		firePropertyChange(SHIPMENTS_A_KEY, old, shipmentsA);
	}

	/**
	 * @return the shipmentsB
	 */
	public int getShipmentsB() {
		return shipmentsB;
	}

	/**
	 * @param shipmentsB
	 *            the shipmentsB to set
	 */
	public void setShipmentsB(int shipmentsB) {
		int old = this.shipmentsB;
		this.shipmentsB = shipmentsB;
		firePropertyChange(SHIPMENTS_B_KEY, old, shipmentsB);
	}

	/**
	 * @return the shipmentsC
	 */
	public int getShipmentsC() {
		return shipmentsC;
	}

	/**
	 * @param shipmentsC
	 *            the shipmentsC to set
	 */
	public void setShipmentsC(int shipmentsC) {
		int old = this.shipmentsC;
		this.shipmentsC = shipmentsC;
		firePropertyChange(SHIPMENTS_C_KEY, old, shipmentsC);
	}

	public int getTotalShipments() {
		// Briefabholer shipments are left out of this total.
		return getShipmentsA() + getShipmentsB() + getShipmentsC();
	}

	/**
	 * @return the shipmentsBriefabholer
	 */
	public int getShipmentsBriefabholer() {
		return shipmentsBriefabholer;
	}

	/**
	 * @param shipmentsBriefabholer
	 *            the shipmentsBriefabholer to set
	 */
	public void setShipmentsBriefabholer(int shipmentsBriefabholer) {
		int old = this.shipmentsBriefabholer;
		this.shipmentsBriefabholer = shipmentsBriefabholer;
		firePropertyChange(SHIPMENTS_BRIEFABHOLER_KEY, old, shipmentsBriefabholer);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		String old = this.name;
		this.name = name;
		firePropertyChange(POINT_KEY, old, name);
	}

	@Override
	public ConfigResult read(ConfigValueReader reader) {
		// Fields are assigned directly rather than through the setters, so no property change
		// fires while reading.
		name = reader.readValue(name, POINT_KEY);
		containerCount = reader.readValue(Integer.valueOf(containerCount), "gebinde");
		// The four shipment counts are read inside the "sendungen" group. beginGroup and endGroup
		// must stay paired so that later reads return to the outer level.
		reader.beginGroup("sendungen");
		shipmentsA = reader.readValue(Integer.valueOf(shipmentsA), "tarifzone-a");
		shipmentsB = reader.readValue(Integer.valueOf(shipmentsB), "tarifzone-b");
		shipmentsC = reader.readValue(Integer.valueOf(shipmentsC), "tarifzone-c");
		shipmentsBriefabholer = reader.readValue(Integer.valueOf(shipmentsBriefabholer), "briefabholer");
		reader.endGroup();
		return this;
	}
}
