/*
 * Fills the PDF delivery list for a franking-service mailing. writeDocument takes its target as a
 * FeeSheetForm, fills the party, date, payment and header components, then the four postage
 * sections, and writes the form to the output stream. All postage figures come from the
 * LetterPricing held in postageList, which setCarrier builds from the mailing project; without it
 * the postage sections stay empty. The sections look up rows in the pricing's discount
 * PriceSummary by shipment type, format and region, write a count and fee per row, and add up
 * their own section sums. The PostLabel hooks fill header totals and slot counts from the same
 * pricing.
 */
package de.syrezo.rubens.forms.agb2024_2.frankierservice;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rates.PriceSummary;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet.ExtraServicePostageFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet.FeeSheetForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet.LetterPostageFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet.PostageDefaultsForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet.PostageServiceFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.feesheet.StandardPostageFields;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies only to franking-service mailings without part deliveries, and holds the project's
 * pricing between setCarrier and the fill steps.
 */
public class FrankierserviceEinlieferungsliste extends FormDocumentFiller {

    /**
     * Fixed title, also returned by toString.
     */
    private static final String title = "Einlieferungsliste Frankierservice";
    /**
     * Pricing for the current project. It is null until setCarrier receives a non-null project,
     * and the postage sections and the fillExtraData and fillExtraSection hooks read from it.
     */
    private LetterPricing postageList;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getHeader() {
        return ProcessType.FRANKIERSERVICE.getLabel();
    }

    @Override
    public boolean isApplicable() {
        // All four conditions must hold: mailing data is present, the first part delivery is
        // marked as franking service, there is at least one national or international product, and
        // there are no part deliveries. A mailing split into part deliveries never gets this form.
        return mailingData != null && mailingData.getFirstPartDeliveryDetails().isFrankierservice() &&
                (mailingData.getProducts().hasNational() || mailingData.getProducts().hasInternational()) &&
                !mailingData.hasPartDeliveries();
    }

