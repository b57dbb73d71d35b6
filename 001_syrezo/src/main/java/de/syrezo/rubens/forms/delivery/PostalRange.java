/*
 * One row on a delivery slip: DeliveryNoteWriter prints the postcode in the first column and the
 * rest as city - district [quantity] in the second.
 */
package de.syrezo.rubens.forms.delivery;

public class PostalRange {

	private String postcode;
	private String city;
	private String district;
	private int quantity;

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
