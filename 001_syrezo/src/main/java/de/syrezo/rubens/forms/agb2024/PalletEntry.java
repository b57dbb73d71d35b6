package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;

import java.util.Map;

/**
 * One row per pallet unit on the slip. buildData sets number, unit, caption, note, value and code,
 * and leaves product, packageType, articles and weight unset.
 */
public class PalletEntry {
	private String number;
	private Region product;
	private String packageType;
	private String unit;
	/**
	 * Maps an article name to its count. Both accessors go through CollectionUtils.copyMap.
	 */
	private Map<String, Integer> articles;
	/**
	 * Kept as text. The Weight object for the unit is held separately in value.
	 */
	private String weight;
	private String caption;
	private String note;
	/**
	 * Despite the field name, this holds a Weight. buildData copies it from the package unit's
	 * value.
	 */
	private Mass value;
	private String code;

	/**
	 * The number of this pallet entry.
	 *
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * The product.
	 *
	 * @return the product
	 */
	public Region getProduct() {
		return product;
	}

	public void setProduct(Region product) {
		this.product = product;
	}

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * The articles.
	 *
	 * @return a copy of the articles
	 */
	public Map<String, Integer> getArticles() {
		return CollectionUtils.copyMap(articles);
	}

	public void setArticles(Map<String, Integer> articles) {
		this.articles = CollectionUtils.copyMap(articles);
	}

	/**
	 * The weight.
	 *
	 * @return the weight
	 */
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * The caption.
	 *
	 * @return the caption
	 */
	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * The note.
	 *
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
	public Mass getValue() {
		return value;
	}
	
	public void setValue(Mass value) {
		this.value = value;
	}
	
	/**
	 * The code.
	 *
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
