package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.AbstractAmOrder;

/**
 * The check of the project's terms (AGB) against its handover date ({@link PriceValidator}) under
 * the name the Postwurf project's validator knows it by.
 */
public class DocumentChecks extends PriceValidator {

    public DocumentChecks(AbstractAmOrder context) {
        super(context);
    }
}
