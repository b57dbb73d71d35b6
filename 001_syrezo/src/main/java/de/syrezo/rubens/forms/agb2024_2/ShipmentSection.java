/*
 * Mutable description of one section of a shipment form. It holds a position, text fields for
 * title, description, subtitle, header and footer, an int weight range, column and row counts,
 * optional Integer bounds, a ProductVariant and a list of ShipmentItem. Only the item list passes
 * through CollectionUtils.copy, while all other fields are stored and returned as given.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.project.ProductVariant;

import java.util.List;

public class ShipmentSection {

	private int position;

	private String title;

	private String description;

	private String subtitle;

	/**
	 * Primitive ints start at 0. Nothing here keeps minWeight at or below maxWeight.
	 */
	private int minWeight;

	private int maxWeight;

	/**
	 * The column and row counts also start at 0 and accept any int, including negative values.
	 */
	private int columnCount;

	private int rowCount;
	
	/**
	 * Unlike minWeight and maxWeight, this is a boxed Integer, so it can be null when no bound is
	 * set. Unboxing it into an int without a null check throws NullPointerException.
	 */
	private Integer lowerBound;
	
	private Integer upperBound;

	private ProductVariant product;

	private List<ShipmentItem> items;

	private String footer;

	private String header;

	public int getPosition(){
		return position;
	}
	
	public void setPosition(int position){
		this.position = position;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubtitle(){
		return subtitle;
	}

	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}
	
	public int getMinWeight() {
		return minWeight;
	}

	public void setMinWeight(int minWeight) {
		this.minWeight = minWeight;
	}

	public int getMaxWeight() {
		return maxWeight;
	}

	public void setMaxWeight(int maxWeight) {
		this.maxWeight = maxWeight;
	}

	public int getColumnCount() {
		return columnCount;
	}
	
	public void setColumnCount(int columnCount){
		this.columnCount = columnCount;
	}

	public int getRowCount() {
		return rowCount;
	}
	
	public void setRowCount(int rowCount){
		this.rowCount = rowCount;
	}
	
	public Integer getLowerBound() {
		return lowerBound;
	}
	
	public void setLowerBound(Integer lowerBound) {
		this.lowerBound = lowerBound;
	}

	public Integer getUpperBound() {
		return upperBound;
	}
	
	public void setUpperBound(Integer upperBound) {
		this.upperBound = upperBound;
	}
	
	public ProductVariant getProduct() {
		return product;
	}

	public void setProduct(ProductVariant product) {
		this.product = product;
	}

	public List<ShipmentItem> getItems() {
		return CollectionUtils.copy(items);
	}

	/**
	 * The stored list is whatever CollectionUtils.copy returns for the given value, and getItems
	 * passes it through the same helper again.
	 */
	public void setItems(List<ShipmentItem> value) {
		this.items = CollectionUtils.copy(value);
	}

	public String getFooter() {
		return footer;
	}
	
	public void setFooter(String value){
		footer = value;
	}
	
	public void setHeader(String value){
		header = value;
	}
	
	public String getHeader(){
		return header;
	}

}
