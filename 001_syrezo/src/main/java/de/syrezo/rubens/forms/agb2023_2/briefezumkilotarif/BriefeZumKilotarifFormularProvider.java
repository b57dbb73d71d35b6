/*
 * Supplies the Einlieferungsliste sheet for Brief zum Kilotarif in two shapes: a blank sheet
 * backed by empty data, and a sheet filled from a mailing project's kilotarif charges. The filled
 * sheet is offered only when the project has products, and no attachment forms are ever produced.
 */
package de.syrezo.rubens.forms.agb2023_2.briefezumkilotarif;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BriefeZumKilotarifFormularProvider extends AbstractFormularProvider {

	@Override
	public List<OrderFormView> getForms() {
		return Collections.singletonList(applyDefaultStamp(new EinlieferungslisteForm(new EmptyEinlieferungslisteData())));
	}

	@Override
	public List<OrderFormView> getMainForms(final MailingProject mailingProject) {
		// With no products there is nothing to price, so the list stays empty instead of holding a
		// sheet built on empty charges; the flag passed to applyStamp is false for offers.
		if (mailingProject.getProducts().hasAny()) {
			return Collections.singletonList(applyStamp(new EinlieferungslisteForm(new EinlieferungslisteDataAdapter(
					new LetterProject(mailingProject).getCharge())), !mailingProject.isOffer()));
		}
		return Collections.emptyList();
	}

	@Override
	public List<OrderFormView> getAttachmentForms(final MailingProject mailingProject) {
		return Collections.emptyList();
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.of(FormField.DESCRIPTION, FormField.SHIPPING_DATE, FormField.SENDER,
				FormField.DELIVERER, FormField.PAYER);
	}
}
