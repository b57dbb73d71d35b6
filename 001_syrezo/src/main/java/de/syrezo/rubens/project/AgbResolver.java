/*
 * Derives a mailing project's AGB version from the handover date of its base order: the standard
 * shipment's order for standard-shipment projects, otherwise the first part delivery's.
 */
package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;

import java.util.Date;

public class AgbResolver {

	public static AgbVersion resolveVersion(MailingProject model) {

		PostOrder order = null;

		// Standardversand als Grundlage
		if (ProcessType.STANDARD_SHIPMENT.equals(model.getArea())) {
			order = model.getDefaultShipment().getOrder();
		}
		// sonst die erste Teillieferung
		else {
			order = model.getFirstPartDelivery().getDelivery();
		}

		// Abfangen unvollständiger Versandprojekte
		if (order == null) {
			return null;
		}

		Date date = null;

		// Pickups use the pickup date and EINLIEFERUNG uses the effective date; any other handover
		// gives no date and so a null result.
		switch (order.getHandover()) {
		case ABHOLUNG:
		case ABHOLUNG_VERBINDLICH:
		case ABHOLUNG_SERVICEFAHRTEN:
			date = order.getPickupDate();
			break;
		case EINLIEFERUNG:
			date = order.getEffectiveDate();
			break;
		default:
		}

		return (date == null)
				? null
				: AgbVersion.forDate(date);

	}
}
