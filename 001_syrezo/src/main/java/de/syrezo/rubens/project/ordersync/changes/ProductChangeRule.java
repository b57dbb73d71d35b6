/*
 * Maps a property change to at most one notice about the title, the issue or a position's product.
 * The checks run in order and the first match returns: ZKZ first, then the six issue properties,
 * then a product change fired by a ShipmentPosition. Anything else gives an empty set.
 */
package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Reports changes of the title (its ZKZ and issue numbers) and of a position's product. The
 * title properties match on the name alone, from any source.
 */
public class ProductChangeRule extends ChangeRule {

	/**
	 * All six issue names share one notice, so a change to the year range or to the running number
	 * reads the same as a change to the newspaper number.
	 */
	private static final Set<String> ISSUE_PROPERTIES = new HashSet<>(Arrays.asList(MailingProject.ZEITUNGS_NR,
			MailingProject.AUTO_ZEITUNGS_NR, MailingProject.ERSCHEINUNGSJAHR, MailingProject.ERSCHEINUNGSJAHR_BIS,
			MailingProject.LAUFENDE_NR, MailingProject.LAUFENDE_NR_BIS));

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		if (MailingProject.ZKZ.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Titel", "Die Zeitungskennzahl (ZKZ) wurde geändert."));
		}
		if (ISSUE_PROPERTIES.contains(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Ausgabe", "Die Zeitungsnummer wurde geändert."));
		}
		// Unlike the two checks above, this one also needs a ShipmentPosition as source, so a
		// product name fired elsewhere is ignored.
		if (event.getSource() instanceof ShipmentPosition && ShipmentPosition.PRODUCT.equals(event.getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Produkt", "Die Art der Distribution wurde geändert."));
		}
		return Collections.emptySet();
	}
}
