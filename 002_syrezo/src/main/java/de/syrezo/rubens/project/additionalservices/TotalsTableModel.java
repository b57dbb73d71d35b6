/*
 * Shows the order's totals as a two-column table of label and amount. When the order's
 * configuration has showNetAndVat set, there are three rows: net, VAT and a bold gross row.
 * Otherwise there is only the gross row. The flag is read again on every row-count and cell
 * request, and each amount is fetched from a fee calculator over the order when its cell is drawn.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;

public class TotalsTableModel extends de.syrezo.rubens.project.delivery.EmptyAwareTableModel {

    private static final long serialVersionUID = 1L;
    /**
     * Row indexes of the three-row layout; gross is row 2, written as a literal in valueForRow.
     */
    private static final int ROW_NET = 0;
    private static final int ROW_VAT = 1;
    private final transient de.syrezo.booking.Order context;
    private final transient de.syrezo.postage.booking.pricing.catalog.FeeCalculator calculator;

    public TotalsTableModel(de.syrezo.booking.Order anOrder) {
        context = anOrder;
        calculator = new de.syrezo.postage.booking.pricing.catalog.FeeCalculator(context);
    }

    @Override
    public String getColumnName(int c) {
        switch (c) {
            case 0:
                return "Gesamtentgelt";
            case 1:
                return "Entgelt";
            default:
                return super.getColumnName(c);
        }
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getRowCount() {
        // For example, with the flag set the count is 1 + 2 = 3 (net, VAT, gross); without it the
        // count is 1, the gross row.
        int rows = 1;
        // net and VAT rows are only shown if the configuration asks for them
        if (context.getConfig().showNetAndVat()) {
            rows += 2;
        }
        return rows;
    }

    @Override
    public Object getValueAt(int r, int c) {
        Object result = null;
        if (context.getConfig().showNetAndVat()) {
            result = valueForRow(r, c);
        } else {
            // In the one-row layout the row index is ignored and every row maps to the gross
            // cells.
            result = grossCell(c);
        }
        return result;
    }

    /**
     * Maps row 0 to net, 1 to VAT and 2 to gross, and any other row to null; this matches
     * getRowCount only when the net/VAT flag is set.
     */
    public Object valueForRow(int r, int c) {
        switch (r) {
            case ROW_NET:
                return netCell(c);
            case ROW_VAT:
                return vatCell(c);
            case 2:
                return grossCell(c);
            default:
                return null;
        }
    }

    private Object netCell(int column) {
        switch (column) {
            case 0:
                return "Netto";
            case 1:
                return Formats.formatValue(netAmount());
            default:
                return null;
        }
    }

    private Object vatCell(int column) {
        switch (column) {
            case 0:
                return "Umsatzsteuer";
            case 1:
                return Formats.formatValue(vatAmount());
            default:
                return null;
        }
    }

    private Object grossCell(int column) {
        switch (column) {
            case 0:
                // Gross label and amount are bold in both layouts.
                return StringUtils.boldHtml("Brutto");
            case 1:
                return StringUtils.boldHtml(Formats.formatValue(grossAmount()));
            default:
                return null;
        }
    }

    /**
     * Each total is fetched again from the calculator on every cell request, not cached.
     */
    private de.syrezo.quantity.Money netAmount() {
        return calculator.getNetTotal();
    }

    private de.syrezo.quantity.Money vatAmount() {
        return calculator.getVatTotal();
    }

    private de.syrezo.quantity.Money grossAmount() {
        return calculator.getGrossTotal();
    }
}
