package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

/**
 * One step that copies the data of a fetched order group into the project. The sync handler runs
 * the steps in order through {@link #processOrder}; the steps name their hook differently, and
 * each overrides the name it uses.
 */
public interface OrderStep {

    default void processOrder(ShipmentGroup group, MailingProject project) throws ClientException {
        apply(group, project);
    }

    default void apply(ShipmentGroup group, MailingProject project) throws ClientException {
    }
}
