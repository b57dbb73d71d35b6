/*
 * Writes a single-page delivery list for consolidators. It fills country, sender block (tertiary
 * address), recipient block (secondary address, unless it equals the primary) and date. The class
 * extends the raw BaseForm, so getDocument yields a plain FormTemplate and is cast to the type
 * that createTarget returns. It is offered only when the context reports a consolidator.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ConsolidatorDeliveryTemplate;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CountrySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderSection;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;

/**
 * Consolidator delivery list.
 */
class ConsolidatorDeliveryList extends BaseForm {

    ConsolidatorDeliveryList(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(final OutputStream out) throws PdfException {
        // The cast expects the ConsolidatorDeliveryTemplate produced by createTarget; changing one
        // without the other breaks it at run time.
        ConsolidatorDeliveryTemplate form = (ConsolidatorDeliveryTemplate) getDocument();
        formatAmount(form.getSection(CountrySection.class));
        fillSender(form.getSection(SenderSection.class));
        addRecipient(form.getSection(RecipientSection.class));
        fillDate(form.getSection(DateField.class));
        form.writeTo(out);
    }

    @Override
    public String getTitle() { return "Einlieferungsliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Konsolidierer"; }

    @Override
    public boolean isAvailable() {
        return context.isConsolidator();
    }

    protected ConsolidatorDeliveryTemplate senderLabel() {
        return new ConsolidatorDeliveryTemplate();
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
