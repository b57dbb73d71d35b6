/*
 * Fills and writes the Postaktuell delivery list ("Einlieferungsliste") as a PwElForms PDF.
 * writeDocument fills each field in a fixed order: party, payment, title, date and weight fields
 * first, then the postwurf-specific target group, district selection, counts and summary, and
 * finally the form data before writing. Counts and charges come from the POSTWURF
 * DistributionPointList and from a DistributionPricer built from the mailing data. The same list
 * also drives the overrides that fill the post label's extra data, slots, owner container count
 * and pallet count. Most fillers do nothing without mailing data. fillExtraData is the exception,
 * and getPostwurfCounts needs mailingData to be non-null.
 */
package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.pricing.distribution.DistributionPricer;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2024.products.pw.Code14Form;
import de.syrezo.rubens.forms.agb2024.pdf.postwurf.CountsField;
import de.syrezo.rubens.forms.agb2024.pdf.postwurf.DistrictSelectionField;
import de.syrezo.rubens.forms.agb2024.products.pw.PwElForms;
import de.syrezo.rubens.forms.agb2024.pdf.postwurf.TargetGroupField;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Einlieferungsliste Postaktuell
 */
class PostaktuellDeliveryListForm extends FormDocumentFiller {
    private static final String TITLE = "Einlieferungsliste Postaktuell";

    @Override
    public boolean hasData() {
        return mailingData != null;
    }

    @Override
    public String getName() {
        return TITLE;
    }

    @Override
    public String getHeader() {
        return "Postaktuell";
    }

