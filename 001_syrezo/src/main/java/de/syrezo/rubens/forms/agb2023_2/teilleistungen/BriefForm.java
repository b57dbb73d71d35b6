/*
 * Writes one page of the letter-product form. It fills the country, the sender block (tertiary
 * address) and the recipient block, then the product, quantity, weight, postage, discount,
 * surcharge and payment sections through the ShipmentFormatForm helpers, and finally the date and
 * the container count. Only after all sections are filled is the template written to the stream.
 * Unlike ShipmentForm, it fills a sender block instead of a header and has no service section.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.BriefTemplate;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CountrySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.DiscountSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.PaymentSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.PostageSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ProductSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.QuantitySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SurchargeSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.WeightSection;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;

/**
 * Performed service details for letter products.
 */
abstract class BriefForm<T extends BriefTemplate> extends ShipmentFormatForm<T> {

    protected BriefForm(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        // T is bound to BriefTemplate, so the page document needs no cast here, unlike the
        // raw-typed list forms.
        BriefTemplate form = getDocument();
        formatAmount(form.getSection(CountrySection.class));
        fillSender(form.getSection(SenderSection.class));
        addRecipient(form.getSection(RecipientSection.class));
        fillProductSection(form.getSection(ProductSection.class));
        fillQuantitySection(form.getSection(QuantitySection.class));
        fillWeightSection(form.getSection(WeightSection.class));
        fillPostageSection(form.getSection(PostageSection.class));
        fillDiscountSection(form.getSection(DiscountSection.class));
        fillSurchargeSection(form.getSection(SurchargeSection.class));
        fillPaymentSection(form.getSection(PaymentSection.class));
        fillDate(form.getSection(DateField.class));
        fillContainerCount(form.getSection(BehaelterPalettenAnzahl.class));
        // Nothing reaches the stream before this call, so a PdfException thrown here leaves out
        // the whole page.
        form.writeTo(out);
    }

    /**
     * Counts for BRIEF_NATIONAL. Without a sender address in the context the section stays blank.
     */
    private void fillContainerCount(final BehaelterPalettenAnzahl data) {
        if (context.hasSenderAddress()) {
            fillFormatCount(ProductType.BRIEF_NATIONAL, data);
        }
    }
}
