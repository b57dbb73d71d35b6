package de.syrezo.booking;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.List;

/**
 * Zahlungsangaben eines Auftrags: die Zahlungsart und je Produkt die Vorauszahlung.
 */
public class Payment extends ObservableBean implements ConfigResult {

	public static final String PAYMENT_METHOD_KEY = "zahlungsart";

	public static final String DISCOUNT_KEY = "ermaessigungBzK";

	private PaymentMethod paymentMethod;

	private List<ProductPayment> products = new ArrayList<ProductPayment>();

	/** The discount on letters at the kilo rate, in percent (2.5 for 2.5 %). */
	private double discount;

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(PaymentMethod paymentMethod) {
		PaymentMethod old = this.paymentMethod;
		this.paymentMethod = paymentMethod;
		firePropertyChange(PAYMENT_METHOD_KEY, old, paymentMethod);
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		double old = this.discount;
		this.discount = discount;
		firePropertyChange(DISCOUNT_KEY, old, discount);
	}

	/**
	 * The payment entry of the product; one is created on first use, so there is at most one per
	 * product. A null product throws IllegalArgumentException.
	 */
	public ProductPayment forProduct(ProductType product) {
		if (product == null) {
			throw new IllegalArgumentException();
		}
		for (ProductPayment entry : products) {
			if (product.equals(entry.product)) {
				return entry;
			}
		}
		ProductPayment entry = new ProductPayment(product);
		entry.setEventBus(getEventBus());
		products.add(entry);
		return entry;
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		for (ProductPayment entry : products) {
			entry.setEventBus(eventBus);
		}
	}

	/**
	 * Fields are assigned directly, so loading fires no property change events.
	 */
	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		paymentMethod = reader.read(paymentMethod, PAYMENT_METHOD_KEY, PaymentMethod.class);
		products = reader.read(products, "vorabzahlungen", ProductPayment.class);
		Double stored = reader.read(Double.valueOf(discount), DISCOUNT_KEY);
		if (stored != null) {
			discount = stored.doubleValue();
		}
		return this;
	}

	/**
	 * Vorauszahlung für ein Produkt: der Betrag, ob sie gewählt (aktiviert) ist und ob sie
	 * angezeigt wird.
	 */
	public static class ProductPayment extends ObservableBean implements ConfigResult {

		public static final String AMOUNT_KEY = "betrag";

		public static final String ENABLED_KEY = "aktiviert";

		public static final String VISIBLE_KEY = "sichtbar";

		public static final String FREE_KEY = "stueckentgeltBerechnen";

		public static final String DISCOUNT_VALUE_KEY = "stueckentgelt";

		private ProductType product;

		private Money amount = Money.ZERO;

		private boolean enabled;

		private boolean visible;

		private boolean free;

		private Money discountValue;

		public ProductPayment() {
		}

		ProductPayment(ProductType product) {
			this.product = product;
		}

		public Money getAmount() {
			return amount;
		}

		public void setAmount(Money amount) {
			Money old = this.amount;
			this.amount = amount;
			firePropertyChange(AMOUNT_KEY, old, amount);
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			boolean old = this.enabled;
			this.enabled = enabled;
			firePropertyChange(ENABLED_KEY, old, enabled);
		}

		public void setVisible(boolean visible) {
			boolean old = this.visible;
			this.visible = visible;
			firePropertyChange(VISIBLE_KEY, old, visible);
		}

		/**
		 * Whether the prepaid item fee is worked out by the program (true) rather than given by
		 * hand as the discount value.
		 */
		public void setFree(Boolean free) {
			boolean old = this.free;
			this.free = free.booleanValue();
			firePropertyChange(FREE_KEY, old, this.free);
		}

		public boolean hasDiscount() {
			return free;
		}

		/**
		 * The prepaid item fee given by hand; null when none is given.
		 */
		public Money getDiscountValue() {
			return discountValue;
		}

		public void setDiscountValue(Money discountValue) {
			Money old = this.discountValue;
			this.discountValue = discountValue;
			firePropertyChange(DISCOUNT_VALUE_KEY, old, discountValue);
		}

		/**
		 * Chosen when the prepayment is enabled (ticked) for the product.
		 */
		public boolean isSelected() {
			return enabled;
		}

		/**
		 * The amount is stored in cents.
		 */
		@Override
		public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
			product = reader.read(product, "produkt", ProductType.class);
			Long cents = reader.read(Long.valueOf(amount.getCents()), AMOUNT_KEY);
			enabled = reader.read(enabled, ENABLED_KEY);
			visible = reader.read(visible, VISIBLE_KEY);
			free = reader.read(free, FREE_KEY);
			Long feeCents = reader.read(discountValue != null ? Long.valueOf(discountValue.getCents()) : null,
					DISCOUNT_VALUE_KEY);
			if (reader.isReading() && cents != null) {
				amount = Money.ofCents(cents.longValue());
			}
			if (reader.isReading()) {
				discountValue = feeCents != null ? Money.ofCents(feeCents.longValue()) : null;
			}
			return this;
		}
	}
}
