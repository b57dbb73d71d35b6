/*
 * Fills postage and pricing fields on forms from a ShippingSummary that each subclass provides
 * through getShippingSummary. It also fills franking-specific fields read from the first part
 * delivery of the mailing data. Each fill method fetches the summary itself, formats numbers with
 * the inherited formatters and writes them into the given field object. Methods that read
 * mailingData do nothing when it is null.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.Region;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.AfmField;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2024.fields.postage.FrankierserviceTotals;
import de.syrezo.rubens.forms.agb2024.fields.postage.PostageTotals;
import de.syrezo.rubens.forms.agb2024.fields.postage.QuantityFields;
import de.syrezo.rubens.forms.agb2024.fields.pricing.ItemAmountTable;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.EnumSet;

public abstract class PostageFormularBase<T extends FormTemplate> extends FormDocumentFiller<T> {

    /**
     * Only regions listed in filter with a positive item value get a row. The totals below take no
     * region and are written on every call, so they reflect the whole summary, not just the
     * filtered regions. For example, a filter of two regions where one has value 0 fills one row
     * and all six totals.
     */
    protected void fillItemAmounts(ItemAmountTable form, Collection<Region> filter) {
        ShippingSummary summary = getShippingSummary();

        for (Region region : filter) {
            int total = summary.itemValue(region);
            if (total > 0) {
                form.setValue(region, formatInt(total));
                form.setBase(region, formatValue(summary.itemBase(region)) );
                form.setSurcharge(region, formatAmount(summary.itemSurcharge(region)) );
                form.setDiscount(region, formatValue(summary.itemDiscount(region)) );
                form.setTotal(region, formatValue(summary.itemNet(region)) );
            }
        }
        form.setTotalValue(formatDouble(summary.totalValue()) );
        form.setTotalBase(formatValue(summary.totalBase()) );
        form.setTotalSurcharge(formatAmount(summary.totalSurcharge())  );
        form.setTotalDiscount(formatValue(summary.totalDiscount()) );
        form.setTotalAmount(formatValue(summary.bundledTotal()) );
        form.setPayableAmount(formatValue(summary.nonBundledTotal()) );
    }

    protected void fillPostageTotals(PostageTotals form) {
        ShippingSummary labels = getShippingSummary();

        form.setTotalFee(formatValue(labels.getSurchargeFee()));
        form.setBasicFee(formatValue(labels.plainTotal(), false) );
        form.setDiscountFee(formatValue(labels.serviceTotal(), false));
        form.setSurchargeFee(formatValue(labels.fee(), false) );
        form.setServiceFee(formatValue(labels.promotionTotal(), false));
        form.setTaxFee(formatValue(labels.discountTotal(), false));
    }

    protected void fillFrankierserviceTotals(FrankierserviceTotals form) {
        // Writes the shared totals first, then adds the surcharge recorded for the FRANKIERSERVICE
        // product option.
        fillPostageTotals((PostageTotals) form);
        ShippingSummary labels = getShippingSummary();

        form.setFrankierserviceFee(formatValue(labels.productSurcharge(ProductOption.FRANKIERSERVICE)));
    }

    /**
     * Only FREISTEMPELUNG and FRANKIT set the AFM number, each from its own field of the first
     * part delivery; other postage types leave the form untouched. The postage type is
     * dereferenced, so it must not be null when mailingData is set.
     */
    protected void fillFreistempelung(AfmField form) {
        if (mailingData != null) {

            Franking postageType = mailingData.getFirstPartDeliveryDetails().getPostageType();

            if (postageType.equals(Franking.FREISTEMPELUNG)) {
                form.setAfm(mailingData.getFirstPartDeliveryDetails().getFreistempelNummer());
            }
            if (postageType.equals(Franking.FRANKIT)) {
                form.setAfm(mailingData.getFirstPartDeliveryDetails().getFrankitNummer());
            }

        }
    }

    /**
     * Each subclass decides which summary backs its form. It is fetched anew on every fill call
     * rather than cached here.
     */
    abstract ShippingSummary getShippingSummary();

    /**
     * Writes the free quantity and total count only when mailingData is set, even though both
     * figures come from the summary.
     */
    protected void isThirdParty(QuantityFields form) {
        if (mailingData != null) {
            ShippingSummary summary = getShippingSummary();

            form.setFreeQuantity(formatInt(summary.freeQuantity()));
            form.setTotalCount(formatInt(summary.getTotalCount()));
        }
    }


    /**
     * The checks run in sequence and each may overwrite the art chosen before it, so when several
     * match, the last setArt call wins; when none match, the form keeps its previous art. The
     * stamped flag is true only when the breakdown's maximum fee is positive, and breakdown must
     * be non-null whenever mailingData is set.
     */
    protected void fillStampMarks(Freimachung form, StampedForm stampedForm, PriceBreakdown breakdown) {
        if (mailingData != null) {
            boolean isStamped = breakdown.maximumFee().isPositive();
            Franking pt = mailingData.getFirstPartDeliveryDetails().getPostageType();

            if (pt.isFreistempel() || Franking.DV_FREIMACHUNG.equals(pt)) {
                form.setArt(Freimachung.FreimachungsArt.FRANKIERMASCHINE);
            }

            if (EnumSet.of(Franking.ABSENDERSTEMPELUNG, Franking.PLUSBRIEF).contains(pt)) {
                form.setArt(Freimachung.FreimachungsArt.ABSENDERSTEMPELUNG);
            }

            stampedForm.setTotalStamped(isStamped);

            if (Franking.FRANKIERSERVICE.equals(pt)) {
                form.setArt(Freimachung.FreimachungsArt.FRANKIERSERVICE);
            }

            if(pt.isFreimachungsvermerk()) {
                form.setArt(Freimachung.FreimachungsArt.FREIMACHUNGSVERMERK);
            }

        }
    }

}
