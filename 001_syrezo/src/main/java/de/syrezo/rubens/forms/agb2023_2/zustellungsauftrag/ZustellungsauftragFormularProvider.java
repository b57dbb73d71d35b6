/*
 * Registers the Zustellungsauftrag form with the form framework and always offers exactly one
 * ZustellungsauftragFormular, never any attachments. getForms builds that form on
 * EmptyZustellungsauftragData, so it needs no project. getMainForms wires a project into a
 * ZustellungsauftragProduct, wraps the product in ZustellungsauftragData for its fees, and hands
 * that data to the form. Each form passes through applyDefaultStamp before it is returned.
 */
package de.syrezo.rubens.forms.agb2023_2.zustellungsauftrag;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragProduct;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * @see ZustellungsauftragFormular
 *
 */
public class ZustellungsauftragFormularProvider extends AbstractFormularProvider {

	@Override
	public List<OrderFormView> getForms() {
		return Collections.singletonList(this.applyDefaultStamp(new ZustellungsauftragFormular(new EmptyZustellungsauftragData())));
	}

	@Override
	public Collection<FormField> getPrintRules() {
		// Names the five form fields this product's print rules cover.
		return CollectionFilters.asCollection(FormField.SHIPPING_DATE, FormField.DESCRIPTION, FormField.SENDER, FormField.DELIVERER, FormField.PAYER);
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject project) {
		// The product gives the data object its price model, so it must be built from the same
		// project before the form.
		ZustellungsauftragProduct product = new ZustellungsauftragProduct(project);
		ZustellungsauftragData data = new ZustellungsauftragData(product);
		return Collections.singletonList(this.applyDefaultStamp(new ZustellungsauftragFormular(data)));
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject project) {
		return Collections.emptyList();
	}

}
