/*
 * Gives the notice sets the product rules share: each helper returns an immutable one-element set
 * whose notice carries the subject "Sendungsmenge" and a German message. The base check answers
 * only a shipment-count change on a Menge.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Set;

/**
 * The quantity changes of a project with a single product. Each product's rule tests its own
 * properties first and falls back to the shipment count of a quantity.
 */
public abstract class ProductRule extends ChangeRule {

    @Override
    public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
        if ("sendungen".equals(event.getPropertyName()) && event.getSource() instanceof Menge) {
            return shipmentQuantityChanged();
        }
        // Anything else, including a null property name, yields an empty set, so callers never get
        // null.
        return Collections.emptySet();
    }

    Set<ChangeNotice> shipmentQuantityChanged() {
        return Collections.singleton(new ChangeNotice("Sendungsmenge", "Die Sendungsmenge wurde geändert."));
    }

    Set<ChangeNotice> surchargeQuantityChanged() {
        return Collections.singleton(new ChangeNotice("Sendungsmenge", "Die Aufzahlungsmenge wurde geändert."));
    }

    Set<ChangeNotice> quantityChangedFor(ProductOption option) {
        // The option's string form fills {0}; the double quotes are plain text for MessageFormat.
        return Collections.singleton(new ChangeNotice("Sendungsmenge",
                MessageFormat.format("Die Menge für \"{0}\" wurde geändert.", option)));
    }

    Set<ChangeNotice> weightChanged() {
        return Collections.singleton(new ChangeNotice("Sendungsmenge", "Das Gewicht wurde geändert."));
    }
}
