/*
 * Supplies the Zustellungsauftrag forms: getForms returns one blank form backed by
 * EmptyZustellungsauftragFields, getMainForms one form backed by a ZustellungsauftragFieldsAdapter
 * over a ZustellungsauftragProduct built from the project, and there are no attachment forms. Each
 * form gets the default stamp.
 */
package de.syrezo.rubens.forms.agb2024.zustellungsauftrag;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragProduct;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ZustellungsauftragFormularProvider extends AbstractFormularProvider {
	@Override
	public List<OrderFormView> getForms() {
		// All fee values are null here, so this form carries counts from EmptyProjectStats but no
		// fee amounts.
		return Collections.singletonList(applyDefaultStamp(new ZustellungsauftragForm(new EmptyZustellungsauftragFields())));
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.asCollection(FormField.SHIPPING_DATE, FormField.DESCRIPTION, FormField.SENDER, FormField.DELIVERER, FormField.PAYER);
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject project) {
		ZustellungsauftragProduct product = new ZustellungsauftragProduct(project);
		ZustellungsauftragFieldsAdapter fields = new ZustellungsauftragFieldsAdapter(product);
		return Collections.singletonList(applyDefaultStamp(new ZustellungsauftragForm(fields)));
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject project) {
		return Collections.emptyList();
	}
}
