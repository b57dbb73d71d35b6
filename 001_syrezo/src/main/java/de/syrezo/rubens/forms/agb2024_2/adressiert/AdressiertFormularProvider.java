/*
 * Supplies the forms for addressed mailings: a fixed catalogue of stamped form instances, plus
 * per-project main and attachment lists that are rebuilt on every call. getMainForms chooses
 * between three offer documents, one set of forms for each part delivery, or a fuller set for
 * projects without part deliveries, and then always appends the franking-service submission list.
 * getAttachmentForms picks the national and international slips from the project's product mix and
 * adds an accounting receipt, but only for non-offer projects. Every candidate goes through the
 * inherited addForm together with the project.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.agb2024_2.frankierservice.FrankierserviceEinlieferungsliste;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.InfopostOfferForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AdressiertFormularProvider extends AbstractFormularProvider {

    /**
     * Built once per provider instance, with each form passed through applyDefaultStamp.
     * NotificationForm and PalletStorageOrder get null because no part delivery is bound to
     * catalogue entries.
     */
    private OrderFormView[] forms = {
            applyDefaultStamp(new SubmissionListNational()),
            applyDefaultStamp(new InfopostVariantList()),
            applyDefaultStamp(new CatalogVariantList()),
            applyDefaultStamp(new SubmissionListInternational()),
            applyDefaultStamp(new VariantListInternational()),
            applyDefaultStamp(new NotificationForm(null)),
            applyDefaultStamp(new PalletStorageOrder(null)),
            applyDefaultStamp(new BundleSlipNational()),
            applyDefaultStamp(new NationalAddressForm()),
            applyDefaultStamp(new PalletSlipNational()),
            applyDefaultStamp(new BundleSlipInternational()),
            applyDefaultStamp(new ContainerSlipInternational()),
            applyDefaultStamp(new PalletSlipInternational()),
            applyDefaultStamp(new AccountingReceipt())
    };

    @Override
    public List<OrderFormView> getForms() {

        // Arrays.asList gives a fixed-size view backed by the array: set writes through to forms,
        // while add or remove throws UnsupportedOperationException.
        return Arrays.asList(forms);
    }

    @Override
    public List<OrderFormView> getMainForms(MailingProject project) {

        List<OrderFormView> result = new ArrayList<>();

        // Offers get only these three documents here, but still reach the franking-service list
        // appended after the branch.
        if (project.isOffer()) {

            addForm(result, new CoverLetter(), project);
            addForm(result, new InfopostOfferForm(), project);
            addForm(result, new AttachmentForm(), project);

        } else {

            // Each part delivery yields its own five candidates, so two deliveries hand ten forms
            // to addForm before the final one. This branch has no catalog variant list and no
            // international lists.
            if (project.hasPartDeliveries()) {

                for (final PartialDelivery partial : project.getPartDeliveries()) {

                    // The submission list and the catalog single-shipment form get their delivery
                    // through setPartDelivery, whereas the other three forms take it as a
                    // constructor argument.
                    SubmissionListNational standardForm = new SubmissionListNational();
                    standardForm.setPartDelivery(partial);
                    addForm(result, standardForm, project);


                    addForm(result, new InfopostVariantList(partial), project);

                    CatalogSingleShipmentForm singleShipment = new CatalogSingleShipmentForm();
                    singleShipment.setPartDelivery(partial);

                    addForm(result, singleShipment, project);

                    addForm(result, new NotificationForm(partial), project);

                    addForm(result, new PalletStorageOrder(partial), project);
                }

            } else {

                addForm(result, new SubmissionListNational(), project);
                addForm(result, new InfopostVariantList(), project);
                addForm(result, new CatalogSingleShipmentForm(), project);
                addForm(result, new CatalogVariantList(), project);
                addForm(result, new SubmissionListInternational(), project);
                addForm(result, new VariantListInternational(), project);
                // Without part deliveries, these two forms still receive the project's first part
                // delivery, not null as in the catalogue array.
                addForm(result, new NotificationForm(project.getFirstPartDelivery()), project);
                addForm(result, new PalletStorageOrder(project.getFirstPartDelivery()), project);
            }
        }


        // Added after both branches, so it ends every main list, offers included.
        addForm(result, new FrankierserviceEinlieferungsliste(), project);
        return result;
    }

    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject project) {

        List<OrderFormView> result = new ArrayList<>();

        // An offer therefore gets an empty attachment list.
        if (!project.isOffer()) {

            // The national and international checks are independent, so a mixed project gets both
            // groups, with the national group first.
            if (project.getProducts().hasNational()) {
                addForm(result, new PalletSlipNational(), project);
                addForm(result, new BundleSlipNational(), project);
                addForm(result, new NationalAddressForm(), project);
            }

            if (project.getProducts().hasInternational()) {
                addForm(result, new BundleSlipInternational(), project);
                addForm(result, new ContainerSlipInternational(), project);
                addForm(result, new PalletSlipInternational(), project);
            }

            // The receipt is added for every non-offer project, whatever products it has.
            addForm(result, new AccountingReceipt(), project);
        }

        return result;
    }

    @Override
    public Collection<FormField> getPrintRules() {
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
