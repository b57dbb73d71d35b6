package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;

/**
 * The sender check ({@link AddressValidator}) under the name the Postwurf project's validator
 * knows it by.
 */
public class BasicChecks extends AddressValidator {

    public BasicChecks(AbstractAmOrder context) {
        super(context);
    }
}
