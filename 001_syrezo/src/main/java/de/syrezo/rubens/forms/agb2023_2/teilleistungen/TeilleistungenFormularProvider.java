/*
 * Chooses which performed-service forms to offer from a context's flags and stamps each of them.
 * getForms uses a context built from a blank ConsignmentForm and always applies stamps.
 * getMainForms uses the project's shipping data and applies stamps unless the project is an offer.
 * Forms appear in the order of the checks in buildForms, and no attachment forms are provided.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Provides forms with performed service details.
 */
public class TeilleistungenFormularProvider extends AbstractFormularProvider {

    @Override
    public List<OrderFormView> getForms() {
        // Stamps are applied for the blank-form listing.
        return buildForms(new EmptyTeilleistungen(new ConsignmentForm()), true);
    }

    @Override
    public List<OrderFormView> getMainForms(final MailingProject project) {
        ShippingController controller = new ShippingController(project);
        // Offers get their forms without stamps.
        return buildForms(new ProjectTeilleistungen(controller), !project.isOffer());
    }

    @Override
    public List<OrderFormView> getAttachmentForms(final MailingProject project) {
        return Collections.emptyList();
    }

    private List<OrderFormView> buildForms(TeilleistungenContext data, boolean applyStamps) {
        List<OrderFormView> list = new ArrayList<>();

        if (data.isPostcardMode()) {
            list.add(new PostcardModeForm(data));
        }
        if (data.hasBriefProducts()) {
            list.add(new BriefProductsForm(data));
        }
        if (data.hasFrankingService()) {
            list.add(new FrankingServiceForm(data));
        }
        if (data.isDvFranked()) {
            list.add(new DvFrankedForm(data));
        }
        // Consolidators get two forms, the delivery list and the sender list.
        if (data.isConsolidator()) {
            list.add(new ConsolidatorDeliveryList(data));
            list.add(new ConsolidatorSenderList(data));
        }
        if (data.isCustomer()) {
            list.add(new CustomerDeliveryList(data));
        }
        // The franking-service region sheet requires postcard mode or letter products together
        // with a sender address. Its own isAvailable adds no further restriction.
        if ((data.isPostcardMode() || data.hasBriefProducts()) && data.hasSenderAddress()) {
            list.add(new FrankingServiceLetterList(data));
        }
        // The DV letter list is added whenever there is a recipient address, independent of the DV
        // check in its isAvailable.
        if (data.hasRecipientAddress()) {
            list.add(new DvFrankedLetterList(data));
        }

        for (OrderFormView form : list) {
            // Every form built above is stamped the same way.
            applyStamp(form, applyStamps);
        }

        return list;
    }

    @Override
    public Collection<FormField> getPrintRules() {
        // Three fields make up the print rules for these forms.
        return CollectionFilters.listOf(new FormField[]{FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER});
    }
}
