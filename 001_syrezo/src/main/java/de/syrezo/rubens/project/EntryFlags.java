package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.filters.Party;

/**
 * The customer database ids a project is filed under: its sender (Absender), depositor
 * (Einlieferer) and payer (Zahlungspflichtiger); 0 where the role holds no party or the project
 * could not be read.
 */
public class EntryFlags {

    private final int firstCategory;
    private final int secondCategory;
    private final int thirdCategory;

    public EntryFlags(MailingProject project) {
        firstCategory = project != null ? idOf(project.getOriginator()) : 0;
        secondCategory = project != null ? idOf(project.getSubmitter()) : 0;
        thirdCategory = project != null ? idOf(project.getCustomerInvoiceAddress()) : 0;
    }

    private static int idOf(Party party) {
        return party != null ? party.getDatabaseId() : 0;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public int getThirdCategory() {
        return thirdCategory;
    }
}
