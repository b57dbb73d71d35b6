/*
 * Mutable holder for one target-area row: a town and a district. Both are null by default, and
 * ZoneReport prints them as its two columns.
 */
package de.syrezo.rubens.forms.verteilung;

public class ZoneRow {

	private String town;
	private String district;

	public ZoneRow() {
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

}
