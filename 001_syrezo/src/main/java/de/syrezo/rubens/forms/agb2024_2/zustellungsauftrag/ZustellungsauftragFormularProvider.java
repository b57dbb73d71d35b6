package de.syrezo.rubens.forms.agb2024_2.zustellungsauftrag;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragProduct;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Supplies the Zustellungsauftrag forms. There is always exactly one Einlieferungsliste and never
 * an attachment.
 */
public class ZustellungsauftragFormularProvider extends AbstractFormularProvider {

    /**
     * Blank form without a project. The empty source returns null for every amount.
     */
    @Override
    public List<OrderFormView> getForms() {
        return Collections.singletonList(applyDefaultStamp(new ZustellungsauftragForm(new ZustellungsauftragSourceEmpty())));
    }

    /**
     * Form fields that the print rules apply to for this product.
     */
    @Override
    public Collection<FormField> getPrintRules() {
        return CollectionFilters.asCollection(new FormField[]{
            FormField.SHIPPING_DATE,
            FormField.DESCRIPTION,
            FormField.SENDER,
            FormField.DELIVERER,
            FormField.PAYER
        });
    }

    /**
     * Form filled from the project. Every amount is read from the product item's price model.
     */
    @Override
    public List<OrderFormView> getMainForms(MailingProject project) {
        ZustellungsauftragProduct product = new ZustellungsauftragProduct(project);
        ZustellungsauftragSourceImpl source = new ZustellungsauftragSourceImpl(product);
        return Collections.singletonList(applyDefaultStamp(new ZustellungsauftragForm(source)));
    }

    /**
     * This product has no attachment forms, so the list is always empty.
     */
    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject project) {
        return Collections.emptyList();
    }
}
