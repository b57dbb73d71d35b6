/*
 * Writes one page of the shipment-product form. It fills country, header (primary address) and
 * recipient block. It then fills the product, quantity, weight, postage, discount, surcharge,
 * service and payment sections through the ShipmentFormatForm helpers, then the date and the
 * container count, and writes the template to the stream. It differs from BriefForm in using the
 * header instead of the sender block and in filling a service section.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CountrySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.DiscountSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.HeaderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.PaymentSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.PostageSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ProductSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.QuantitySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ServiceSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ShipmentTemplate;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SurchargeSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.WeightSection;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;

/**
 * Performed service details for shipment products.
 */
abstract class ShipmentForm<T extends ShipmentTemplate> extends ShipmentFormatForm<T> {

    protected ShipmentForm(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        // T is bound to ShipmentTemplate, so no cast is needed for the section lookups.
        ShipmentTemplate form = getDocument();
        formatAmount(form.getSection(CountrySection.class));
        addHeader(form.getSection(HeaderSection.class));
        addRecipient(form.getSection(RecipientSection.class));
        fillProductSection(form.getSection(ProductSection.class));
        fillQuantitySection(form.getSection(QuantitySection.class));
        fillWeightSection(form.getSection(WeightSection.class));
        fillPostageSection(form.getSection(PostageSection.class));
        fillDiscountSection(form.getSection(DiscountSection.class));
        fillSurchargeSection(form.getSection(SurchargeSection.class));
        // The service section is the one section this form fills that BriefForm does not.
        fillServiceSection(form.getSection(ServiceSection.class));
        fillPaymentSection(form.getSection(PaymentSection.class));
        fillDate(form.getSection(DateField.class));
        fillContainerCount(form.getSection(BehaelterPalettenAnzahl.class));
        form.writeTo(out);
    }

    private void fillContainerCount(final BehaelterPalettenAnzahl data) {
        // The container count is taken for BRIEF_NATIONAL, as in BriefForm. It is left blank when
        // the context has no sender address.
        if (context.hasSenderAddress()) {
            fillFormatCount(ProductType.BRIEF_NATIONAL, data);
        }
    }
}
