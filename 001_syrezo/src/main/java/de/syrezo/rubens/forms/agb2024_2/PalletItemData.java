/*
 * Mutable record for one pallet row of a pallet label, filled by PalletLabelForm.buildFormData.
 * Fields are stored and returned as given, except the parcel-count map, which passes through
 * CollectionUtils.copyOfMap on both set and get.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;

import java.util.Map;

/**
 * Paletteneintrag
 */
public class PalletItemData {

	/**
	 * PalletLabelForm stores the consignment number here.
	 */
	private String name;
	/**
	 * PalletLabelForm sets neither this nor description, label or parcel counts.
	 */
	private Region unit;
	private String description;
	private String code;
	private Map<String, Integer> parcelCounts;
	private String label;
	/**
	 * Receives the formatted consignment quantity in PalletLabelForm.
	 */
	private String note;
	/**
	 * Receives the formatted attachment-frame count in PalletLabelForm.
	 */
	private String zone;
	private Mass amount;
	/**
	 * Receives the sheet caption "Zettel <number> von <palette count>".
	 */
	private String category;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Region getUnit() {
		return unit;
	}

	public void setUnit(Region unit) {
		this.unit = unit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Map<String, Integer> getParcelCounts() {
		return CollectionUtils.copyOfMap(parcelCounts);
	}

	public void setParcelCounts(Map<String, Integer> parcelCounts) {
		this.parcelCounts = CollectionUtils.copyOfMap(parcelCounts);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public Mass getAmount() {
		return amount;
	}

	public void setAmount(Mass amount) {
		this.amount = amount;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
