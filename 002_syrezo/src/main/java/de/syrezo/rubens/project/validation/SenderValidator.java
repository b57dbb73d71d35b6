package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.text.MessageFormat;
import java.util.EnumSet;

/**
 * Checks the sender (Absender) of a project; its messages carry the project type's sender label.
 */
public class SenderValidator extends BaseValidator {

    protected final ProjectContext context;

    public SenderValidator(ProjectContext context) {
        this.context = context;
    }

    public MessageList validate(EnumSet<CheckSection> sections) {
        MessageCollector messages = new MessageCollector(context.getSenderLabel());
        if (sections.contains(CheckSection.ABSENDER)) {
            Address sender = context.getSender();
            // A sender not yet saved to the customer database counts as missing.
            if (sender == null || !sender.isPersisted()) {
                messages.addError("", MessageFormat.format("{0} ist ein Pflichtfeld.", context.getSenderLabel()));
            } else {
                validateAddress(sender, "", messages);
            }
        }
        return messages.getMessages();
    }
}
