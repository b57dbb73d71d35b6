package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.agb2023_2.frankierservice.EinlieferungslisteFrankierserviceForm;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.InfopostOfferForm;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Chooses the form set for addressed mailings: offer documents, one set per partial delivery, or a
 * single full set.
 */
public class AdressiertFormularProvider extends AbstractFormularProvider {

	/**
	 * Template instances for getForms(). The partial-delivery forms here hold a null delivery.
	 * getMainForms and getAttachmentForms build fresh instances on every call instead.
	 */
	private OrderFormView[] forms = new OrderFormView[] {
			applyDefaultStamp(new InfopostForm()),
            applyDefaultStamp(new DeliveryNoteForm()),
            applyDefaultStamp(new ConsignmentForm()),
            applyDefaultStamp(new InvoiceForm()),
            applyDefaultStamp(new PostingListForm()),
            applyDefaultStamp(new PartialDeliveryNoteForm(null)),
            applyDefaultStamp(new PartialDeliveryReceiptForm(null)),
            applyDefaultStamp(new ContainerListForm()),
            applyDefaultStamp(new ContainerLabelForm()),
            applyDefaultStamp(new ContainerCoverForm()),
            applyDefaultStamp(new BundleCoverForm()),
            applyDefaultStamp(new BundleListForm()),
            applyDefaultStamp(new BundleLabelForm()),
            applyDefaultStamp(new TransportRegistrationForm())
	};

	@Override
	public List<OrderFormView> getForms() {
		// Fixed-size view backed by the array: add and remove throw UnsupportedOperationException,
		// and set writes through to the array.
		return Arrays.asList(forms);
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject mailingData) {
		List<OrderFormView> forms = new ArrayList<>();
		// Offers get only offer documents. The Frankierservice posting list is appended last in
		// every case.
		if (mailingData.isOffer()) {
			addForm(forms, new CoverLetter(), mailingData);
			addForm(forms, new InfopostOfferForm(), mailingData);
			addForm(forms, new AttachmentForm(), mailingData);
		}
		else if (mailingData.hasPartialDeliveries()) {
			// Raw iterator; the cast requires every element to be a PartialDelivery, otherwise
			// ClassCastException.
			for (Iterator iterator = mailingData.getPartialDeliveries().iterator(); iterator.hasNext();) {
				PartialDelivery delivery = (PartialDelivery) iterator.next();
				InfopostForm infopostForm = new InfopostForm();
				infopostForm.setPartialDelivery(delivery);
				addForm(forms, infopostForm, mailingData);

				// Per delivery, no consignment, invoice or posting list is added, only these five
				// forms.
				DeliveryNoteForm deliveryNoteForm = new DeliveryNoteForm(delivery);
				addForm(forms, deliveryNoteForm, mailingData);

				ShippingGoodsForm shippingGoodsForm = new ShippingGoodsForm();
				shippingGoodsForm.setPartialDelivery(delivery);
				addForm(forms, shippingGoodsForm, mailingData);

				addForm(forms, new PartialDeliveryNoteForm(delivery), mailingData);
				addForm(forms, new PartialDeliveryReceiptForm(delivery), mailingData);
			}
		}
		else {
			addForm(forms, new InfopostForm(), mailingData);
			addForm(forms, new DeliveryNoteForm(), mailingData);
			addForm(forms, new ShippingGoodsForm(), mailingData);
			addForm(forms, new ConsignmentForm(), mailingData);
			addForm(forms, new InvoiceForm(), mailingData);
			addForm(forms, new PostingListForm(), mailingData);
			// Note and receipt use mailingData's single partial delivery, which may be null.
			addForm(forms, new PartialDeliveryNoteForm(mailingData.getPartialDelivery()), mailingData);
			addForm(forms, new PartialDeliveryReceiptForm(mailingData.getPartialDelivery()), mailingData);
		}
		addForm(forms, new EinlieferungslisteFrankierserviceForm(), mailingData);
		return forms;
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject mailingData) {
		List<OrderFormView> forms = new ArrayList<>();
		// Offers get no attachments. Container and bundle forms depend on the form options, and
		// the transport registration is always added.
		if (!mailingData.isOffer()) {
			if (mailingData.getFormOptions().includesContainerForms()) {
				addForm(forms, new ContainerCoverForm(), mailingData);
				addForm(forms, new ContainerListForm(), mailingData);
				addForm(forms, new ContainerLabelForm(), mailingData);
			}
			if (mailingData.getFormOptions().includesBundleForms()) {
				addForm(forms, new BundleCoverForm(), mailingData);
				addForm(forms, new BundleListForm(), mailingData);
				addForm(forms, new BundleLabelForm(), mailingData);
			}
			addForm(forms, new TransportRegistrationForm(), mailingData);
		}
		return forms;
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.collectionOf(new FormField[] {FormField.DESCRIPTION, FormField.SHIPPING_DATE, FormField.SENDER,
				FormField.DELIVERER, FormField.PAYER, FormField.DESTINATION, FormField.ORDER_NUMBER, FormField.SACHET,
				FormField.SERVICE_LEVEL});
	}

}
