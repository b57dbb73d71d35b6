/*
 * Writes the international variant list of piece counts and weights per insert and region.
 * writeDocument creates a charges calculator when mailing data exists and reads the total count
 * and weight from it. It then builds the variant, summary and total rows, passes them to
 * VariantListPdf and clears the calculator. Variant rows come from the mailing's quantities per
 * insert, while the summary and total rows come from the calculator. Printable only with the
 * international product, insert variants and a mailing that is not an offer.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.agb2024_2.ShipmentGroup;
import de.syrezo.rubens.forms.agb2024_2.VariantListPdf;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Mass;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class VariantListInternational extends AddressedFormularBase {

    /**
     * Set only while writeDocument runs; buildSummaryRow and buildTotalRow depend on it.
     */
    private ShippingSummary calculator;

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    protected void writeDocument(OutputStream out) throws PdfException {
        int totalMailingCount = 0;
        // Without mailing data the count stays 0, the weight null and all three rows null.
        Mass totalWeight = null;

        if (mailingData != null) {
            calculator = new InfopostInternationalCharges(mailingData);
            totalMailingCount = calculator.getTotalCount();
            totalWeight = calculator.totalSurcharge();
        }

        // Java evaluates the arguments left to right after the calculator is assigned, so the row
        // builders see it; they must run before it is cleared below.
        new VariantListPdf(formData, getProject(), getOrderNumber(), getDate(), getAddress(), getReturnAddress(),
                buildVariantRows(), buildSummaryRow(), buildTotalRow(),
                totalMailingCount, totalWeight, isReadOnly()).write(out);

        calculator = null;
    }

    @Override
    public String getLabel() {
        return "Variantenliste - Stückzahl und Gewichtsberechnung (" + ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject()) + ")";
    }

    @Override
    public boolean isPrintable() {
        return mailingData != null && mailingData.getProductSelection().includes(ProductType.INFOPOST_INTERNATIONAL) && mailingData.getInserts().hasVariants()
                && !mailingData.isOffer();
    }

    private List<ShipmentGroup> buildVariantRows() {
        if (mailingData == null)
            return null;

        List<ShipmentGroup> result = new ArrayList<ShipmentGroup>();
        // One group per insert, in index order.
        for (int i = 0; i < mailingData.getInserts().count(); ++i) {
            Insert insert = mailingData.getInserts().get(i);

            // The combined quantity over all standard variants becomes the group code, and the
            // insert's single weight becomes the price value.
            Menge combinedQuantity = mailingData.getQuantities().getQuantity(ProductType.INFOPOST_INTERNATIONAL, insert, getStandardVariants());
            ShipmentGroup group = new ShipmentGroup();
            group.setGroupName(insert.getDisplayName());
            group.setGroupCode(combinedQuantity.getSendungen());
            group.setPriceValue(insert.getSize().getWeight());

            for (Region variant : getStandardVariants()) {
                Menge numberOfItems = mailingData.getQuantities().getQuantity(ProductType.INFOPOST_INTERNATIONAL, insert, variant);
                ShipmentGroup.GroupEntry entry = new ShipmentGroup.GroupEntry();
                entry.setCount(numberOfItems.getSendungen());
                // Entry weight is the piece weight times the shipment count; a piece weight of 20
                // and 150 shipments give 3000.
                entry.setValue(insert.getSize().getWeight().multiply(numberOfItems.getSendungen()));
                group.getEntries().put(variant, entry);
            }

            result.add(group);
        }
        return result;
    }

    /**
     * Unlike the variant rows, the summary covers every service feature, including AUFZAHLUNGEN.
     */
    private ShipmentGroup buildSummaryRow() {
        if (mailingData == null)
            return null;

        ShipmentGroup group = new ShipmentGroup();
        group.setPriceValue(calculator.totalSurcharge());
        for (Region variant : getVariants()) {
            ShipmentGroup.GroupEntry entry = new ShipmentGroup.GroupEntry();
            entry.setCount(calculator.itemValue(variant));
            entry.setValue(calculator.itemSurcharge(variant));
            group.getEntries().put(variant, entry);
        }
        return group;
    }

    private ShipmentGroup buildTotalRow() {
        if (mailingData == null)
            return null;

        final int totalWeightlessMailingCount = calculator.freeQuantity();
        // With a free quantity of zero or less there is no total row; otherwise there is one
        // entry, filed under INTERNATIONAL_ECONOMY.
        if (totalWeightlessMailingCount <= 0)
            return null;

        ShipmentGroup group = new ShipmentGroup();
        group.setGroupCode(totalWeightlessMailingCount);
        group.setPriceValue(calculator.allocationMatches());

        ShipmentGroup.GroupEntry entry = new ShipmentGroup.GroupEntry();
        entry.setCount(totalWeightlessMailingCount);
        entry.setValue(calculator.getBaseWeightTotal());
        group.getEntries().put(Region.INTERNATIONAL_ECONOMY, entry);
        return group;
    }

    private EnumSet<Region> getVariants() {
        return ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(getProject());
    }

    private EnumSet<Region> getStandardVariants() {
        // The standard variants are the project's service features minus AUFZAHLUNGEN.
        return CollectionFilters.difference(getVariants(), EnumSet.of(Region.AUFZAHLUNGEN));
    }

}
