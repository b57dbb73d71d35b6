/*
 * Fills the Postwurfspezial delivery list PDF. writeDocument builds a PwsElementsBundle, fills the
 * order number first, then the party fields, the weight, the format, the option checkboxes and the
 * pricing, the date, the counts and the form data, and finally writes the document. The pricing,
 * the label date section and the label slots each build a new ServiceOrderSection and
 * PostwurfCharges from mailingData, so all of them read the same charge figures. countPalettes is
 * overridden so that the inherited count logic uses the service order's maximum quantity whenever
 * mailing data exists. The form is offered only for mailing data that is not an offer.
 */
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
        // Offers have no delivery list, so the form is hidden for them and when mailing data is
        // absent.
        return mailingData != null && !mailingData.isOffer();
    }

    /**
     * With mailing data, the pallet count is replaced by the service order section's maximum
     * quantity; without it, the base count is used.
     */
    @Override
    protected int countPalettes(ProductType format) {
        if (mailingData != null) {
            return new ServiceOrderSection(mailingData).getMaxQuantity();
        } else {
            return super.countPalettes(format);
        }
    }

    @Override
    protected void fillDescription(OrderNumberForm field) {
        // The order number comes from the mailing data first, then from the shipment; if neither
        // is present, null is written.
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
        // The cast relies on createTarget returning the PwsElementsBundle from senderLabel.
        var document = (PwsElementsBundle) buildTarget();
        document.setReadOnly(isReadOnly());

        fillDescription(document.getElement(OrderNumberForm.class));

        Party sender = getSender();
        Party recipient = getRecipient();
        Party deliverer = getThirdParty();

        fillRecipient(document.getElement(SenderStreetZipCityField.class));
        // Filled only when sender and recipient differ; a null sender counts as different.
        if (sender == null || !sender.equals(recipient)) {
            fillPostageAmount(document.getElement(EinlieferungAnschriftZeile.class));
        }
        // Filled only when the deliverer is neither the sender nor the recipient; null parties
        // count as different.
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
        fillFormData(document.getElement(Code24Entry.class));

        document.writeTo(stream);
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
        // The label's count is the charges' maximum quantity and its amount is the plain total,
        // the same figure the pricing section shows as the primary charge.
        var section = new ServiceOrderSection(mailingData);
        var price = new PostwurfCharges(section);
        document.getDateSection().setCount(price.maxQuantity());
        document.getDateSection().setAmount(price.plainTotal());
    }

    @Override
    protected void fillFinalData(PostLabel document) {
        // add service options
        document.getServiceOptions().setTrackAndMatch(getAccounts().contains(ProductOption.TRACK_AND_MATCH));
        // Calling equals on the constant means a null postal product yields false.
        document.getServiceOptions().setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
    }

    @Override
    protected void fillExtraSection(PostLabel document) {

        var section = new ServiceOrderSection(mailingData);
        var price = new PostwurfCharges(section);
        // The free quantity comes from the charges, not from countPalettes.
        document.getSlots().setQuantity(price.freeQuantity());

        // Each format has its own slot: standard is 1, gross is 2 and postcard is 3.
        Map<ShipmentFormat, SlotNumber> slots = new HashMap<>();
        slots.put(ShipmentFormat.STANDARD, SlotNumber.NO_1);
        slots.put(ShipmentFormat.GROSS, SlotNumber.NO_2);
        slots.put(ShipmentFormat.POSTKARTE, SlotNumber.NO_3);
        // The first shipment's format picks one slot, which is marked, given the maximum quantity,
        // and given a total weight.
        ShipmentFormat slotFormat = mailingData.getFirstShipment().getFormat(ProductType.POSTWURFSPEZIAL);
        document.getSlots().set(slots.get(slotFormat), true);
        document.getSlots().set(slots.get(slotFormat), price.maxQuantity());
        // The total weight is the first listed shipment's unit weight multiplied by the charges'
        // total value; for example, 20 g times 1000 gives 20000 g.
        document.getSlots().set(slots.get(slotFormat), mailingData.getShipmentList().get(0).getSize().getWeight().times(price.totalValue()));

        // Slots 4 and 5 carry option flags for Easy and for mail that cannot be automated, not
        // formats.
        document.getSlots().set(SlotNumber.NO_4, getAccounts().contains(ProductOption.POSTWURFSPEZIAL_EASY));
        document.getSlots().set(SlotNumber.NO_5, getAccounts().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
    }

    /**
     * Without mailing data the pricing section stays empty. Otherwise the counts come from the
     * charges: the total from totalValue, the containers from freeQuantity and the items from
     * maxQuantity.
     */
    private void fillPricing(PricingSection model) {
        if (mailingData == null) {
            return;
        }

        ServiceOrderSection section = new ServiceOrderSection(mailingData);
        PostwurfCharges charges = new PostwurfCharges(section);
        model.setTotalCount(NumberFormatter.formatCount(charges.totalValue()));
        model.setContainerCount(NumberFormatter.formatCount(charges.freeQuantity()));
        model.setItemCount(NumberFormatter.formatCount(charges.maxQuantity()));
        model.setSectionCharge(NumberFormatter.formatAmount(section.getCharge().getAmount()));
        model.setBaseCharge(NumberFormatter.formatAmount(charges.totalBase().getAmount()));
        // The primary charge is billed with the postage, the secondary one separately.
        model.setPrimaryCharge(NumberFormatter.formatAmount(charges.plainTotal().getAmount()));
        model.setSecondaryCharge(NumberFormatter.formatAmount(charges.serviceTotal().getAmount()));

        // The three discount lines are, in order, the promotion, rebate and discount totals.
        model.setFirstDiscount(NumberFormatter.formatAmount(charges.promotionTotal().getAmount()));
        model.setSecondDiscount(NumberFormatter.formatAmount(charges.rebateTotal().getAmount()));
        model.setThirdDiscount(NumberFormatter.formatAmount(charges.discountTotal().getAmount()));
    }

    /**
     * Sets each option checkbox from one read of the selected options. Warenprobe and Sachet are
     * taken from the postal product instead, so a null product leaves both unchecked.
     */
    private void fillSender(OptionsSection model) {
        Set<ProductOption> options = getAccounts();

        model.setEasy(options.contains(ProductOption.POSTWURFSPEZIAL_EASY));
        model.setNotAutomatable(options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
        model.setWarenprobe(ShipmentType.WARENPROBE.equals(getPostalProduct()));
        model.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
        model.setTrackAndMatch(options.contains(ProductOption.TRACK_AND_MATCH));
        model.setBankTransfer(hasBankTransfer());
    }

    /**
     * Writes the first shipment's unit weight as a decimal number, and only when mailing data
     * exists.
     */
    private void fillPostage(Gewicht form) {
        if (mailingData != null) {
            form.setGewicht(NumberFormatter.formatDecimal(mailingData.getFirstShipment().getSize().getWeight().getValue().doubleValue()));
        }
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }
}
