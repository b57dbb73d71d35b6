/*
 * Works out postage and related fees for a product item from its charge model. For each variant,
 * the unit price from the model is multiplied by the project quantity, and these are summed over
 * the model's product formats. The postage type selects which franking service option applies, and
 * that option's fee comes from the tariff provider based on the total item count. Fees are split
 * into included ones and separate ones, and VAT is taken only on the included part. Prepaid
 * amounts come either from the computed postage or from a fixed fee stored on the project status.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.PriceByProduct;
import de.syrezo.tariff.TariffProvider;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Berechnet die Frankierkosten für Projekte der Art {@link AbstractProductItem}
 */
public class FrankingFeeCalculator extends AbstractRateCalculator {

	private final AbstractProductItem project;
	private final PriceByProduct priceModel;

	public FrankingFeeCalculator(AbstractProductItem project) {
		super();
		this.project = project;
		// The field keeps the charge object returned here, and every price, format list and active
		// flag below is read from it.
		this.priceModel = project.getCharge();
	}

	public Money getItemFee(ProductVariant produktvariante) {
		return getItemPrice(produktvariante).multiply(getItemCount(produktvariante));
	}

	public int getItemCount(ProductVariant produktvariante) {
		return project.getQuantity(produktvariante);
	}

	public Money getItemPrice(ProductVariant product) {
		return priceModel.priceOf(product);
	}

	@Override
	public int totalValue() {
		return getTotalCount();
	}

	@Override
	public Money totalBase() {
		return getTotalItemFee();
	}

	@Override
	public Money productSurcharge(ProductOption part) {
		return getOptionFee(part);
	}

	/**
	 * Net price of the item: the postage of its variants.
	 */
	public Money getNetPrice() {
		return getTotalItemFee();
	}

	/**
	 * Gross price of the item: the included and the separate fees, the postage among them.
	 */
	public Money getGrossPrice() {
		return getIncludedFees().add(getSeparateFees());
	}

	public int getTotalCount() {
		int sum = 0;
		for (ProductVariant item : priceModel.getProductFormats()) {
			sum += project.getQuantity(item);
		}
		return sum;
	}

	public Money getTotalItemFee() {
		Money sum = Money.ZERO;
		for (ProductVariant produktvariante : priceModel.getProductFormats()) {
			sum = sum.add(getItemFee(produktvariante));
		}
		return sum;
	}

	public Money getOptionFee(ProductOption part) {
		// The franking service options take the tariff-based service fee, and every other option
		// falls back to the parent's productSurcharge. That call goes through super so that it
		// does not re-enter this class's productSurcharge override, which itself delegates here.
		if (ProductOption.FRANKIERSERVICE.equals(part) || ProductOption.FRANKIERSERVICE_PWZ.equals(part)) {
			return getServiceFee();
		} else {
			return super.productSurcharge(part);
		}
	}

	@Override
	public Set<ProductOption> includedProducts() {
		// Returns at most one option, chosen by postage type; other postage types give an empty
		// set, so neither fee group gets option fees.
		if (Franking.FRANKIERSERVICE.equals(project.getPostageType())) {
			return EnumSet.of(ProductOption.FRANKIERSERVICE);
		} else if (Franking.FRANKIERSERVICE_PWZ.equals(project.getPostageType())) {
			return EnumSet.of(ProductOption.FRANKIERSERVICE_PWZ);
		} else {
			return Collections.emptySet();
		}
	}

	public Money getIncludedFees() {
		Money sum = Money.ZERO;
		// Example: with an active model and formats priced 0.55 × 100 and 0.90 × 10, the 64.00 of
		// postage lands here and getSeparateFees adds none of it; with an inactive model it is the
		// other way round.
		if (priceModel.isActive()) {
			sum = sum.add(getTotalItemFee());
		}
		ExtraServicePricing pricing = project.getAgbVersion().getInfo().findService(ExtraServicePricing.class);
		for (ProductOption part : includedProducts()) {
			if (pricing.supportsService(part)) {
				sum = sum.add(getOptionFee(part));
			}
		}
		// The discount is taken off the included fees only, after the option fees have been added.
		return sum.subtract(getDiscount());
	}

	public Money getSeparateFees() {
		Money sum = Money.ZERO;
		if (!priceModel.isActive()) {
			sum = sum.add(getTotalItemFee());
		}
		ExtraServicePricing pricing = project.getAgbVersion().getInfo().findService(ExtraServicePricing.class);
		for (ProductOption part : includedProducts()) {
			if (!pricing.supportsService(part)) {
				sum = sum.add(getOptionFee(part));
			}
		}
		return sum;
	}

	/**
	 * VAT on the fees billed with the postage (getIncludedFees), at the rate of the terms version.
	 */
	public Money getTax() {
		// getValue is the rate as a fraction, so a rate of 0.19 on 100.00 of included fees gives
		// 19.00, rounded once after the multiplication.
		return getIncludedFees().multiply(surchargeRate().getValue()).rounded();
	}

	/**
	 * The amount before VAT: the fees billed with the postage and the separate fees.
	 */
	public Money getNetAmount() {
		return getIncludedFees().add(getSeparateFees());
	}

	/**
	 * The amount with VAT: getNetAmount plus getTax.
	 */
	public Money getGrossAmount() {
		return getNetAmount().add(getTax());
	}

	public Money getDiscount() {
		return calculateShippingFee(priceModel, project.getAgbVersion().getRules(), project.getPostageType());
	}

	@Override
	protected Percentage surchargeRate() {
		return project.getAgbVersion().getRules();
	}

	@Override
	@Deprecated
	public Money weightedShare(Region region) {
		throw new UnsupportedOperationException("use getPrepaidSingleItemFee(produktvariante) instead");
	}

	public Money getPrepaidSingleItemFee(ProductVariant produktvariante) {
		// Returns the single item price only while the prepaid total is positive; otherwise it
		// returns zero.
		if (getPrepaidFee().isPositive()) {
			return getItemPrice(produktvariante);
		} else {
			return Money.ZERO;
		}
	}

	/**
	 * A fixed price applies only while the prepaid item fee is not calculated.
	 */
	protected boolean usesFixedPrice() {
		return project.getPostageType().allowsFixedPrice() && !project.getStatus().isCalculatePrepaidItemFee();
	}

	public Money getPrepaidFee() {
		// The first two branches exclude each other through usesFixedPrice, and the fixed price
		// applies even when the postage type is not prepaid.
		if (project.getPostageType().isPrepaid() && !usesFixedPrice()) {
			return getTotalItemFee().add(setTotal(emptyProducts()));
		} else if (usesFixedPrice()) {
			return project.getStatus().getPrepaidItemFee();
		} else {
			return Money.ZERO;
		}
	}

	private Money getServiceFee() {
		if (project.getPostageType().hasServiceFee()) {
			return project.getAgbVersion().getInfo().findService(TariffProvider.class).calculatePrice(getTotalCount(),
					project.getDefaultPriceType());
		} else {
			return Money.ZERO;
		}
	}
}
