package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports changes of the pallets and of the load plan.
 */
public class PackagingChangeRule extends ChangeRule {

	/**
	 * The checks run in order and the first match wins.
	 */
	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		// Any pallet event reports changed pallets.
		if (event.getSource() instanceof Consignment) {
			return palletsChanged();
		}
		// Matches on the name alone, from any source.
		if ("varianteGeloescht".equals(event.getPropertyName())) {
			return palletsChanged();
		}
		// A change in the number of slots is reported only while the order is not released.
		if (DestinationList.PLACES_KEY.equals(event.getPropertyName()) && event.getSource() instanceof DestinationList) {
			if (!(project.isOrderManagementReady() && project.getOrderManagement().isActiveAndAnnounced())) {
				return Collections.singleton(new ChangeNotice("Gebindestruktur", "Die Anzahl der Stellplätze wurde geändert."));
			}
		}
		return Collections.emptySet();
	}

	/**
	 * Pallet and load plan events map to the same two notices, added or removed.
	 */
	@Override
	public Set<ChangeNotice> changesForRemoval(Object event) {
		if (event instanceof ContainerGroup.ItemAdded || event instanceof DestinationList.Added) {
			return Collections.singleton(new ChangeNotice("Paletten", "Paletten wurden hinzugefügt."));
		}
		if (event instanceof ContainerGroup.ItemRemoved || event instanceof DestinationList.Removed) {
			return Collections.singleton(new ChangeNotice("Paletten", "Paletten wurden gelöscht."));
		}
		return Collections.emptySet();
	}

	private static Set<ChangeNotice> palletsChanged() {
		return Collections.singleton(new ChangeNotice("Paletten", "Paletten wurden verändert."));
	}
}
