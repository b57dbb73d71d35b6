package de.syrezo.rubens.project.validation;

import de.syrezo.franking.MailingProject;

/**
 * The franking checks ({@link FrankierungValidator}) under the name the Zustellungsauftrag
 * validator knows them by.
 */
public class ServiceValidator extends FrankierungValidator {

    public ServiceValidator(MailingProject order) {
        super(order);
    }
}
