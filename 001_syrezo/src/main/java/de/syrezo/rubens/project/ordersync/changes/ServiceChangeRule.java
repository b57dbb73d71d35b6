package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports changes of the kind of shipment (its type and extra services) and of the transport
 * service. It matches on the property name alone, from any source.
 */
public class ServiceChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		if (ShipmentPosition.TRANSPORT_SERVICE.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Ausgabe", "Der Versandservice wurde geändert."));
		}
		if (ShipmentPosition.SHIPMENT_TYPE.equals(event.getPropertyName())
				|| ShipmentPosition.SERVICES.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Sendungsart", "Die Sendungsart wurde geändert."));
		}
		return Collections.emptySet();
	}
}
