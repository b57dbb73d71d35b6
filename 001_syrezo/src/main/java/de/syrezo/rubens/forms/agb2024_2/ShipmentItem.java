/*
 * Plain mutable entry of a shipment section holding a code, label and value as strings, plus an
 * int quantity that starts at 0 and is not range-checked.
 */
package de.syrezo.rubens.forms.agb2024_2;

public class ShipmentItem {

	private String code;

	private String label;

	private String value;

	private int quantity;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
