/*
 * Builds the national pallet slip for press mail. createSlipData gathers values into a
 * PalletSlipData, and writeDocument hands it to PalletSlipWriter together with formData and a
 * TemplateSource for the project. The writer then writes the PDF. The recipient and sender parties
 * fill the address blocks. The shipment, or else the mailing data, fills reference, weight and
 * pickup, and the shipment also fills the tier-dependent label and packaging. The form is offered
 * whenever mailing data exists.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.agb2023_2.PalletSlipData;
import de.syrezo.rubens.forms.agb2023_2.PalletSlipWriter;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.project.ProcessType;

import java.util.Objects;
import java.io.OutputStream;

class PalletSlipNationalForm extends AbstractFormDocument {
    @Override
    public String getHeader() {
        return ProcessType.PRESSE.getValue();
    }

    @Override
    public String getName() {
        return "Palettenleitzettel National";
    }

    @Override
    public boolean isAvailable() {
        return mailingData != null;
    }

    @Override
    public void writeDocument(OutputStream target) throws PdfException {
        PalletSlipData data1 = createSlipData();
        PalletSlipWriter writer = new PalletSlipWriter(formData, new TemplateSource(this.getProject()), data1);
        writer.writeTo(target);
    }

    private PalletSlipData createSlipData() {
        PalletSlipData palletSlipData = new PalletSlipData();
        // The slip's priority flag mirrors the form's read-only state.
        palletSlipData.setPriority(isReadOnly());
        Party recipient = this.getRecipient();
        if (recipient != null) {
            palletSlipData.setRecipientName(recipient.getName());
            // Street and house number are concatenated as they are, so "Weg " and "1" give "Weg 1"
            // and any spacing comes from the stored values.
            palletSlipData.setRecipientStreet(recipient.getStreet() + recipient.getHouseNumber());
            palletSlipData.setRecipientCity(recipient.getCity());
            palletSlipData.setRecipientZip(recipient.getZip());
            // Objects.toString with a null default keeps a missing country as null instead of the
            // text "null"; the sender block below does the same.
            palletSlipData.setRecipientCountry(Objects.toString(recipient.getCountry(), null));
        }
        Party sender = this.getSender();
        if (sender != null) {
            palletSlipData.setSenderName(sender.getName());
            palletSlipData.setSenderStreet(sender.getStreet() + sender.getHouseNumber());
            palletSlipData.setSenderCity(sender.getCity());
            palletSlipData.setSenderZip(sender.getZip());
            palletSlipData.setSenderCountry(Objects.toString(sender.getCountry(), null));
        }
        // Shipment data wins over mailing data; the mailing-data branch runs only when no shipment
        // is set.
        if (shipment != null) {
            palletSlipData.setDescription(shipment.getDescription());
            palletSlipData.setReference(shipment.getReference());
            palletSlipData.setWeight(shipment.getNewspaperNumber());
            // An amount is set only for shipments that are not bundled (prepaid), while pickup is set
            // to that flag itself.
            if (!shipment.isBundle()) {
                palletSlipData.setAmount(NumberFormatter.format(this.getDate()));
            }
            palletSlipData.setPickup(shipment.isBundle());

            // A null service tier skips the switch and leaves label and packaging unset. SLN sets
            // a label but no packaging, and tiers not listed set neither.
            if (shipment.getServiceTier() != null) {
                switch (shipment.getServiceTier()) {
                    case BASIC:
                        palletSlipData.setLabel("Presse / ELN");
                        palletSlipData.setPackaging("X4");
                        break;
                    case ELN:
                        palletSlipData.setLabel("Presse / ELN");
                        palletSlipData.setPackaging("X2");
                        break;
                    case SLN:
                        palletSlipData.setLabel("Presse / SLN");
                        break;
                }
            }
        } else if (mailingData != null) {
            palletSlipData.setReference(mailingData.getTitle());
            palletSlipData.setWeight(mailingData.getIssueCode());
            // Pickup is read through the first part delivery and its details without null checks.
            palletSlipData.setPickup(mailingData.getFirstPartDelivery().getDetails().isAbholung());
        }
        // Quantity comes from the description in every case, including when neither shipment nor
        // mailing data is present.
        palletSlipData.setQuantity(this.getDescription());

        return palletSlipData;
    }
}
