/*
 * Builds a three-column table of the extra services booked on an order, with a label, a shipment
 * count and a fee per row. A fee calculator is created over the order, and the constructor asks it
 * for one row per national option with a positive count, then one per international option, then a
 * bold sum row. The rows are computed once into a list of preformatted text, and each cell request
 * reads from that list.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.ProductOption;

import java.util.ArrayList;
import java.util.List;

public class ExtraServiceTableModel extends de.syrezo.rubens.project.delivery.EmptyAwareTableModel {

    private static final long serialVersionUID = 1L;
    /**
     * Column indexes shared by getColumnName and getValueAt; getColumnCount returns 3 to match
     * them.
     */
    private static final int COLUMN_NAME = 0;
    private static final int COLUMN_COUNT = 1;
    private static final int COLUMN_FEE = 2;

    /**
     * One precomputed line of the table whose cells are already formatted text; bold is set only
     * for the sum row, and getValueAt wraps every cell of such a row in HTML bold.
     */
    private static final class ExtraServiceRow {

        private final String label;
        private final String count;
        private final String fee;
        private final boolean bold;

        ExtraServiceRow(String label, String count, String fee, boolean bold) {
            this.label = label;
            this.count = count;
            this.fee = fee;
            this.bold = bold;
        }
    }
    /**
     * Bound to the same order as context; both are transient, so Java serialization of the model
     * skips them.
     */
    private final transient de.syrezo.postage.booking.pricing.catalog.FeeCalculator calculator;
    private final transient de.syrezo.booking.Order context;
    private final List<ExtraServiceRow> rows = new ArrayList<ExtraServiceRow>();

    public ExtraServiceTableModel(de.syrezo.booking.Order anOrder) {
        context = anOrder;
        calculator = new de.syrezo.postage.booking.pricing.catalog.FeeCalculator(context);
        // Must run after calculator is assigned, because loadRows reads every count and fee from
        // it.
        loadRows();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case COLUMN_NAME:
                return "Zusatzleistung";
            case COLUMN_COUNT:
                return "Sendungen";
            case COLUMN_FEE:
                return "Entgelt";
            default:
                return super.getColumnName(column);
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // A row or column past the end gives null instead of throwing from the list.
        if (row >= getRowCount()) {
            return null;
        }
        if (column >= getColumnCount()) {
            return null;
        }
        ExtraServiceRow r = rows.get(row);
        String text = null;
        switch (column) {
            case COLUMN_NAME:
                text = r.label;
                break;
            case COLUMN_COUNT:
                text = r.count;
                break;
            case COLUMN_FEE:
                text = r.fee;
                break;
            default:
                break;
        }
        // Bold applies to the whole row, so the label, count and fee of the sum row are all
        // wrapped.
        if (r.bold) {
            text = StringUtils.boldHtml(text);
        }
        return text;
    }

    // only the sum row present means there is nothing to show
    @Override
    public boolean isEmpty() {
        return rows.size() <= 1;
    }

    /**
     * National options come first, then international ones, each in the order filterInOrder
     * returns; an option with count 0 gets no row. For example, an option with national count 0
     * and international count 3 yields only its "..., International" row. The sum row is always
     * appended last, so the list holds at least one row.
     */
    private void loadRows() {
        for (ProductOption each : ProductOption.filterInOrder(calculator.getNationalFeatures())) {
            int count = calculator.getNationalCount(each);
            if (count > 0) {
                ExtraServiceRow row = new ExtraServiceRow(
                        each.format(context.getConfig()) + ", National",
                        Formats.formatInteger(count),
                        Formats.formatCurrency(calculator.getNationalFee(each).toDouble()),
                        false);
                addRow(row);
            }
        }

        for (ProductOption each : ProductOption.filterInOrder(calculator.getInternationalFeatures())) {
            int count = calculator.getInternationalCount(each);
            if (count > 0) {
                ExtraServiceRow row = new ExtraServiceRow(
                        each.format(context.getConfig()) + ", International",
                        Formats.formatInteger(count),
                        Formats.formatCurrency(calculator.getInternationalFee(each).toDouble()),
                        false);
                addRow(row);
            }
        }

        // The sum takes the calculator's overall feature count and fee rather than adding up the
        // rows above it.
        addRow(new ExtraServiceRow("Summe", Formats.formatInteger(calculator.getFeatureCount()), Formats.formatCurrency(calculator.getFeatureFee().toDouble()), true));
    }

    /**
     * Each append is reported to the table's listeners right away.
     */
    private void addRow(ExtraServiceRow row) {
        rows.add(row);
        fireTableRowsInserted(rows.size(), rows.size());
    }
}
