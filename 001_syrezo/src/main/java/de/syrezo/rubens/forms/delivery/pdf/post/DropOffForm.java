/*
 * Extends the date field with drop-off station, product, quantity, single weight and pallets. Each
 * value is kept as text under its own key with a matching getter, so one object carries the whole
 * drop-off block.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

public class DropOffForm extends DropOffDate {
		
	private static final String EINLIEFERUNG_STELLE = "einlieferungsstelle";
	private static final String EINLIEFERUNG_PRODUKT = "einlieferungsprodukt";
	private static final String EINLIEFERUNG_MENGE = "einlieferungsmenge";
	private static final String EINLIEFERUNG_EINZELGEWICHT = "einlieferungseinzelgewicht";
	private static final String EINLIEFERUNG_PALETTEN = "einlieferungspaletten";

	public String getDropOffStation() {
		return getValue(EINLIEFERUNG_STELLE);
	}

	public void setDropOffStation(String dropOffStation) {
		setValue(EINLIEFERUNG_STELLE, dropOffStation);
	}

	/**
	 * Quantities, weights and pallet counts are strings, so any number formatting must happen
	 * before the setter is called.
	 */
	public void setDropOffQuantity(String dropOffQuantity) {
		setValue(EINLIEFERUNG_MENGE, dropOffQuantity);
	}

	public String getDropOffQuantity() {
		return getValue(EINLIEFERUNG_MENGE);
	}

	public void setDropOffProduct(String dropOffProduct) {
		setValue(EINLIEFERUNG_PRODUKT, dropOffProduct);
	}

	public String getDropOffProduct() {
		return getValue(EINLIEFERUNG_PRODUKT);
	}

	/**
	 * The individual weight is separate from the quantity; nothing here multiplies or checks them
	 * against each other.
	 */
	public void setDropOffIndividualWeight(String dropOffIndividualWeight) {
		setValue(EINLIEFERUNG_EINZELGEWICHT, dropOffIndividualWeight);
	}
	
	public String getDropOffIndividualWeight() {
		return getValue(EINLIEFERUNG_EINZELGEWICHT);
	}

	public void setDropOffPallets(String dropOffPallets) {
		setValue(EINLIEFERUNG_PALETTEN, dropOffPallets);
	}
	
	public String getDropOffPallets() {
		return getValue(EINLIEFERUNG_PALETTEN);
	}
}
