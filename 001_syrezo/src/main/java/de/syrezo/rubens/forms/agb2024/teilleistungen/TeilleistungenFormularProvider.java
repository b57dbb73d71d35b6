/*
 * Creates the Teilleistungen forms from a TeilleistungenContext, adding each form in a fixed order
 * only when the context reports the items it needs, then applies the stamp setting to every form.
 * Without a project, the context is an EmptyPriceAdapter over a new ConsignmentForm with the stamp
 * on. For a project, it is a ProjectPriceAdapter over a ShippingController, with the stamp on only
 * when the project is not an offer.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.postage.ShippingController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TeilleistungenFormularProvider extends AbstractFormularProvider {

    @Override
    public List<OrderFormView> getForms() {
        return createForms(new EmptyPriceAdapter(new ConsignmentForm()), true);
    }

    @Override
    public List<OrderFormView> getMainForms(MailingProject project) {
        final ShippingController controller = new ShippingController(project);
        return createForms(new ProjectPriceAdapter(controller), !project.isOffer());
    }

    private List<OrderFormView> createForms(TeilleistungenContext data, boolean postageIndicia) {
        final List<OrderFormView> result = new ArrayList<>();

        if (data.hasStandardItems()) {
            result.add(new StandardItemsForm(data));
        }
        if (data.hasCustomerItems()) {
            result.add(new CustomerItemsForm(data));
        }
        if (data.hasRegistrationItems()) {
            result.add(new RegistrationItemsForm(data));
        }
        if (data.hasInfopostPages()) {
            result.add(new InfopostPagesForm(data));
        }
        // Brief pages give two forms: the consolidator's delivery list and sender list.
        if (data.hasBriefPages()) {
            result.add(new DeliveryListConsolidator(data));
            result.add(new SenderListConsolidator(data));
        }
        if (data.hasPostcards()) {
            result.add(new DeliveryListCustomer(data));
        }
        // The Frankierservice list needs Standard or customer items as well as Frankierservice
        // items.
        if ((data.hasStandardItems() || data.hasCustomerItems()) && data.hasFrankierserviceItems()) {
            result.add(new FrankierserviceBriefForm(data));
        }
        if (data.hasPrioritySendings()) {
            result.add(new SenderListDvFranked(data));
        }

        for (OrderFormView view : result) {
            // Runs after all forms are collected, with the same postageIndicia value for each.
            applyStamp(view, postageIndicia);
        }

        return result;
    }

    @Override
    public Collection<FormField> getPrintRules() {
        return CollectionFilters.asCollection(new FormField[]{FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER});
    }

    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject project) {
        // This provider has no attachment forms.
        return Collections.emptyList();
    }
}
