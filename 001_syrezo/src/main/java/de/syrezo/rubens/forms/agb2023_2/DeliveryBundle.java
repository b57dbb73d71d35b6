/*
 * Plain mutable holder of one entry of the delivery form. Each setter stores its value as given
 * and each getter returns it, with no checks and no derived values, so keeping the counts and the
 * localities consistent is up to whoever fills it.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.rubens.project.ProductVariant;

import java.util.List;

/**
 * One entry box of the delivery form: a bundle (unit) of a delivery, with its target group,
 * district or place, counts and localities. The pallet and rounded item counts are null where
 * the form leaves them blank.
 */
public class DeliveryBundle {

	private ProductVariant targetGroup;
	private String district;
	private String placeName;
	/**
	 * The int counts and ids are 0 when never set, and that cannot be told apart from a real zero;
	 * only the two Integer counts can be left blank, with null.
	 */
	private int unitNumber;
	private int unitCount;
	private int itemsPerUnit;
	private int itemsPerDistrict;
	private Integer palletItems;
	private Integer roundedItems;
	private List<Locality> localities;
	private String processingNumber;
	private int bundleId;

	public ProductVariant getTargetGroup() {
		return targetGroup;
	}

	public void setTargetGroup(ProductVariant targetGroup) {
		this.targetGroup = targetGroup;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public int getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(int unitNumber) {
		this.unitNumber = unitNumber;
	}

	public int getUnitCount() {
		return unitCount;
	}

	public void setUnitCount(int unitCount) {
		this.unitCount = unitCount;
	}

	public int getItemsPerUnit() {
		return itemsPerUnit;
	}

	public void setItemsPerUnit(int itemsPerUnit) {
		this.itemsPerUnit = itemsPerUnit;
	}

	public int getItemsPerDistrict() {
		return itemsPerDistrict;
	}

	public void setItemsPerDistrict(int itemsPerDistrict) {
		this.itemsPerDistrict = itemsPerDistrict;
	}

	/**
	 * Returns null when the box stays blank, so callers must check for null before unboxing.
	 */
	public Integer getPalletItems() {
		return palletItems;
	}

	public void setPalletItems(Integer palletItems) {
		this.palletItems = palletItems;
	}

	public Integer getRoundedItems() {
		return roundedItems;
	}

	public void setRoundedItems(Integer roundedItems) {
		this.roundedItems = roundedItems;
	}

	public List<Locality> getLocalities() {
		return localities;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getLocalities.
	 */
	public void setLocalities(List<Locality> localities) {
		this.localities = localities;
	}

	public String getProcessingNumber() {
		return processingNumber;
	}

	public void setProcessingNumber(String processingNumber) {
		this.processingNumber = processingNumber;
	}

	public int getBundleId() {
		return bundleId;
	}

	public void setBundleId(int bundleId) {
		this.bundleId = bundleId;
	}
}
