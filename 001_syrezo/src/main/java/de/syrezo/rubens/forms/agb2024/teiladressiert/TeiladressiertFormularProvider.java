/*
 * Registers the Postwurfspezial forms. getForms returns a fixed static array of six
 * default-stamped instances for use without project data. getMainForms and getAttachmentForms
 * create new instances for a given project through addForm. Offers get cover letter, leaflet offer
 * and attachment forms; other projects get the delivery list, transport details and pallet order.
 */
package de.syrezo.rubens.forms.agb2024.teiladressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.LeafletOfferForm;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class TeiladressiertFormularProvider extends AbstractFormularProvider {
	
	/**
	 * The array is built once when the class loads and shared by every getForms call. Each form
	 * carries the default stamp.
	 */
	private static final OrderFormView[] forms = new OrderFormView[] {
		applyDefaultStamp(new PostwurfspezialListing()),
		applyDefaultStamp(new PostwurfspezialDetails()),
		applyDefaultStamp(new PostwurfspezialPalletOrder()),
		applyDefaultStamp(new PostwurfspezialForm()),
		applyDefaultStamp(new PostwurfspezialCover()),
		applyDefaultStamp(new PostwurfspezialBaseForm()),
	};

	@Override
	public List<OrderFormView> getForms() {
		// Arrays.asList wraps the shared array, so the list has a fixed size and set calls write
		// through to the array.
		return Arrays.asList(forms);
	}

	@Override
	public List<OrderFormView> getMainForms(final MailingProject mailingData) {
		final List<OrderFormView> mainForms = new LinkedList<>();
		// The offer flag alone picks between the offer documents and the order documents.
		if (mailingData.isOffer()) {
			addForm(mainForms, new CoverLetter(), mailingData);
			addForm(mainForms, new LeafletOfferForm(), mailingData);
			addForm(mainForms, new AttachmentForm(), mailingData);
		} else {
			addForm(mainForms, new PostwurfspezialListing(), mailingData);
			addForm(mainForms, new PostwurfspezialDetails(), mailingData);
			addForm(mainForms, new PostwurfspezialPalletOrder(), mailingData);
		}
		return mainForms;
	}

	@Override
	public List<OrderFormView> getAttachmentForms(final MailingProject mailingData) {
		// The three remaining Postwurfspezial forms are passed to addForm here without any check
		// for an offer.
		final List<OrderFormView> mainForms = new LinkedList<>();
		addForm(mainForms, new PostwurfspezialForm(), mailingData);
		addForm(mainForms, new PostwurfspezialBaseForm(), mailingData);
		addForm(mainForms, new PostwurfspezialCover(), mailingData);
		return mainForms;
	}

	@Override
	public ConsignmentForm createData(final MailingProject mailingData) {
		final ConsignmentForm data = super.createData(mailingData);
		// For area type B projects, the end date is set to the delivery date. Otherwise the data
		// from the base class is returned as built.
		if (mailingData.isAreaTypeB()) {
			data.setEndDate(mailingData.getShipmentDefinition().getDeliveryDate());
		}
		return data;
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.selectFields(FormField.DESCRIPTION, FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER, FormField.PAYER, FormField.DESTINATION, FormField.ORDER_NUMBER, FormField.SACHET);
	}

}
