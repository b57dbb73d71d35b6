package de.syrezo.rubens.project;

import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.filters.Party;

/**
 * The party that pays for a project.
 */
public interface PayerSelection {

    /** False when the project has no payer to choose. */
    boolean isAvailable();

    Party getPayer();

    void setPayer(Party payer);

    /** The role whose party is also the payer; null when the payer is a party of its own. */
    PartyRole2 getSameAsRole();
}
