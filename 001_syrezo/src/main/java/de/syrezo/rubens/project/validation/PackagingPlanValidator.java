package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;

/**
 * The checks of a post order's pallet plan (Gebindeplan, {@link PalletPlanValidator}) into the
 * caller's builder.
 */
public class PackagingPlanValidator extends PalletPlanValidator {

    public MessageList validate(EnumSet<CheckSection> sections, ValidationReportBuilder report, PostOrder order) {
        return validateBundlePlan(sections, report, order);
    }
}
