package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.fee.calc.model.LetterFormat;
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
import de.syrezo.rubens.forms.agb2023_2.pdf.form.FrankingFields;
import de.syrezo.rubens.forms.agb2023_2.pdf.form.ServiceClassFields;
import de.syrezo.rubens.forms.agb2023_2.pdf.form.StackingFields;
import de.syrezo.rubens.forms.cover.CoverSheet;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Einlieferungsliste for international Infopost. The charge calculation is only held while
 * writeDocument runs.
 */
public class DropOffListInternational extends AbstractPostageFieldsFiller {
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
        final DpIntElForm form = (DpIntElForm) buildTarget();
        form.setReadOnly(isReadOnly());

        fillDescription(form.getField(OrderNumberForm.class));

        final Party sender = getSender();
        final Party recipient = getRecipient();
        final Party thirdParty = getThirdParty();
        // The calculation must exist before the fill calls below that read it: stamp flags,
        // payment method, service classes and form data. Without mailing data it stays null.
        if (mailingData != null) {
            calculation = new InfopostInternationalCharges(mailingData);
        }
        fillSender(form.getField(SenderStreetNumberZipCityField.class));
        // The drop-off address is only filled when the sender is unknown or differs from the
        // recipient.
        if (sender == null || !sender.equals(recipient)) {
            fillPostage(form.getField(EinlieferungHausnummerOrt.class));
        }
        // The bank account is only filled when the third party differs from both the sender and
        // the recipient. Unknown parties count as different.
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

        fillServiceClasses(form.getField(ServiceClassFields.class));
        fillStackingOf(form.getField(StackingFields.class));

        fillFormData(form.getField(DiscountFields.class));

        fillFormatCount(ProductType.INFOPOST_INTERNATIONAL, form.getField(BehaelterPalettenAnzahl.class));

        setCarrier(form.getField(Code54Form.class));

        // Cleared after filling, so getCharges returns null once writeDocument has finished.
        calculation = null;

        form.writeTo(stream);
    }

    @Override
    ShippingSummary getCharges() {
        return calculation;
    }

    /**
     * Totals are always written when mailing data exists. The discount rate and the taxable
     * discount base are only written when that base is positive.
     */
    private void fillFormData(final DiscountFields discountFields) {
        if (mailingData != null) {
            // The DiscountFields instance must also be a FrankingFields, or this cast throws.
            fillFrankierCosts((FrankingFields) discountFields);
            if (calculation.getDiscountBase().isPositive()) {
                discountFields.setDiscountRate(calculation.getRateTableValue());
                discountFields.setDiscountSubjectToTax(format(calculation.getDiscountBase(), new boolean[] {false}));
            }
            discountFields.setPlainTotal(format(calculation.plainTotal(), new boolean[]{false}));
            discountFields.setNetTotal(format(calculation.getNetTotal(), new boolean[]{false}));
            discountFields.setTaxTotal(format(calculation.getTaxTotal(), new boolean[]{false}));
            discountFields.setGrossTotal(format(calculation.getGrossTotal(), new boolean[]{false}));
        }
    }

    /**
     * Destinations come from the catalog rules for the international product class. That rules
     * entry must be a ShippingRules.
     */
    private void fillServiceClasses(final ServiceClassFields serviceFields) {
        if (mailingData != null) {
            fillServiceClasses(serviceFields, ((ShippingRules) mailingData.getCatalog().getRules().get(ProductType.INFOPOST_INTERNATIONAL.getProductClass())).getAllowedDestinations());
            // Economy and priority charges per region are only shown for contracts with the
            // KREATIV option.
            if (mailingData.getContract().getOptions().contains(ProductOption.KREATIV)) {
                serviceFields.setEconomyCharge(calculation.getRegionCharge(Region.INTERNATIONAL_ECONOMY));
                serviceFields.setPriorityCharge(calculation.getRegionCharge(Region.INTERNATIONAL_PRIORITY));
            }
        }
    }

    @Override
    protected void fillFormat(final ArticleField fields, ProductType targetType) {
        if (mailingData != null && mailingData.getFrankingSettings().getFrankingMode().usesFormats()) {
            super.fillFormat(fields, targetType);
        }
    }

    @Override
    protected void fillPaymentMethod(final PaymentTypeField fields) {
        if (calculation != null && calculation.getPostagePayment().isPositive()) {
            super.fillPaymentMethod(fields);
        }
    }

    @Override
    protected void fillOwner(final CoverSheet label) {
        super.fillOwner(label);
        // Adds the container count for international Infopost to the owner section.
        label.getContainerSection().setCount(getContainerCount(ProductType.INFOPOST_INTERNATIONAL));
    }

    @Override
    protected void fillExtraData(final CoverSheet label) {
        // Reads the calculation and mailing data directly, so it depends on both being set.
        final ShippingSummary summary = getCharges();

        label.getTotals().put(summary.getPieceCount());
        label.getTotals().put(summary.plainTotal());
        label.getTotals().putTotal(summary.getTotalWeight());
        label.getTotals().put(mailingData.getFrankingSettings().getFrankingMode().getModeLabel());
    }

    @Override
    protected void fillExtraSection(final CoverSheet label) {
        if (mailingData != null) {
            final ShippingSummary summary = getCharges();

            label.getChecks().setValue(summary.getLowWeightCount());

            if (mailingData.getFrankingSettings().getFrankingMode().usesFormats()) {
                // Standard or Kompakt format ticks slot 1. Any other format, or none, ticks slot
                // 2. Slots 3 and 4 mark whether the inserts have variants, and exactly one of them
                // is ticked.
                final boolean selected = EnumSet.of(LetterFormat.STANDARD, LetterFormat.KOMPAKT)
                        .contains(mailingData.getFormats().get(ProductType.INFOPOST_INTERNATIONAL));

                label.getChecks().setSlot(SlotNumber.NO_1, selected);
                label.getChecks().setSlot(SlotNumber.NO_2, !selected);
            }

            label.getChecks().setSlot(SlotNumber.NO_3, !mailingData.getInserts().hasVariants());
            label.getChecks().setSlot(SlotNumber.NO_4, mailingData.getInserts().hasVariants());

            // Region rows reuse slots 1 and 2. AUFZAHLUNGEN has no slot and is skipped in the
            // loop, so a null slot is never set for it.
            final Map<Region, SlotNumber> slots = new HashMap<Region, SlotNumber>();
            slots.put(Region.INTERNATIONAL_PRIORITY, SlotNumber.NO_1);
            slots.put(Region.INTERNATIONAL_ECONOMY, SlotNumber.NO_2);
            slots.put(Region.AUFZAHLUNGEN, null);

            for (Region e : ((ShippingRules) mailingData.getCatalog().getRules().get(ProductType.INFOPOST_INTERNATIONAL.getProductClass()))
                    .getAllowedDestinations()) {
                if (Region.AUFZAHLUNGEN.equals(e)) {
                    continue;
                }
                // The count and the weight of a region are both written to that region's slot.
                label.getChecks().setSlot(slots.get(e), summary.getCount(e));
                label.getChecks().setSlot(slots.get(e), summary.getWeight(e));
            }
        }
    }

    protected DpIntElForm createForm() {
        return new DpIntElForm();
    }

    @Override
    protected FormTemplate createTarget() {
        return createForm();
    }
}