    @Override
    public void writeDocument(OutputStream os) throws PdfException {
        // createTarget returns senderLabel(). Overriding either one with another FormTemplate type
        // breaks this cast.
        final PwElForms pdf = (PwElForms) buildTarget();
        pdf.setReadOnly(isReadOnly());
        final Party sender = getSender();
        final Party recipient = getRecipient();
        final Party thirdParty = getThirdParty();
        fillRecipient(pdf.getField(SenderStreetZipCityField.class));
        // The EinlieferungAnschriftZeile field is filled only when there is no sender or the
        // sender differs from the recipient.
        if (sender == null || !sender.equals(recipient)) {
            fillPostageAmount(pdf.getField(EinlieferungAnschriftZeile.class));
        }
        // The ConsignorStreetZipCityField field is filled only when the third party equals neither
        // the sender nor the recipient. A null sender or recipient counts as different.
        if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
            fillBankDetails(pdf.getField(ConsignorStreetZipCityField.class));
        }
        fillCustomerNumber(pdf.getField(CallbackPhoneForm.class));
        fillSenderType(pdf.getField(PayerField.class));
        fillBankIdentity(pdf.getField(Bankverbindung.class));
        fillPaymentMethod(pdf.getField(PaymentTypeField.class));
        fillTitle(pdf.getField(DescriptionField.class));
        fillDate(pdf.getField(DateField.class));
        fillWeight(pdf.getField(Gewicht.class));
        // The three postwurf fields are obtained through getOrCreate, while the other fields use
        // getField.
        fillTargetGroup(pdf.getOrCreate(TargetGroupField.class));
        fillDistrictSelection(pdf.getOrCreate(DistrictSelectionField.class));
        fillCounts(pdf.getOrCreate(CountsField.class));
        fillSummary(pdf.getField(BehaelterPalettenAnzahl.class));
        fillFormData(pdf.getField(Code14Form.class));
        pdf.writeTo(os);
    }

    /**
     * The variant maps one-to-one onto the target group. BRIEFABHOLER and any other variant throw
     * IllegalArgumentException, which aborts writeDocument.
     */
    private void fillTargetGroup(TargetGroupField field) {
        if (mailingData != null) {
            switch (mailingData.getShipmentDefinition().getVariant()) {
                case ALLE_HAUSHALTE:
                    field.setTarget(TargetGroupField.Target.ALLE_HAUSHALTE);
                    break;
                case SAEMTLICHE_HAUSHALTE:
                    field.setTarget(TargetGroupField.Target.SAEMTLICHE_HAUSHALTE);
                    break;
                case HAUSHALTE_MIT_TAGESPOST:
                    field.setTarget(TargetGroupField.Target.HAUSHALTE_MIT_TAGESPOST);
                    break;
                default:
                    throw new IllegalArgumentException("invalid produktvariante");
            }
        }
    }

    private void fillDistrictSelection(DistrictSelectionField field) {
        if (mailingData != null) {
            final ShipmentWeightCalculator calculator = new ShipmentWeightCalculator(mailingData);
            // The surcharge marking is set only when the calculator requires one for the first
            // part delivery. hasCustomBank then picks the custom box over the standard one.
            if (calculator.requiresSurcharge(mailingData.getFirstPartDelivery())) {
                if (hasCustomBank()) {
                    field.setCustom(true);
                } else {
                    field.setStandard(true);
                }
            }
            // District selection is ticked whenever the accounts contain ZUSTELLBEZIRKSSELEKTION,
            // independent of the surcharge check.
            field.setSelection(getAccounts().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION));
        }
    }

    private void fillCounts(CountsField field) {
        if (mailingData != null) {
            final DistributionPointList distributionPointList = getPostwurfCounts();
            final DistributionPricer pricer = createPricer();
            // Zone A and zone B counts come from the list's totals, while the total count comes
            // from the pricer's totalValue.
            field.setCountA(NumberFormatter.formatLong(distributionPointList.getTotalSendungenA(), true));
            field.setCountB(NumberFormatter.formatLong(distributionPointList.getTotalSendungenB(), true));
            field.setTotalCount(NumberFormatter.formatLong(pricer.totalValue(), true));
            // A zone's per-thousand rate and charge are filled only when it has sendings. For
            // example, zone B with 0 sendings leaves both of its fields empty.
            if (distributionPointList.getTotalSendungenA() > 0) {
                field.setPerThousandA(formatValue(pricer.getChargePerThousandForZone(TariffZone.A)));
                field.setChargeA(formatValue(pricer.getChargeForZone(TariffZone.A)));
            }
            if (distributionPointList.getTotalSendungenB() > 0) {
                field.setPerThousandB(formatValue(pricer.getChargePerThousandForZone(TariffZone.B)));
                field.setChargeB(formatValue(pricer.getChargeForZone(TariffZone.B)));
            }
            // The remaining amounts come straight from the pricer and are written without checking
            // for zero.
            field.setRateTotal(formatValue(pricer.totalBase(), false));

            field.setPostageTotal(formatValue(pricer.minimumPriceSurcharge(), false));
            field.setDistrictCharge(formatValue(pricer.productSurcharge(ProductOption.ZUSTELLBEZIRKSSELEKTION), false));
            field.setPickupCharge(formatValue(pricer.productSurcharge(ProductOption.ABHOLUNG), false));
            field.setServiceTotal(formatValue(pricer.plainTotal(), false));

            field.setDiscount(formatValue(pricer.discountTotal(), false));
            field.setSurcharge(formatValue(pricer.weightTotal(), false));
        }
    }

    private void fillWeight(Gewicht field) {
        if (mailingData != null) {
            // The amount of the first shipment's weight is formatted as is, without unit
            // conversion.
            final double grams = mailingData.getFirstShipment().getWeight().getAmount().doubleValue();
            field.setGewicht(NumberFormatter.formatDouble(grams));
        }
    }

    protected void fillSummary(BehaelterPalettenAnzahl field) {
        if (mailingData == null) {
            return;
        }
        final DistributionPointList distributionPointList = getPostwurfCounts();
        // The container count comes from the distribution point totals, while the pallet count
        // goes through the countPalettes override below.
        int containers = distributionPointList.getTotalGebinde();
        field.setAnzBehaelter(String.valueOf(containers));
        final long count = countPalettes(ProductType.POSTWURF);
        field.setAnzPaletten(NumberFormatter.formatLong(count));
    }

    @Override
    protected void fillExtraData(PostLabel label) {
        // Dereferences mailingData without a check, so this must run only when hasData is true.
        final PriceBreakdown total = createPricer();
        // The label's date section takes its count and amounts from the pricer.
        label.getDateSection().setCount(total.maxQuantity());
        label.getDateSection().setAmount(total.plainTotal());
        label.getDateSection().setSurcharge(total.basePriceTotal());

        // The date is taken from the first part delivery's details.
        label.getDateSection().setDate(mailingData.getFirstPartDelivery().getDetails().getDate());
    }

    @Override
    protected int countPalettes(ProductType productType) {
        // Uses the pallet count of the first part delivery's item list when present. Otherwise the
        // inherited pallet count applies.
        if (mailingData != null
            && mailingData.getFirstPartDelivery().getDetails().getItemList() != null) {
            return mailingData.getFirstPartDelivery().getDetails().getItemList().getTotalCount();
        } else {
            return super.countPalettes(productType);
        }
    }

    private DistributionPricer createPricer() {
        // A new pricer is built on each call, so fillCounts and fillExtraData each price the
        // mailing separately.
        return DistributionPricerFactory.createDistributionPricer(mailingData, false);
    }

    @Override
    protected void fillExtraSection(PostLabel label) {
        if (mailingData == null) {
            return;
        }
        // Slot NO_1 is cleared first; later it is switched on or off only through its quantity.
        // Slots NO_2 to NO_4 mark the product variant.
        label.getSlots().setSlot(SlotNumber.NO_1, false);
        final Map<ProductVariant,SlotNumber> mapping = new EnumMap<ProductVariant, SlotNumber>(ProductVariant.class);
        mapping.put(ProductVariant.HAUSHALTE_MIT_TAGESPOST, SlotNumber.NO_2);
        mapping.put(ProductVariant.ALLE_HAUSHALTE, SlotNumber.NO_3);
        mapping.put(ProductVariant.SAEMTLICHE_HAUSHALTE, SlotNumber.NO_4);

        final DistributionPointList list = getPostwurfCounts();
        final Mass unitWeight = mailingData.getFirstShipment().getWeight();
        final ProductVariant variant = mailingData.getShipmentDefinition().getVariant();
        // BRIEFABHOLER has no entry in the mapping, so mapping.get yields null for it.
        final SlotNumber type = mapping.get(variant);
        label.getSlots().setSlot(type, true);
        ProductVariant adjustedType = variant;
        // SAEMTLICHE_HAUSHALTE marks both slot NO_4 and the ALLE_HAUSHALTE slot NO_3, and its
        // count and weight go on NO_3.
        if (variant == ProductVariant.SAEMTLICHE_HAUSHALTE) {
            label.getSlots().setSlot(mapping.get(ProductVariant.ALLE_HAUSHALTE), true);
            adjustedType = ProductVariant.ALLE_HAUSHALTE;
        }
        if (adjustedType != ProductVariant.SAEMTLICHE_HAUSHALTE) {
            // The count excludes Briefabholer sendings, and the weight is the unit weight of the
            // first shipment.
            label.getSlots().setSlotCount(mapping.get(adjustedType), list.getTotalSendungenExcludingBriefabholer());
            label.getSlots().setSlotWeight(mapping.get(adjustedType), unitWeight);
        }
        // Slot NO_5 follows the ZUSTELLBEZIRKSSELEKTION account option.
        label.getSlots().setSlot(SlotNumber.NO_5, getAccounts().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION));
        // Zone A and zone B quantities go on NO_1 and NO_2, so NO_2 carries both the
        // HAUSHALTE_MIT_TAGESPOST mark and the zone B quantity.
        label.getSlots().setSlotQuantity(SlotNumber.NO_1, list.getTotalSendungenA());
        label.getSlots().setSlotQuantity(SlotNumber.NO_2, list.getTotalSendungenB());
    }

    @Override
    protected void fillOwner(PostLabel label) {
        super.fillOwner(label);
        DistributionPointList list = getPostwurfCounts();
        // Overwrites the container count after the inherited owner fill, using the distribution
        // point total.
        label.getAmounts().setContainerCount(list.getTotalGebinde());
    }

    protected PwElForms senderLabel() {
        return new PwElForms();
    }

    @Override
    protected FormTemplate createTarget() {
        return senderLabel();
    }

    /**
     * Dereferences mailingData, so callers must first check that it is non-null. The cast fails if
     * the POSTWURF quantities are not a DistributionPointList.
     */
    private DistributionPointList getPostwurfCounts() {
        return (DistributionPointList) mailingData.getQuantities().getByProductType(ProductType.POSTWURF);
    }
}