    @Override
    public void setCarrier(final MailingProject project) {
        super.setCarrier(project);

        // A null project leaves postageList unchanged, so pricing built for an earlier project
        // stays in place.
        if (project != null) {
            postageList = new LetterPricing(project);
        }
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Override
    public void writeDocument(final OutputStream destination) throws PdfException {
        // The cast relies on the target being a FeeSheetForm, which createTarget returns through
        // senderLabel.
        FeeSheetForm pdf = (FeeSheetForm)buildTarget();
        pdf.setReadOnly(isReadOnly());
        Party sender = getSender();
        Party recipient = getRecipient();
        Party payer = getThirdParty();

        fillRecipient(pdf.componentOf(SenderStreetZipCityField.class));

        // This component is filled only when the sender is missing or differs from the recipient;
        // when both parties are equal it stays blank.
        if (sender == null || !sender.equals(recipient)) {
            fillPostageAmount(pdf.componentOf(EinlieferungAnschriftZeile.class));
        }

        // Filled only when the payer differs from both sender and recipient, and a null sender or
        // recipient counts as differing. For example, a payer equal to the recipient skips this
        // component.
        if ((sender == null || !sender.equals(payer)) && (recipient == null || !recipient.equals(payer))) {
            fillBankDetails(pdf.componentOf(ConsignorStreetZipCityField.class));
        }

        fillTitle(pdf.componentOf(DescriptionField.class));

        // The four postage sections are filled together, and only when pricing exists (see
        // fillSections).
        fillSections(
                pdf.componentOf(StandardPostageFields.class),
                pdf.componentOf(LetterPostageFields.class),
                pdf.componentOf(ExtraServicePostageFields.class),
                pdf.componentOf(PostageServiceFields.class)
        );

        fillSenderType(pdf.componentOf(PayerField.class));
        fillBankIdentity(pdf.componentOf(Bankverbindung.class));
        fillCustomerNumber(pdf.componentOf(CallbackPhoneForm.class));

        fillFormatCount(ProductType.BRIEF_NATIONAL, pdf.componentOf(BehaelterPalettenAnzahl.class));
        fillDate(pdf.componentOf(DateField.class));
        fillPaymentMethod(pdf.componentOf(PaymentTypeField.class));
        fillFormData(pdf.componentOf(PostageDefaultsForm.class));

        // Output is written last so that every component has been filled before the PDF is
        // serialized.
        pdf.writeTo(destination);
    }


    //region Filling Postage Amounts
    private void fillSections(
            final StandardPostageFields standardPostageFields,
            final LetterPostageFields letterPostageFields,
            final ExtraServicePostageFields extraServicePostageFields,
            final PostageServiceFields postageServiceFields) {

        // Without pricing none of the four sections is touched, which also keeps the helpers below
        // from dereferencing a null postageList.
        if (postageList != null) {
            fillAddress(standardPostageFields);
            fillSender(letterPostageFields);
            fillPriorityServices(extraServicePostageFields);
            fillSummary(postageServiceFields);
        }
    }


    private void fillAddress(final StandardPostageFields standardPostageFields) {
        // Accumulates the fees of the rows this method writes. A row with no matching rate adds
        // nothing and leaves its fields untouched.
        Money totalFee = Money.ZERO;

        PriceSummary discounts = postageList.getDiscounts();

        PriceSummary.Entry standardNational = findRate(discounts, ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND);
        if (standardNational != null) {
            totalFee = totalFee.add(standardNational.getTotalPrice());

            // Count and fee come from the same entry, and the fee is the entry's total price
            // rather than a unit price.
            standardPostageFields.setStandardNationalLetterCount(formatInt(standardNational.getCount()));
            standardPostageFields.setStandardNationalLetterFee(formatMoney(standardNational.getTotalPrice()));
        }

        PriceSummary.Entry standardInternational = findRate(discounts, ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.INTERNATIONAL);
        if (standardInternational != null) {
            totalFee = totalFee.add(standardInternational.getTotalPrice());

            standardPostageFields.setStandardInternationalLetterCount(formatInt(standardInternational.getCount()));
            standardPostageFields.setStandardInternationalLetterFee(formatMoney(standardInternational.getTotalPrice()));
        }

        PriceSummary.Entry compactInternational = findRate(discounts, ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.INTERNATIONAL);
        if (compactInternational != null) {
            totalFee = totalFee.add(compactInternational.getTotalPrice());

            standardPostageFields.setCompactInternationalLetterCount(formatInt(compactInternational.getCount()));
            standardPostageFields.setCompactInternationalLetterFee(formatMoney(compactInternational.getTotalPrice()));
        }

        PriceSummary.Entry postcardNational = findRate(discounts, ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.DEUTSCHLAND);
        if (postcardNational != null) {
            totalFee = totalFee.add(postcardNational.getTotalPrice());

            standardPostageFields.setPostcardNationalCount(formatInt(postcardNational.getCount()));
            standardPostageFields.setPostcardNationalFee(formatMoney(postcardNational.getTotalPrice()));
        }

        PriceSummary.Entry postcardInternational = findRate(discounts, ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.INTERNATIONAL);
        if (postcardInternational != null) {
            totalFee = totalFee.add(postcardInternational.getTotalPrice());

            standardPostageFields.setPostcardInternationalCount(formatInt(postcardInternational.getCount()));
            standardPostageFields.setPostcardInternationalFee(formatMoney(postcardInternational.getTotalPrice()));
        }

        // Compact national letters and postcards are handled by fillCompactPrices, whose combined
        // fee is added here so that the section sum covers them.
        Money sumFee = totalFee.add(fillCompactPrices(standardPostageFields, discounts));

        int deliveryOrderCount = postageList.countZustellungsauftrag();

        // Delivery orders are counted and priced separately from the discount summary. With a
        // count of zero neither the row nor its fee appears, and the sum is unchanged.
        if (deliveryOrderCount > 0) {
            Money deliveryOrderFee = postageList.computeZustellungsauftragCost();

            sumFee = sumFee.add(deliveryOrderFee);

            standardPostageFields.setDeliveryOrderCount(formatInt(deliveryOrderCount));
            standardPostageFields.setDeliveryOrderFee(formatMoney(deliveryOrderFee));
        }

        // The sum row's count comes from getStandardCount rather than from adding the row counts,
        // while its fee is the total accumulated above.
        standardPostageFields.setStandardCompactSumCount(formatInt(postageList.getStandardCount()));
        standardPostageFields.setStandardCompactSumFee(formatMoney(sumFee));
    }

    /**
     * Merges compact national letters and compact national postcards into one row. For example, 10
     * letters and 4 postcards give a count of 14 and the sum of both fees. Returns the combined
     * fee, or zero when neither rate exists.
     */
    private Money fillCompactPrices(
            final StandardPostageFields standardPostageFields,
            final PriceSummary discounts) {

        Money totalFee = Money.ZERO;

        int letterCount = 0;
        Money letterFee = Money.ZERO;

        PriceSummary.Entry compactNationalLetter = findRate(discounts, ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND);
        if (compactNationalLetter != null) {
            totalFee = totalFee.add(compactNationalLetter.getTotalPrice());

            letterCount = compactNationalLetter.getCount();
            letterFee = compactNationalLetter.getTotalPrice();
        }

        PriceSummary.Entry compactNationalPostcard = findRate(discounts, ShipmentType.POSTKARTE, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND);
        if (compactNationalPostcard != null) {
            totalFee = totalFee.add(compactNationalPostcard.getTotalPrice());

            letterCount += compactNationalPostcard.getCount();
            letterFee = letterFee.add(compactNationalPostcard.getTotalPrice());
        }

        // The row is written only when at least one item exists, so an empty combination leaves
        // the fields blank instead of writing a zero count.
        if (letterCount > 0) {
            standardPostageFields.setCompactNationalLetterCount(formatInt(letterCount));
            standardPostageFields.setCompactNationalLetterFee(formatMoney(letterFee));
        }

        return totalFee;
    }

    /**
     * Fills the large, maxi and goods rows from the discount summary, then writes their fee total,
     * together with getGrossCount, as the section sum.
     */
    private void fillSender(final LetterPostageFields letterPostageFields) {
        Money totalFee = Money.ZERO;

        PriceSummary discounts = postageList.getDiscounts();

        PriceSummary.Entry grossNational = findRate(discounts, ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
        if (grossNational != null) {
            totalFee = totalFee.add(grossNational.getTotalPrice());

            letterPostageFields.setGrossNationalLetterCount(formatInt(grossNational.getCount()));
            letterPostageFields.setGrossNationalLetterFee(formatMoney(grossNational.getTotalPrice()));
        }

        PriceSummary.Entry maxiNational = findRate(discounts, ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND);
        if (maxiNational != null) {
            totalFee = totalFee.add(maxiNational.getTotalPrice());

            letterPostageFields.setMaxiNationalLetterCount(formatInt(maxiNational.getCount()));
            letterPostageFields.setMaxiNationalLetterFee(formatMoney(maxiNational.getTotalPrice()));
        }

        PriceSummary.Entry grossKI = findRate(discounts, ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.INTERNATIONAL);
        if (grossKI != null) {
            totalFee = totalFee.add(grossKI.getTotalPrice());

            letterPostageFields.setGrossInternationalLetterCount(formatInt(grossKI.getCount()));
            letterPostageFields.setGrossInternationalLetterFee(formatMoney(grossKI.getTotalPrice()));
        }

        // Up to two international maxi entries are inspected. The one whose item upper bound
        // equals Mass.of(1000) goes to the first maxi international row and any other goes to the
        // second; both fees go into the total.
        for (int i = 0; i < 2; ++i) {
            PriceSummary.Entry maxiKI = findRate(discounts, ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.INTERNATIONAL, i);
            if (maxiKI != null && maxiKI.getItem().getUpperBound().equals(Mass.of(1000))) {
                totalFee = totalFee.add(maxiKI.getTotalPrice());

                letterPostageFields.setMaxiInternational1LetterCount(formatInt(maxiKI.getCount()));
                letterPostageFields.setMaxiInternational1LetterFee(formatMoney(maxiKI.getTotalPrice()));
            } else if (maxiKI != null) {
                totalFee = totalFee.add(maxiKI.getTotalPrice());

                letterPostageFields.setMaxiInternational2LetterCount(formatInt(maxiKI.getCount()));
                letterPostageFields.setMaxiInternational2LetterFee(formatMoney(maxiKI.getTotalPrice()));
            }
        }

        // Large national postcards share the large national letter row. When postcards are
        // present, that row is overwritten with the combined count and fee, e.g. 3 letters plus 2
        // postcards shows 5 with both fees added.
        PriceSummary.Entry grossPostcard = findRate(discounts, ShipmentType.POSTKARTE, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
        if (grossPostcard != null) {
            totalFee = totalFee.add(grossPostcard.getTotalPrice());

            letterPostageFields.setGrossNationalLetterCount(formatInt(grossPostcard.getCount() + (grossNational != null ? grossNational.getCount() : 0)));
            letterPostageFields.setGrossNationalLetterFee(formatMoney(grossNational != null ? grossPostcard.getTotalPrice().add(grossNational.getTotalPrice()) : grossPostcard.getTotalPrice()));
        }

        PriceSummary.Entry wa500 = findRate(discounts, ShipmentType.WARENSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
        if (wa500 != null) {
            totalFee = totalFee.add(wa500.getTotalPrice());

            letterPostageFields.setWa500Count(formatInt(wa500.getCount()));
            letterPostageFields.setWa500Fee(formatMoney(wa500.getTotalPrice()));
        }

        PriceSummary.Entry wa1000 = findRate(discounts, ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND);
        if (wa1000 != null) {
            totalFee = totalFee.add(wa1000.getTotalPrice());

            letterPostageFields.setWa1000Count(formatInt(wa1000.getCount()));
            letterPostageFields.setWa1000Fee(formatMoney(wa1000.getTotalPrice()));
        }

        // The section count comes from getGrossCount, not from the rows above.
        letterPostageFields.setGrossMaxiSumCount(formatInt(postageList.getGrossCount()));
        letterPostageFields.setGrossMaxiSumFee(formatMoney(totalFee));
    }

    /**
     * Shorthand for the first matching entry, at index 0.
     */
    private PriceSummary.Entry findRate(final PriceSummary priceSummary, final ShipmentType packageType, final ShipmentFormat shipmentFormat, final Region region) {
        return findRate(priceSummary, packageType, shipmentFormat, region, 0);
    }

    /**
     * Returns the entry at position which among those matching type, format and region, or null
     * when there are too few. For example, which 1 with a single match gives null. Callers treat
     * null as a row that is not present.
     */
    private PriceSummary.Entry findRate(final PriceSummary priceSummary, final ShipmentType packageType, final ShipmentFormat shipmentFormat, final Region region, final int which) {
        List<PriceSummary.Entry> discountRates = priceSummary.findEntries(packageType, shipmentFormat, region);

        if (discountRates.size() > which) {
            return discountRates.get(which);
        } else {
            return null;
        }
    }

    private void fillPriorityServices(final ExtraServicePostageFields extraServicePostageFields) {
        // Repeats the null guard of fillSections, so the method does nothing when called without
        // pricing.
        if (postageList != null) {
            // Each option row pairs a count with a fee from the pricing: national options first,
            // then international registered-mail options. Every row is written even when its count
            // is zero.
            extraServicePostageFields.setPriorityCount(formatInt(postageList.nationalCount(ProductOption.PRIO_NATIONAL)));
            extraServicePostageFields.setPriorityFee(formatMoney(postageList.nationalFee(ProductOption.PRIO_NATIONAL)));

            extraServicePostageFields.setRegisteredCount(formatInt(postageList.nationalCount(ProductOption.EINSCHREIBEN)));
            extraServicePostageFields.setRegisteredFee(formatMoney(postageList.nationalFee(ProductOption.EINSCHREIBEN)));

            extraServicePostageFields.setRegisteredOwnCount(formatInt(postageList.nationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
            extraServicePostageFields.setRegisteredOwnFee(formatMoney(postageList.nationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));

            extraServicePostageFields.setRegisteredReturnCount(formatInt(postageList.nationalCount(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
            extraServicePostageFields.setRegisteredReturnFee(formatMoney(postageList.nationalFee(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));

            extraServicePostageFields.setRegisteredOwnReturnCount(formatInt(postageList.nationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
            extraServicePostageFields.setRegisteredOwnReturnFee(formatMoney(postageList.nationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));

            extraServicePostageFields.setRegisteredThrowinCount(formatInt(postageList.nationalCount(ProductOption.EINSCHREIBEN_EINWURF)));
            extraServicePostageFields.setRegisteredThrowinFee(formatMoney(postageList.nationalFee(ProductOption.EINSCHREIBEN_EINWURF)));

            extraServicePostageFields.setZusatzMaxiPlusCount(formatInt(postageList.nationalCount(ProductOption.ZUSATZ_MAXI_PLUS)));
            extraServicePostageFields.setZusatzMaxiPlusFee(formatMoney(postageList.nationalFee(ProductOption.ZUSATZ_MAXI_PLUS)));

            extraServicePostageFields.setZusatzGoodsCount(formatInt(postageList.nationalCount(ProductOption.ZUSATZ_WARENSENDUNG_1000)));
            extraServicePostageFields.setZusatzGoodsFee(formatMoney(postageList.nationalFee(ProductOption.ZUSATZ_WARENSENDUNG_1000)));

            extraServicePostageFields.setRegisteredInternationalCount(formatInt(postageList.internationalCount(ProductOption.EINSCHREIBEN)));
            extraServicePostageFields.setRegisteredInternationalFee(formatMoney(postageList.internationalFee(ProductOption.EINSCHREIBEN)));

            extraServicePostageFields.setRegisteredOwnInternationalCount(formatInt(postageList.internationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
            extraServicePostageFields.setRegisteredOwnInternationalFee(formatMoney(postageList.internationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));

            extraServicePostageFields.setRegisteredReturnInternationalCount(formatInt(postageList.internationalCount(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
            extraServicePostageFields.setRegisteredReturnInternationalFee(formatMoney(postageList.internationalFee(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));

            extraServicePostageFields.setRegisteredOwnReturnInternationalCount(formatInt(postageList.internationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
            extraServicePostageFields.setRegisteredOwnReturnInternationalFee(formatMoney(postageList.internationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));

            // The extra-services sum is the overall sum minus the franking-service surcharge, so
            // that surcharge is left out of this section.
            extraServicePostageFields.setZusatzSumFee(formatMoney(postageList.sumAll().subtract(postageList.productSurcharge(ProductOption.FRANKIERSERVICE))));
        }
    }


    private void fillSummary(final PostageServiceFields postageServiceFields) {
        // The summary fields take pricing totals directly: each setter receives the total named in
        // its call, with no arithmetic done here.
        postageServiceFields.setStandardCompactFrankingService(formatMoney(postageList.getNationalTotal()));
        postageServiceFields.setLargeMaxiFrankingService(formatMoney(postageList.getGrossTotal()));

        postageServiceFields.setVatLiable(formatMoney(postageList.plainTotal()));
        postageServiceFields.setNonVatLiable(formatMoney(postageList.serviceTotal()));
        postageServiceFields.setVat(formatMoney(postageList.discountTotal()));
        postageServiceFields.setLiablePlusVat(formatMoney(postageList.rebateTotal()));

        postageServiceFields.setTotalFee(formatMoney(postageList.getTotal()));
    }

    private String formatMoney(final Money value) {
        // A null amount renders as an empty string instead of failing.
        return value != null ? NumberFormatter.format(value.getAmount(), true) : "";
    }
    //endregion


    //region Filling Header
    protected FeeSheetForm senderLabel() {
        // Creates the blank fee-sheet form that serves as this document's target.
        return new FeeSheetForm();
    }

    @Override
    protected void fillOwner(final PostLabel postLabel) {
        // Base owner data is filled first, then the container count for national letters.
        super.fillOwner(postLabel);

        postLabel.getAmounts().setContainerCount(getContainerCount(ProductType.BRIEF_NATIONAL));
    }

    @Override
    protected void fillExtraData(final PostLabel postLabel) {
        // Requires postageList to be set, since it is read here without a null check. Item count,
        // amount, surcharge and weight all come from the pricing, with the weight truncated to
        // whole grams via intValue.
        postLabel.getDateSection().setItemCount(postageList.getTotalCount());
        postLabel.getDateSection().setAmount(postageList.plainTotal());
        postLabel.getDateSection().setSurcharge(postageList.serviceTotal());
        postLabel.getAmounts().setWeight(postageList.getTotalWeight().grams().intValue());
        // Needs mailingData with a first part delivery, because the delivery date is taken from
        // that delivery's details.
        postLabel.getDateSection().setDeliveryDate(mailingData.getFirstPartDelivery().getDetails().getDate());
    }

    @Override
    protected void fillExtraSection(final PostLabel postLabel) {
        // Once mailing data is present, slot 2 is always checked, and slots 1 and 2 receive the
        // standard and large counts.
        if (mailingData != null) {
            postLabel.getSlots().setChecked(SlotNumber.NO_2, true);

            postLabel.getSlots().setCount(SlotNumber.NO_1, postageList.getStandardCount());
            postLabel.getSlots().setCount(SlotNumber.NO_2, postageList.getGrossCount());

            // Maps each product option to the slot whose option count it fills.
            Map<ProductOption, SlotNumber> slotToProductOption = new HashMap<ProductOption, SlotNumber>();
            slotToProductOption.put(ProductOption.EINSCHREIBEN,               SlotNumber.NO_1);
            slotToProductOption.put(ProductOption.EINSCHREIBEN_EIGENHAENDIG,  SlotNumber.NO_2);
            slotToProductOption.put(ProductOption.EINSCHREIBEN_RUECKSCHEIN,   SlotNumber.NO_3);
            slotToProductOption.put(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN, SlotNumber.NO_4);
            slotToProductOption.put(ProductOption.EINSCHREIBEN_EINWURF,       SlotNumber.NO_5);
            slotToProductOption.put(ProductOption.ZUSATZ_MAXI_PLUS,           SlotNumber.NO_6);

            // HashMap iteration order is unspecified, but each option writes only its own slot, so
            // the order does not change the result. An option is written only when its product
            // count is positive, and the value written is its national count.
            for (ProductOption productOption : slotToProductOption.keySet()) {
                if (postageList.productCount(productOption) > 0) {
                    postLabel.getSlots().setOptionCount(slotToProductOption.get(productOption), postageList.nationalCount(productOption));
                }
            }
        }
    }
    //endregion


    @Override
    protected FormTemplate createTarget() {
        // The form template is the FeeSheetForm supplied by senderLabel.
        return senderLabel();
    }
}
