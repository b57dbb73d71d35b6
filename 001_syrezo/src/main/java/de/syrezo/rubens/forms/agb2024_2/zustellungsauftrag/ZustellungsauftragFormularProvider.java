package de.syrezo.rubens.forms.agb2024_2.zustellungsauftrag;

import de.syrezo.franking.MailingProject;
import de.syrezo.booking.Order;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.Form;
import de.syrezo.rubens.forms.FormCatalog;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.MailingForm;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragProduct;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Supplies the Zustellungsauftrag forms. There is always exactly one Einlieferungsliste and never
 * an attachment. The forms step of the delivery order's own steps lists them for its order.
 */
public class ZustellungsauftragFormularProvider extends AbstractFormularProvider implements FormCatalog {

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

    /**
     * The Einlieferungsliste of the order, written from the order as a mailing project. The order
     * keeps its counts per variant, the product item as positions of the project.
     */
    @Override
    public List<Form> getRequiredForms(Order order) {
        Form form = new MailingForm(getForms().get(0)) {
            @Override
            protected OrderFormView createForm(MailingProject project) {
                ZustellungsauftragProduct product = new ZustellungsauftragProduct(project);
                for (ProductVariant variant : product.getCharge().getVariants()) {
                    product.setQuantity(variant, getOrder().getShipmentDefinition().getVariantCount(ProductType.ZUSTELLUNGSAUFTRAG, variant));
                }
                return getMainForms(project).get(0);
            }
        };
        return Collections.singletonList(form);
    }

    @Override
    public List<Form> getOptionalForms(Order order) {
        return Collections.emptyList();
    }
}
