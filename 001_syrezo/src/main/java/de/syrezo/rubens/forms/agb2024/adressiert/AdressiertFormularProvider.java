/*
 * Chooses which order forms to produce for an addressed mailing project, and in what order.
 * getForms exposes a fixed catalogue of form instances prepared through applyDefaultStamp.
 * getMainForms and getAttachmentForms build fresh instances on each call, based on the project's
 * state: whether it is an offer, its part deliveries, and its national and international products.
 * Each of those instances is handed to addForm together with the project. getPrintRules names the
 * form fields to print.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.agb2024.frankierservice.FrankierserviceListing;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.InfopostOfferForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AdressiertFormularProvider extends AbstractFormularProvider {

    /**
     * Built once per provider instance. AdviceNotice and PalletStorageOrder get a null part
     * delivery here, unlike the per-project instances in getMainForms. The array order is the
     * order getForms reports.
     */
    private OrderFormView[] forms = {
            applyDefaultStamp(new DepositListForm()),
            applyDefaultStamp(new VariantListNationalForm()),
            applyDefaultStamp(new VariantListCatalogForm()),
            applyDefaultStamp(new DropOffListInternational()),
            applyDefaultStamp(new VariantListInternational()),
            applyDefaultStamp(new AdviceNotice(null)),
            applyDefaultStamp(new PalletStorageOrder(null)),
            applyDefaultStamp(new NationalBundleSlip()),
            applyDefaultStamp(new NationalDepositListForm()),
            applyDefaultStamp(new NationalContainerSlip()),
            applyDefaultStamp(new BundleSlipInternational()),
            applyDefaultStamp(new ContainerSlipInternational()),
            applyDefaultStamp(new PalletSlipInternational()),
            applyDefaultStamp(new BillingReceipt())
    };

    @Override
    public List<OrderFormView> getForms() {
        // Arrays.asList returns a fixed-size view over the array, so callers cannot add or remove
        // entries, and a set() on it would replace the element inside forms itself.
        return Arrays.asList(forms);
    }

    @Override
    public List<OrderFormView> getMainForms(MailingProject mailingProject) {
        List<OrderFormView> formList = new ArrayList<>();

        // The branches are exclusive and checked in this order, so an offer gets only the three
        // offer documents even if it also has part deliveries.
        if(mailingProject.isOffer()) {
            addForm(formList, new CoverLetter(), mailingProject);
            addForm(formList, new InfopostOfferForm(), mailingProject);
            addForm(formList, new AttachmentForm(), mailingProject);
        }
        else if (mailingProject.hasPartDeliveries()) {
            // Each part delivery yields five candidates bound to that delivery, in this order. For
            // example, two part deliveries give ten candidates plus the final listing, which makes
            // eleven calls to addForm.
            for(PartialDelivery partialDelivery : mailingProject.getPartDeliveries()) {
                DepositListForm depositListForm = new DepositListForm();
                depositListForm.setShipment(partialDelivery);
                addForm(formList, depositListForm, mailingProject);
                addForm(formList, new VariantListNationalForm(partialDelivery), mailingProject);
                CatalogDepositListForm catalogDepositListForm = new CatalogDepositListForm();
                catalogDepositListForm.setShipment(partialDelivery);
                addForm(formList, catalogDepositListForm, mailingProject);
                addForm(formList, new AdviceNotice(partialDelivery), mailingProject);
                addForm(formList, new PalletStorageOrder(partialDelivery), mailingProject);
            }
        }
        else {
            addForm(formList, new DepositListForm(), mailingProject);
            addForm(formList, new VariantListNationalForm(), mailingProject);
            addForm(formList, new CatalogDepositListForm(), mailingProject);
            addForm(formList, new VariantListCatalogForm(), mailingProject);
            addForm(formList, new DropOffListInternational(), mailingProject);
            addForm(formList, new VariantListInternational(), mailingProject);
            // Without part deliveries, the advice notice and pallet order are tied to
            // getFirstPartDelivery(), while the list forms above get no shipment set.
            addForm(formList, new AdviceNotice(mailingProject.getFirstPartDelivery()), mailingProject);
            addForm(formList, new PalletStorageOrder(mailingProject.getFirstPartDelivery()), mailingProject);
        }

        // Appended after every branch, offers included, so it is always the last candidate passed
        // to addForm.
        addForm(formList, new FrankierserviceListing(), mailingProject);

        return formList;
    }

    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject mailingProject) {
        List<OrderFormView> formList = new ArrayList<>();

        // Offers get an empty list. Otherwise, a project with both national and international
        // products yields seven candidates: three national slips, three international slips and
        // the billing receipt, which is added whatever the product mix.
        if(!mailingProject.isOffer()) {
            if(mailingProject.getProducts().hasNational()) {
                addForm(formList, new NationalContainerSlip(), mailingProject);
                addForm(formList, new NationalBundleSlip(), mailingProject);
                addForm(formList, new NationalDepositListForm(), mailingProject);
            }
            if(mailingProject.getProducts().hasInternational()) {
                addForm(formList, new BundleSlipInternational(), mailingProject);
                addForm(formList, new ContainerSlipInternational(), mailingProject);
                addForm(formList, new PalletSlipInternational(), mailingProject);
            }
            addForm(formList, new BillingReceipt(), mailingProject);
        }

        return formList;
    }


    @Override
    public Collection<FormField> getPrintRules() {
        // Nine fields, in this order.
        return CollectionFilters.asCollection(new FormField[]{
                FormField.DESCRIPTION,
                FormField.SHIPPING_DATE,
                FormField.SENDER,
                FormField.DELIVERER,
                FormField.PAYER,
                FormField.DESTINATION,
                FormField.ORDER_NUMBER,
                FormField.SACHET,
                FormField.SERVICE_LEVEL
        });
    }

}
