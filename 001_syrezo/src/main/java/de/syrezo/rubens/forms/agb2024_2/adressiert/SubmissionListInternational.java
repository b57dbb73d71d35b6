/*
 * Builds the international Infopost submission list as a PDF. writeDocument obtains the delivery
 * form through createTarget and createDeliveryForm, and binds formData. It then creates the
 * charges calculator and fills each section from the parties, the mailing data and that
 * calculator, clearing the calculator before writing. The PostLabel hooks fillOwner, fillExtraData
 * and fillExtraSection do not touch the field; the latter two build their own charges instance, so
 * they work outside writeDocument. Printable only when INFOPOST_INTERNATIONAL is selected.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.DiscountRateForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.InternationalDeliveryForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.InternationalServiceForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.PickupForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.PrimaryProductForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.SurchargeCountForm;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Submission list for INFOPOST_INTERNATIONAL. The charges calculator exists only while
 * writeDocument runs, so senderLabel and countPalettes see values only then.
 */
public class SubmissionListInternational extends FrankingFormularBase {

    /**
     * Stays null without mailing data, so every reader must either check it or run only when
     * mailingData is set.
     */
    InfopostInternationalCharges calculator;
    
    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    public String getLabel() {
        return "Einlieferungsliste " + ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    public boolean isPrintable() {
        return mailingData != null && mailingData.getProductSelection().includes(ProductType.INFOPOST_INTERNATIONAL);
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        InternationalDeliveryForm frankingData = (InternationalDeliveryForm) buildTarget();
        frankingData.setContext(formData);
        // The order number needs no charges, so it is filled before the calculator exists.
        fillDescription(frankingData.getField(OrderNumberForm.class));
        
        Party sender = getSender();
        Party recipient = getRecipient();
        Party thirdParty = getThirdParty();
        
        // Must be created before the fill calls below, since several of them read the calculator
        // directly or through senderLabel and getPaletteCount.
        if (mailingData != null) {
            calculator = new InfopostInternationalCharges(mailingData);
        }
        
        fillSender(frankingData.getField(SenderStreetNumberZipCityField.class));
        // The postage address block is skipped only when sender and recipient are equal; a null
        // sender always fills it.
        if (sender == null || !sender.equals(recipient))
            fillPostage(frankingData.getField(EinlieferungHausnummerOrt.class));
        // The bank-account block is filled only when the third party differs from both sender and
        // recipient; a null sender or recipient counts as differing, so sender equal to third
        // party skips it.
        if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty)))
            fillBankAccount(frankingData.getField(ConsignorZipCityField.class));
        fillSenderType(frankingData.getField(PayerField.class));
        fillBankIdentity(frankingData.getField(Bankverbindung.class));
        fillCustomerNumber(frankingData.getField(CallbackPhoneForm.class));
        fillFormat(frankingData.getField(ArticleField.class), ProductType.INFOPOST_INTERNATIONAL);
        fillPaymentMethod(frankingData.getField(PaymentTypeField.class));
        fillTitle(frankingData.getField(DescriptionField.class));
        fillDeliveryFlags(frankingData.getField(PickupForm.class));
        fillDate(frankingData.getField(DateField.class));
        // The calculator is passed explicitly and is null when there is no mailing data.
        applyFrankingFlags(frankingData.getField(Freimachung.class), frankingData.getField(StampedForm.class), calculator);
        fillProductCounts(frankingData.getField(InternationalServiceForm.class));
        isThirdParty(frankingData.getField(SurchargeCountForm.class));
        // This call resolves to the private DiscountRateForm overload; the call with
        // PrimaryProductForm resolves to another overload.
        fillFormData(frankingData.getField(DiscountRateForm.class));
        fillFormatCount(ProductType.INFOPOST_INTERNATIONAL, frankingData.getField(BehaelterPalettenAnzahl.class));
        fillFormData(frankingData.getField(PrimaryProductForm.class));
        
        // From here senderLabel returns null again; every field that needs the charges is already
        // filled above.
        calculator = null;
        frankingData.writeTo(out);
    }
    
    @Override
    ShippingSummary senderLabel() {
        return calculator;
    }
    
    @Override
    protected int countPalettes(ProductType type) {
        // Yields 0 outside writeDocument or without mailing data.
        return calculator != null ? calculator.getPaletteCountValue() : 0;
    }

    private void fillFormData(DiscountRateForm form) {
        // The mailingData check guarantees the calculator was created, since writeDocument builds
        // it under the same condition.
        if (mailingData != null) {
            if (isPickup()) {
                form.setAdditionalServiceFee(formatValue(calculator.productSurcharge(ProductOption.ABHOLUNG)));
            }
            
            fillFrankierserviceCharges(form);

            // The discount rate and taxable discount are written only when that discount value is
            // positive; otherwise both stay empty.
            if (calculator.productValue(ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG).isPositive()) {
                form.setDiscountRate(calculator.getRateTableValue());
                form.setDiscountSubjectToTax(formatValue(calculator.productValue(ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG), false));
            }

            form.setSubjectTax(formatValue(calculator.plainTotal(), false));
            form.setNotSubjectTax(formatValue(calculator.serviceTotal(), false));
            form.setNetFee(formatValue(calculator.promotionTotal(), false));
            form.setGrossFee(formatValue(calculator.weightTotal(), false));
        }
    }

    private void fillProductCounts(InternationalServiceForm form) {
        if (mailingData != null) {
            // Every destination allowed by the mailing's terms version for the product class gets
            // a position; the cast requires that service to be ShippingRules.
            fillPositions(form, ((ShippingRules) mailingData.getAgbVersion().getInfo().findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass())).getAllowedDestinations());
            // Kreativ amounts only with the KREATIV booking option: the piece price of economy
            // goes to the secondary box, that of priority to the primary box.
            if (mailingData.getShipmentDefinition().getOptions().contains(ProductOption.KREATIV)) {
                form.setSecondarySetting(calculator.discountedPrice(Region.INTERNATIONAL_ECONOMY));
                form.setPrimarySetting(calculator.discountedPrice(Region.INTERNATIONAL_PRIORITY));
            }
        }
    }

    private void fillDeliveryFlags(PickupForm form) {
        // Pickup abroad is marked when the calculator reports a foreign pallet, domestic pickup
        // otherwise, and neither without pickup; isPickup is false without mailing data, so the
        // calculator is then never read.
        if (isPickup())
            if (calculator.hasForeignPalette())
                form.setPickupAbroad(true);
            else
                form.setPickup(true);
    }

    @Override
    protected void fillFormat(ArticleField field, ProductType productType) {
        // The format is written only when isFormatRelevant holds, which also needs mailing data.
        if (mailingData != null && isFormatRelevant())
            super.fillFormat(field, productType);
    }

    @Override
    protected void fillPaymentMethod(PaymentTypeField form) {
        // The payment method is filled only during writeDocument with mailing data and only when
        // the extra fee is positive.
        if (calculator != null && calculator.extraFee().isPositive())
            super.fillPaymentMethod(form);
    }

    @Override
    protected void fillOwner(PostLabel target) {
        super.fillOwner(target);
        // Adds the container count after the base owner data.
        target.getAmounts().setContainerCount(getContainerCount(ProductType.INFOPOST_INTERNATIONAL));
    }

    @Override
    protected void fillExtraData(PostLabel target) {
        // Builds a fresh charges instance, independent of the field, and expects mailingData to be
        // set.
        ShippingSummary calcData = new InfopostInternationalCharges(mailingData);
        target.getDateSection().setItemCount(calcData.totalValue());
        target.getDateSection().setAmount(calcData.plainTotal());
        target.getDateSection().setSurcharge(calcData.serviceTotal());
        // The flag mirrors the notification setting of the first partial delivery.
        target.getDateSection().setFlag(mailingData.getFirstPartDelivery().getDelivery().isAvisierung());
    }
    
    @Override
    protected void fillExtraSection(PostLabel target) {
        if (mailingData == null)
            return;

        ShippingSummary calcData = new InfopostInternationalCharges(mailingData);
        target.getSlots().setFreeQuantity(calcData.freeQuantity());

        if (isFormatRelevant()) {
            // Standard and compact formats of the first shipment select slot 1, any other format
            // slot 2, so exactly one of the two is set.
            boolean direktvergabe = EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT)
                    .contains(mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_INTERNATIONAL));
            target.getSlots().setSlot(SlotNumber.NO_1, direktvergabe);
            target.getSlots().setSlot(SlotNumber.NO_2, !direktvergabe);
        }

        // Slots 3 and 4 are complementary: 3 without insert variants, 4 with them.
        target.getSlots().setSlot(SlotNumber.NO_3, !mailingData.getInserts().hasVariants());
        target.getSlots().setSlot(SlotNumber.NO_4, mailingData.getInserts().hasVariants());

        // Maps regions to slots; AUFZAHLUNGEN maps to null and is skipped in the loop below.
        Map<Region, SlotNumber> regions = new HashMap<>();
        regions.put(Region.INTERNATIONAL_PRIORITY, SlotNumber.NO_1);
        regions.put(Region.INTERNATIONAL_ECONOMY, SlotNumber.NO_2);
        regions.put(Region.AUFZAHLUNGEN, null);
        
        for (Region region : ((ShippingRules) mailingData.getAgbVersion().getInfo().findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass())).getAllowedDestinations()) {
            if (Region.AUFZAHLUNGEN.equals(region))
                continue;
            
            // Each allowed region writes its item value and its surcharge to the same slot, for
            // example INTERNATIONAL_ECONOMY to NO_2.
            target.getSlots().setSlot(regions.get(region), calcData.itemValue(region));
            target.getSlots().setSlot(regions.get(region), calcData.itemSurcharge(region));
        }
    }

    /**
     * Whether the shipments are picked up; false without mailing data.
     */
    private boolean isPickup() {
        return mailingData != null && mailingData.getFirstPartDelivery().getDelivery().isAbholung();
    }

    /**
     * The format matters where the project's options show it: for area type A only with uniform
     * content, always for area type B.
     */
    private boolean isFormatRelevant() {
        // Expects mailingData to be set; a project that is neither area type A nor B gives false.
        if (mailingData.isAreaTypeA())
            return !mailingData.getShipmentList().hasVaryingContent();
        return mailingData.isAreaTypeB();
    }

    /**
     * Factory hook behind createTarget; writeDocument casts the target to
     * InternationalDeliveryForm, so an override must return that type.
     */
    protected InternationalDeliveryForm createDeliveryForm() {
        return new InternationalDeliveryForm();
    }

    @Override
    protected FormTemplate createTarget() {
        return createDeliveryForm();
    }

}
