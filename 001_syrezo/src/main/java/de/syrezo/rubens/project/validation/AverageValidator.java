package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;

/**
 * The check that a product is selected ({@link ContextValidator}) under the name the newspaper
 * project's rules know it by.
 */
public class AverageValidator extends ContextValidator {

    public AverageValidator(AbstractAmOrder context) {
        super(context);
    }
}
