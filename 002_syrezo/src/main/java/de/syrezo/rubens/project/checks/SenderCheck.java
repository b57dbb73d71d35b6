/*
 * Adds a post customer number check and a procedure check to the inherited sender validation. Both
 * run only when the ABSENDER section is requested.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.SenderValidator;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.validation.id.IdValidator;

import java.util.EnumSet;

class SenderCheck extends SenderValidator {

    public SenderCheck(InfopostContext context) {
        super(context);
    }

    @Override
    public MessageList validate(EnumSet<CheckSection> sections) {
        MessageCollector collector = new MessageCollector(context.getSenderLabel());
        if (sections.contains(CheckSection.ABSENDER)) {
            collector.addAll(super.validate(sections));
            checkSenderNumber(collector, context.getSenderAddress());
        }
        return collector.getMessages();
    }

    /**
     * A null address adds nothing. A valid number must also yield "39" from extractGroupOne on the
     * compact identifier, or the procedure error is added.
     */
    void checkSenderNumber(MessageCollector base, Address address) {
        if (address != null) {
            if (!IdValidator.isValidId(address.getPostCustomerNumber())) {
                String label = context.getSenderLabel();
                // When the collector already carries the sender label as prefix, the field name is
                // left empty so the label does not appear twice.
                if (label.equals(base.getPrefix())) {
                    label = "";
                }
                base.addError(label, "Die Post-Kundennummer ist ungültig.");
            } else if (!"39".equals(IdValidator.extractGroupOne(address.getPostIdentifierCompact()))) {
                base.addError("", "Teilleistungen setzen das Verfahren 39 voraus.");
            }
        }
    }
}
