package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbPeriodResolver;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.text.MessageFormat;
import java.util.EnumSet;

/**
 * Checks that the terms (AGB) of the project are the ones in force on its handover or pickup date.
 */
public class TermsValidator {

    private final ProjectContext context;

    public TermsValidator(ProjectContext context) {
        this.context = context;
    }

    public MessageList validate(EnumSet<CheckSection> sections) {
        MessageCollector messages = new MessageCollector("AGB");
        if (sections.contains(CheckSection.AGB) && context.getOrder() != null) {
            // Without a date the resolver gives null and the project keeps its terms.
            AgbPeriod dueTerms = AgbPeriodResolver.resolveAgbPeriod(context.getOrder());
            if (dueTerms != null && dueTerms != context.getAgbPeriod()) {
                messages.addError("", MessageFormat.format(
                        "Das Projekt verwendet die AGB {0}, zum Übergabedatum gelten die AGB {1}.",
                        context.getAgbPeriod().getLabel(), dueTerms.getLabel()));
            }
        }
        return messages.getMessages();
    }
}
