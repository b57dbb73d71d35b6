/*
 * Fills a new order with the defaults for international letters at the kilo tariff. execute runs
 * the inherited setup first and then sets the current year and serial number 1. It then puts
 * standard dimensions on the default shipment, the letter shipment type on all shipments and the
 * product selection, and last attaches an AmOrderWithUpdates for order management.
 * configureProject is a separate hook that sets the delivery date and the allowed additional
 * services on a ShipmentOrder.
 */
package de.syrezo.rubens.project.briefe.kilotarif;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;

/**
 * Vorgaben für Briefe zum Kilotarif.
 */
public class BriefeZumKilotarifFormular extends AbstractProjectTask implements
		EnclosureListener {
	/**
	 * Standardeinstellungen anwenden.
	 */
	private void applyTexts(Order order) {
		// The year comes from a calendar in the default time zone at the moment execute runs.
		order.setPublicationYear(Calendar.getInstance().get(Calendar.YEAR));
		order.setSerialNo(1);

		ItemDimensions dimensions = ItemDimensions.STANDARD;
		order.getDefaultShipment().setDimensions(dimensions);
		order.setAllShipmentTypes(ShipmentType.BRIEFSENDUNG);
		order.getProducts().selectProduct(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
	}

	@Override
	protected void configureProject(ShipmentOrder shipmentOrder) {
		shipmentOrder.setDeliveryDate(DateUtils.addSundays(new Date(), 3));

		shipmentOrder.setAdditionalServices(EnumSet.of(ProductOption.EINSCHREIBEN,
				ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN,
				ProductOption.NACHNAHME_INTERNATIONAL,
				ProductOption.EILSENDUNG_INTERNATIONAL));
	}

	@Override
	public void execute(Order project) {
		super.execute(project);
		applyTexts(project);
		addSendungsForm(project);
	}

	private void addSendungsForm(Order project) {
		project.setOrderManagement(new AmOrderWithUpdates());
	}
}
