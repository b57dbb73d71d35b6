/*
 * Builds the national pallet slip PDF by gathering recipient, sender and shipment details into a
 * PalletLabelData and handing it, with a TemplateSource for the current project, to
 * PressPalletSlipForm for rendering. buildSlipData copies each party's fields only when that party
 * exists and prefers shipment data over mailingData when both are present. The form is offered
 * only when mailingData is set, but the slip may still be filled from a shipment.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2024_2.PalletLabelData;
import de.syrezo.rubens.forms.agb2024_2.PressPalletSlipForm;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.project.ProcessType;

import java.io.OutputStream;

/**<p>
 * Palettenleitzettel für Shipments in DE.
 * </p>
 */
class PalletSlipNationalForm extends AbstractFormDocument {

    @Override
    public String getHeader() {
        return ProcessType.Kind.getName();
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
        // Each call builds a new TemplateSource for the current project.
        new PressPalletSlipForm(formData, new TemplateSource(getProject()), buildSlipData()).writePdf(out);
    }

    private PalletLabelData buildSlipData() {
        PalletLabelData data = new PalletLabelData();
        // The cash-on-delivery flag simply mirrors the form's read-only state.
        data.setCashOnDelivery(isReadOnly());
        Party recipient = getRecipient();

        // When a party is null its block is skipped and the matching label fields stay unset.
        // Street and house number are joined with no separator, so "Hauptstr" and "5" become
        // "Hauptstr5".
        if (recipient != null) {
            data.setReference(recipient.getName());
            data.setSendingDate(recipient.getStreet() + recipient.getHouseNumber());
            data.setWeight(recipient.getCity());
            data.setEmail(recipient.getCountryCode());
            data.setTrackingCode(recipient.getPhone());
        }
        //Versender
        Party sender = getSender();
        if (sender != null) {
            data.setContactName(sender.getName());
            data.setCountry(sender.getStreet() + sender.getHouseNumber());
            data.setStreet(sender.getCity());
            data.setZipCode(sender.getCountryCode());
            data.setPhone(sender.getPhone());
        }

        // Shipment takes precedence: mailingData is read only when no shipment exists, and then
        // the service tier fields below are never set.
        if (shipment != null) {
            data.setRouting(shipment.getRemark());
            data.setNumberFormat(shipment.getServiceName());
            data.setDestinationCode(shipment.getPhone());

            // The formatted date goes into the delivery description only for an inactive shipment;
            // the priority flag always carries the shipment's active state.
            if (!shipment.isActive()) {
                data.setDeliveryDescription(NumberFormatter.formatDate(getDate()));
            }
            data.setPriority(shipment.isActive());

            if (shipment.getServiceTier() != null) {
                // BASIC and ELN share the product name and differ only in the weight display; a
                // tier outside the three cases leaves both fields unset.
                switch (shipment.getServiceTier()) {
                    case BASIC:
                        data.setProductName("Presse / ELN");
                        data.setWeightDisplay("E+4");
                        break;
                    case ELN:
                        data.setProductName("Presse / ELN");
                        data.setWeightDisplay("E+2");
                        break;
                    case SLN:
                        data.setProductName("Presse / SLN");
                        data.setWeightDisplay("E+1");
                        break;
                }
            }
        }
        else if (mailingData != null) {
            data.setNumberFormat(mailingData.getTitle());
            data.setDestinationCode(mailingData.getIssueCode());

            data.setPriority(mailingData.isSubmitted());
        }

        // The customer name is set in every case, even when no party, shipment or mailingData was
        // present.
        data.setCustomerName(getDescription());

        return data;
    }
}
