/*
 * Supplies the forms for franking-service mailings. getMainForms chooses them per project: a
 * project with national or international letter products gets a cover letter, price summary and
 * attachment when it is an offer, and otherwise a fresh delivery list. Any other project gets an
 * empty list. The print rules are a fixed set of four fields, and no attachment forms are offered.
 */
package de.syrezo.rubens.forms.agb2024_2.frankierservice;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.PriceSummaryForm;
import de.syrezo.rubens.project.ProductType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FrankierserviceFormularProvider extends AbstractFormularProvider {

    /**
     * A single shared instance with the default stamp applied. getForms returns a fixed-size list
     * view backed by this array.
     */
    private static OrderFormView[] forms = {applyDefaultStamp( new FrankierserviceEinlieferungsliste())};


    @Override
    public List<OrderFormView> getForms() {
        return Arrays.asList(forms);
    }

    @Override
    public List<OrderFormView> getMainForms(final MailingProject project) {
        List<OrderFormView> result = new ArrayList<OrderFormView>();

        if (project.getProducts().contains(ProductType.BRIEF_NATIONAL) || project.getProducts().contains(ProductType.BRIEF_INTERNATIONAL)) {
            if (project.isOffer()) {
                addForm(result, new CoverLetter(), project);
                addForm(result, new PriceSummaryForm(), project);
                addForm(result, new AttachmentForm(), project);
            } else {
                addForm(result, new FrankierserviceEinlieferungsliste(), project);
            }
        }

        return result;
    }

    @Override
    public Collection<FormField> getPrintRules() {
        return CollectionFilters.collectionOf(FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER, FormField.PAYER);
    }

    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject project) {
        return Collections.emptyList();
    }
}
