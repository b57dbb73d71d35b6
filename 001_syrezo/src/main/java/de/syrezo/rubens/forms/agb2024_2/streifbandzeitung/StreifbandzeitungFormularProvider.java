/*
 * Provides the banded-newspaper form in two ways. getForms returns one form over placeholder data
 * with the default stamp. getMainForms returns one form over the project's price data, stamped
 * unless the project is an offer. No attachment forms are produced.
 */
package de.syrezo.rubens.forms.agb2024_2.streifbandzeitung;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StreifbandzeitungFormularProvider extends AbstractFormularProvider {
	@Override
	public List<OrderFormView> getForms() {
		StreifbandzeitungForm form = new StreifbandzeitungForm(new EmptyStreifbandzeitungData());
		return Collections.singletonList(applyDefaultStamp(form));
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.collectionOf(FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER, FormField.PAYER);
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject project) {
		// A new NewspaperProduct is wrapped on each call, and the data object reads its price
		// model once at construction.
		NewspaperProduct product = new NewspaperProduct(project);
		StreifbandzeitungData data = new StreifbandzeitungDataImpl(product);
		// offers are printed without the stamp
		return Collections.singletonList(applyStamp(new StreifbandzeitungForm(data), !project.isOffer()));
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject project) {
		return Collections.emptyList();
	}
}
