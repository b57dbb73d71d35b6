/*
 * Lists the forms offered for addressed mail and builds the concrete form lists for one mailing
 * project. getForms returns a fixed catalogue of template instances. getMainForms and
 * getAttachmentForms create fresh instances on each call, choose them by offer status, partial
 * deliveries and national or international product selection, and register each one through
 * addForm. getPrintRules names the form fields printed on these forms.
 */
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

public class AdressiertFormularProvider extends AbstractFormularProvider {

	/**
	 * One instance per form type, each passed through applyDefaultStamp; the notification and
	 * pallet storage forms are built here without a delivery.
	 */
	private OrderFormView[] forms = new OrderFormView[] {
			applyDefaultStamp(new InfopostShippingListForm()),
            applyDefaultStamp(new InfopostNationalVariantForm()),
            applyDefaultStamp(new CatalogSingleShippingForm()),
            applyDefaultStamp(new DropOffListInternational()),
            applyDefaultStamp(new VariantListInternational()),
            applyDefaultStamp(new NotificationForm(null)),
            applyDefaultStamp(new PalletStorageOrder(null)),
            applyDefaultStamp(new NationalSlip()),
            applyDefaultStamp(new InfopostContainerSlipForm()),
            applyDefaultStamp(new VariantListNational()),
            applyDefaultStamp(new BundleSlipInternational()),
            applyDefaultStamp(new ContainerSlipInternational()),
            applyDefaultStamp(new PalletSlipInternational()),
            applyDefaultStamp(new SettlementVoucher())
	};

	@Override
	public List<OrderFormView> getForms() {
		// Arrays.asList gives a fixed-size view backed by the array, so callers cannot add or
		// remove entries.
		return Arrays.asList(forms);
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject mailingData) {
		List<OrderFormView> forms = new ArrayList<>();
		// Offers get only the cover letter, offer form and attachment; the franking-service list
		// is still appended after the branches.
		if (mailingData.isOffer()) {
			addForm(forms, new CoverLetter(), mailingData);
			addForm(forms, new InfopostOfferForm(), mailingData);
			addForm(forms, new AttachmentForm(), mailingData);
		}
		else if (mailingData.hasPartialDeliveries()) {
			// Each partial delivery gets its own set of five forms, each told which delivery it
			// covers; the international lists and the single catalogue form are left out in this
			// branch.
			for (Iterator iterator = mailingData.getPartialDeliveries().iterator(); iterator.hasNext();) {
				PartialDelivery delivery = (PartialDelivery) iterator.next();
				InfopostShippingListForm infopostForm = new InfopostShippingListForm();
				infopostForm.setPartialDelivery(delivery);
				addForm(forms, infopostForm, mailingData);

				InfopostNationalVariantForm deliveryNoteForm = new InfopostNationalVariantForm(delivery);
				addForm(forms, deliveryNoteForm, mailingData);

				CatalogShippingListForm shippingGoodsForm = new CatalogShippingListForm();
				shippingGoodsForm.setPartialDelivery(delivery);
				addForm(forms, shippingGoodsForm, mailingData);

				addForm(forms, new NotificationForm(delivery), mailingData);
				addForm(forms, new PalletStorageOrder(delivery), mailingData);
			}
		}
		else {
			// Without partial deliveries, the full national and international set is added once.
			addForm(forms, new InfopostShippingListForm(), mailingData);
			addForm(forms, new InfopostNationalVariantForm(), mailingData);
			addForm(forms, new CatalogShippingListForm(), mailingData);
			addForm(forms, new CatalogSingleShippingForm(), mailingData);
			addForm(forms, new DropOffListInternational(), mailingData);
			addForm(forms, new VariantListInternational(), mailingData);
			// Note and receipt use mailingData's first (embedded) part delivery.
			addForm(forms, new NotificationForm(mailingData.getFirstPartDelivery()), mailingData);
			addForm(forms, new PalletStorageOrder(mailingData.getFirstPartDelivery()), mailingData);
		}
		addForm(forms, new EinlieferungslisteFrankierserviceForm(), mailingData);
		return forms;
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject mailingData) {
		List<OrderFormView> forms = new ArrayList<>();
		// Offers have no attachment forms, so the list stays empty for them.
		if (!mailingData.isOffer()) {
			if (mailingData.getProductSelection().isNational()) {
				addForm(forms, new VariantListNational(), mailingData);
				addForm(forms, new NationalSlip(), mailingData);
				addForm(forms, new InfopostContainerSlipForm(), mailingData);
			}
			// National and international are checked separately, so a mixed selection gets both
			// groups; the settlement voucher follows for every non-offer.
			if (mailingData.getProductSelection().isInternational()) {
				addForm(forms, new BundleSlipInternational(), mailingData);
				addForm(forms, new ContainerSlipInternational(), mailingData);
				addForm(forms, new PalletSlipInternational(), mailingData);
			}
			addForm(forms, new SettlementVoucher(), mailingData);
		}
		return forms;
	}

	@Override
	public Collection<FormField> getPrintRules() {
		// Nine fields, fixed regardless of the project.
		return CollectionFilters.collectionOf(new FormField[] {FormField.DESCRIPTION, FormField.SHIPPING_DATE, FormField.SENDER,
				FormField.DELIVERER, FormField.PAYER, FormField.DESTINATION, FormField.ORDER_NUMBER, FormField.SACHET,
				FormField.SERVICE_LEVEL});
	}

}
