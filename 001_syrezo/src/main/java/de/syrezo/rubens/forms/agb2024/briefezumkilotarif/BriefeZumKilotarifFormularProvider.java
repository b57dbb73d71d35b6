/*
 * Supplies the Kilotarif posting list as the only form of this product. For listing templates it
 * returns a blank form with the default stamp. For a project it returns a form filled from the
 * project's letter charge. Attachments are never produced, and the print rules name the five
 * fields that get printed.
 */
package de.syrezo.rubens.forms.agb2024.briefezumkilotarif;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BriefeZumKilotarifFormularProvider extends AbstractFormularProvider {

	@Override
	public List<OrderFormView> getForms() {
        return Collections.singletonList(applyDefaultStamp(new PostingListForm(new EmptyKilotarifSource())));
    }
	
	@Override
    public List<OrderFormView> getMainForms(MailingProject project) {
		if (project.getProducts().isBriefeZumKilotarif()) {
	        // The stamp flag is the negation of isOffer, so an offer gets false and an order gets
	        // true. The charge comes from wrapping the project in a LetterProject.
	        return Collections.singletonList(applyStamp(new PostingListForm(new KilotarifSourceAdapter(new LetterProject(project).getCharge())), !project.isOffer()));
		} else {
			return Collections.emptyList();
		}
    }
	
	@Override
    public List<OrderFormView> getAttachmentForms(MailingProject project) {
		return Collections.emptyList();
	}

	@Override
    public Collection<FormField> getPrintRules() {
        return CollectionFilters.asCollection(new FormField[]{FormField.DESCRIPTION, FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER, FormField.PAYER});
    }
}
