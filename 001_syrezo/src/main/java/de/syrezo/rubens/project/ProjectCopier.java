package de.syrezo.rubens.project;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderReference;
import de.syrezo.booking.BookingShipment;
import de.syrezo.booking.Order;
import de.syrezo.booking.OrderFactory;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.project.order.AmOrderChange;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ordersync.ChangeNotice;
import de.syrezo.rubens.project.ordersync.ProjectAmState;

import java.util.Collections;
import java.util.Iterator;

/**
 * Ermöglicht das "Klonen" eines bestehenden AM-Projekts.
 * <p>
 * Dazu werden die Auftragsdaten neu angelegt, die Teillieferungen
 * zurückgesetzt und ggf. die Zuweisungen der Sendungen entfernt.
 */
public class ProjectCopier {

	public void copyProject(MailingProject model) {
		performCopy(model);
	}

	/**
	 * Löst einen Auftrag von seinem aktiven AM-Projekt: Es wird ein neues
	 * AM-Projekt angelegt und die Teillieferungen werden zurückgesetzt.
	 * 
	 * @param order Auftrag.
	 */
	public void copyProject(Order order) {
		doCopy(order);
	}

	/**
	 * Does nothing unless the order has an active order management.
	 */
	private void doCopy(final Order order) {
		AmOrderWithUpdates am = order.getOrderManagement();
		if (am == null || !am.isActive()) {
			return;
		}
		// Replaces the order management. The change record at the end is therefore added through
		// order.getOrderManagement() to the new one, not to am.
		initProjectData(order);
		// Detaches each part delivery from the old project by clearing its identifier and its
		// post-order table.
		for (Iterator<?> i = order.getPartDeliveries().iterator(); i.hasNext();) {
			PartDelivery pd = (PartDelivery) i.next();
			pd.reset();
			pd.setOrderIdentifier((OrderIdentifier) null);
			pd.refresh();
			pd.getPostOrder().setContainerPlan((DestinationTable) null);
		}
		resetPositions(order);
		AmOrderChange change = new AmOrderChange(
				"Neu aus bestehendem AM-Projekt erstellt",
				"Das Projekt wurde neu aus einem bestehenden Projekt erstellt.");
		order.getOrderManagement().addUpdates(Collections.singleton(change));
	}

	private void initProjectData(Order order) {
		AmOrderWithUpdates am = new AmOrderWithUpdates();
		// The new project is active only if the order is ready.
		am.setActive(order.isReady());
		OrderFactory.removeEmptyAgreement(am);
		order.setOrderManagement(am);
	}

	private void resetPositions(Order order) {
		// Only area D orders have their shipping schedules and partial flags cleared.
		if (!order.isAreaD()) {
			return;
		}
		for (Iterator<BookingShipment> i = order.getShipmentList().iterator(); i.hasNext();) {
			BookingShipment node = i.next();
			node.setDestinations(null);
			node.setComplete(false);
		}
	}

	private void performCopy(MailingProject model) {

		// A project without active order management is left unchanged.
		ProjectAmState an = model
				.getOrderManagement();

		if (an == null //
				|| !an.isActive()) {
			return;
		}

		// Neues ProjectAmState erzeugen
		createProject(model);

		// Status der PDs zurücksetzen
		for (Iterator i = model.getPartDeliveries().iterator(); i
				.hasNext();) {
			// Raw iterator; every element is assumed to be a PartialDelivery.
			PartialDelivery p = (PartialDelivery) i.next();
			// Übergabeinfos löschen
			p.initPostInfo();
			// Bestellnummer löschen
			p.setOrderNumber((OrderReference) null);
			// Preispool löschen
			p.clearBundleList();
			// Übernommene Infos löschen
			p.getDelivery()
					.setItemList((ItemList) null);
		}

		// Zuweisungen der Sendungen entfernen
		clearAssignments(model);

		// Änderungshinweis hinzufügen
		ChangeNotice change = new ChangeNotice(
				"Neu aus bestehendem AM-Projekt erstellt",
				"Das Projekt wurde neu aus einem bestehenden Projekt erstellt.");
		// getOrderManagement now returns the new state, so the notice does not reach the
		// copied-from state.
		model.getOrderManagement().addUpdates(Collections.singleton(change));
	}

	private void createProject(MailingProject model) {
		// Neues Datenmodell erzeugen
		ProjectAmState p = new ProjectAmState();
		// Werte aus dem Projekt übernehmen
		p.setActive(model.hasActiveOrderManagement());
		p.setAnnouncedInAdvance(model.getOrderManagement().isAnnouncedInAdvance());
		// In Grundprojekt einbinden
		model.setOrderManagement(p);
	}

	private void clearAssignments(MailingProject model) {

		// Shipment assignments are cleared only for projects of area type D; other projects keep
		// them.
		if (!model.isAreaTypeD()) {
			return;
		}

		// Liste der Sendungen durchgehen
		for (Iterator<ShipmentPosition> i = model.getShipments().iterator(); i
				.hasNext();) {
			// Sendung
			ShipmentPosition s = i.next();
			// Zuweisung löschen
			s.setShippingSchedule((Destinations) null);
			// Als ungesetzt markieren
			s.setMarked(false);
		}
	}
}
