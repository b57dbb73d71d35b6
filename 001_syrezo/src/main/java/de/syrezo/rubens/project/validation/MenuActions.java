package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;

import java.util.EnumSet;

/**
 * The checks of one product or project, asked by the main window for each step's sections. A
 * subclass adds its checks by overriding {@link #validate}, {@link #collectRules} (errors that
 * block the order) or {@link #collectMessages} (hints); validate joins the other two.
 */
public abstract class MenuActions {

    protected final AbstractAmOrder item;

    protected MenuActions(AbstractAmOrder item) {
        this.item = item;
    }

    public ValidationResult validate(EnumSet<CheckSection> sections) {
        ValidationResult result = collectRules(sections);
        result.addAll(collectMessages(sections));
        return result;
    }

    public ValidationResult collectRules(EnumSet<CheckSection> sections) {
        return new ValidationResult();
    }

    public ValidationResult collectMessages(EnumSet<CheckSection> sections) {
        return new ValidationResult();
    }
}
