package de.syrezo.rubens.project.lookup;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.franking.fee.PartialDelivery;

/**
 * Look for items in a project. 
 *
 */
public class ItemLookup {
	
	/**
	 * Gibt die aktive Auftragsversion zurück, sofern vorhanden. 
	 * @return Version, sonst null.
	 */
	public static MailingProject getActiveVersion( MailingProject project ) {
		// The result stays null unless the order management reports an active version, so callers
		// must handle null. The project itself must not be null.
		MailingProject solved = null;
		if ( project.getOrderManagement().isActive() ) {
			solved = project.getOrderManagement().getComparisonProject();
		}
		return solved;
	}

	/**
	 * Sucht in der Version ein Item anhand dessen Indexnummer. 
	 * @param project  Projekt. 
	 * @param item  Position, die gesucht wird.
	 * @return  Position, sofern vorhanden, sonst null.
	 */
	public static Insert findPosition( MailingProject project, Insert item ) {
		Insert solved = null;
		// A null item returns null without touching the project.
		if ( item != null ) {
			MailingProject version = getActiveVersion( project );
			if ( version != null ) {
				// Matches by index only, so the result is the version's own instance, not the item
				// passed in.
				solved = version.getShipmentList().findByIndex( item.getIndex() );
			}
		}
		return solved;
	}

	/**
	 * Sucht in der Version nach einem {@link PartialDelivery} mit gleicher Auftragsnummer. 
	 * @param project  Projekt, welches die Versionen enthält. 
	 * @param item  Item, welches in der Version gesucht wird.
	 * @return  Sofern vorhanden, Partial Delivery, sonst null.
	 */
	public static PartialDelivery findEntry( MailingProject project, PartialDelivery item ) {
		PartialDelivery solved = null;
		if ( item != null ) {
			MailingProject version = getActiveVersion( project );
			if ( version != null ) {
				for ( PartialDelivery delivery: version.getPartDeliveries() ) {
					// The first match wins, so duplicate order numbers return the earliest
					// delivery. Each delivery's order number must be non-null, or equals throws.
					if ( delivery.getOrderNumber().equals( item.getOrderNumber() ) ) {
						solved = delivery;
						break;
					}
				}
			}
		}
		return solved;
	}
	
	/**
	 * Sucht nach den Einstellungen aus der aktiven Version. 
	 * @param project  Projekt, welches die Versionen enthält.
	 */
	public static MengeLookup getSettings( MailingProject project ) {
		MengeLookup solved = null;
		// Null when there is no active version.
		MailingProject version = getActiveVersion( project );
		if ( version != null ) {
			solved = version.getQuantities();
		}
		return solved;
	}

}
