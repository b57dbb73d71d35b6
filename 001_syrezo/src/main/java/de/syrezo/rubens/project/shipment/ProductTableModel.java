/*
 * Builds a four-column table of letter products for a mailing project: one row per price-summary
 * entry for national and international letters, an optional delivery-order row priced separately,
 * and a closing sum row. The constructor first builds the summary, then the delivery-order
 * figures, then the rows, because buildRows reads pzaCount set by initPza. Domestic entries come
 * first, then the delivery-order row, then the non-domestic entries. The sum row is never stored;
 * getValueAt computes it from the summary totals plus the delivery-order figures.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.rates.PriceSummary;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.tariff.PriceByProductRule;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.steps.BaseTableModel;
import de.syrezo.quantity.Money;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Tabellenmodell der nationalen und internationalen Produkte.
 *
 */
public class ProductTableModel extends BaseTableModel {
    private static final long SERIAL_VERSION_UID = 1L;

    /**
     * Column indices shared by getColumnName and getValueAt; getColumnCount returns 4 to match
     * them.
     */
    private static final int COLUMN_PRODUCT = 0;
    private static final int COLUMN_COUNT = 1;
    private static final int COLUMN_PIECE_PRICE = 2;
    private static final int COLUMN_SHIPMENT_PRICE = 3;

    /**
     * Rebuilt once in the constructor and never again, so the table shows the project as it was at
     * construction.
     */
    private final PriceSummary shipmentSource;
    /**
     * Supplies the delivery-order count and total cost that initPza reads.
     */
    private final LetterPricing shipmentData;

    /**
     * One stored display row, filled at construction from a summary entry or from the
     * delivery-order figures.
     */
    private static class Row {
        String name;
        int count;
        Money pieceCost;
        Money shipmentCost;

        public Row(String name, int count, Money pieceCost, Money shipmentCost) {
            super();
            this.name = name;
            this.count = count;
            this.pieceCost = pieceCost;
            this.shipmentCost = shipmentCost;
        }
    }


    private final String productName;
    /**
     * Stays 0 when no price rule exists or its PZA price is zero; pzaPieceCost and pzaShipmentCost
     * are then left unset, and every read of them is guarded by pzaCount > 0.
     */
    private int pzaCount;
    private Money pzaPieceCost;
    private Money pzaShipmentCost;

    /**
     * Holds only the product rows; the sum row is added on top by getRowCount.
     */
    private final List<Row> rows = new ArrayList<>();

    /**
     * Creates a new table model.
     *
     * @param mailingProject the project whose shipments are listed
     */
    public ProductTableModel(MailingProject mailingProject) {
        shipmentSource = new PriceSummary(mailingProject);
        // The summary covers exactly these two types. It feeds the product rows and the sums in
        // the last row.
        shipmentSource.rebuild(EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL));
        productName = ProductType.ZUSTELLUNGSAUFTRAG.localizedName(mailingProject.getAgbVersion());
        // Must be assigned before initPza, which reads it, and initPza must run before buildRows.
        this.shipmentData = new LetterPricing(mailingProject);
        initPza(mailingProject);
        buildRows();
    }

    private void initPza(MailingProject mailingProject) {
        pzaCount = 0;
        PriceByProductRule provider = mailingProject.getAgbVersion().getInfo().findService(PriceByProductRule.class);

        // If the AGB version registers no PriceByProductRule, the project gets no delivery-order
        // row and no delivery-order share in the sums.
        if (provider == null) return;
        Money priceEinschreibenEinwurf = provider.priceOf(ProductVariant.PZA);
        // A zero PZA price also leaves the count at 0, with the same effect.
        if (priceEinschreibenEinwurf.isZero()) return;

        // Count and total cost come from the letter pricing, while the piece price comes from the
        // rule.
        pzaCount = shipmentData.countZustellungsauftrag();
        pzaPieceCost = priceEinschreibenEinwurf;
        pzaShipmentCost = shipmentData.computeZustellungsauftragCost();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public int getRowCount() {
        // One extra row for the sums.
        return rows.size() + 1;
    }

    private void buildRows() {
        rows.clear();

        List<Row> international = new ArrayList<>();

        // Entries keep the summary's order within each group; only the domestic/non-domestic split
        // reorders them.
        for (PriceSummary.Entry entry : shipmentSource) {
            Row row = new Row(entry.getName(), entry.getCount(), entry.getUnitPrice(),
                    entry.getTotalPrice());

            if (entry.getItem().isNotDomestic()) {
                international.add(row);
            } else {
                rows.add(row);
            }
        }

        // Example: entries N1, I1, N2 with pzaCount 5 give rows N1, N2, delivery order, I1, and
        // then the sum row.
        if (pzaCount > 0) {
            Row row = new Row(productName, pzaCount, pzaPieceCost, pzaShipmentCost);

            rows.add(row);
        }

        rows.addAll(international);
    }

    @Override
    public String getColumnName(int column) {
        return switch (column) {
            case COLUMN_PRODUCT -> "Produkt";
            case COLUMN_COUNT -> "Sendungen";
            case COLUMN_PIECE_PRICE -> "Stückentgelt";
            case COLUMN_SHIPMENT_PRICE -> "Sendungsentgelt";
            default -> super.getColumnName(column);
        };
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // getRowCount() - 1 equals rows.size(), so any smaller index is a stored row and the last
        // index is the sum.
        if (rowIndex < getRowCount() - 1) {
            Row row = rows.get(rowIndex);

            switch (columnIndex) {
                case COLUMN_PRODUCT:
                    return row.name;
                case COLUMN_COUNT:
                    // The cast selects the long overload of format.
                    return NumberFormatter.format((long) row.count);
                case COLUMN_PIECE_PRICE:
                    return NumberFormatter.format(row.pieceCost);
                case COLUMN_SHIPMENT_PRICE:
                    return NumberFormatter.format(row.shipmentCost);
                default:
                    return null;
            }
        } else {
            switch (columnIndex) {
                case COLUMN_PRODUCT:
                    return StringUtils.bold("Summe");
                case COLUMN_COUNT:
                    // Example: a summary total of 120 plus a pzaCount of 5 shows 125. The
                    // piece-price cell of this row stays empty, because unit prices do not add up.
                    int count = shipmentSource.totalValue();
                    if (pzaCount > 0) count += pzaCount;
                    return StringUtils.bold(NumberFormatter.format((long) count));
                case COLUMN_PIECE_PRICE:
                    return "";
                case COLUMN_SHIPMENT_PRICE:
                    // Adds the delivery-order total to the summary's base total only when that row
                    // exists.
                    Money price = shipmentSource.totalBase();
                    if (pzaCount > 0) price = price.plus(pzaShipmentCost);
                    return StringUtils.bold(NumberFormatter.format(price));
                default:
                    return null;
            }
        }
    }
}
