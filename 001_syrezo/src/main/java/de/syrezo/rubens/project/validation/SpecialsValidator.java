package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;

/**
 * The check of the project's terms against its handover date ({@link PriceValidator}) under the
 * name the press project's validator knows it by.
 */
public class SpecialsValidator extends PriceValidator {

    public SpecialsValidator(AbstractAmOrder context) {
        super(context);
    }
}
