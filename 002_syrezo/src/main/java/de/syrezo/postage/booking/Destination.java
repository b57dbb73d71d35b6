package de.syrezo.postage.booking;

import de.syrezo.rubens.project.Region;

/**
 * One destination of a shipping plan as seen from outside the plan: its code (for a proof list
 * the shipment ID), its region (country) and the number of items going there.
 */
public class Destination {

	private String code;

	private Region region;

	private int count = 1;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getShipmentId() {
		return code;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}

	public Region getCountry() {
		return region;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
