/*
 * Fills the Einlieferungsliste PDF for a Zustellungsauftrag, and the matching post label, from a
 * ZustellungsauftragSource. writeDocument takes the PzaForm target, fills its sections one after
 * another with party, payment, quantity and fee data, and then writes it to the stream. fillOwner,
 * fillExtraData and fillExtraSection put the container count, amounts, date and per-variant slot
 * counts on the post label. Without mailingData, the fee fields and label slots are skipped and
 * hasAttachments reports false.
 */
package de.syrezo.rubens.forms.agb2024_2.zustellungsauftrag;

import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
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
import de.syrezo.rubens.forms.agb2024_2.pza.PzaForm;
import de.syrezo.rubens.forms.agb2024_2.pza.PzaHeader;
import de.syrezo.rubens.forms.agb2024_2.pza.PzaQuantityFields;
import de.syrezo.rubens.forms.agb2024_2.pza.SummaryFields;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Einlieferungsliste für den Zustellungsauftrag.
 */
class ZustellungsauftragForm extends FormDocumentFiller {

    /**
     * Holds counts and money per variant. With the empty source every amount is null; with the
     * price-model source each getter asks the price model.
     */
    private final ZustellungsauftragSource source;

    ZustellungsauftragForm(ZustellungsauftragSource source) {
        this.source = source;
    }

    @Override
    public String getHeader() {
        return ProductType.ZUSTELLUNGSAUFTRAG.localizedName(getProject());
    }

    @Override
    public String getName() {
        return "Einlieferungsliste " + getHeader();
    }

    @Override
    public boolean hasAttachments() {
        return mailingData != null;
    }

    /**
     * createTarget returns this form, and writeDocument casts the built target to PzaForm, so an
     * override has to return one.
     */
    protected PzaForm senderLabel() {
        return new PzaForm();
    }

    @Override
    protected void writeDocument(OutputStream output) throws PdfException {
        PzaForm address = (PzaForm) buildTarget();
        address.setReadOnly(isReadOnly());
        Party sender = getSender();
        Party recipient = getRecipient();
        Party consignor = getThirdParty();

        fillRecipient(address.getSection(SenderStreetZipCityField.class));

        // Nur, wenn Absender und Empfänger verschieden sind.
        if (sender == null || !sender.equals(recipient)) {
            // Example: a null sender always gets this section, while a sender equal to the
            // recipient skips it.
            fillPostageAmount(address.getSection(EinlieferungAnschriftZeile.class));
        }

        // Nur, wenn der Dritte weder Absender noch Empfänger ist.
        if ((sender == null || !sender.equals(consignor)) && (recipient == null || !recipient.equals(consignor))) {
            // A null sender or recipient counts as different here, so with both null the bank
            // details are always filled; a consignor equal to either party skips them.
            fillBankDetails(address.getSection(ConsignorStreetZipCityField.class));
        }

        fillSenderType(address.getSection(PayerField.class));
        fillBankIdentity(address.getSection(Bankverbindung.class));
        fillCustomerNumber(address.getSection(CallbackPhoneForm.class));
        fillTitle(address.getSection(DescriptionField.class));
        fillPaymentMethod(address.getSection(PaymentTypeField.class));
        fillDate(address.getSection(DateField.class));

        // Quantities and item fees come from the source even without mailing data; only
        // fillFeeFields returns early in that case.
        fillQuantities(address.getSection(PzaQuantityFields.class));
        fillFeeFields(address.getSection(SummaryFields.class));

        fillFrankingType(address.getSection(Freimachung.class));
        fillFormatCount(ProductType.ZUSTELLUNGSAUFTRAG, address.getSection(BehaelterPalettenAnzahl.class));
        fillFormData(address.getSection(PzaHeader.class));
        address.writeTo(output);
    }

    @Override
    protected void fillOwner(PostLabel postlabel) {
        super.fillOwner(postlabel);
        // Adds the Zustellungsauftrag container count on top of what the base fill writes.
        postlabel.getAmounts().setContainerCount(getContainerCount(ProductType.ZUSTELLUNGSAUFTRAG));
    }

    /**
     * Needs a loaded mailing project. The date comes from the order of the first part delivery.
     */
    @Override
    protected void fillExtraData(PostLabel postlabel) {
        // With the price-model source, the amount is the included fees (getRecipients) and the
        // surcharge is the prepaid fee (getSenderInfo).
        postlabel.getDateSection().setCount(source.getTotalCount());
        postlabel.getDateSection().setAmount(source.getRecipients());
        postlabel.getDateSection().setSurcharge(source.getSenderInfo());
        postlabel.getDateSection().setDate(mailingData.getFirstPartDelivery().getDetails().getDate());
    }

    @Override
    protected void fillExtraSection(PostLabel postlabel) {
        if (mailingData == null) {
            return;
        }
        // Fixed slot per variant: PZA to NO_1, the two PZA_PZA tiers to NO_2 and NO_3, and the
        // three PZA_EPZA tiers to NO_4 through NO_6. The map is rebuilt on each call.
        Map<ProductVariant, SlotNumber> slots = new HashMap<>();
        slots.put(ProductVariant.PZA, SlotNumber.NO_1);
        slots.put(ProductVariant.PZA_PZA_10000_BIS_71999, SlotNumber.NO_2);
        slots.put(ProductVariant.PZA_PZA_AB_72000, SlotNumber.NO_3);
        slots.put(ProductVariant.PZA_EPZA_5000_BIS_9999, SlotNumber.NO_4);
        slots.put(ProductVariant.PZA_EPZA_10000_BIS_71999, SlotNumber.NO_5);
        slots.put(ProductVariant.PZA_EPZA_AB_72000, SlotNumber.NO_6);
        // Only supported kinds are written; for example, the count of PZA_EPZA_AB_72000 goes to
        // slot NO_6.
        for (ProductVariant type : source.getSupportedKinds()) {
            postlabel.getSlots().setCount(slots.get(type), source.countKind(type));
        }
    }

    private void fillQuantities(PzaQuantityFields quantities) {
        for (ProductVariant type : source.getSupportedKinds()) {
            // Each supported variant gets its count and per-item fee; the sum field takes the
            // source's total count rather than adding up these rows.
            quantities.setQuantity(type, formatInt(source.countKind(type)));
            quantities.setItemFee(type, formatValue(source.getByProductType(type)));
        }
        quantities.setQuantitySum(formatInt(source.getTotalCount()));
    }

    private void fillFeeFields(SummaryFields fees) {
        if (mailingData == null) {
            return;
        }
        // With the price-model source: taxable amount is the included fees, sales tax the tax,
        // Entgelt the separate fees, already paid the prepaid fee, amount to pay gross minus
        // prepaid, and tax correction the discount.
        fees.setSubjectToTax(formatValue(source.getRecipients(), false));
        fees.setFrankierService(formatValue(source.getByService(ProductOption.FRANKIERSERVICE), false));
        fees.setSalesTax(formatValue(source.getWeights(), false));
        fees.setItemFeeSum(formatValue(source.getTotals(), false));
        fees.setEntgelt(formatValue(source.getTaxes(), false));
        fees.setAlreadyPaid(formatValue(source.getSenderInfo(), false));
        fees.setAmountToPay(formatValue(source.getSummary(), false));
        fees.setTaxCorrection(formatValue(source.getNotes(), false));
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
