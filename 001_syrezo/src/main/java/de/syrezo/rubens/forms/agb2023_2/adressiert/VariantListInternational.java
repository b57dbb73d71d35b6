/*
 * Variant list for international mailings with insert variants, giving piece counts and weights
 * per variant and region. writeDocument creates the international charges as summary, reads the
 * total count and total surcharge, and builds the variant rows, the summary row and the economy
 * row. It passes all of them to a ShipmentVariantListForm. summary is set only while writeDocument
 * runs and is cleared afterwards, so the summary and economy row builders work only when called
 * from there.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.agb2023_2.ShipmentVariantListForm;
import de.syrezo.rubens.forms.agb2023_2.VariantEntry;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.PdfException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class VariantListInternational extends AbstractAddressFormPart {
    private ShippingSummary summary;

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    protected void writeDocument(final OutputStream stream) throws PdfException {
        // Without mailing data, the list is written with a zero count, a null total weight and
        // null rows.
        int total = 0;
        Mass total2 = null;

        if (mailingData != null) {
            summary = new InfopostInternationalCharges(mailingData);
            total = summary.getTotalCount();
            total2 = summary.totalSurcharge();
        }

        new ShipmentVariantListForm(formData, getProject(), getNameLine(), getDate(),
                getPrimaryAddress(), getSecondaryAddress(),
                buildVariantRows(), buildSummaryRow(), buildEconomyRow(),
                total, total2, isReadOnly()).write(stream);

        summary = null;
    }

    @Override
    public String getName() {
        return "Variantenliste - Stückzahl und Gewichtsberechnung (" + ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject()) + ")";
    }

    @Override
    public boolean isEnabled() {
        return mailingData != null && mailingData.getProductSelection().includes(ProductType.INFOPOST_INTERNATIONAL)
                && mailingData.getInserts().hasVariants()
                && !mailingData.isOffer();
    }

    private List<VariantEntry> buildVariantRows() {
        if (mailingData == null) {
            return null;
        }

        final List<VariantEntry> entries = new ArrayList<>();
        for (int i = 0; i < mailingData.getInserts().count(); i++) {
            final Insert variant = mailingData.getInserts().get(i);

            // The variant's quantity over the non-surcharge regions gives the row's piece count.
            final Menge matrix = mailingData.getQuantities().getQuantity(ProductType.INFOPOST_INTERNATIONAL, variant,
                    getNonSurchargeVariants());

            VariantEntry entry = new VariantEntry();
            entry.set(variant.getDisplayName());
            entry.set(matrix.getSendungen());
            entry.set(variant.getSize().getWeight());

            // For each region, the weight is the variant's unit weight times its piece count. For
            // example, a unit weight of 20 and 300 pieces give 6000.
            for (Region area : getNonSurchargeVariants()) {
                final Menge area2 = mailingData.getQuantities().forRegion(ProductType.INFOPOST_INTERNATIONAL, variant, area);

                final VariantEntry.VariantTotals totals = new VariantEntry.VariantTotals();
                int areaCount = area2.getSendungen();
                totals.set(areaCount);
                totals.set(variant.getSize().getWeight().times(areaCount));
                entry.getRegions().put(area, totals);
            }

            entries.add(entry);
        }
        return entries;
    }

    private VariantEntry buildSummaryRow() {
        if (mailingData == null) {
            return null;
        }

        VariantEntry counts = new VariantEntry();
        counts.set(summary.totalSurcharge());

        // Unlike the variant rows, this loop takes all of the product's service regions without
        // removing the surcharge entry. Piece values and surcharges come from the summary.
        for (Region area : getVariants()) {
            final VariantEntry.VariantTotals counts2 = new VariantEntry.VariantTotals();
            counts2.set(summary.itemValue(area));
            counts2.set(summary.itemSurcharge(area));
            counts.getRegions().put(area, counts2);
        }

        return counts;
    }

    private VariantEntry buildEconomyRow() {
        if (mailingData == null) {
            return null;
        }

        int count = summary.freeQuantity();
        // There is no economy row when the free quantity is zero or negative. Otherwise the row
        // places the free quantity and the base weight total under the economy region only.
        if (count <= 0) {
            return null;
        }

        VariantEntry row = new VariantEntry();
        row.set(count);
        row.set(summary.allocationMatches());

        final VariantEntry.VariantTotals schwachgewichte = new VariantEntry.VariantTotals();
        schwachgewichte.set(count);
        schwachgewichte.set(summary.getBaseWeightTotal());
        row.getRegions().put(Region.INTERNATIONAL_ECONOMY, schwachgewichte);

        return row;
    }

    private EnumSet<Region> getVariants() {
        // These are the service regions set up for the international product in the current
        // project. Both region sets used in this class come from here.
        return ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(getProject());
    }

    // all service regions except the surcharge entry
    private EnumSet<Region> getNonSurchargeVariants() {
        return CollectionFilters.without(getVariants(), EnumSet.of(Region.AUFZAHLUNGEN));
    }
}
