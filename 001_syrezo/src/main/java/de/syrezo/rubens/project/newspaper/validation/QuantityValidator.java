/*
 * Checks the per-variant quantities and average weights of a Streifbandzeitung order and reports
 * problems under the heading Mengen. Nothing is checked unless the MENGEN section is requested. In
 * that case each format of the product's weight bands is tested, and a final check flags an order
 * whose total quantity is zero.
 */
package de.syrezo.rubens.project.newspaper.validation;

import de.syrezo.tariff.VariantWeightBands;
import de.syrezo.rubens.util.range.Bounds;
import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.quantity.Mass;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumSet;

public class QuantityValidator {

    private final NewspaperProduct product;

    public QuantityValidator(NewspaperProduct product) {
        this.product = product;
    }

    public Collection<? extends Message> validateQuantities(EnumSet<CheckSection> packagingTypes) {
        ValidationReportBuilder report = new ValidationReportBuilder("Mengen");
        if (packagingTypes.contains(CheckSection.MENGEN)) {
            // The cast requires the product's charge to be a VariantWeightBands, which also
            // supplies the weight bounds for each variant.
            VariantWeightBands bands = (VariantWeightBands) product.getCharge();
            for (ProductVariant variant : bands.getProductFormats()) {
                Integer quantity = product.getQuantity(variant);
                Mass weight = product.getAverageWeight(variant);
                // Cases are tried in order: items with no weight set; no items with zero weight;
                // items with a weight, which is checked against the bounds. A variant with zero
                // quantity but a nonzero weight produces no message.
                if (quantity > 0 && !weight.isSet()) {
                    report.addMessage(variant.getLabel(product.getRateConfig()),
                            "Es ist kein Gesamtgewicht angegeben.");
                } else if (quantity == 0 && weight.isZero()) {
                    report.addMessage(variant.getLabel(product.getRateConfig()),
                            "Es sind keine Sendungen angegeben.");
                } else if (quantity > 0) {
                    // The average weight is tested against the variant's bounds.
                    Bounds<Mass> bounds = bands.getWeightBands(variant);
                    // The bounds are printed truncated to whole numbers by intValue, e.g. an upper
                    // bound of 50.9 shows as 50, while the weight keeps its fraction; the unit
                    // separators are non-breaking spaces.
                    if (!bounds.contains(weight)) {
                        report.addMessage(variant.getLabel(product.getRateConfig()), MessageFormat.format(
                                "Das Durchschnittsgewicht der Sendungen ({0}\u00A0g) fällt nicht in den Bereich {1}\u00A0g-{2}\u00A0g.",
                                weight.getValue().doubleValue(), bounds.getLower().getValue().intValue(),
                                bounds.getUpper().getValue().intValue()));
                    }
                }
            }
            // This check runs even when the loop has already flagged variants, e.g. all variants
            // at zero quantity with zero weight yield one message each plus this one.
            if (product.getTotalQuantity() == 0) {
                report.addMessage("Gesamtmenge", "Es sind keine Sendungen angegeben.");
            }
        }
        return report.build();
    }
}
