package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;

/**
 * The sender check ({@link AddressValidator}) under the name the press project's validator knows
 * it by.
 */
public class ExtrasValidator extends AddressValidator {

    public ExtrasValidator(AbstractAmOrder context) {
        super(context);
    }
}
