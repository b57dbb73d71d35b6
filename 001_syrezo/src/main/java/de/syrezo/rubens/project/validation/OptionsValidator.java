package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;

/**
 * The handover checks of a post order ({@link HandoverValidator}); the deposit office is checked
 * only when asked for.
 */
public class OptionsValidator extends HandoverValidator {

    public MessageList validate(ValidationReportBuilder report, EnumSet<CheckSection> sections, PostOrder order,
            boolean checkStation) {
        return validateHandover(report, sections, order, checkStation);
    }
}
