/*
 * Lists the forms for unaddressed Postwurf mailings and chooses them by project type. For offers,
 * the main forms are cover letter, standard offer and attachment, with no attachment forms. For
 * orders, the main forms are four order forms, and the attachment forms are the Postwurf label and
 * the Bundleitzettel. getForms returns a shared, stamped set created once at class load, while the
 * other two methods create fresh instances on each call.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.StandardOfferForm;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class UnadressiertFormularProvider extends AbstractFormularProvider {
	/**
	 * These instances are shared by every caller of getForms. Each one goes through
	 * applyDefaultStamp once, when the class is loaded.
	 */
	private static final OrderFormView[] FORMS = {
			applyDefaultStamp(new EinlieferungslistePostaktuellForm()), 
			applyDefaultStamp(new DistributionPointList()),
			applyDefaultStamp(new PostaktuellMailing()),
			applyDefaultStamp(new PalettenlagerungOrder()),
			applyDefaultStamp(new BundleitzettelForm()),
			applyDefaultStamp(new PostwurfLabel()),
	};
	
	@Override
	public List<OrderFormView> getForms() {
		// Arrays.asList gives a fixed-size view of the array, so adding or removing elements
		// throws, and replacing an element changes FORMS itself.
		return Arrays.asList(FORMS);
	}
	
	@Override
	public List<OrderFormView> getMainForms(MailingProject shipmentController) {
		List<OrderFormView> forms = new LinkedList<>();
		
		// Offers get only the three offer documents, and order forms are used for everything else.
		if (shipmentController.isOffer()) {
			addForm(forms, new CoverLetter(), shipmentController);
			addForm(forms, new StandardOfferForm(), shipmentController);
			addForm(forms, new AttachmentForm(), shipmentController);
		} else {
			addForm(forms, new EinlieferungslistePostaktuellForm(), shipmentController);
			addForm(forms, new DistributionPointList(), shipmentController);
			addForm(forms, new PostaktuellMailing(), shipmentController);
			addForm(forms, new PalettenlagerungOrder(), shipmentController);
		}
		return forms;
	}
	
	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject shipmentController) {
		List<OrderFormView> forms = new LinkedList<>();
		
		// Offers get an empty list of attachment forms.
		if (!shipmentController.isOffer()) {
			addForm(forms, new PostwurfLabel(), shipmentController);
			addForm(forms, new BundleitzettelForm(), shipmentController);
		}
		return forms;
	}
	
	@Override
	public Collection<FormField> getPrintRules() {
		// Six fields, in this order.
		return CollectionFilters.toCollection(new FormField[] {
				FormField.DESCRIPTION,
				FormField.SHIPPING_DATE,
				FormField.SENDER, 
				FormField.DELIVERER,
				FormField.PAYER,
				FormField.DESTINATION});
	}
}
