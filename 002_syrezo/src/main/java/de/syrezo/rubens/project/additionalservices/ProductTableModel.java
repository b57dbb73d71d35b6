/*
 * Shows a four-column table of letter products for an order: product label, shipments, piece fee
 * and total fee. A fee summary over the order is restricted to national and international letters,
 * and every cell is read from it on demand. There is one row per summary entry plus a bold sum row
 * with the summary's shipment count and total fee.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;

public class ProductTableModel extends de.syrezo.rubens.project.delivery.EmptyAwareTableModel {

    private static final long serialVersionUID = 1L;
    /**
     * Column indexes used by getColumnName and getValueAt; getColumnCount returns 4 to match.
     */
    private static final int COLUMN_PRODUCT = 0;
    private static final int COLUMN_COUNT = 1;
    private static final int COLUMN_PIECE_FEE = 2;
    private static final int COLUMN_TOTAL_FEE = 3;
    /**
     * Limited in the constructor to the two letter products; the entry count, the entries and the
     * totals are all read from it.
     */
    private final de.syrezo.postage.storage.fee.FeeSummary productSummary;

    public ProductTableModel(de.syrezo.booking.Order order) {
        productSummary = new de.syrezo.postage.storage.fee.FeeSummary(order);
        // Must be set before any row is read, so entries and totals cover only national and
        // international letters.
        productSummary.setProducts(EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL));
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public int getRowCount() {
        // one extra row for the sum
        return productSummary.getEntryCount() + 1;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case COLUMN_COUNT:
                return "Sendungen";
            case COLUMN_PRODUCT:
                return "Produkt";
            case COLUMN_PIECE_FEE:
                return "Stückentgelt";
            case COLUMN_TOTAL_FEE:
                return "Sendungsentgelt";
            default:
                return super.getColumnName(column);
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Any row for which getEntry gives null is drawn as the sum row, which getRowCount places
        // right after the last entry.
        de.syrezo.postage.storage.fee.FeeSummary.Entry entry = productSummary.getEntry(row);
        if (entry != null) {
            switch (column) {
                case COLUMN_COUNT:
                    return Formats.formatInteger(entry.getShipments());
                case COLUMN_PRODUCT:
                    return entry.getLabel();
                case COLUMN_PIECE_FEE:
                    return Formats.formatValue(entry.getPieceFee());
                case COLUMN_TOTAL_FEE:
                    return Formats.formatValue(entry.getTotalFee());
            }
        } else {

            switch (column) {
                case COLUMN_COUNT:
                    return StringUtils.boldHtml(Formats.formatInteger(productSummary.getShipmentCount()));
                case COLUMN_PRODUCT:
                    return StringUtils.boldHtml("Summe");
                case COLUMN_PIECE_FEE:
                    // The sum row shows totals for shipments and fees only; its piece-fee cell
                    // stays blank.
                    return "";
                case COLUMN_TOTAL_FEE:
                    return StringUtils.boldHtml(Formats.formatValue(productSummary.getTotalFee()));
            }
        }
        // Columns outside the four known indexes give null.
        return null;
    }
}
