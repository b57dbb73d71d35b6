/*
 * Lists the form documents for unaddressed mailings. getForms exposes a shared static set of six
 * stamped instances, while getMainForms and getAttachmentForms create new instances on each call
 * and add them through addForm for the given project. An offer project gets the cover letter,
 * standard offer and attachment as main forms and no attachment forms. Otherwise the drop-off
 * list, distribution point list, main form and pallet storage order are the main forms, and the
 * attachment form and bundle slip are attachments.
 */
package de.syrezo.rubens.forms.agb2023_2.unadressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class UnadressiertFormularProvider extends AbstractFormularProvider {
	private static final OrderFormView[] FORMS = {
			applyDefaultStamp(new EinlieferungslisteForm()),
			applyDefaultStamp(new VerteilstellenlisteForm()),
			applyDefaultStamp(new UnadressiertMainForm()),
			applyDefaultStamp(new PalettenlagerungForm()),
			applyDefaultStamp(new BundleitzettelForm()),
			applyDefaultStamp(new UnadressiertAttachmentForm())
	};

	@Override
	public List<OrderFormView> getForms() {
		// Arrays.asList wraps the shared array, so the list has a fixed size and every caller sees
		// the same form instances.
		return Arrays.asList(FORMS);
	}

	@Override
	public List<OrderFormView> getMainForms(final MailingProject controller) {
		final LinkedList<OrderFormView> forms = new LinkedList<>();
		if (controller.isOffer()) {
			addForm(forms, new de.syrezo.rubens.forms.offer.CoverLetter(), controller);
			addForm(forms, new de.syrezo.rubens.forms.offer.StandardOfferForm(), controller);
			addForm(forms, new de.syrezo.rubens.forms.offer.AttachmentForm(), controller);
		} else {
			addForm(forms, new EinlieferungslisteForm(), controller);
			addForm(forms, new VerteilstellenlisteForm(), controller);
			addForm(forms, new UnadressiertMainForm(), controller);
			addForm(forms, new PalettenlagerungForm(), controller);
		}
		return forms;
	}

	@Override
	public List<OrderFormView> getAttachmentForms(final MailingProject controller) {
		final LinkedList<OrderFormView> forms = new LinkedList<>();
		if (!controller.isOffer()) {
			addForm(forms, new UnadressiertAttachmentForm(), controller);
			addForm(forms, new BundleitzettelForm(), controller);
		}
		return forms;
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.collectionOf(FormField.DESCRIPTION, FormField.SHIPPING_DATE, FormField.SENDER,
				FormField.DELIVERER, FormField.PAYER, FormField.DESTINATION);
	}

}
