package de.syrezo.franking.setup;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PartyDirectory;
import de.syrezo.rubens.filters.SenderException;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShipmentDefinition;

import java.util.Date;

import org.slf4j.LoggerFactory;

/**
 * Base setup of a newly created project: cash payment, the parties preset in the settings
 * (Vorbelegung), the planned dates and sender of the first part delivery, and the AGB version valid
 * at its handover date. Subclasses call this first and set the defaults of their project type on
 * top of it; the defaults of the type's shipment definition come last, from
 * {@link #setDefaults(ShipmentDefinition)}.
 */
public abstract class BaseProjectSetup implements MailingProjectListener {

	@Override
	public void projectCreated(MailingProject project) {
		project.getPayment().setPaymentMethod(PaymentMethod.BAR_EC);
		applyParties(project);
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

	/**
	 * The parties preset in the settings, by their customer id (0: none). A lettershop presets the
	 * consignor and the payer, each its own; an end user is one customer in every role. A customer
	 * that can't be read is logged, and the parties set before stay.
	 */
	private void applyParties(MailingProject project) {
		CustomerSettings settings = Application.getComponent(CustomerSettings.class);
		if (settings == null || settings.getCount() == 0 && settings.getLimit() == 0 && settings.getOffset() == 0) {
			return;
		}
		try {
			PartyDirectory directory = PartyDirectory.getInstance();
			if (settings.isEnabled()) {
				if (settings.getLimit() != 0) {
					project.setOfferer(directory.findParty(settings.getLimit()));
				}
				if (settings.getOffset() != 0) {
					project.setSubmitter(directory.findParty(settings.getOffset()));
				}
			} else if (settings.getCount() != 0) {
				Party customer = directory.findParty(settings.getCount());
				project.setOriginator(customer);
				project.setOfferer(customer);
				project.setSubmitter(customer);
				project.deleteCustomerAddress(customer);
			}
		} catch (SenderException e) {
			LoggerFactory.getLogger(BaseProjectSetup.class).error(e.getMessage(), e);
		}
	}
}
