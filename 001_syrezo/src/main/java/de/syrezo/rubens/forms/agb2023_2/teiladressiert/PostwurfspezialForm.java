package de.syrezo.rubens.forms.agb2023_2.teiladressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2023_2.templates.pws.Code24Entry;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.OptionsSection;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.PricingSection;
import de.syrezo.rubens.forms.agb2023_2.templates.pws.PwsElementsBundle;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Fills the Postwurfspezial delivery list and its post label sections. It is offered only for
 * orders, never for offers.
 */
class PostwurfspezialForm extends FormDocumentFiller {

    static private final String DISPLAY_NAME = "Einlieferungsliste Postwurfspezial";

    @Override
    public String getName() {
        return DISPLAY_NAME;
    }

    @Override
    public String getHeader() {
        return "Postwurfspezial";
    }

    @Override
    public boolean isAvailable() {
        return mailingData != null && !mailingData.isOffer();
    }

    @Override
    protected int countPalettes(ProductType format) {
        // With a project, the pallet count is the service order section's maximum quantity.
        // Without one the base-class count applies.
        if (mailingData != null) {
            return new ServiceOrderSection(mailingData).getMaxQuantity();
        } else {
            return super.countPalettes(format);
        }
    }

    @Override
    protected void fillDescription(OrderNumberForm field) {
        // The order number comes from the project's shipment definition first, then from the
        // shipment. It stays null if neither is set.
        String orderNumber = null;
        if (mailingData != null) {
            orderNumber = mailingData.getShipmentDefinition().getOrderNumber();
        } else if (shipment != null) {
            orderNumber = shipment.getOrderNumber();
        }
        field.setOrderNumber(orderNumber);
    }

    @Override
    public void writeDocument(OutputStream stream) throws PdfException {
        // The cast expects buildTarget to return the PwsElementsBundle from
        // createTarget/senderLabel.
        var document = (PwsElementsBundle) buildTarget();
        document.setReadOnly(isReadOnly());

        fillDescription(document.getElement(OrderNumberForm.class));

        Party sender = getSender();
        Party recipient = getRecipient();
        Party deliverer = getThirdParty();

        fillRecipient(document.getElement(SenderStreetZipCityField.class));
        // Skipped only when sender and recipient are the same party. A null sender always gets it.
        if (sender == null || !sender.equals(recipient)) {
            fillPostageAmount(document.getElement(EinlieferungAnschriftZeile.class));
        }
        // Filled only when the third party differs from both sender and recipient. Nulls count as
        // different.
        if ((sender == null || !sender.equals(deliverer)) && (recipient == null || !recipient.equals(deliverer))) {
            fillBankDetails(document.getElement(ConsignorStreetZipCityField.class));
        }
        fillCustomerNumber(document.getElement(CallbackPhoneForm.class));
        fillSenderType(document.getElement(PayerField.class));
        fillTitle(document.getElement(DescriptionField.class));
        fillPostage(document.getElement(Gewicht.class));
        fillFormat(document.getElement(ArticleField.class), ProductType.POSTWURFSPEZIAL);
        fillSender(document.getElement(OptionsSection.class));
        fillPricing(document.getElement(PricingSection.class));
        fillDate(document.getElement(DateField.class));
        fillFormatCount(ProductType.POSTWURFSPEZIAL, document.getElement(BehaelterPalettenAnzahl.class));
        fillCodeEntry(document.getElement(Code24Entry.class));

        document.write(stream);
    }

    protected PwsElementsBundle senderLabel() {
        return new PwsElementsBundle();
    }

    @Override
    protected void fillOwner(PostLabel document) {
        super.fillOwner(document);
        document.getAmounts().setContainerCount(getContainerCount(ProductType.POSTWURFSPEZIAL));
    }

    @Override
    protected void fillExtraData(PostLabel document) {
        // No null check here, so this method needs mailingData. The label gets the item count,
        // then the plain total.
        var section = new ServiceOrderSection(mailingData);
        var price = new PostwurfCharges(section);
        document.getDateSection().setEntry(price.getItemCount());
        document.getDateSection().setEntry(price.plainTotal());
    }

