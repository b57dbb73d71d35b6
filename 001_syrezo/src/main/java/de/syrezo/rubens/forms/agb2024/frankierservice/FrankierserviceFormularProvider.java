/*
 * Supplies the order forms for franking-service mailings. One shared listing form with the default
 * stamp applied backs the fixed form list. Per-mailing main forms depend on the products and on
 * offer status: a mailing with national or international letters gets cover letter, price summary
 * and attachment if it is an offer, and otherwise a fresh listing. Print rules name four fields,
 * and attachment forms are always empty.
 */
package de.syrezo.rubens.forms.agb2024.frankierservice;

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

public class FrankierserviceFormularProvider extends AbstractFormularProvider
{
    /**
     * Built once at class load and shared by every provider instance; Arrays.asList in getForms
     * wraps this array without copying, so the returned list is fixed-size.
     */
    private static OrderFormView[] forms = { applyDefaultStamp(new FrankierserviceListing()) };

    @Override
    public List<OrderFormView> getForms()
    {
        return Arrays.asList(forms);
    }

    @Override
    public List<OrderFormView> getMainForms(MailingProject mailing)
    {
        List<OrderFormView> forms = new ArrayList<>();
        // A mailing with neither letter product gets an empty list, whatever its offer status.
        if (mailing.getProducts().contains(ProductType.BRIEF_NATIONAL) || mailing.getProducts().contains(ProductType.BRIEF_INTERNATIONAL))
        {
            if (mailing.isOffer())
            {
                addForm(forms, new CoverLetter(), mailing);
                addForm(forms, new PriceSummaryForm(), mailing);
                addForm(forms, new AttachmentForm(), mailing);
            }
            else
            {
                addForm(forms, new FrankierserviceListing(), mailing);
            }
        }
        return forms;
    }

    @Override
    public Collection<FormField> getPrintRules()
    {
        return CollectionFilters.asCollection(FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER, FormField.PAYER);
    }

    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject mailing)
    {
        return Collections.emptyList();
    }
}
