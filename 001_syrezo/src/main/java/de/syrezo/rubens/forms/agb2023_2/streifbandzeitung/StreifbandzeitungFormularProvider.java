/*
 * Registers the one Streifbandzeitung delivery list form with the form framework. getForms offers
 * it over an empty data model with the default stamp. getMainForms builds real data from the
 * project's NewspaperProduct, and no attachment forms are produced.
 */
package de.syrezo.rubens.forms.agb2023_2.streifbandzeitung;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StreifbandzeitungFormularProvider extends AbstractFormularProvider {

    @Override
    public List<OrderFormView> getForms() {
        // A template instance backed by EmptyStreifbandzeitungData, so it can be listed without a
        // project.
        return Collections.singletonList(applyDefaultStamp(new StreifbandzeitungForm(new EmptyStreifbandzeitungData())));
    }

    @Override
    public Collection<FormField> getPrintRules() {
        // Only these four fields are print rules for this product.
        return CollectionFilters.listOf(new FormField[]{
            FormField.SHIPPING_DATE,
            FormField.SENDER,
            FormField.DELIVERER,
            FormField.PAYER
        });
    }

    @Override
    public List<OrderFormView> getMainForms(MailingProject project) {
        var product = new NewspaperProduct(project);
        StreifbandzeitungModel data = new StreifbandzeitungData(product);
        // A stamp is applied only when the project is not an offer, as the second argument is the
        // negation of isOffer.
        return Collections.singletonList(applyStamp(new StreifbandzeitungForm(data), !project.isOffer()));
    }

    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject project) {
        return Collections.emptyList();
    }
}
