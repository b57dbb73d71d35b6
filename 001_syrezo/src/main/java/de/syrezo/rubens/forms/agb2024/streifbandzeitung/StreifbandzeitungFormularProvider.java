/*
 * Registers the single Streifbandzeitung listing form. getForms builds the listing over an empty
 * source for use without project data. getMainForms wraps the given mailing project in a
 * NewspaperProduct and a project-backed source. No attachment forms are produced.
 */
package de.syrezo.rubens.forms.agb2024.streifbandzeitung;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StreifbandzeitungFormularProvider extends AbstractFormularProvider {
	@Override
	public List<OrderFormView> getForms() {
		return Collections.singletonList(applyDefaultStamp(new StreifbandzeitungListing(new StreifbandzeitungEmptySource())));
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.selectFields(FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER, FormField.PAYER);
	}

	@Override
	public List<OrderFormView> getMainForms(final MailingProject mailingData) {
		final NewspaperProduct project = new NewspaperProduct(mailingData);
		// The stamp flag passed to applyStamp is true only when the project is not an offer.
		// getForms uses the default stamp instead.
		return Collections.singletonList(applyStamp(new StreifbandzeitungListing(new StreifbandzeitungProjectSource(project)), !mailingData.isOffer()));
	}

	@Override
	public List<OrderFormView> getAttachmentForms(final MailingProject mailingData) {
		return Collections.emptyList();
	}

}
