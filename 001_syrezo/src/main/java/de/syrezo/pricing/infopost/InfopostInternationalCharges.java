/*
 * Works out the charges of an international Infopost mailing on top of the shared shipping
 * summary. One weight-surcharge percentage, fixed at construction from the item count, is the rate
 * for every rebate option. Each rebate value is a total with fee times that rate. From a base
 * count of 2000 upward, the minimum top-up is limited so the gross total plus the top-up stays
 * within the tariff's base price, and the fallback total drops that top-up.
 */
package de.syrezo.pricing.infopost;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.tariff.ParcelPricing;

import java.util.Set;

public class InfopostInternationalCharges extends ShippingSummary {

	private final Percentage rateTable;

	public InfopostInternationalCharges(MailingProject project) {
		super(project, ProductType.INFOPOST_INTERNATIONAL);
		if (!(this.internationalAgb instanceof ParcelPricing)) {
			throw new IllegalArgumentException("agb is no InfopostInternationalAgb");
		}
		// The percentage is read once here, and ruleOf and getRateTableValue return this stored
		// value.
		this.rateTable = this.getInfopostAgb().weightSurcharge(this.getTotalCount());
	}

	private ParcelPricing getInfopostAgb() {
		return (ParcelPricing) this.internationalAgb;
	}

	@Override
	public Set<ProductOption> allProducts() {
		return this.getInfopostAgb().includedOptions();
	}

	@Override
	public Percentage ruleOf(ProductOption any) {
		return this.rateTable;
	}

	/**
	 * The tax-free rebate counts the non-bundled items, and the other two rebate options count the
	 * bundled ones. Any other option throws IllegalArgumentException, and productValue does the
	 * same.
	 */
	@Override
	public int productQuantity(ProductOption any) {
		switch (any) {
			case INFOPOST_INT_RABATT_STEUERFREI: {
				return this.nonBundledValue();
			}
			case INFOPOST_INT_RABATT:
			case INFOPOST_INT_RABATT_STEUERPFLICHTIG: {
				return this.bundledValue();
			}
		}
		throw new IllegalArgumentException();
	}

	@Override
	public Money productValue(ProductOption any) {
		switch (any) {
			case INFOPOST_INT_RABATT_STEUERFREI: {
				return this.nonBundledTotalWithFee().multiply(this.ruleOf(any).getValue()).rounded();
			}
			case INFOPOST_INT_RABATT:
			case INFOPOST_INT_RABATT_STEUERPFLICHTIG: {
				return this.bundledTotalWithFee().multiply(this.ruleOf(any).getValue()).rounded();
			}
		}
		throw new IllegalArgumentException();
	}

	@Override
	public Money serviceTotal() {
		return super.serviceTotal().subtract(this.excludedTotal());
	}

	@Override
	public Money plainTotal() {
		return super.plainTotal().subtract(this.includedTotal());
	}

	@Override
	public Money getMinimumTopUp() {
		if (this.getBaseCount().isAtLeast(Mass.of(Double.valueOf(2000.0)))) {
			Money total = this.grossTotal().add(super.getMinimumTopUp());
			// capped so that the total does not exceed the base price
			if (total.isGreaterThan(this.getInfopostAgb().basePrice())) {
				// Example: with a base price of 100, gross of 90 and an inherited top-up of 20,
				// the total is 110, so the top-up becomes 100 - 110 + 20 = 10. With a gross of 120
				// the result is negative and becomes zero.
				return Money.max(this.getInfopostAgb().basePrice().subtract(total).add(super.getMinimumTopUp()), Money.ZERO);
			}
		}
		return super.getMinimumTopUp();
	}

	@Override
	protected Money fallbackTotal() {
		Money result = super.fallbackTotal();
		if (this.getBaseCount().isAtLeast(Mass.of(Double.valueOf(2000.0)))) {
			result = result.subtract(this.getMinimumTopUp());
		}
		return result;
	}

	public Percentage getRateTableValue() {
		return this.rateTable;
	}

}
