/*
 * Fills the Streifbandzeitung delivery list PDF from a StreifbandzeitungModel. writeDocument
 * builds the template (a SizeElementsBundle from createTarget), fills each template element from
 * the parties, the mailing data and the model, and then writes the document to the stream. The
 * base class calls fillOwner, fillExtraData and fillExtraSection to fill a PostLabel with the
 * container count, the totals and the per-variant slots. The model is either real project data or
 * an empty model supplied by the provider. Without mailing data the form reports itself
 * unavailable, and the fee and slot sections stay empty.
 */
package de.syrezo.rubens.forms.agb2023_2.streifbandzeitung;

import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2023_2.documents.streifband.FeeSummary;
import de.syrezo.rubens.forms.agb2023_2.documents.streifband.ItemPriceTable;
import de.syrezo.rubens.forms.agb2023_2.templates.sz.Code21Entry;
import de.syrezo.rubens.forms.agb2023_2.templates.sz.SizeElementsBundle;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class StreifbandzeitungForm extends FormDocumentFiller {

    /**
     * Source of every fee, weight and quantity written by this form; it is set once and never
     * replaced.
     */
    private final StreifbandzeitungModel data;

    public StreifbandzeitungForm(StreifbandzeitungModel data) {
        this.data = data;
    }

    @Override
    public String getHeader() {
        return ProductType.STREIFBANDZEITUNG.localizedName(getProject());
    }

    @Override
    public String getName() {
        return "Einlieferungsliste " + ProductType.STREIFBANDZEITUNG.localizedName(getProject());
    }

    @Override
    public boolean isAvailable() {
        return mailingData != null;
    }

    /**
     * Template factory used by createTarget. An override must return a SizeElementsBundle or a
     * subtype, because writeDocument casts the built target to that type.
     */
    protected SizeElementsBundle senderLabel() {
        return new SizeElementsBundle();
    }

    @Override
    protected void writeDocument(OutputStream stream) throws PdfException {
        // The cast depends on createTarget returning the bundle from senderLabel.
        var document = (SizeElementsBundle) buildTarget();
        document.setReadOnly(isReadOnly());

        Party sender = getSender();
        Party recipient = getRecipient();
        Party deliverer = getThirdParty();

        fillRecipient(document.getElement(SenderStreetZipCityField.class));
        // The address line is filled only when the sender and the recipient are different parties;
        // a null sender counts as different. If sender and recipient are equal, the line stays
        // blank.
        if (sender == null || !sender.equals(recipient)) {
            fillPostageAmount(document.getElement(EinlieferungAnschriftZeile.class));
        }
        // The consignor block is filled only when the deliverer differs from both the sender and
        // the recipient, with null parties counting as different. For example, if the deliverer
        // equals the recipient, the block is skipped.
        if ((sender == null || !sender.equals(deliverer)) && (recipient == null || !recipient.equals(deliverer))) {
            fillBankDetails(document.getElement(ConsignorStreetZipCityField.class));
        }
        fillSenderType(document.getElement(PayerField.class));
        fillBankIdentity(document.getElement(Bankverbindung.class));
        fillCustomerNumber(document.getElement(CallbackPhoneForm.class));
        fillTitle(document.getElement(DescriptionField.class));
        fillPaymentMethod(document.getElement(PaymentTypeField.class));
        fillDate(document.getElement(DateField.class));
        fillItemPrices(document.getElement(ItemPriceTable.class));
        fillSender(document.getElement(FeeSummary.class));
        fillFrankingType(document.getElement(Freimachung.class));
        fillFormatCount(ProductType.STREIFBANDZEITUNG, document.getElement(BehaelterPalettenAnzahl.class));
        fillFormData(document.getElement(Code21Entry.class));

        document.writeTo(stream);
    }

    /**
     * Writes one row per model variant: the variant's average weight as a decimal, its quantity
     * and its fee. Then it writes the totals, using the summed average weight and the total
     * quantity.
     */
    private void fillItemPrices(ItemPriceTable entry) {
        for (ProductVariant variant : data.getVariants()) {
            // getPriceForVariant returns a Mass, so its numeric value is formatted as a plain
            // decimal, without a currency.
            entry.setWeight(variant, formatDecimal(data.getPriceForVariant(variant).getValue().doubleValue()));
            entry.setQuantity(variant, formatValue(data.getQuantity(variant)));
            entry.setFee(variant, formatValue(data.getAmountForVariant(variant)));
        }
        entry.setTotalWeight(formatDecimal(data.getTotal().getValue().doubleValue()));
        entry.setTotalQuantity(formatValue(data.getTotalQuantity()));
    }

    /**
     * Writes the fee summary only when mailing data exists. Every amount is formatted with the
     * false flag, and the Frankierservice line is the fee of that single product option.
     */
    private void fillSender(FeeSummary prices) {
        if (mailingData != null) {
            prices.setHandling(formatValue(data.getHandling(), false));
            prices.setFrankierservice(formatValue(data.getOptionAmount(ProductOption.FRANKIERSERVICE), false));
            prices.setInsurance(formatValue(data.getInsurance(), false));
            prices.setNetTotal(formatValue(data.getNetTotal(), false));
            prices.setSurcharge(formatValue(data.getSurcharge(), false));
            prices.setPostage(formatValue(data.getPostage(), false));
            prices.setDiscount(formatValue(data.getDiscount(), false));
            prices.setTax(formatValue(data.getTax(), false));
        }
    }

    @Override
    protected void fillOwner(PostLabel document) {
        super.fillOwner(document);
        // Adds the Streifbandzeitung container count to the label amounts after the base owner
        // data.
        document.getAmounts().setContainerCount(getContainerCount(ProductType.STREIFBANDZEITUNG));
    }

    @Override
    protected void fillExtraData(PostLabel document) {
        // Unlike fillExtraSection, this does not check mailingData. The delivery date
        // needs a project with a first part delivery.
        document.getDateSection().setCount(data.getTotalQuantity());
        // The date section's amount is the handling value (the calculator's total item fee), and
        // its surcharge is the postage (the prepaid fee).
        document.getDateSection().setAmount(data.getHandling());
        document.getDateSection().setSurcharge(data.getPostage());
        document.getDateSection().setDate(mailingData.getFirstPartDelivery().getDetails().getDate());
    }

    @Override
    protected void fillExtraSection(PostLabel document) {
        if (mailingData != null) {
            // Only these three variants have a slot: up to 50 maps to slot 1, 51 to 500 to slot 4,
            // and 501 to 1000 to slot 5.
            Map<ProductVariant, SlotNumber> amounts = new HashMap<>();
            amounts.put(ProductVariant.STREIFBANDZEITUNG_0_BIS_50, SlotNumber.NO_1);
            amounts.put(ProductVariant.STREIFBANDZEITUNG_51_BIS_500, SlotNumber.NO_4);
            amounts.put(ProductVariant.STREIFBANDZEITUNG_501_BIS_1000, SlotNumber.NO_5);
            for(ProductVariant variant : data.getVariants()) {
                // The same slot receives two set calls, first the variant's quantity and then its
                // average weight, so the argument type selects which slot value is set.
                document.getSlots().set(amounts.get(variant), data.getQuantity(variant));
                document.getSlots().set(amounts.get(variant), data.getPriceForVariant(variant));
            }
        }
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
