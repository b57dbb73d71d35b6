package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;

/**
 * The sender check ({@link AddressValidator}) under the name the newspaper project's rules know
 * it by.
 */
public class StampValidator extends AddressValidator {

    public StampValidator(AbstractAmOrder context) {
        super(context);
    }
}
