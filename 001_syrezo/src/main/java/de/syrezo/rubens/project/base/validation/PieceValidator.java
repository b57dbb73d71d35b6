package de.syrezo.rubens.project.base.validation;

import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.validation.PriceValidator;

/**
 * The check of the project's terms (AGB) against its handover date ({@link PriceValidator}) under
 * the name the newspaper project's rules know it by.
 */
public class PieceValidator extends PriceValidator {

    public PieceValidator(AbstractAmOrder context) {
        super(context);
    }
}
