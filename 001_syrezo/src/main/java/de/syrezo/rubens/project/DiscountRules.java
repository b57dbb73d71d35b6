package de.syrezo.rubens.project;

/**
 * What the customer and the payment type of a project allow: taxes, the extra option, numbered
 * payment, printing and a discount.
 */
public interface DiscountRules {

	boolean isTaxable();

	boolean isExtraOptionSet();

	boolean isNumbered();

	boolean isPrintable();

	boolean isDiscountApplicable();
}
