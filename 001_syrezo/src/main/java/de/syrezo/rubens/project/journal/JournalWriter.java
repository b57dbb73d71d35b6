package de.syrezo.rubens.project.journal;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the positions taken over from an order into the journal of a project: one line per
 * position with its reference, product, transport service, quantity and weight.
 */
public class JournalWriter {

    private static final Logger journal = LoggerFactory.getLogger(JournalWriter.class);

    private final MailingProject project;

    public JournalWriter(MailingProject project) {
        this.project = project;
    }

    public void write(ShipmentPosition position) {
        journal.info("{}: Sendung {} ({}), {}, {}, {} Stück, Gewicht {}", project.getDisplayDescription(),
                position.getReference(), position.getName(), position.getProduct(),
                position.getTransportService(), position.getQuantity(), position.getTotalWeight());
    }
}
