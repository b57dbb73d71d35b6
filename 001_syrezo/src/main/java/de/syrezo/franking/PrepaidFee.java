/*
 * Holds the prepaid fee settings for one product: an entered item fee, whether a prepaid fee is
 * also charged on the list, and whether the item fee is calculated rather than entered. Setters
 * fire property changes with old and new values, and adjust loads all four values from XML without
 * events. isEditable is simply the inverse of the calculation flag. BaseFeeCalculation reads both
 * flags to choose between the calculated fee and the entered one.
 */
package de.syrezo.franking;

import de.syrezo.quantity.Money;
import de.syrezo.franking.postage.MoneyReader;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;

public class PrepaidFee extends ObservableBean implements Adjustable {
	
	public static final String PREPAID_ITEM_FEE_KEY = "prepaidItemFee";
	
	public static final String CALCULATE_PREPAID_ON_LIST_KEY = "calculatePrepaidOnList";
	
	private static final String CALCULATE_PREPAID_ITEM_FEE_KEY = "calculatePrepaidItemFee";
	
	/**
	 * Has no setter; only the constructor or adjust sets it, and Payment.addPrepaidFee matches
	 * fees by this value.
	 */
	private ProductType product;
	
	private Money prepaidItemFee;
	
	private boolean calculatePrepaidOnList = false;
	
	/**
	 * Defaults to true, so a new fee is calculated and its entered prepaidItemFee is not used by
	 * BaseFeeCalculation until this flag is turned off.
	 */
	private boolean calculatePrepaidItemFee = true;
	
	public boolean isCalculatePrepaidItemFee() {
		return calculatePrepaidItemFee;
	}

	/**
	 * Leaves the product null until adjust reads it.
	 */
	public PrepaidFee() {
	}
	
	public PrepaidFee(ProductType product) {
		this();
		this.product = product;
	}

	public ProductType getProduct() {
		return product;
	}
	
	public Money getPrepaidItemFee() {
		return prepaidItemFee;
	}

	public void setPrepaidItemFee(Money prepaidItemFee) {
		Money oldFee = this.prepaidItemFee;
		this.prepaidItemFee = prepaidItemFee;
		firePropertyChange(PREPAID_ITEM_FEE_KEY, oldFee, prepaidItemFee);
	}

	/**
	 * The prepaid item fee can be entered only while it is not calculated.
	 */
	public boolean isEditable() {
		return !calculatePrepaidItemFee;
	}

	public boolean isCalculatePrepaidOnList() {
		return calculatePrepaidOnList;
	}

	public void setCalculatePrepaidOnList(boolean calculatePrepaidOnList) {
		boolean oldValue = this.calculatePrepaidOnList;
		this.calculatePrepaidOnList = calculatePrepaidOnList;
		firePropertyChange(CALCULATE_PREPAID_ON_LIST_KEY, oldValue, calculatePrepaidOnList);
	}

	@Override
	public Adjustable adjust(ValueReader valueReader) throws XmlException {
		product = valueReader.read(product, "product", ProductType.class);
		// The fee amount is read through MoneyReader, and the current value is passed in the same
		// way as for the plain reads.
		prepaidItemFee = MoneyReader.read(valueReader, prepaidItemFee, "prepaid-item-fee");
		calculatePrepaidOnList = valueReader.read(calculatePrepaidOnList, "calculate-prepaid-on-list");
		calculatePrepaidItemFee = valueReader.read(calculatePrepaidItemFee, "calculate-prepaid-item-fee");
		return this;
	}

	/**
	 * Unlike the other two keys, the event key for this flag is private, so listeners outside the
	 * class cannot refer to it by constant.
	 */
	public void setCalculatePrepaidItemFee(boolean calculatePrepaidItemFee) {
		boolean oldValue = this.calculatePrepaidItemFee;
		this.calculatePrepaidItemFee =calculatePrepaidItemFee;
		firePropertyChange(CALCULATE_PREPAID_ITEM_FEE_KEY, oldValue, calculatePrepaidItemFee);
	}
}
