package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.tariff.DomesticShippingRules;

import java.util.Calendar;

/**
 * Initializes a newly created press order.
 */
public class PressProjectSetup extends BaseProjectSetup implements MailingProjectListener {

	/**
	 * Sets the issue number from the serial number and the year.
	 *
	 * @param project
	 *            The project. Nothing happens if null.
	 */
	public static void buildTitle(MailingProject project) {
		if (project == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Serial number 1 gives "1/" followed by the year.
		sb.append(project.getSerialNumber()).append('/').append(project.getYear());
		project.setIssueNumber(sb.toString());
	}

	private void initProject(MailingProject project) {
		project.setAutoIssueNumbering(true);
		Calendar now = Calendar.getInstance();
		// Year and serial number must be set before buildTitle, which reads both.
		project.setYear(now.get(Calendar.YEAR));
		project.setSerialNumber(1);
		buildTitle(project);

		ItemDimensions uniformSize = ItemDimensions.createFromDoublesMeasured(470.0, 315.0,
				5.0, 30.0);
		project.getDefaultShipment().setSize(uniformSize);
		PostOrder firstGroup = new PostOrder();
		
		new ProjectMetadataFiller().fillProject(firstGroup);
		
		// Both the shipping data's order and the new group get the first service tier of the
		// domestic rules; with no tiers, next() throws NoSuchElementException.
		attachTemplate(project, project.getShippingData().getOrder());
		attachTemplate(project, firstGroup);
		// The group becomes the default shipment's order only after it is configured and has its
		// tier.
		project.getDefaultShipment().setDelivery(firstGroup);
	}

	private void attachTemplate(MailingProject project, PostOrder firstGroup) {
		firstGroup.setServiceTier(project.getAgbVersion().getInfo().findService(DomesticShippingRules.class).getServiceTiers().iterator().next());
	}

	@Override
	public void projectCreated(MailingProject wrappedProject) {
		super.projectCreated(wrappedProject);
		initProject(wrappedProject);
		// The order management state is installed after initProject has set up the rest of the
		// project.
		addPressBookProject(wrappedProject);
	}

	/**
	 * Sets a new order management state on the project.
	 */
	private void addPressBookProject(MailingProject project) {
		project.setOrderManagement(new ProjectAmState());
	}
}
