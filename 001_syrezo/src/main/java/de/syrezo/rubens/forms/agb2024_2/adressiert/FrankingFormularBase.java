/*
 * Writes fee and franking details into form fields, taking every amount from the ShippingSummary
 * that a subclass returns from senderLabel. fillPositions fills one row per region that has items
 * and then writes the totals, while fillFrankierserviceCharges builds on fillBasicCharges. The AFM
 * and franking-type methods read the first part delivery's details from mailingData and leave the
 * form unchanged when mailingData is null. Each method calls senderLabel again, so all of them
 * read whatever summary it returns at that moment.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.forms.AfmForm;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.SummaryFeeSetters;
import de.syrezo.rubens.forms.agb2024_2.shipping.PostageServiceForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.SurchargeCountForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.SurchargeFeeForm;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.rubens.label.print.FormTemplate;

import java.util.Collection;
import java.util.EnumSet;

public abstract class FrankingFormularBase<T extends FormTemplate> extends FormDocumentFiller<T> {

    /**
     * Regions with itemValue of zero or less keep empty rows, but the six sums are always written
     * from the summary's own totals. For example, with regions A=120 and B=0, only row A is
     * filled.
     */
    protected void fillPositions(SummaryFeeSetters form, Collection<Region> regionen) {

        ShippingSummary list = senderLabel();

        for (Region region : regionen) {

            int itemValue = list.itemValue(region);
            if (itemValue > 0) {

                form.setSendungenFor(region, formatInt(itemValue));
                form.setZwsum1For(region, formatValue(list.itemBase(region)));
                // The per-region surcharge goes into the kilo field through formatAmount, not
                // formatValue, and the total at 233 does the same.
                form.setGesamtkiloFor(region, formatAmount(list.itemSurcharge(region)));
                form.setZwsum2For(region, formatValue(list.itemDiscount(region)));
                form.setEntgeltFor(region, formatValue(list.itemNet(region)));
            }
        }

        form.setSumSendungen(formatInt(list.totalValue()));
        form.setSumZwsum1(formatValue(list.totalBase()));
        form.setSumGesamtkilo(formatAmount(list.totalSurcharge()));
        form.setSumZwsum2(formatValue(list.totalDiscount()));
        form.setSumEntgeltMitSteuer(formatValue(list.bundledTotal()));
        form.setSumEntgeltOhneSteuer(formatValue(list.nonBundledTotal()));
    }

    /**
     * Returns the summary whose values fill the fee fields.
     *
     * @return summary
     */
    abstract ShippingSummary senderLabel();


    protected void fillBasicCharges(SurchargeFeeForm form) {

        ShippingSummary list = senderLabel();

        // Only the surcharge fee uses the one-argument formatValue. The five fields below pass
        // false as a second argument.
        form.setSurchargeFee(formatValue(list.getSurchargeFee()));

        form.setSubjectTax(formatValue(list.plainTotal(), false));
        form.setNotSubjectTax(formatValue(list.serviceTotal(), false));
        form.setCorrectedTax(formatValue(list.fee(), false));
        form.setNetFee(formatValue(list.promotionTotal(), false));
        form.setTax(formatValue(list.discountTotal(), false));
    }


    protected void fillFrankierserviceCharges(PostageServiceForm field) {

        // The basic charges are written first, then the franking-service product surcharge is
        // added on top, so a PostageServiceForm gets both.
        fillBasicCharges(field);

        ShippingSummary list = senderLabel();
        field.setPostageService(formatValue(list.productSurcharge(ProductOption.FRANKIERSERVICE)));
    }


    /**
     * Only FREISTEMPELUNG and FRANKIT write an AFM value; every other postage type leaves the
     * field untouched. A null postage type throws NullPointerException at equals.
     */
    protected void fillStampValue(AfmForm field) {

        if (mailingData != null) {

            final Franking postType = mailingData.getFirstPartDeliveryDetails().getPostageType();

            if (postType.equals(Franking.FREISTEMPELUNG)) {
                field.setAfm(mailingData.getFirstPartDeliveryDetails().getStampMachineNumber());
            }

            if (postType.equals(Franking.FRANKIT)) {
                field.setAfm(mailingData.getFirstPartDeliveryDetails().getFrankitNumber());
            }
        }

    }

    /**
     * The counts are written only when mailingData is set, even though the values come from
     * senderLabel.
     */
    protected void isThirdParty(SurchargeCountForm field) {

        if (mailingData != null) {

            ShippingSummary list = senderLabel();
            field.setSurchargeCount(formatInt(list.freeQuantity()));
            field.setTotalShipments(formatInt(list.getTotalCount()));
        }
    }


    /**
     * The setArt calls run in sequence, so a later match overwrites an earlier one. A type for
     * which both isFreistempel and isFreimachungsvermerk hold ends as FREIMACHUNGSVERMERK. If no
     * check matches, setArt is never called.
     */
    protected void applyFrankingFlags(Freimachung freimachung, StampedForm stamped, PriceBreakdown breakdown) {

        if (mailingData != null) {

            // The form counts as totally stamped when the breakdown's maximum fee is positive.
            // This is set for every postage type, and breakdown must be non-null whenever
            // mailingData is set.
            boolean isTotallyStamped = breakdown.maximumFee().isPositive();
            final Franking postType = mailingData.getFirstPartDeliveryDetails().getPostageType();

            if (postType.isFreistempel() || Franking.DV_FREIMACHUNG.equals(postType)) {
                freimachung.setArt(Freimachung.FreimachungsArt.FRANKIERMASCHINE);
            }

            if (EnumSet.of(Franking.ABSENDERSTEMPELUNG, Franking.PLUSBRIEF).contains(postType)) {
                freimachung.setArt(Freimachung.FreimachungsArt.ABSENDERSTEMPELUNG);
            }

            stamped.setTotalStamped(isTotallyStamped);

            if (Franking.FRANKIERSERVICE.equals(postType)) {
                freimachung.setArt(Freimachung.FreimachungsArt.FRANKIERSERVICE);
            }

            if (postType.isFreimachungsvermerk()) {
                freimachung.setArt(Freimachung.FreimachungsArt.FREIMACHUNGSVERMERK);
            }

        }

    }

}
