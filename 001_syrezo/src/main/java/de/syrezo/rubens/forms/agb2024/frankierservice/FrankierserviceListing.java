/*
 * Fills a franking-service delivery listing into a FreistempelForm PDF and supplies PostLabel data
 * for the same mailing. Party-dependent fields come from the sender, recipient and third party.
 * All money and count fields come from a LetterPricing that setCarrier builds. Price rows are
 * looked up in the pricing's discount PriceSummary by shipment type, format and region; each entry
 * found fills one row and adds to its section total, and absent entries leave the row blank.
 * setCarrier must have run with a non-null mailing before writeDocument or the PostLabel hooks,
 * since those read tariffs and mailingData.
 */
package de.syrezo.rubens.forms.agb2024.frankierservice;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rates.PriceSummary;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2024.common.freistempel.ExtraServicesForm;
import de.syrezo.rubens.forms.agb2024.freistempel.FreistempelForm;
import de.syrezo.rubens.forms.agb2024.common.freistempel.LetterDetailForm;
import de.syrezo.rubens.forms.agb2024.common.freistempel.PostageForm;
import de.syrezo.rubens.forms.agb2024.freistempel.ProductCode18;
import de.syrezo.rubens.forms.agb2024.common.freistempel.SummaryForm;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrankierserviceListing extends FormDocumentFiller
{
    private static final String TITLE = "Einlieferungsliste Frankierservice";

    /**
     * Stays null until setCarrier receives a non-null mailing; the price-filling methods skip on
     * null, while fillExtraData and fillExtraSection use it unchecked.
     */
    private LetterPricing tariffs;

    @Override
    public String getName()
    {
        return TITLE;
    }

    @Override
    public String getHeader()
    {
        return ProcessType.LISTING.getTitle();
    }

    @Override
    public boolean isAvailable()
    {
        // mailingData is checked first so the later calls never run on null; mailings with part
        // deliveries are excluded even when every other condition holds.
        return mailingData != null && mailingData.getFirstPartDeliveryDetails().isFrankierservice() &&
               (mailingData.getProducts().hasNational() || mailingData.getProducts().hasInternational()) && !mailingData.hasPartDeliveries();
    }

    @Override
    public void setCarrier(MailingProject mailing)
    {
        super.setCarrier(mailing);
        if (mailing != null)
        {
            // A new pricing is built on every call with a mailing; a null mailing keeps whatever
            // pricing was set before.
            tariffs = new LetterPricing(mailing);
        }
    }

    @Override
    public String toString()
    {
        // Shows the same title as getName.
        return getName();
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException
    {
        // The cast needs the built target to be a FreistempelForm, which createTarget supplies
        // through senderLabel.
        FreistempelForm freistempelForm = (FreistempelForm) buildTarget();
        freistempelForm.setReadOnly(isReadOnly());
        Party sender = getSender();
        Party recipient = getRecipient();
        Party payer = getThirdParty();
        fillRecipient(freistempelForm.getField(SenderStreetZipCityField.class));
        // Only filled when there is no sender or the sender differs from the recipient by
        // Party.equals; a null sender always passes.
        if (sender == null || !sender.equals(recipient))
        {
            fillPostageAmount(freistempelForm.getField(EinlieferungAnschriftZeile.class));
        }
        // Filled only when the payer matches neither sender nor recipient, with a missing sender
        // or recipient counted as not matching.
        if ((sender == null || !sender.equals(payer)) && (recipient == null || !recipient.equals(payer)))
        {
            fillBankDetails(freistempelForm.getField(ConsignorStreetZipCityField.class));
        }
        fillTitle(freistempelForm.getField(DescriptionField.class));
        fillPriceFields(freistempelForm.getOrCreate(PostageForm.class), freistempelForm.getOrCreate(LetterDetailForm.class),
                freistempelForm.getOrCreate(ExtraServicesForm.class), freistempelForm.getOrCreate(SummaryForm.class));
        fillSenderType(freistempelForm.getField(PayerField.class));
        fillBankIdentity(freistempelForm.getField(Bankverbindung.class));
        fillCustomerNumber(freistempelForm.getField(CallbackPhoneForm.class));
        // Only the national letter product is counted here, even for mailings that also carry
        // international letters.
        fillFormatCount(ProductType.BRIEF_NATIONAL, freistempelForm.getField(BehaelterPalettenAnzahl.class));
        fillDate(freistempelForm.getField(DateField.class));
        fillPaymentMethod(freistempelForm.getField(PaymentTypeField.class));
        fillFormData(freistempelForm.getField(ProductCode18.class));
        // Written last so every fill above is in the output stream.
        freistempelForm.writeTo(out);
    }

    private void fillPriceFields(PostageForm postageForm, LetterDetailForm letterDetailForm, ExtraServicesForm extraServicesForm,
                                 SummaryForm summaryForm)
    {
        // Without pricing all four price sections stay empty rather than showing zeros.
        if (tariffs != null)
        {
            fillAddress(postageForm);
            fillSender(letterDetailForm);
            fillExpressPrices(extraServicesForm);
            fillServicePrices(summaryForm);
        }
    }

    private void fillAddress(PostageForm postageForm)
    {
        // Running total of every row filled below, including the merged compact row and the
        // delivery-order fee, written as the postage total at the end.
        Money amount = Money.ZERO;
        PriceSummary priceSummary = tariffs.getDiscounts();
        // Only the first matching entry is used; for example, a region with no standard letters
        // yields null and the row is left unset.
        PriceSummary.Entry entry = findTariff(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            postageForm.setStandardCount(formatInt(entry.getCount()));
            postageForm.setStandardAmount(formatMoney(entry.getTotalPrice()));
        }
        // The compact sum is added even when fillCompactPrices writes no row.
        amount = amount.add(fillCompactPrices(postageForm, priceSummary));
        entry = findTariff(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.INTERNATIONAL);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            postageForm.setInternationalStandardCount(formatInt(entry.getCount()));
            postageForm.setInternationalStandardAmount(formatMoney(entry.getTotalPrice()));
        }
        entry = findTariff(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.INTERNATIONAL);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            postageForm.setInternationalCompactCount(formatInt(entry.getCount()));
            postageForm.setInternationalCompactAmount(formatMoney(entry.getTotalPrice()));
        }
        entry = findTariff(priceSummary, ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            postageForm.setPostcardCount(formatInt(entry.getCount()));
            postageForm.setPostcardAmount(formatMoney(entry.getTotalPrice()));
        }
        entry = findTariff(priceSummary, ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.INTERNATIONAL);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            postageForm.setPostcardInternationalCount(formatInt(entry.getCount()));
            postageForm.setPostcardInternationalAmount(formatMoney(entry.getTotalPrice()));
        }
        // The delivery-order fee comes from its own count and cost methods on the pricing, not
        // from the price summary, and only counts above zero produce a row or add to the total.
        int auftragCount = tariffs.countZustellungsauftrag();
        if (auftragCount > 0)
        {
            Money auftragAmount = tariffs.computeZustellungsauftragCost();
            amount = amount.add(auftragAmount);
            postageForm.setZustellungsauftragCount(formatInt(auftragCount));
            postageForm.setZustellungsauftragAmount(formatMoney(auftragAmount));
        }
        // The count cell comes from the pricing's standard count, not from summing the row counts
        // written above.
        postageForm.setPostageCount(formatInt(tariffs.getStandardCount()));
        postageForm.setPostageTotal(formatMoney(amount));
    }

    /**
     * Merges national compact letters and compact postcards into one row and returns their
     * combined price. For example, 100 letters at 80.00 and 20 postcards at 14.00 give the row 120
     * and 94.00, and 94.00 is returned.
     */
    private Money fillCompactPrices(PostageForm postageForm, PriceSummary priceSummary)
    {
        Money amount = Money.ZERO;
        int count = 0;
        Money compactAmount = Money.ZERO;
        PriceSummary.Entry entry = findTariff(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            count = entry.getCount();
            compactAmount = entry.getTotalPrice();
        }
        entry = findTariff(priceSummary, ShipmentType.POSTKARTE, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            count += entry.getCount();
            compactAmount = compactAmount.add(entry.getTotalPrice());
        }
        // With a total count of zero the row stays blank, but any price found is still returned to
        // the caller.
        if (count > 0)
        {
            postageForm.setCompactCount(formatInt(count));
            postageForm.setCompactAmount(formatMoney(compactAmount));
        }
        return amount;
    }

    private void fillSender(LetterDetailForm letterDetailForm)
    {
        // Section total for large, maxi and book rows, written as the gross total amount at the
        // end.
        Money amount = Money.ZERO;
        PriceSummary priceSummary = tariffs.getDiscounts();
        PriceSummary.Entry entry = findTariff(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            letterDetailForm.setGrossCount(formatInt(entry.getCount()));
            letterDetailForm.setGrossAmount(formatMoney(entry.getTotalPrice()));
        }
        entry = findTariff(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            letterDetailForm.setMaxiCount(formatInt(entry.getCount()));
            letterDetailForm.setMaxiAmount(formatMoney(entry.getTotalPrice()));
        }
        entry = findTariff(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.INTERNATIONAL);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            letterDetailForm.setInternationalGrossCount(formatInt(entry.getCount()));
            letterDetailForm.setInternationalGrossAmount(formatMoney(entry.getTotalPrice()));
        }
        // up to two international maxi entries, the one at 1000 goes to the heavy row
        for (int i = 0; i < 2; i++)
        {
            // Positions past the end of the match list yield null, so a single match leaves the
            // second pass with nothing to do; if both entries lack the 1000 g bound, the second
            // overwrites the row but both prices are added to the total.
            entry = findTariffAt(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.INTERNATIONAL, i);
            // Only an upper bound equal to exactly 1000 grams selects the heavy row.
            if (entry != null && entry.getItem().getUpperBound().equals(Mass.ofGrams(1000)))
            {
                amount = amount.add(entry.getTotalPrice());
                letterDetailForm.setInternationalMaxiHeavyCount(formatInt(entry.getCount()));
                letterDetailForm.setInternationalMaxiHeavyAmount(formatMoney(entry.getTotalPrice()));
            }
            else if (entry != null)
            {
                amount = amount.add(entry.getTotalPrice());
                letterDetailForm.setInternationalMaxiCount(formatInt(entry.getCount()));
                letterDetailForm.setInternationalMaxiAmount(formatMoney(entry.getTotalPrice()));
            }
        }
        // Large postcards share the large letter row, so the row is rewritten as the sum of both
        // entries. For example, letters 50 at 42.50 and postcards 10 at 8.00 show 60 and 50.50.
        // Only the postcard price is added to the section total, because the letter price was
        // added earlier.
        entry = findTariff(priceSummary, ShipmentType.POSTKARTE, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            PriceSummary.Entry letterEntry = findTariff(priceSummary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
            int grossCount = entry.getCount() + ((letterEntry != null) ? letterEntry.getCount() : 0);
            Money grossAmount = (letterEntry != null) ? letterEntry.getTotalPrice().add(entry.getTotalPrice()) : entry.getTotalPrice();
            letterDetailForm.setGrossCount(formatInt(grossCount));
            letterDetailForm.setGrossAmount(formatMoney(grossAmount));
        }
        entry = findTariff(priceSummary, ShipmentType.BUECHER_WAREN, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            letterDetailForm.setBooksGrossCount(formatInt(entry.getCount()));
            letterDetailForm.setBooksGrossAmount(formatMoney(entry.getTotalPrice()));
        }
        entry = findTariff(priceSummary, ShipmentType.BUECHER_WAREN, ShipmentFormat.MAXI, Region.DEUTSCHLAND);
        if (entry != null)
        {
            amount = amount.add(entry.getTotalPrice());
            letterDetailForm.setBooksMaxiCount(formatInt(entry.getCount()));
            letterDetailForm.setBooksMaxiAmount(formatMoney(entry.getTotalPrice()));
        }
        // The count cell comes from the pricing's gross count rather than from the rows summed
        // above.
        letterDetailForm.setGrossTotalCount(formatInt(tariffs.getGrossCount()));
        letterDetailForm.setGrossTotalAmount(formatMoney(amount));
    }

    private de.syrezo.rates.PriceSummary.Entry findTariff(PriceSummary priceSummary, ShipmentType packageType,
            ShipmentFormat packageFormat, Region region)
    {
        // Shorthand for the first match at position 0.
        return findTariffAt(priceSummary, packageType, packageFormat, region, 0);
    }

    private de.syrezo.rates.PriceSummary.Entry findTariffAt(PriceSummary priceSummary, ShipmentType packageType,
            ShipmentFormat packageFormat,
            Region region, int position)
    {
        de.syrezo.rates.PriceSummary.Entry entry = null;
        // Returns the entry at the given position of the match list, or null when the list is too
        // short.
        List<de.syrezo.rates.PriceSummary.Entry> list = priceSummary.findEntries(packageType, packageFormat, region);
        if (list.size() > position)
        {
            entry = list.get(position);
        }
        return entry;
    }

    private void fillExpressPrices(ExtraServicesForm extraServicesForm)
    {
        if (tariffs != null)
        {
            // Unlike the postage rows, these option rows are written without checking their
            // counts, so options that are not used still get a formatted fee.
            extraServicesForm.setPrioNationalCount(formatInt(tariffs.nationalCount(ProductOption.PRIO_NATIONAL)));
            extraServicesForm.setPrioNationalAmount(formatMoney(tariffs.nationalFee(ProductOption.PRIO_NATIONAL)));
            extraServicesForm.setRegisteredCount(formatInt(tariffs.nationalCount(ProductOption.EINSCHREIBEN)));
            extraServicesForm.setRegisteredAmount(formatMoney(tariffs.nationalFee(ProductOption.EINSCHREIBEN)));
            extraServicesForm.setRegisteredHandCount(formatInt(tariffs.nationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
            extraServicesForm.setRegisteredHandAmount(formatMoney(tariffs.nationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
            extraServicesForm.setRegisteredReturnReceiptCount(formatInt(tariffs.nationalCount(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
            extraServicesForm.setRegisteredReturnReceiptAmount(formatMoney(tariffs.nationalFee(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
            extraServicesForm.setRegisteredHandReturnReceiptCount(formatInt(tariffs.nationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
            extraServicesForm.setRegisteredHandReturnReceiptAmount(formatMoney(tariffs.nationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
            extraServicesForm.setRegisteredThrowCount(formatInt(tariffs.nationalCount(ProductOption.EINSCHREIBEN_EINWURF)));
            extraServicesForm.setRegisteredThrowAmount(formatMoney(tariffs.nationalFee(ProductOption.EINSCHREIBEN_EINWURF)));
            extraServicesForm.setMaxiPlusCount(formatInt(tariffs.nationalCount(ProductOption.ZUSATZ_MAXI_PLUS)));
            extraServicesForm.setMaxiPlusAmount(formatMoney(tariffs.nationalFee(ProductOption.ZUSATZ_MAXI_PLUS)));
            // These service rows use the international counts and amounts of the same registered
            // options whose national rows are filled above.
            extraServicesForm.setRegisteredServiceCount(formatInt(tariffs.internationalCount(ProductOption.EINSCHREIBEN)));
            extraServicesForm.setRegisteredServiceAmount(formatMoney(tariffs.internationalFee(ProductOption.EINSCHREIBEN)));
            extraServicesForm.setRegisteredHandServiceCount(formatInt(tariffs.internationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
            extraServicesForm.setRegisteredHandServiceAmount(formatMoney(tariffs.internationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
            extraServicesForm.setRegisteredReturnServiceCount(formatInt(tariffs.internationalCount(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
            extraServicesForm.setRegisteredReturnServiceAmount(formatMoney(tariffs.internationalFee(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
            extraServicesForm.setRegisteredHandReturnServiceCount(formatInt(tariffs.internationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
            extraServicesForm.setRegisteredHandReturnServiceAmount(formatMoney(tariffs.internationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
            // This total is the surcharge of the franking service option.
            extraServicesForm.setFrankingServiceTotal(formatMoney(tariffs.productSurcharge(ProductOption.FRANKIERSERVICE)));
        }
    }

    private void fillServicePrices(SummaryForm summaryForm)
    {
        // Called only from fillPriceFields after its tariffs check, so pricing is dereferenced
        // directly; each row takes the pricing total paired with it here.
        summaryForm.setNationalTotal(formatMoney(tariffs.getNationalTotal()));
        summaryForm.setGrossTotal(formatMoney(tariffs.getGrossTotal()));
        summaryForm.setInternationalTotal(formatMoney(tariffs.plainTotal()));
        summaryForm.setPostageTotal(formatMoney(tariffs.serviceTotal()));
        summaryForm.setPromotionTotal(formatMoney(tariffs.discountTotal()));
        summaryForm.setRebateTotal(formatMoney(tariffs.rebateTotal()));
        summaryForm.setExtrasTotal(formatMoney(tariffs.getTotal()));
    }

    private String formatMoney(Money amount)
    {
        // A null amount yields an empty cell instead of a formatted zero.
        return (amount != null) ? NumberFormatter.format(amount.getAmount(), true) : "";
    }

    /**
     * Returns a new form on every call; createTarget delegates here, so overriding this changes
     * the target type.
     */
    protected FreistempelForm senderLabel()
    {
        return new FreistempelForm();
    }

    @Override
    protected void fillOwner(PostLabel label)
    {
        super.fillOwner(label);
        // Set after super.fillOwner, so this national-letter container count is the last value
        // written.
        label.getAmounts().setContainerCount(getContainerCount(ProductType.BRIEF_NATIONAL));
    }

    @Override
    protected void fillExtraData(PostLabel baseForm)
    {
        // Reads tariffs and mailingData unchecked and needs a first part delivery, so setCarrier
        // with a mailing must come first.
        baseForm.getDateSection().setItemCount(this.tariffs.getTotalCount());
        baseForm.getDateSection().setAmount(this.tariffs.plainTotal());
        baseForm.getDateSection().setSurcharge(this.tariffs.serviceTotal());
        // The total weight is written in whole grams, with any fraction dropped by intValue.
        baseForm.getAmounts().setWeight(this.tariffs.getTotalWeight().grams().intValue());
        baseForm.getDateSection().setDeliveryDate(this.mailingData.getFirstPartDelivery().getDetails().getDate());
    }

    @Override
    protected void fillExtraSection(PostLabel baseForm)
    {
        // Only mailingData is guarded here; tariffs is still assumed to be set.
        if (mailingData != null)
        {
            // Slots 1 and 2 get their item counts here; the loop below writes the option counts.
            baseForm.getSlots().setSlot(SlotNumber.NO_2, true);
            baseForm.getSlots().setSlotCount(SlotNumber.NO_1, this.tariffs.getStandardCount());
            baseForm.getSlots().setSlotCount(SlotNumber.NO_2, this.tariffs.getGrossCount());
            // The option-to-slot table is rebuilt on every call, with six options each on a
            // distinct slot from NO_1 to NO_6.
            Map<ProductOption, SlotNumber> extraRates = new HashMap<ProductOption, SlotNumber>();
            extraRates.put(ProductOption.EINSCHREIBEN, SlotNumber.NO_1);
            extraRates.put(ProductOption.EINSCHREIBEN_EIGENHAENDIG, SlotNumber.NO_2);
            extraRates.put(ProductOption.EINSCHREIBEN_RUECKSCHEIN, SlotNumber.NO_3);
            extraRates.put(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN, SlotNumber.NO_4);
            extraRates.put(ProductOption.EINSCHREIBEN_EINWURF, SlotNumber.NO_5);
            extraRates.put(ProductOption.ZUSATZ_MAXI_PLUS, SlotNumber.NO_6);
            // HashMap order is unspecified, but each option maps to its own slot, so the order of
            // writes does not change the result.
            for (ProductOption productOpt : extraRates.keySet())
            {
                // The gate uses productCount, but the value written is the national count; options with no
                // products leave their slot untouched.
                if (tariffs.productCount(productOpt) > 0)
                {
                    baseForm.getSlots().setOptionCount(extraRates.get(productOpt), tariffs.nationalCount(productOpt));
                }
            }
        }
    }

    @Override
    protected FormTemplate createTarget()
    {
        // The listing's form template is the FreistempelForm from senderLabel.
        return senderLabel();
    }
}
