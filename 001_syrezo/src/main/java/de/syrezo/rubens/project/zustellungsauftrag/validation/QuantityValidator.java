/*
 * Extends the product item checks with a quantity warning. Only when those base checks pass and
 * the MENGEN section is requested does it compare the order's total quantity with its PZA
 * quantity. It warns that PZA and ePZA need a postal contract.
 */
package de.syrezo.rubens.project.zustellungsauftrag.validation;

import de.syrezo.tariff.PriceByProduct;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.ProductItemValidator;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Validates quantities of product types PZA and ePZA.
 *
 */
public class QuantityValidator extends ProductItemValidator {

    public QuantityValidator(AbstractProductItem item) {
        super(item);
    }

    public ValidationResult checkQuantities(EnumSet<CheckSection> contentTypes) {
        final ValidationResult result = new ValidationResult();
        result.addAll(super.validate(contentTypes));
        // Skips the quantity check entirely if the inherited validation already failed.
        if (!result.hasErrors()) {

            ValidationReportBuilder reportMengen = new ValidationReportBuilder("Mengen");

            if (contentTypes.contains(CheckSection.MENGEN)) {

                // PZA articles are only deducted when the price rule includes the PZA variant
                final PriceByProduct priceCheck = order.getCharge();
                final Collection<ProductVariant> pzaVariants = priceCheck.getProductFormats();
                final boolean pzaChecked = pzaVariants.contains(ProductVariant.PZA);

                final int rankedArticles = (pzaChecked) ? order.getQuantity(ProductVariant.PZA) : 0;
                final int nrArticles = order.getTotalQuantity();

                // Example: 10 articles, all of them PZA, with PZA in the price rule gives 10 - 10
                // = 0, so there is no warning. Without PZA in the rule the difference is 10, and
                // the warning is added.
                if (nrArticles - rankedArticles > 0) {
                    reportMengen.addWarning("", "Die Produktarten PZA und ePZA setzen einen Vertrag mit der Deutschen Post voraus.");
                }

                result.addAll(reportMengen.build());

            }
        }
        return result;
    }

    @Override
    public Collection validate(EnumSet contentTypes) {
        // The generic validate delegates here, so callers of either method get the same result.
        return this.checkQuantities(contentTypes);
    }
}
