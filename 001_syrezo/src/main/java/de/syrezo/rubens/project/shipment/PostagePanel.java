package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.quantities.SummaryPanel;
import de.syrezo.rubens.project.steps.TablesPage;

/**
 * The fee step of a franking-service order: the gross fees, registered mail, costs and the
 * franking service. The page is built each time the step is shown, so it shows the current fees.
 */
public class PostagePanel extends SummaryPanel {

	private static final long serialVersionUID = 1L;

	@Override
	protected TablesPage createPage(MailingProject context) {
		return new RatesPanel(context);
	}
}
