package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;

/**
 * The check of the party that hands the mail in ({@link WeightValidator}) under the name the
 * newspaper project's rules know it by.
 */
public class PostageValidator extends WeightValidator {

    public PostageValidator(AbstractAmOrder context) {
        super(context);
    }
}
