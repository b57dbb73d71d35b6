/*
 * Lists the forms for partly addressed Postwurfspezial mailings. getForms returns six
 * default-stamped template forms from a static array. getMainForms hands addForm the three offer
 * documents for offers and the three Postwurfspezial order forms otherwise, and getAttachmentForms
 * hands it three Teiladressiert forms. createData extends the base consignment data with an end
 * date for area type B projects.
 */
package de.syrezo.rubens.forms.agb2024_2.teiladressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.LeafletOfferForm;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class TeiladressiertFormularProvider extends AbstractFormularProvider {
	/**
	 * Built once for the class, so every getForms call returns these same instances; Arrays.asList
	 * gives a fixed-size list backed by this array.
	 */
	private static final OrderFormView[] forms = {
		applyDefaultStamp(new PostwurfspezialForm()),
		applyDefaultStamp(new PostwurfspezialSummaryForm()),
		applyDefaultStamp(new PostwurfspezialPalletForm()),

		applyDefaultStamp(new TeiladressiertProductForm()),
		applyDefaultStamp(new TeiladressiertFormBase()),
		applyDefaultStamp(new TeiladressiertSenderForm()),
	};

	@Override
	public List<OrderFormView> getForms() {
		return Arrays.asList(forms);
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject project) {
		List<OrderFormView> result = new LinkedList<>();
		// offers get the offer documents instead of the order forms
		if (project.isOffer()) {
			addForm(result, new CoverLetter(), project);
			addForm(result, new LeafletOfferForm(), project);
			addForm(result, new AttachmentForm(), project);
		}
		else {
			addForm(result, new PostwurfspezialForm(), project);
			addForm(result, new PostwurfspezialSummaryForm(), project);
			addForm(result, new PostwurfspezialPalletForm(), project);
		}

		return result;
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject project) {
		List<OrderFormView> result = new LinkedList<>();
		// The attachment order differs from getForms: the sender form comes before the base form.
		addForm(result, new TeiladressiertProductForm(), project);
		addForm(result, new TeiladressiertSenderForm(), project);
		addForm(result, new TeiladressiertFormBase(), project);
		return result;
	}

	@Override
	public ConsignmentForm createData(MailingProject project) {
		ConsignmentForm result = super.createData(project);
		// Only area type B projects get the delivery date passed to setEndDate. For other
		// projects the base result is returned unchanged.
		if (project.isAreaTypeB()) {
			result.setEndDate(project.getShipmentDefinition().getDeliveryDate());
		}

		return result;
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.collectionOf(
			FormField.DESCRIPTION, FormField.SHIPPING_DATE,
			FormField.SENDER, FormField.DELIVERER, FormField.PAYER,
			FormField.DESTINATION,
			FormField.ORDER_NUMBER, FormField.SACHET);
	}
}
