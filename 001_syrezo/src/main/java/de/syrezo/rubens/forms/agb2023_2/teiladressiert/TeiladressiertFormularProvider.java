/*
 * Chooses which forms a partially addressed (Postwurfspezial) project gets. An offer gets a cover
 * letter, a leaflet offer and an attachment form. An order gets the delivery list, the supplement
 * transport form and the pallet storage order as main forms. The bundle, pallet and container
 * slips are attachment forms. The provider also adjusts the consignment data for area type B and
 * declares which fields are printed.
 */
package de.syrezo.rubens.forms.agb2023_2.teiladressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.offer.AttachmentForm;
import de.syrezo.rubens.forms.offer.CoverLetter;
import de.syrezo.rubens.forms.offer.LeafletOfferForm;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class TeiladressiertFormularProvider extends AbstractFormularProvider {

    /**
     * Six shared template instances with the default stamp, created once and returned by getForms.
     */
    private static final OrderFormView[] FORMS = {
        applyDefaultStamp(new PostwurfspezialForm()),
        applyDefaultStamp(new PostwurfspezialSupplementForm()),
        applyDefaultStamp(new PalettenlagerungForm()),
        applyDefaultStamp(new PostwurfspezialMailForm()),
        applyDefaultStamp(new PostwurfspezialSimpleForm()),
        applyDefaultStamp(new PostwurfspezialPalletForm()),
    };

    @Override
    public List<OrderFormView> getForms() {
        // Arrays.asList returns a fixed-size view backed by FORMS, so add and remove throw and set
        // would overwrite the shared array.
        return Arrays.asList(FORMS);
    }

    @Override
    public List<OrderFormView> getMainForms(MailingProject project) {
        List<OrderFormView> result = new LinkedList<>();
        // Offers and orders get disjoint sets of main forms.
        if (project.isOffer()) {
            addForm(result, new CoverLetter(), project);
            addForm(result, new LeafletOfferForm(), project);
            addForm(result, new AttachmentForm(), project);
        } else {
            addForm(result, new PostwurfspezialForm(), project);
            addForm(result, new PostwurfspezialSupplementForm(), project);
            addForm(result, new PalettenlagerungForm(), project);
        }
        return result;
    }

    @Override
    public List<OrderFormView> getAttachmentForms(MailingProject project) {
        // The slips are added for offers too; the isAvailable of each one returns false for an
        // offer.
        List<OrderFormView> result = new LinkedList<>();
        addForm(result, new PostwurfspezialMailForm(), project);
        addForm(result, new PostwurfspezialPalletForm(), project);
        addForm(result, new PostwurfspezialSimpleForm(), project);
        return result;
    }

    @Override
    public ConsignmentForm createData(MailingProject project) {
        var data = super.createData(project);
        // Only for area type B is the shipment definition's delivery date copied in as the end
        // date.
        if (project.isAreaTypeB()) {
            data.setEndDate(project.getShipmentDefinition().getDeliveryDate());
        }

        return data;
    }

    @Override
    public Collection<FormField> getPrintRules() {
        // Eight fields are print rules here, including the order number, the destination and the
        // sachet flag.
        return CollectionFilters.listOf(new FormField[]{
            FormField.DESCRIPTION,
            FormField.SHIPPING_DATE,
            FormField.SENDER,
            FormField.DELIVERER,
            FormField.PAYER,
            FormField.DESTINATION,
            FormField.ORDER_NUMBER,
            FormField.SACHET
        });
    }
}