    @Override
    protected void fillFinalData(PostLabel document) {
        // add service options
        document.getServiceOptions().setTrackAndMatch(getAccounts().contains(ProductOption.TRACK_AND_MATCH));
        // The flag compares the SACHET constant against the postal product, so a null product
        // gives false.
        document.getServiceOptions().setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
    }

    @Override
    protected void fillExtraSection(PostLabel document) {

        var section = new ServiceOrderSection(mailingData);
        var price = new PostwurfCharges(section);
        // The container count comes from the charges, not from countPalettes.
        document.getSlots().setContainerCount(price.getContainerCount());

        // Only one format slot is marked, chosen by the first shipment's format: STANDARD is slot
        // 1, GROSS slot 2 and POSTKARTE slot 3.
        Map<ShipmentFormat, SlotNumber> slots = new HashMap<>();
        slots.put(ShipmentFormat.STANDARD, SlotNumber.NO_1);
        slots.put(ShipmentFormat.GROSS, SlotNumber.NO_2);
        slots.put(ShipmentFormat.POSTKARTE, SlotNumber.NO_3);
        ShipmentFormat slotFormat = mailingData.getFirstShipment().getFormat(ProductType.POSTWURFSPEZIAL);
        document.getSlots().set(slots.get(slotFormat), true);
        document.getSlots().set(slots.get(slotFormat), price.getItemCount());
        // Weight is the first shipment's piece weight times the charges' total count. For example,
        // a piece weight of 20 times 10,000 gives 200,000 in the same unit.
        document.getSlots().set(slots.get(slotFormat), (Mass) mailingData.getShipments().get(0).getPiece().getWeight().multiply(price.totalValue()));

        // Slots 4 and 5 carry the Easy and not-automatable options whatever the format.
        document.getSlots().set(SlotNumber.NO_4, getAccounts().contains(ProductOption.POSTWURFSPEZIAL_EASY));
        document.getSlots().set(SlotNumber.NO_5, getAccounts().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
    }

    private void fillPricing(PricingSection model) {
        // Without a project the pricing section stays empty.
        if (mailingData == null) {
            return;
        }

        // A fresh section and charges are built on each call. fillExtraData and fillExtraSection
        // build their own from the same mailingData.
        ServiceOrderSection section = new ServiceOrderSection(mailingData);
        PostwurfCharges charges = new PostwurfCharges(section);
        model.setTotalCount(NumberFormatter.formatCount(charges.totalValue()));
        model.setContainerCount(NumberFormatter.formatCount(charges.getContainerCount()));
        model.setItemCount(NumberFormatter.formatCount(charges.getItemCount()));
        model.setSectionCharge(NumberFormatter.formatAmount(section.getCharge().getAmount()));
        model.setBaseCharge(NumberFormatter.formatAmount(charges.getBaseCharge().getAmount()));
        // Primary and secondary charges are looked up by the keys the charges object reports.
        model.setPrimaryCharge(NumberFormatter.formatAmount(charges.getChargeFor(charges.getPrimaryChargeKey()).getAmount()));
        model.setSecondaryCharge(NumberFormatter.formatAmount(charges.getChargeFor(charges.getSecondaryChargeKey()).getAmount()));

        model.setFirstDiscount(NumberFormatter.formatAmount(charges.getFirstDiscount().getAmount()));
        model.setSecondDiscount(NumberFormatter.formatAmount(charges.getSecondDiscount().getAmount()));
        model.setThirdDiscount(NumberFormatter.formatAmount(charges.getThirdDiscount().getAmount()));
    }

    private void fillSender(OptionsSection model) {
        Set<ProductOption> options = getAccounts();

        model.setEasy(options.contains(ProductOption.POSTWURFSPEZIAL_EASY));
        model.setNotAutomatable(options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
        // Both flags compare constants against the postal product, so a null product leaves them
        // false.
        model.setWarenprobe(ShipmentType.WARENPROBE.equals(getPostalProduct()));
        model.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
        model.setTrackAndMatch(options.contains(ProductOption.TRACK_AND_MATCH));
        model.setBankTransfer(hasBankTransfer());
    }

    private void fillPostage(Gewicht form) {
        if (mailingData != null) {
            // Only the first shipment's piece weight is shown.
            form.setGewicht(NumberFormatter.formatDecimal(mailingData.getFirstShipment().getPiece().getWeight().toDecimal().doubleValue()));
        }
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
