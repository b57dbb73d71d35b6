/*
 * Fixed table of the franking-service fees for an order, three rows by three columns: label,
 * shipment count and fee. Every value is read from the FrankingServiceFees calculator when the
 * cell is asked for. The first row covers standard, compact and postcard shipments, the second
 * large and maxi ones, and the last row shows the totals in bold HTML. The fee column header
 * carries the VAT footnote marker when the service tariff applies VAT.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.postage.tariff.ServiceTariff;
import de.syrezo.postage.order.letter.items.FrankingServiceFees;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.delivery.EmptyAwareTableModel;
import de.syrezo.quantity.Money;
import de.syrezo.booking.Order;

public class FeeTableModel extends EmptyAwareTableModel {
    private static final long serialVersionUID = 1L;

    private static final int COLUMN_LABEL = 0;

    private static final int COLUMN_VALUE = 1;

    protected static final int ROW_CARRIER = 0;

    protected static final int ROW_SHIPMENTS = 1;

    protected static final int ROW_FEES = 2;

    /**
     * Created once for the order and queried on every getValueAt, so the cells show the
     * calculator's current counts and fees; transient fields are skipped when the model is
     * serialized.
     */
    private final transient FrankingServiceFees calculator;

    private final transient ServiceTariff feeConfig;

    public FeeTableModel(Order order) {
        calculator = new FrankingServiceFees(order);
        // The first tariff of type ServiceTariff in the order's configuration; getColumnName reads
        // it for the fee column.
        feeConfig = order.getConfig().getTariffs().getTariffOfType(ServiceTariff.class);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
        case COLUMN_LABEL:
            return "Frankierservice";
        case COLUMN_VALUE:
            return "Sendungen";
        case 2:
            // With VAT applicable, the footnote number from the shared registry is appended
            // directly to Entgelt, with no space between.
            if (feeConfig.isVatApplicable())
                return "Entgelt"
                        + FootnoteRegistry
                                .getInstance()
                                .formatNumber(
                                        FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER);
            return "Entgelt";
        default:
            return super.getColumnName(column);
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Rows 0 and 1 are chosen by their constants, while the totals row is whichever row is
        // last by getRowCount; with 3 rows that is row 2, and any other row yields null.
        if (row == ROW_CARRIER)
            return standardRow(column);
        if (row == ROW_SHIPMENTS)
            return largeRow(column);
        if (row == getRowCount() - 1)
            return totalRow(column);
        return null;
    }

    private Object standardRow(int column) {
        switch (column) {
        case COLUMN_LABEL:
            return "Frankierservice Standard/Kompakt/Postkarte";
        case COLUMN_VALUE:
            // Counts go through formatInteger and fees through formatValue; column indexes outside
            // 0 to 2 yield null.
            return Formats.formatInteger(calculator.getStandardShipments());
        case 2:
            return Formats.formatValue(calculator.getStandardFee());
        default:
            return null;
        }
    }

    private Object largeRow(int column) {
        switch (column) {
        case COLUMN_LABEL:
            return "Frankierservice Groß/Maxi";
        case COLUMN_VALUE:
            return Formats.formatInteger(calculator.getLargeShipments());
        case 2:
            return Formats.formatValue(calculator.getLargeFee());
        default:
            return null;
        }
    }

    /**
     * Each totals cell is wrapped as bold HTML, so the table renders it as HTML markup.
     */
    private Object totalRow(int column) {
        switch (column) {
        case COLUMN_LABEL:
            return TextUtil.boldHtml("Summe");
        case COLUMN_VALUE:
            return TextUtil.boldHtml(Formats.formatInteger(getTotalShipments()));
        case 2:
            return TextUtil.boldHtml(Formats.formatValue(getTotalFee()));
        default:
            return null;
        }
    }

    /**
     * Totals come from the calculator through these protected methods, so a subclass can change
     * what the sum row shows.
     */
    protected Money getTotalFee() {
        return calculator.getTotalFee();
    }

    protected int getTotalShipments() {
        return calculator.getTotalShipments();
    }
}
