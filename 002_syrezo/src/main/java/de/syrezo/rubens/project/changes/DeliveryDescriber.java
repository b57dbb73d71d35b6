/*
 * Turns delivery-related property events into one German change entry each. The rules are checked
 * in a fixed order and the first match wins. Events from a PostOrder count as handover changes,
 * except "gebindeplan". PartDelivery events are told apart by their property name.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of {@link PartDelivery}s
 */
public class DeliveryDescriber extends ChangeDescriber {
    @Override
    public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
        // This check runs first. Every PostOrder property except "gebindeplan", including
        // "teileinlieferungGeloescht" or "neueTeileinlieferung" when a PostOrder fires them,
        // becomes the "Übergabe" entry.
        if (event.getSource() instanceof PostOrder && !"gebindeplan".equals(event.getPropertyName())) {
            return Collections.singleton(new AmOrderChange("Übergabe", "Die Informationen zur Übergabe wurden geändert."));
        }

        if ("letzteTeileinlieferung".equals(event.getPropertyName()) && event.getSource() instanceof PartDelivery) {
            return Collections.singleton(new AmOrderChange("Einlieferung", "Die Einlieferungsart wurde geändert."));
        }

        // From here on the source is not checked. These three property names count for any source
        // that is not a PostOrder.
        if (event.getPropertyName().equals("teileinlieferungGeloescht")) {
            return Collections.singleton(new AmOrderChange("Einlieferung", "Eine Teileinlieferung wurde gelöscht."));
        }

        if (event.getPropertyName().equals("neueTeileinlieferung")) {
            return Collections.singleton(new AmOrderChange("Einlieferung", "Eine Teileinlieferung wurde hinzugefügt."));
        }

        if (event.getPropertyName().equals("teileinlieferung_aktiv")) {
            return Collections.singleton(new AmOrderChange("Einlieferung", "Teileinlieferung wurde aktiviert."));
        }

        // Only a PartDelivery name counts; a "name" event from another source gives nothing here.
        if (event.getPropertyName().equals("name") && event.getSource() instanceof PartDelivery) {
            return Collections.singleton(new AmOrderChange("Teileinlieferung", "Eine Teileinlieferungsbezeichnung wurde geändert."));
        }

        return Collections.emptySet();
    }
}
