/*
 * Fills and writes the press pallet-storage order form. writeDocument casts the built target to a
 * PrPlElementsBundle and sets its read-only state. It then passes each typed field of the bundle
 * to a fill method, most of them inherited from AgbFormBase, and finally writes the bundle to the
 * stream. The delivery-party and consignor blocks are filled only when those parties differ from
 * sender and recipient. writeAddressLine, placeholderIfEmpty and fillStackability supply the
 * values specific to this form, and createTarget returns the bundle from createFormBuilder.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.forms.agb2023_2.AgbFormBase;
import de.syrezo.rubens.forms.agb2023_2.templates.pr.PrPlElementsBundle;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;

public class PalletStorageOrderForm extends AgbFormBase {
    @Override
    public void writeDocument(OutputStream target) throws PdfException {
        // The cast throws ClassCastException if buildTarget returns any other bundle type.
        PrPlElementsBundle form = (PrPlElementsBundle)buildTarget();
        // Read-only is set on the bundle before any field is filled.
        form.setReadOnly(isReadOnly());
        fillDescription(form.getField(OrderNumberForm.class));
        fillAddressWithDelivery(form.getField(SenderAddressField.class), true);
        fillWeight(form.getField(SenderPhoneField.class));
        Party sender1 = this.getSender();
        Party recipient = this.getRecipient();
        Party party = this.getThirdParty();
        // The delivery block is filled when there is no sender or the sender is not equal to the
        // recipient. When sender equals recipient, EinlieferungAnschrift and EinlieferungTelefon
        // stay empty.
        if (sender1 == null || !sender1.equals(recipient)) {
            fillPaymentPartyDetails(form.getField(EinlieferungAnschrift.class), true);
            fillCountry(form.getField(EinlieferungTelefon.class));
        }
        // The consignor block is skipped if the third party equals the sender or the recipient,
        // and a null sender or recipient counts as different. Example: sender A, recipient B and
        // third party B leave ConsignorAddressField and ConsignorPhoneField unfilled.
        if ((sender1 == null || !sender1.equals(party)) && (recipient == null || !recipient.equals(party))) {
            fillBankCode(form.getField(ConsignorAddressField.class));
            fillCountryCode(form.getField(ConsignorPhoneField.class));
        }
        writeAddressLine(form.getField(DescriptionField.class));
        fillSenderType(form.getField(PayerField.class));
        fillBankIdentity(form.getField(Bankverbindung.class));
        fillPostalFields(form.getField(Abholung.class));
        getContainerCount(form.getField(LzMengen.class));
        fillStackability(form.getField(PalettenArtForm.class));
        fillPriceSummary(form.getField(ItemTotalsForm.class));
        fillDate(form.getField(DateField.class));
        fillSenderAddress(form.getField(ReceiptForm.class));
        fillStorageDate(form.getField(StorageDateForm.class));
        // Writing comes last, so every field filled above appears in the output.
        form.writeTo(target);
    }

    /**
     * Joins reference, weight and packaging with commas, taken from the shipment or else the
     * mailing data, and stores the result as the field's Bezeichnung.
     */
    private void writeAddressLine(DescriptionField form) {
        String packaging;
        String weight;
        String reference;
        if (shipment != null) {
            packaging = shipment.getEdition();
            weight = shipment.getNewspaperNumber();
            reference = shipment.getTitle();
        } else if (mailingData != null) {
            packaging = mailingData.getIssueNumber();
            weight = mailingData.getIssueCode();
            reference = mailingData.getTitle();
        } else {
            // With neither source, all three become "" rather than null. The early return below is
            // then skipped, and every part becomes the placeholder.
            packaging = (weight = reference = "");
        }
        // The field is left untouched only when all three values are null. A single null or empty
        // value gets the placeholder instead.
        if (packaging == null && weight == null && reference == null) {
            return;
        }
        packaging = placeholderIfEmpty(packaging);
        weight = placeholderIfEmpty(weight);
        reference = placeholderIfEmpty(reference);
        StringBuilder builder = new StringBuilder();
        // Example: reference "Titel", weight "" and packaging "12" give "Titel,<leer>,12".
        builder.append(reference).append(",");
        builder.append(weight).append(",");
        builder.append(packaging);
        form.setBezeichnung(builder.toString());
    }

    /**
     * Returns "<leer>" for any value StringUtils.isEmpty reports as empty, and the value unchanged
     * otherwise.
     */
    private String placeholderIfEmpty(String item) {
        String empty = "<leer>";
        if (StringUtils.isEmpty(item)) {
            item = empty;
        }

        return item;
    }

    @Override
    public String getName() {
        return "Auftrag Palettenlagerung Pressepost";
    }

    @Override
    public String getHeader() {
        return ProcessType.PRESSE.getValue();
    }

    /**
     * Requires mailingData. With order management active, availability depends on a combined
     * pickup; otherwise the order must be both finalized and confirmed.
     */
    @Override
    public boolean isAvailable() {
        if (mailingData != null) {
            if (mailingData.hasActiveOrderManagement()) {
                // With order management active, the combined-pickup check on the sender label
                // alone decides availability.
                return new ShipmentWeightCalculator(mailingData).isCombinedPickup(senderLabel());
            } else {
                return !senderLabel().getDelivery().isNotFinalized()
                        && senderLabel().getDelivery().isConfirmed();
            }
        } else {
            return false;
        }
    }

    @Override
    protected void fillStackability(PalettenArtForm form) {
        if (mailingData != null) {
            // Art1 is set to "g" whenever mailing data exists, even when no stackability is known.
            form.setArt1("g");

            // A null stackability leaves the pallet type unset. Each of the three listed values
            // selects exactly one palette-art option.
            if (this.senderLabel().getStackability() != null) {
                switch (this.senderLabel().getStackability()) {
                    case STAPELBAR:
                        form.setPalettenArtSingle();
                        break;
                    case NICHT_STAPELBAR:
                        form.setPalettenArtNeutral();
                        break;
                    case TEILWEISE_STAPELBAR:
                        form.setPalettenArtTausch();
                        break;
                }
            }
        }
    }

    /**
     * createTarget delegates here, so an override changes the template that createTarget returns.
     * The declared return type keeps that result a PrPlElementsBundle.
     */
    protected PrPlElementsBundle createFormBuilder() {
        return new PrPlElementsBundle();
    }

    @Override
    protected FormTemplate createTarget() {
        return createFormBuilder();
    }
}
