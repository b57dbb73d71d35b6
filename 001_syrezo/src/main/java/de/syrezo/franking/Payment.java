/*
 * Holds the payment settings of a mailing: the payment method, whether payment is stamped, a
 * kilotariff discount in percent, and one PrepaidFee per product. Setters fire property changes
 * under the public keys, while adjust loads all four values from XML without firing any.
 * addPrepaidFee is the only place that creates a fee and publishes a PrepaidFeeAddedEvent for it.
 * forProduct, getPrepaidFeeConfig and getFeeFor all lead there, so a plain lookup also creates a
 * missing fee. setEventBus passes the bus down to each fee held at that moment.
 */
package de.syrezo.franking;

import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Payment extends ObservableBean implements Adjustable {
	
	public static final String PAYMENT_STAMPED_KEY = "zahlungVerstempelt";

	public static final String PAYMENT_TYPE_KEY = "zahlungsart";
	
	public static final String DISCOUNT_BZK_KEY = "ermaessigungBzK";
	
	/**
	 * Published once for each newly created fee, so subscribers learn of fees added after loading;
	 * returning an existing fee publishes nothing.
	 */
	public static class PrepaidFeeAddedEvent {
		
		private final PrepaidFee prepaidFee;

		public PrepaidFeeAddedEvent(PrepaidFee prepaidFee) {
			this.prepaidFee = prepaidFee;
		}
		
		public PrepaidFee getPrepaidFee() {
			return prepaidFee;
		}
	}
	
	private PaymentMethod paymentType;
	
	private boolean paymentStamped;
	
	private double kilotariffDiscount;
	
	/**
	 * Holds one fee per product only when filled through addPrepaidFee. The getter hands out this
	 * same list, so callers that add to it skip both the duplicate check and the event.
	 */
	private List<PrepaidFee> prepaidFees = new ArrayList<>();
	
	public List<PrepaidFee> getPrepaidFees() {
		return prepaidFees;
	}
	
	public PaymentMethod getPaymentMethod() {
		return paymentType;
	}

	public void setPaymentMethod(PaymentMethod paymentType) {
		PaymentMethod oldType = this.paymentType;
		this.paymentType = paymentType;
		firePropertyChange(PAYMENT_TYPE_KEY, oldType, paymentType);
	}

	public boolean isPaymentStamped() {
		return paymentStamped;
	}
	
	public void setPaymentStamped(boolean paymentStamped) {
		boolean value = this.paymentStamped;
		this.paymentStamped = paymentStamped;
		firePropertyChange(PAYMENT_STAMPED_KEY, value, paymentStamped);
	}

	public double getKilotariffDiscount() {
		return kilotariffDiscount;
	}

	/**
	 * The kilotariff discount as a fraction, for example 0.025 for 2.5 %.
	 */
	public BigDecimal getDiscount() {
		// BigDecimal.valueOf takes the double's shortest decimal text, so a stored 2.5 becomes
		// exactly 2.5 and moving the point two places left gives 0.025, with no binary rounding
		// digits.
		return BigDecimal.valueOf(kilotariffDiscount).movePointLeft(2);
	}

	public void setKilotariffDiscount(double kilotariffDiscount) {
		double oldDiscount = this.kilotariffDiscount;
		this.kilotariffDiscount = kilotariffDiscount;
		firePropertyChange(DISCOUNT_BZK_KEY, oldDiscount, kilotariffDiscount);
	}
	
	/**
	 * Rejects a null product with IllegalArgumentException. Otherwise it returns the first fee
	 * whose product equals the given one, so repeated calls for the same product return the same
	 * instance.
	 */
	public PrepaidFee addPrepaidFee(ProductType product) {
		if (product == null) {
			throw new IllegalArgumentException();
		}
		for (PrepaidFee fee: prepaidFees) {
			if (fee.getProduct().equals(product)) {
				return fee;
			}
		}
		// Reached only when no fee matches; the new fee is stored before the event is published,
		// so a subscriber already finds it in the list.
		PrepaidFee fee = new PrepaidFee(product);
		prepaidFees.add(fee);
		publish(new PrepaidFeeAddedEvent(fee));
		return fee;
	}

	/**
	 * The prepaid fee settings of a product: the kept one, or a new one added for it.
	 */
	public PrepaidFee forProduct(ProductType product) {
		return addPrepaidFee(product);
	}

	public PrepaidFee getPrepaidFeeConfig(ProductType product) {
		return forProduct(product);
	}

	public PrepaidFee getFeeFor(ProductType product) {
		return forProduct(product);
	}

	public PaymentMethod getMethod() {
		return getPaymentMethod();
	}

	public PaymentMethod getCode() {
		return getPaymentMethod();
	}

	public void setMethod(PaymentMethod method) {
		setPaymentMethod(method);
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		// Hands the same bus to each fee currently in the list, after the payment itself has taken
		// it.
		for (PrepaidFee fee: prepaidFees) {
			fee.setEventBus(eventBus);
		}
	}

	@Override
	public Adjustable adjust(ValueReader valueReader) throws XmlException {
		// The XML names differ from the event keys, for example "zahlung-verstempelt" against
		// "zahlungVerstempelt". The last read replaces the whole fee list, and fees read this way
		// publish no PrepaidFeeAddedEvent.
		paymentType = valueReader.read(paymentType, "zahlungsart", PaymentMethod.class);
		paymentStamped = valueReader.read(paymentStamped, "zahlung-verstempelt");
		kilotariffDiscount = valueReader.read(kilotariffDiscount, "ermaessigung-briefe-zum-kilotarif");
		prepaidFees = valueReader.read(prepaidFees, "vorabzahlungen", PrepaidFee.class);
		return this;
	}
}
