/*
 * Lists the forms for unaddressed mailings. getForms returns one shared set of six form instances
 * created once. getMainForms and getAttachmentForms instead build fresh instances per project
 * through addForm. Offers get a cover letter, a standard offer and an attachment as main forms and
 * no attachments. Other projects get four order forms plus the pallet and bundle slips as
 * attachments.
 */
package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.StandardOfferForm;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class UnadressiertFormularProvider extends AbstractFormularProvider {

    /**
     * Built once per class load and shared by all callers of getForms.
     */
    private static final OrderFormView[] FORMS = {
            applyDefaultStamp(new PostaktuellDeliveryListForm()),
            applyDefaultStamp(new DistributionPointListForm()),
            applyDefaultStamp(new PostaktuellOrderForm()),
            applyDefaultStamp(new PalletStorageOrderForm()),
            applyDefaultStamp(new BundleSlipForm()),
            applyDefaultStamp(new PostwurfForm()),
    };

    @Override
    public List<OrderFormView> getForms() {
        // Arrays.asList is backed by FORMS, so the returned list has a fixed size and writes
        // through to the shared array.
        return Arrays.asList(FORMS);
    }

    @Override
    public List<OrderFormView> getMainForms(MailingProject p) {
        LinkedList<OrderFormView> ret = new LinkedList<OrderFormView>();
        // Offers and orders share no forms: each branch adds its own three or four, in the order
        // they are listed.
        if (p.isOffer()) {
            addForm(ret, new CoverLetter(), p);
            addForm(ret, new StandardOfferForm(), p);
            addForm(ret, new AttachmentForm(), p);
        } else {
            addForm(ret, new PostaktuellDeliveryListForm(), p);
            addForm(ret, new DistributionPointListForm(), p);
            addForm(ret, new PostaktuellOrderForm(), p);
            addForm(ret, new PalletStorageOrderForm(), p);
        }
        return ret;
    }

    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject p) {
        LinkedList<OrderFormView> ret = new LinkedList<OrderFormView>();
        // Attachments exist only for non-offer projects; offers get an empty list.
        if (!p.isOffer()) {
            addForm(ret, new PostwurfForm(), p);
            addForm(ret, new BundleSlipForm(), p);
        }
        return ret;
    }

    @Override
    public Collection<FormField> getPrintRules() {
        // Six print rules, the same for every project.
        return CollectionFilters.asCollection(FormField.DESCRIPTION, FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER, FormField.PAYER, FormField.DESTINATION);
    }
}
