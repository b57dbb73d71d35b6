/*
 * Provides the Einlieferungsliste form for letters at the kilo rate in two ways: a blank copy over
 * an empty source with the default stamp, and, for a project whose products include that service,
 * a copy filled from the project's charges. No attachment forms are produced, and the print rules
 * name five form fields.
 */
package de.syrezo.rubens.forms.agb2024_2.briefezumkilotarif;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BriefeZumKilotarifFormularProvider extends AbstractFormularProvider {

	@Override
	public List<OrderFormView> getForms() {
		return Collections.singletonList(applyDefaultStamp(new EinlieferungslisteForm(new EmptyFormSource())));
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject project) {
		if (project.getProducts().isBriefeZumKilotarif()) {
			// The charges come from wrapping the project in a LetterProject; for an offer,
			// applyStamp receives false.
			return Collections.singletonList(applyStamp(new EinlieferungslisteForm(new FormSourceAdapter(new LetterProject(project).getCharge())), !project.isOffer()));
		}
		return Collections.emptyList();
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject project) {
		return Collections.emptyList();
	}


	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.asCollection(FormField.DESCRIPTION,
				FormField.SHIPPING_DATE,
				FormField.SENDER,
				FormField.DELIVERER,
				FormField.PAYER);
	}
}
