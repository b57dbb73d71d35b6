package de.syrezo.franking.setup;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShipmentDefinition;

import java.util.Date;

/**
 * Base setup of a newly created project: cash payment, the planned dates and sender of the first
 * part delivery, and the AGB version valid at its handover date. Subclasses call this first and
 * set the defaults of their project type on top of it; the defaults of the type's shipment
 * definition come last, from {@link #setDefaults(ShipmentDefinition)}.
 */
public abstract class BaseProjectSetup implements MailingProjectListener {

	@Override
	public void projectCreated(MailingProject project) {
		project.getPayment().setPaymentMethod(PaymentMethod.BAR_EC);
		PostOrder delivery = project.getFirstPartDelivery().getDelivery();
		new ProjectMetadataFiller().fillProject(delivery);
		// Without a handover no date can be told, and the project keeps its AGB version.
		Date date = delivery.getHandover() != null ? delivery.getEffectiveDate() : null;
		if (date != null) {
			project.setAgbVersion(AgbVersion.forDate(date));
		}
		setDefaults(project.getShipmentDefinition());
	}

	/**
	 * Does nothing by default; subclasses set the services, variants and dates of the project
	 * type's shipment definition here.
	 */
	protected void setDefaults(ShipmentDefinition definition) {
	}
}
