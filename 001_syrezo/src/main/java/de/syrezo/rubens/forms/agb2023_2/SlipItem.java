package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.franking.fee.Region;

/**
 * One item box of a bundle or container slip. The slip forms set either the region or, where the
 * region is not defined, the destination or area; the press slips set a remark.
 */
public class SlipItem {

	private Region region;
	private String destination;
	private String area;
	private String remark;

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
