/*
 * Produces the consolidator's delivery list for the Teilleistungen: a single page with the postage
 * text, the return address as sender, the delivery block and the date, offered only when the
 * context has Brief pages. createTarget supplies a new ConsolidatorDeliveryListDocument, which
 * writeDocument casts back to fill it.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ConsolidatorDeliveryListDocument;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReturnAddressPart;

import java.io.OutputStream;

class DeliveryListConsolidator extends AbstractPartialServiceForm {

    DeliveryListConsolidator(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {

        final ConsolidatorDeliveryListDocument document = (ConsolidatorDeliveryListDocument) getDocument();

        formatAmount(document.getPart(PostageTextPart.class));
        fillSender(document.getPart(ReturnAddressPart.class));
        addDeliveryInfo(document.getPart(AlternateAddressPart.class));
        fillDate(document.getPart(DateField.class));

        document.writeTo(stream);
    }

    @Override
    public String getName() {
        // The name embeds the localized name that settings gives for the current project.
        return "Einlieferungsliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Konsolidierer";
    }

    @Override
    public boolean isAvailable() {
        // Shares this condition with SenderListConsolidator; the provider adds both forms under
        // the same check.
        return context.hasBriefPages();
    }

    protected ConsolidatorDeliveryListDocument senderLabel() {
        return new ConsolidatorDeliveryListDocument();
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
