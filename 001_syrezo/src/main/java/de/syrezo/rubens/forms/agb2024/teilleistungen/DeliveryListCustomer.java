/*
 * Produces the customer's delivery list for the Teilleistungen, available only when the context
 * has postcards. One page takes the postage text, the sender address, the delivery block and the
 * date, plus three service rows for postcard, Standard and Gross items. Each row is read from the
 * INFOPOST_NATIONAL position of its format through addServiceLine. createTarget supplies a new
 * CustomerDeliveryListDocument for writeDocument to fill.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.pdf.partial.AlternateAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.CustomerDeliveryListDocument;
import de.syrezo.rubens.forms.agb2024.pdf.partial.GrossRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostcardRow;
import de.syrezo.rubens.forms.agb2024.pdf.partial.SenderAddressPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.StandardRow;

import java.io.OutputStream;

class DeliveryListCustomer extends AbstractPartialServiceForm {

    DeliveryListCustomer(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {

        final CustomerDeliveryListDocument document = (CustomerDeliveryListDocument) getDocument();

        formatAmount(document.getPart(PostageTextPart.class));
        addReferenceInfo(document.getPart(SenderAddressPart.class));
        addDeliveryInfo(document.getPart(AlternateAddressPart.class));

        // Each row stays blank when the context has no matching INFOPOST_NATIONAL position, so a
        // missing format does not stop the page.
        fillPostage(document.getPart(PostcardRow.class));

        addStandardItems(document.getPart(StandardRow.class));
        addGrossItems(document.getPart(GrossRow.class));

        fillDate(document.getPart(DateField.class));

        document.writeTo(stream);
    }

    private void fillPostage(PostcardRow row) {
        // Fills the postcard row from the POSTKARTE position.
        addServiceLine(row, ShipmentFormat.POSTKARTE);
    }

    private void addStandardItems(StandardRow row) {
        addServiceLine(row, ShipmentFormat.STANDARD);
    }

    private void addGrossItems(GrossRow row) {
        addServiceLine(row, ShipmentFormat.GROSS);
    }

    @Override
    public String getName() {
        return "Einlieferungsliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Kunde";
    }

    @Override
    public boolean isAvailable() {
        // The provider adds this form under the same hasPostcards check.
        return context.hasPostcards();
    }

    protected CustomerDeliveryListDocument senderLabel() {
        return new CustomerDeliveryListDocument();
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }

}
