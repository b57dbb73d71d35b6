/*
 * Fills the press pallet storage order PDF from the current mailing or shipment data and writes it
 * to a stream. writeDocument takes the PrPlFormSet supplied by createTarget and fills its fields
 * one by one, some through inherited fill helpers and some through overrides here, before writing
 * it out. Party comparisons decide whether the payment-party and consignor sections appear.
 * Availability hinges on mailingData and, through ShipmentWeightCalculator, on whether weighted
 * products exist.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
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
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.agb2024_2.PriceBasedFormBase;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.PrPlFormSet;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;

public class PressPalletStorageForm extends PriceBasedFormBase {

    @Override
    public void writeDocument(OutputStream os) throws PdfException {
        // createTarget returns a fresh PrPlFormSet, which is why the cast here holds.
        PrPlFormSet target = (PrPlFormSet) buildTarget();
        target.setReadOnly(isReadOnly());

        fillDescription(target.getField(OrderNumberForm.class));

        fillAddressWithDelivery(target.getField(SenderAddressField.class), true);
        fillWeight(target.getField(SenderPhoneField.class));

        Party sender = getSender();
        Party recipient = getRecipient();
        Party thirdParty = getThirdParty();
        // The payment-party address and phone are written only when there is no sender or the
        // sender differs from the recipient, so a shipment sent to oneself leaves them blank.
        if (sender == null || !sender.equals(recipient)) {
            fillPaymentPartyDetails(target.getField(EinlieferungAnschrift.class), true);
            fillCountry(target.getField(EinlieferungTelefon.class));
        }

        // The consignor fields are filled only when the third party matches neither the sender nor
        // the recipient; a null sender or recipient counts as not matching.
        if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
            fillBankCode(target.getField(ConsignorAddressField.class));

            fillCountryCode(target.getField(ConsignorPhoneField.class));
        }
        writeSenderLine(target.getField(DescriptionField.class));

        fillSenderType(target.getField(PayerField.class));
        fillBankIdentity(target.getField(Bankverbindung.class));
        fillOrderFields(target.getField(Abholung.class));

        // Called for its effect on the LzMengen field.
        getContainerCount(target.getField(LzMengen.class));
        fillStackable(target.getField(PalettenArtForm.class));
        fillPostageInfo(target.getField(ItemTotalsForm.class));

        fillDate(target.getField(DateField.class));
        fillSenderAddress(target.getField(ReceiptForm.class));

        fillStorageDate(target.getField(StorageDateForm.class));

        target.writeTo(os);
    }

    /**
     * Builds one comma-joined line in the order street, city, name, where those slots hold the
     * service name, phone and edition from a shipment, or the title, issue code and issue number
     * from mailingData.
     */
    private void writeSenderLine(DescriptionField field) {
        String name, city, street;
        if (shipment != null) {
            name = shipment.getEdition();
            city = shipment.getPhone();
            street = shipment.getServiceName();
        }
        else if (mailingData != null) {
            name = mailingData.getIssueNumber();
            city = mailingData.getIssueCode();
            street = mailingData.getTitle();
        }
        else {
            name = "";
            city = "";
            street = "";
        }

        // Returns only when all three values are null. The fallback branch uses empty strings, so
        // with no data source the line still becomes "<leer>,<leer>,<leer>".
        if (name == null && city == null && street == null) {
            return;
        }
        // Each empty part is replaced separately: title "Zeitung", issue code "123" and an empty
        // issue number give "Zeitung,123,<leer>".
        name = emptyToPlaceholder(name);
        city = emptyToPlaceholder(city);
        street = emptyToPlaceholder(street);

        StringBuilder label = new StringBuilder();
        label.append(street).append(",");
        label.append(city).append(",");
        label.append(name);
        field.setBezeichnung(label.toString());
    }

    private String emptyToPlaceholder(String s) {
        if (StringUtils.isEmpty(s)) {
            return "<leer>";
        }
        return s;
    }

    @Override
    public String getTitle() {
        return "Auftrag Palettenlagerung Pressepost";
    }

    @Override
    public String getHeader() {
        return ProcessType.Kind.getName();
    }

    @Override
    public boolean isAvailable() {
        // Without mailingData the form is never available. When weighted products exist, the
        // combined-pickup check alone decides; otherwise the mailing must be both an offer and
        // submitted.
        if (mailingData != null) {
            ShipmentWeightCalculator calculator = new ShipmentWeightCalculator(mailingData);
            if (calculator.hasWeightedProducts()) {
                return calculator.isCombinedPickup(senderLabel());
            }
            return mailingData.isOffer()
                    && mailingData.isSubmitted();
        }
        return false;
    }

    @Override
    protected void fillStackable(PalettenArtForm palettenArt) {
        // Art1 is set to "g" whenever mailingData exists, even if no stackability is known.
        if (mailingData != null) {
            palettenArt.setArt1("g");
            if (senderLabel().getStackability() != null) {
                // Each stackability maps to one pallet type; a null stackability leaves the pallet
                // type untouched.
                switch (senderLabel().getStackability()) {
                    case STAPELBAR:
                        palettenArt.setPalettenArtSingle();
                        break;
                    case NICHT_STAPELBAR:
                        palettenArt.setPalettenArtNeutral();
                        break;
                    case TEILWEISE_STAPELBAR:
                        palettenArt.setPalettenArtTausch();
                        break;
                }
            }
        }
    }

    /**
     * Creates a new PrPlFormSet on every call; createTarget delegates here, so subclasses can
     * override this method to supply a different form set.
     */
    protected PrPlFormSet getItemCount() {
        return new PrPlFormSet();
    }

    @Override
    protected FormTemplate createTarget() {
        return getItemCount();
    }
}
