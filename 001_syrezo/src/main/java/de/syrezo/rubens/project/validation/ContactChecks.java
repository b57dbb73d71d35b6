package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;

/**
 * The check of the party that hands the mail in ({@link WeightValidator}) under the name the
 * Postwurf project's validator knows it by.
 */
public class ContactChecks extends WeightValidator {

    public ContactChecks(AbstractAmOrder context) {
        super(context);
    }
}
