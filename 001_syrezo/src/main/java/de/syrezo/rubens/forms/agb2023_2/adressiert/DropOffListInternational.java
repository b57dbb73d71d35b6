/*
 * Fills the international drop-off list form and the data for its post label. writeDocument builds
 * a DpIntElForm, creates the international charges from the mailing data and keeps them in
 * calculation, then runs the field fillers one after another. The payment method, stamp flags,
 * service classes and discount fillers read calculation, and getSummary hands it to the inherited
 * label fillers. Comparisons between sender, recipient and third party decide which address blocks
 * are filled. isFormatRelevant decides whether the format fields and format slots are filled.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.Region;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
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
import de.syrezo.rubens.forms.agb2023_2.postage.Code54Form;
import de.syrezo.rubens.forms.agb2023_2.postage.DiscountFields;
import de.syrezo.rubens.forms.agb2023_2.postage.DpIntElForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.FrankingCostSection;
import de.syrezo.rubens.forms.agb2024_2.shipping.InternationalServiceForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.SurchargeCountForm;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class DropOffListInternational extends AbstractPostageFieldsFiller {
    /**
     * Set at the start of writeDocument and read by the fillers called from it. It is null outside
     * that call and whenever there is no mailing data.
     */
    InfopostInternationalCharges calculation;

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    public String getName() {
        return "Einlieferungsliste " + ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    public boolean isEnabled() {
        return mailingData != null && mailingData.getProductSelection().includes(ProductType.INFOPOST_INTERNATIONAL);
    }

    @Override
    public void writeDocument(final OutputStream stream) throws PdfException {
        // The cast works because createTarget returns the DpIntElForm built by createForm.
        final DpIntElForm form = (DpIntElForm) buildTarget();
        form.setReadOnly(isReadOnly());

        fillDescription(form.getField(OrderNumberForm.class));

        final Party sender = getSender();
        final Party recipient = getRecipient();
        final Party thirdParty = getThirdParty();
        // This must run before fillPaymentMethod, fillStampFlags, fillServiceClasses and
        // fillFormData, because they read calculation.
        if (mailingData != null) {
            calculation = new InfopostInternationalCharges(mailingData);
        }
        fillSender(form.getField(SenderStreetNumberZipCityField.class));
        // The postage block is skipped only when sender and recipient are the same party. A null
        // sender always gets it filled.
        if (sender == null || !sender.equals(recipient)) {
            fillPostage(form.getField(EinlieferungHausnummerOrt.class));
        }
        // The bank account is filled only if the third party differs from both sender and
        // recipient. A null sender or recipient counts as different.
        if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
            fillBankAccount(form.getField(ConsignorZipCityField.class));
        }
        fillSenderType(form.getField(PayerField.class));
        fillBankIdentity(form.getField(Bankverbindung.class));
        fillCustomerNumber(form.getField(CallbackPhoneForm.class));
        fillFormat(form.getField(ArticleField.class), ProductType.INFOPOST_INTERNATIONAL);
        fillPaymentMethod(form.getField(PaymentTypeField.class));
        fillTitle(form.getField(DescriptionField.class));
        fillDate(form.getField(DateField.class));
        fillStampFlags(form.getField(Freimachung.class), form.getField(StampedForm.class), calculation);

        fillServiceClasses(form.getField(InternationalServiceForm.class));
        fillStackingOf(form.getField(SurchargeCountForm.class));

        // Discount and total fields are filled after service classes and stacking. This call and
        // the Code54 call below go to different overloads, chosen by parameter type.
        fillFormData(form.getField(DiscountFields.class));

        // Container and pallet counts are taken for the international product's format.
        fillFormatCount(ProductType.INFOPOST_INTERNATIONAL, form.getField(BehaelterPalettenAnzahl.class));

        fillFormData(form.getField(Code54Form.class));

        // Cleared after filling, so getSummary returns null once writeDocument has finished.
        calculation = null;

        form.writeTo(stream);
    }

    @Override
    ShippingSummary getSummary() {
        return calculation;
    }

    private void fillFormData(final DiscountFields discountFields) {
        if (mailingData != null) {
            // DiscountFields is a FrankingCostSection, so the franking costs go into the same fields.
            fillFrankCosts((FrankingCostSection) discountFields);
            // The taxable discount rate and amount are filled only when that option's value is
            // positive. The four totals below are filled in every case.
            if (calculation.productValue(ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG).isPositive()) {
                discountFields.setDiscountRate(calculation.getRateTableValue());
                discountFields.setDiscountSubjectToTax(formatValue(calculation.productValue(ProductOption.INFOPOST_INT_RABATT_STEUERPFLICHTIG), new boolean[] {false}));
            }
            // Each total field gets its own summary value: plain total to plain, service total to
            // net, promotion total to tax, weight total to gross.
            discountFields.setPlainTotal(formatValue(calculation.plainTotal(), new boolean[]{false}));
            discountFields.setNetTotal(formatValue(calculation.serviceTotal(), new boolean[]{false}));
            discountFields.setTaxTotal(formatValue(calculation.promotionTotal(), new boolean[]{false}));
            discountFields.setGrossTotal(formatValue(calculation.weightTotal(), new boolean[]{false}));
        }
    }

    private void fillServiceClasses(final InternationalServiceForm serviceFields) {
        if (mailingData != null) {
            // The destinations allowed by the service rules of the mailing's AGB version decide
            // which item amounts are filled.
            fillItemAmounts(serviceFields, ((ShippingRules) mailingData.getAgbVersion().getInfo().findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass())).getAllowedDestinations());
            // With the creative option, the discounted economy and priority prices also go into
            // the secondary and primary settings.
            if (mailingData.getShipmentDefinition().getOptions().contains(ProductOption.KREATIV)) {
                serviceFields.setSecondarySetting(calculation.discountedPrice(Region.INTERNATIONAL_ECONOMY));
                serviceFields.setPrimarySetting(calculation.discountedPrice(Region.INTERNATIONAL_PRIORITY));
            }
        }
    }

    @Override
    protected void fillFormat(final ArticleField fields, ProductType targetType) {
        if (mailingData != null && isFormatRelevant()) {
            super.fillFormat(fields, targetType);
        }
    }

    @Override
    protected void fillPaymentMethod(final PaymentTypeField fields) {
        // The payment method is filled only when there is a positive extra fee. That needs
        // calculation, so nothing is filled without mailing data.
        if (calculation != null && calculation.extraFee().isPositive()) {
            super.fillPaymentMethod(fields);
        }
    }

    @Override
    protected void fillOwner(final PostLabel label) {
        super.fillOwner(label);
        // Adds the international container count to the owner amounts filled by the superclass.
        label.getAmounts().setContainerCount(getContainerCount(ProductType.INFOPOST_INTERNATIONAL));
    }

    @Override
    protected void fillExtraData(final PostLabel label) {
        final ShippingSummary summary = getSummary();

        // Reads the summary through getSummary, so this relies on calculation being set while the
        // label is filled.
        label.getDateSection().setItemCount(summary.totalValue());
        label.getDateSection().setAmount(summary.plainTotal());
        label.getDateSection().setSurcharge(summary.serviceTotal());
        label.getDateSection().setFlag(mailingData.getFirstPartDelivery().getDelivery().isAvisierung());
    }

    @Override
    protected void fillExtraSection(final PostLabel label) {
        if (mailingData != null) {
            final ShippingSummary summary = getSummary();

            label.getSlots().setFreeQuantity(summary.freeQuantity());

            if (isFormatRelevant()) {
                // STANDARD and KOMPAKT tick slot 1, and any other format ticks slot 2. For
                // example, a KOMPAKT first shipment sets NO_1 true and NO_2 false.
                final boolean selected = EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT)
                        .contains(mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_INTERNATIONAL));

                label.getSlots().setSlot(SlotNumber.NO_1, selected);
                label.getSlots().setSlot(SlotNumber.NO_2, !selected);
            }

            // Slots 3 and 4 are exclusive: exactly one is ticked, depending on whether the inserts
            // have variants.
            label.getSlots().setSlot(SlotNumber.NO_3, !mailingData.getInserts().hasVariants());
            label.getSlots().setSlot(SlotNumber.NO_4, mailingData.getInserts().hasVariants());

            // Links each region to its slot. The surcharge region maps to null and is skipped in
            // the loop below.
            final Map<Region, SlotNumber> slots = new HashMap<Region, SlotNumber>();
            slots.put(Region.INTERNATIONAL_PRIORITY, SlotNumber.NO_1);
            slots.put(Region.INTERNATIONAL_ECONOMY, SlotNumber.NO_2);
            slots.put(Region.AUFZAHLUNGEN, null);

            for (Region e : ((ShippingRules) mailingData.getAgbVersion().getInfo().findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass()))
                    .getAllowedDestinations()) {
                if (Region.AUFZAHLUNGEN.equals(e)) {
                    continue;
                }
                // For each allowed region, the item value and then the item surcharge are passed
                // to setSlot with that region's mapped slot.
                label.getSlots().setSlot(slots.get(e), summary.itemValue(e));
                label.getSlots().setSlot(slots.get(e), summary.itemSurcharge(e));
            }
        }
    }

    /**
     * The format matters for area type A only with uniform content, always for area type B.
     */
    private boolean isFormatRelevant() {
        if (mailingData.isAreaTypeA()) {
            return !mailingData.getShipmentList().hasVaryingContent();
        }
        return mailingData.isAreaTypeB();
    }

    protected DpIntElForm createForm() {
        // Subclasses may override this, but writeDocument casts the result to DpIntElForm.
        return new DpIntElForm();
    }

    @Override
    protected FormTemplate createTarget() {
        return createForm();
    }
}
