/*
 * Holds pricing settings: a base product, a fixed single item fee and an overall discount rate.
 * Each setter fires a property change under its public key with the old and new value. clearFees
 * resets only the two fee values and keeps the base product. adjust loads all three values from
 * XML by assigning the fields directly, so loading fires no events.
 */
package de.syrezo.franking;

import de.syrezo.quantity.Money;
import de.syrezo.franking.postage.MoneyReader;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;

public class PricingSettings extends ObservableBean implements Adjustable {
	
	public static final String BASE_PRODUCT_KEY = "basisprodukt";
	
	public static final String FIXED_SINGLE_ITEM_FEE_KEY = "fixsingleitemfee";
	
	public static final String OVERALL_DISCOUNT_RATE_KEY = "overalldiscountrate";
	
	/**
	 * Stays null until it is set or read from XML.
	 */
	private BaseProduct baseProduct;
	
	private Money fixedSingleItemFee;
	
	private Percentage overallDiscountRate;

	public BaseProduct getBaseProduct() {
		return baseProduct;
	}

	public void setBaseProduct(BaseProduct baseProduct) {
		BaseProduct oldProduct = this.baseProduct;
		this.baseProduct = baseProduct;
		firePropertyChange(BASE_PRODUCT_KEY, oldProduct, baseProduct);
	}

	public Money getFixedSingleItemFee() {
		return fixedSingleItemFee;
	}

	public void setFixedSingleItemFee(Money fixedSingleItemFee) {
		Money oldFee = this.fixedSingleItemFee;
		this.fixedSingleItemFee = fixedSingleItemFee;
		firePropertyChange(FIXED_SINGLE_ITEM_FEE_KEY, oldFee, fixedSingleItemFee);
	}

	public Percentage getOverallDiscountRate() {
		return overallDiscountRate;
	}

	public void setOverallDiscountRate(Percentage overallDiscountRate) {
		Percentage oldRate = this.overallDiscountRate;
		this.overallDiscountRate = overallDiscountRate;
		firePropertyChange(OVERALL_DISCOUNT_RATE_KEY, oldRate, overallDiscountRate);
	}
	
	/**
	 * Goes through the setters so that listeners receive two separate events, first for the fee
	 * and then for the rate, each with null as its new value.
	 */
	public void clearFees() {
		setFixedSingleItemFee(null);
		setOverallDiscountRate(null);
	}

	@Override
	public Adjustable adjust(ValueReader valueReader) throws XmlException {
		baseProduct = valueReader.read(baseProduct, "basisprodukt", BaseProduct.class);
		// The XML name "fixaveragesingleitemfee" differs from FIXED_SINGLE_ITEM_FEE_KEY, while the
		// base product and discount rate use the same text for XML and for events.
		fixedSingleItemFee = MoneyReader.read(valueReader, fixedSingleItemFee, "fixaveragesingleitemfee");
		overallDiscountRate = valueReader.read(overallDiscountRate, "overalldiscountrate", Percentage.class);
		return this;
	}
}
