/*
 * Extends the inherited sender validation with a check that the post customer address carries a
 * valid customer number. All messages appear under the post customer title.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.validation.SenderValidator2;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.validation.id.IdValidator;

import java.util.Set;

class PostCustomerNumberCheck extends SenderValidator2 {

    private final InfopostContext context;

    public PostCustomerNumberCheck(InfopostContext context) {
        super(context);
        this.context = context;
    }

    @Override
    public MessageList validate(Set<CheckSection> sections) {
        // The title prefix wraps both the inherited messages and this class's own error.
        MessageCollector collector = new MessageCollector(context.getPostCustomerTitle());
        collector.addAll(super.validate(sections));
        // Runs regardless of the requested sections; with no post customer address, no error is
        // added.
        if (context.getPostCustomerAddress() != null && !IdValidator.isValidId(context.getPostCustomerAddress().getPostCustomerNumber())) {
            collector.addError("", "Die Post-Kundennummer ist ungültig.");
        }
        return collector.getMessages();
    }   

}
