package de.syrezo.franking;

import de.syrezo.franking.postage.MoneyReader;
import de.syrezo.postage.Percentage;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;

/**
 * The settings of an unaddressed mailing (Postwurf): the base product it is priced as, and the
 * price per shipment and the deduction given by hand.
 */
public class BundleOrder extends ObservableBean implements Adjustable {
	public static final String VERSION = "version";
	public static final String PRICE = "price";
	public static final String PERCENTAGE = "percentage";

	private BaseProduct area;
	/** Null while no price and no deduction are given by hand, as the callers take it. */
	private Money price;
	private Percentage percentage;

	public BaseProduct getArea() {
		return area;
	}

	public void setVersion(BaseProduct version) {
		final BaseProduct old = this.area;
		this.area = version;
		firePropertyChange(VERSION, old, version);
	}

	public Money getPrice() {
		return price;
	}

	public void setPrice(Money price) {
		final Money old = this.price;
		this.price = price;
		firePropertyChange(PRICE, old, price);
	}

	public Percentage getPercentage() {
		return percentage;
	}

	public void setPercentage(Percentage percentage) {
		final Percentage old = this.percentage;
		this.percentage = percentage;
		firePropertyChange(PERCENTAGE, old, percentage);
	}

	/** The price per shipment given by hand. */
	public Money getManualAmount() {
		return getPrice();
	}

	/** The deduction given by hand. */
	public Percentage getManualDeduction() {
		return getPercentage();
	}

	/**
	 * Resets the price and the percentage to none; the base product stays.
	 */
	public void clear() {
		setPrice(null);
		setPercentage(null);
	}

	@Override
	public Adjustable readFrom(final ValueReader reader) throws XmlException {
		area = reader.read(area, "basisprodukt", BaseProduct.class); //$NON-NLS-1$
		price = MoneyReader.read(reader, price, "durchschnittspreis"); //$NON-NLS-1$
		percentage = reader.read(percentage, "prozentsatz", Percentage.class); //$NON-NLS-1$
		return this;
	}
}
