package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;
import de.syrezo.quantity.Money;

/**
 * The prepaid settings of a project: prepaid on the list, the calculated item fee and the item fee
 * given by hand. The payment step reads it, with the project's amounts and rules, as
 * {@link PaymentData}.
 */
public interface OptionFlags extends PaymentData, PriceView, DiscountRules {

	void setFlagActive(boolean state);

	boolean isFlagActive();

	void setOptionEnabled(Boolean state);

	boolean isOptionEnabled();

	void setOutputTarget(Money target);

	/** The order whose prepaid fee of letters at the kilo tariff {@link #setOutputTarget} sets. */
	MailingProject getOrder();
	@Override
	default boolean isPrepaidAvailable() {
		return isTaxable();
	}
	@Override
	default Money getPrepaidItemFee() {
		return getOrder().getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL).getPrepaidItemFee();
	}
	@Override
	default void setPrepaidItemFee(Money fee) {
		setOutputTarget(fee);
	}
	@Override
	default boolean isPrepaidItemFeeCalculated() {
		return isOptionEnabled();
	}
	@Override
	default void setPrepaidItemFeeCalculated(Boolean calculated) {
		setOptionEnabled(calculated);
	}
	@Override
	default boolean isPrepaidItemFeeEnabled() {
		return isDiscountApplicable();
	}
	@Override
	default boolean isPrepaidItemFeeCalculatedEnabled() {
		return isPrintable();
	}
	@Override
	default Money getPrepaidOnList() {
		return getDiscountCalculator();
	}
	@Override
	default boolean isPrepaidOnListCalculated() {
		return isFlagActive();
	}
	@Override
	default void setPrepaidOnListCalculated(boolean calculated) {
		setFlagActive(calculated);
	}
	@Override
	default boolean isPrepaidOnListEnabled() {
		return isTaxable();
	}
	@Override
	default boolean isPrepaidOnListVisible() {
		return isExtraOptionSet();
	}
	@Override
	default boolean isPrepaidCalculatedEnabled() {
		return isNumbered();
	}
}
