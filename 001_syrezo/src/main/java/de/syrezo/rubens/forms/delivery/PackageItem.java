/*
 * Holds the data for one item of a shipment as plain mutable properties. PaletteSheetWriter reads
 * them to fill the item-specific parts of one page per copy. ShipmentData keeps these items in its
 * list.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;

import java.util.Map;

public class PackageItem {
	/**
	 * Printed at the top right as position over item count. For example, "2" in a list of five
	 * items reads "2/5"; it is a string, so nothing checks it against the count.
	 */
	private String position;
	/**
	 * A Region value, not a ProductType, despite the field name.
	 */
	private Region productType;
	private String articleName;
	/**
	 * The writer prints this field, not articleName, as the large centred title of the page.
	 */
	private String articleDescription;
	/**
	 * One row per entry, with the key as label and the value as count. An empty key is printed as
	 * "Rest", and a null value fails when the writer unboxes it with intValue.
	 */
	private Map<String,Integer> quantities;
	/**
	 * When non-empty, the writer prints "Variante: " plus this value and passes true as the last
	 * drawTextFit argument for the remarks box.
	 */
	private String variant;
	private String articleCode;
	private String articleRef;
	/**
	 * Must be set before printing, because the writer calls isGreaterThan on it; a value of zero
	 * or less leaves the weight field blank.
	 */
	private Mass weight;
	private String lotNumber;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public Region getProductType() {
		return productType;
	}

	public void setProductType(Region productType) {
		this.productType = productType;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public String getArticleDescription() {
		return articleDescription;
	}

	public void setArticleDescription(String articleDescription) {
		this.articleDescription = articleDescription;
	}

	public Map<String, Integer> getQuantities() {
		return CollectionUtils.copyMap(quantities);
	}

	public void setQuantities(Map<String, Integer> quantities) {
		this.quantities = CollectionUtils.copyMap(quantities);
	}

	public String getVariant() {
		return variant;
	}

	public void setVariant(String variant) {
		this.variant = variant;
	}

	public String getArticleCode() {
		return articleCode;
	}

	public void setArticleCode(String articleCode) {
		this.articleCode = articleCode;
	}

	public String getArticleRef() {
		return articleRef;
	}

	public void setArticleRef(String articleRef) {
		this.articleRef = articleRef;
	}

	public Mass getWeight() {
		return weight;
	}

	public void setWeight(Mass weight) {
		this.weight = weight;
	}

	public String getLotNumber() {
		return lotNumber;
	}

	public void setLotNumber(String lotNumber) {
		this.lotNumber = lotNumber;
	}
}
