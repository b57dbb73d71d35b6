/*
 * Builds a read-only table of price surcharges for a mailing project from the calculator and
 * context inherited from PostwurfPageBase. loadRows rebuilds the rows: a minimum order surcharge
 * if one applies, one row per included product option whose surcharge is nonzero, then an
 * emphasized "Summe" row. Each row stores preformatted strings, so getValueAt only picks a field
 * and emphasizes summary rows. hasData records whether the last load found a nonzero total, and
 * isEmpty reports the opposite.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceTableModel extends PostwurfPageBase {
    /**
     * Header texts; both price headers carry the VAT note index from HinweisRegister.
     */
    private final String[] columnNames;
    /**
     * Replaced by a new list at every loadRows; getRowCount and getValueAt need it to exist.
     */
    private transient List<PriceRow> rows;
    private boolean hasData;

    public PriceTableModel(final MailingProject context) {
        super(context);
        columnNames = new String[] {"Aufzahlung/Zuschläge", "Anzahl", "Entgelt pro Stück" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER),
            "Entgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER)};
    }

    @Override
    protected void loadRows() {
        // The list is replaced before clearRows runs, so clearRows sees zero rows and fires no
        // deletion event, though it still resets hasData.
        rows = new ArrayList<PriceTableModel.PriceRow>();
        clearRows();
        // Without access the table stays empty and isEmpty returns true.
        if (!hasAccess()) {
            return;
        }
        // Nothing is listed unless the minimum surcharge plus the sum of all charges is nonzero.
        final Money total = calculator.minimumPriceSurcharge().add(calculator.sumAll());
        if (total.isNonZero()) {
            hasData = true;
            if (calculator.minimumPriceSurcharge().isNonZero()) {
                addRow(new PriceRow("Aufzahlung Mindestauftragswert", "", "", NumberFormatter.formatAmount(calculator.minimumPriceSurcharge().getAmount()), false));
            }
            for (final ProductOption option : calculator.includedProducts()) {
                // Pickup shows its flat fee as the unit price, while every other option shows its
                // price per thousand pieces; in both cases addAmountRow leaves out options whose
                // surcharge is zero.
                if (option == ProductOption.ABHOLUNG) {
                    addAmountRow(option.formatLabel(context.getAgbVersion()), calculator.productCount(option), NumberFormatter.formatAmount(calculator.productFee(option).getAmount()), calculator.productSurcharge(option));
                    continue;
                }
                addAmountRow(option.formatLabel(context.getAgbVersion()), calculator.productCount(option), NumberFormatter.formatAmount(calculator.getServicePricePerThousand(option).getAmount()) + " / 1.000 Stück", calculator.productSurcharge(option));
            }
            addRow(new PriceRow("Summe", "", "", NumberFormatter.formatAmount(total.getAmount()), true));
        }
    }

    @Override
    public boolean isEmpty() {
        return !hasData;
    }

    public void addRow(final PriceRow priceRow) {
        rows.add(priceRow);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    @Override
    public String getColumnName(final int column) {
        if (column > getColumnCount()) {
            return null;
        }
        return columnNames[column];
    }

    public void clearRows() {
        // The row count is read before clearing, so the deletion event covers the range of the
        // previous rows.
        final int rowCount = getRowCount();
        rows.clear();
        hasData = false;
        if (rowCount > 0) {
            fireTableRowsDeleted(0, rowCount - 1);
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        if (rowIndex > getRowCount()) {
            return null;
        }
        if (columnIndex > getColumnCount()) {
            return null;
        }
        String value = null;
        final PriceRow priceRow = rows.get(rowIndex);
        switch (columnIndex) {
        case 0:
            value = priceRow.getLabel();
            break;
        case 1:
            value = priceRow.getQuantity();
            break;
        case 2:
            value = priceRow.getUnitPrice();
            break;
        case 3:
            value = priceRow.getTotal();
            break;
        default:
            break;
        }
        if (priceRow.isSummary()) {
            value = StringUtils.emphasize(value);
        }
        return value;
    }

    private void addAmountRow(final String label, final int amount, final String unit, final Money money) {
        // Zero surcharges produce no row.
        if (money.isNonZero()) {
            addRow(new PriceRow(label, NumberFormatter.formatInteger(amount), unit, NumberFormatter.formatAmount(money.getAmount()), false));
        }
    }

    /**
     * Holds one row's ready-to-display strings; summary marks the row that getValueAt emphasizes.
     */
    private static final class PriceRow {
        private final String label;
        private final String quantity;
        private final String unitPrice;
        private final String total;
        private final boolean summary;

        public PriceRow(final String label, final String quantity, final String unitPrice, final String total, final boolean summary) {
            this.label = label;
            this.quantity = quantity;
            this.unitPrice = unitPrice;
            this.total = total;
            this.summary = summary;
        }

        public String getLabel() {
            return label;
        }

        public String getTotal() {
            return total;
        }

        public boolean isSummary() {
            return summary;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getUnitPrice() {
            return unitPrice;
        }
    }
}
