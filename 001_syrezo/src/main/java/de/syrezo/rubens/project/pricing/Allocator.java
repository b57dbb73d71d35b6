package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

/**
 * One follow-up step that writes prices, counts or fields of a taken-over order group into the
 * project. The sync handler runs the steps through {@link #allocate}; the steps name their hook
 * differently (fill, calculate), and each overrides the name it uses.
 */
public interface Allocator {

    default void allocate(ShipmentGroup group, MailingProject project) throws ClientException {
        fill(group, project);
        calculate(group, project);
    }

    default void fill(ShipmentGroup group, MailingProject project) throws ClientException {
    }

    default void calculate(ShipmentGroup group, MailingProject project) throws ClientException {
    }
}
