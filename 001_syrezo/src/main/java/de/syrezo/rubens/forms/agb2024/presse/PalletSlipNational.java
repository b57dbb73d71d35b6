/*
 * Builds the national press pallet slip PDF. writeDocument first gathers the slip data from the
 * recipient and sender parties and from either the shipment or the mailing data. It then hands
 * that data, the form data and a template source for the project to PalletSlipPressForm, which
 * writes to the stream. The slip is offered only when mailingData is set, but buildSlipData reads
 * the shipment first whenever one exists.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2024.PalletSlipData;
import de.syrezo.rubens.forms.agb2024.PalletSlipPressForm;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;

import java.io.OutputStream;

/**
 * Creates a pallet slip for pallets carrying mailings to be sent with national Press Post rates.
 *
 */
class PalletSlipNational extends AbstractFormDocument {

    @Override
    public String getHeader() {
        return ProcessType.PRESSE.getId();
    }

    @Override
    public String getTitle() {
        return "Palettenleitzettel National";
    }

    @Override
    public boolean isAvailable() {
        return mailingData != null;
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        // buildSlipData runs here, before the form exists, so every slip value is fixed before
        // writing starts.
        PalletSlipPressForm form = new PalletSlipPressForm(formData, new TemplateSource(getProject()), buildSlipData());
        form.write(out);
    }

    /**
     * Builds the data bean used by {@link PalletSlipPressForm}.
     *
     * @return The pallet slip data for this form.
     */
    private PalletSlipData buildSlipData() {
        PalletSlipData data = new PalletSlipData();
        // The cash-on-delivery flag follows the document's read-only state.
        data.setCashOnDelivery(isReadOnly());

        Party customer = getRecipient();
        // A null recipient leaves all five of these slip fields unset. The sender block below
        // follows the same rule.
        if (customer != null) {
            data.setSenderCountry(customer.getName());
            // Postal code and city are joined with no separator, so "10115" and "Berlin" become
            // "10115Berlin".
            data.setRecipientName(customer.getPostalCode() + customer.getCity());
            data.setSenderCompany(customer.getStreet());
            data.setSenderEmail(customer.getCountryCode());
            data.setRecipientStreet(customer.getPhone());
        }

        Party desiredSender = getSender();
        if (desiredSender != null) {
            data.setReference(desiredSender.getName());
            data.setSenderPostalCode(desiredSender.getPostalCode() + desiredSender.getCity());
            data.setSenderName(desiredSender.getStreet());
            data.setSenderStreet(desiredSender.getCountryCode());
            data.setSenderCity(desiredSender.getPhone());
        }

        // A shipment wins over mailingData. The mailing data is read only when no shipment is
        // present.
        if (shipment != null) {
            data.setPalletNote(shipment.getPalletNote());
            data.setRecipientPostalCode(shipment.getTitle());
            data.setRecipientCity(shipment.getNewspaperNumber());
            // The formatted date is set only for non-express shipments. Express slips leave this
            // field empty.
            if (!shipment.isExpress()) {
                data.setRecipientEmail(NumberFormatter.formatDate(getDate()));
            }
            data.setExpress(shipment.isExpress());
            // A null product code skips the switch. BASIC and ELN share the "Presse / ELN" label
            // but get different codes, "E+4" and "E+2". Any other code leaves both fields unset.
            if (shipment.getProductCode() != null) {
                switch (shipment.getProductCode()) {
                    case BASIC:
                        data.setServiceLabel("Presse / ELN");
                        data.setRecipientCountry("E+4");
                        break;
                    case ELN:
                        data.setServiceLabel("Presse / ELN");
                        data.setRecipientCountry("E+2");
                        break;
                    case SLN:
                        data.setServiceLabel("Presse / SLN");
                        data.setRecipientCountry("E+1");
                        break;
                    default:
                        break;
                }
            }

        } else if (mailingData != null) {
            data.setRecipientPostalCode(mailingData.getTitle());
            data.setRecipientCity(mailingData.getIssueCode());
            // Without a shipment, the express flag comes from whether the accounts contain the
            // SCHNELL option.
            data.setExpress(getAccounts().contains(ProductOption.SCHNELL));
        }
        // The description is set in every case, even when neither a shipment nor mailing data
        // exists.
        data.setRecipientPhone(getDescription());
        return data;
    }
}
