/*
 * Writes a single-page delivery list for customers. It fills country, header (primary address),
 * recipient block and date. It also fills three product rows, for postcard, standard and large
 * format, each from the context's INFOPOST_NATIONAL shipment of that format. It is offered only
 * when the context reports a customer. Like the other raw BaseForm subclasses, it casts the page
 * document to the template type that createTarget returns.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CountrySection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.CustomerDeliveryTemplate;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.HeaderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.LargeRow;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.PostcardRow;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.StandardRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;

/**
 * Customer specific shipment delivery list.
 */
class CustomerDeliveryList extends BaseForm {

    CustomerDeliveryList(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(final OutputStream out) throws PdfException {
        CustomerDeliveryTemplate form = (CustomerDeliveryTemplate) getDocument();
        formatAmount(form.getSection(CountrySection.class));
        // The header uses the primary address. addRecipient then leaves the recipient block empty
        // if the secondary address is the same.
        addHeader(form.getSection(HeaderSection.class));
        addRecipient(form.getSection(RecipientSection.class));
        fillPostage(form.getSection(PostcardRow.class));
        addStandardSection(form.getSection(StandardRow.class));
        addGrossSection(form.getSection(LargeRow.class));
        fillDate(form.getSection(DateField.class));
        form.writeTo(out);
    }

    private void fillPostage(final PostcardRow data) {
        // If the context has no shipment of this format, the row stays blank. The standard and
        // large rows below behave the same.
        addProductRow(data, ShipmentFormat.POSTKARTE);
    }

    private void addStandardSection(final StandardRow data) {
        addProductRow(data, ShipmentFormat.STANDARD);
    }

    private void addGrossSection(final LargeRow data) {
        addProductRow(data, ShipmentFormat.GROSS);
    }

    @Override
    public String getTitle() { return "Einlieferungsliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Kunde"; }

    @Override
    public boolean isAvailable() {
        // Availability follows the same flag that the provider uses to add this form.
        return context.isCustomer();
    }

    protected CustomerDeliveryTemplate senderLabel() {
        return new CustomerDeliveryTemplate();
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
