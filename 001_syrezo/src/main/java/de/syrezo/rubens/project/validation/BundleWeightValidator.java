package de.syrezo.rubens.project.validation;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;

import java.util.Set;

/**
 * Checks that every variant of the shipment states its single weight, which the bundle and pallet
 * weights are computed from. The variant's name is the subject only when there are several.
 */
public class BundleWeightValidator {

    private final AbstractAmOrder context;

    public BundleWeightValidator(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(Set<CheckSection> sections) {
        ValidationReportBuilder report = new ValidationReportBuilder("Sendung");
        if (sections.contains(CheckSection.MASSE)) {
            VariantList variants = context.getOrder().getShipmentList();
            for (Insert variant : variants) {
                if (variant.getSize() == null || variant.getSize().getWeight() == null
                        || !variant.getSize().getWeight().isPositive()) {
                    report.error(variants.size() > 1 ? variant.getDisplayName() : "", "Es ist kein Gewicht angegeben.");
                }
            }
        }
        return report.build();
    }
}
