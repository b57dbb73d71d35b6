/*
 * Table model that lists the additional services of a Postwurfspezial order with count, unit price
 * and total, followed by a sum row shown in bold. All rows are computed once, in the constructor,
 * from a PriceCalculator built on the mailing step, and are stored as preformatted strings.
 * Nothing here reloads them later. The services come from the booked and required features of the
 * calculator, ordered by ProductOption.filterInOrder. isEmpty looks only at service rows, so a
 * table that holds just the sum row counts as empty.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.business.booking.mail.special.PriceCalculator;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.delivery.EmptyAwareTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabellen Modell für die Auflistung der Zusatzleistungen bei Postwurfsendungen.
 */
public class ServiceTableModel extends EmptyAwareTableModel {

    /**
     * One display row whose values are already formatted text; currency marks the row whose cells
     * are rendered bold, which only the sum row sets.
     */
    private static final class ServiceRow {

        private final String label;
        private final String total;
        private final String unitPrice;
        private final boolean currency;
        private String count;

        private ServiceRow(String label, String unitPrice, String count, String total, boolean currency ) {
            this.label = label;
            this.total = total;
            this.count = count;
            this.unitPrice = unitPrice;
            this.currency = currency;
        }

        private String getLabel() {
            return label;
        }

        private String getTotal() {
            return total;
        }

        private String getCount() {
            return count;
        }

        private String getUnitPrice() {
            return unitPrice;
        }
    }

    /**
     * Both price headers get the footnote number registered for ZZGL_UMSATZSTEUER appended; the
     * label and count headers get none.
     */
    private final String[] columnNames = {"Zusatzleistung", "Anzahl", "Stückentgelt" + FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER), "Entgelt" + FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER)};
    private final transient List<ServiceRow> rows = new ArrayList<ServiceRow>();
    private transient SpecialMailingStep mailingStep;
    /**
     * Set to true by each service row; the sum row never sets it.
     */
    private boolean hasEntries;

    public ServiceTableModel(SpecialMailingStep step) {
        this.mailingStep = step;
        loadRows();
    }

    @Override
    public String getColumnName(int column) {
        if (column > getColumnCount()) {
            return null;
        }
        return columnNames[column];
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
    public Object getValueAt(int row, int column) {
        if (row > getRowCount()) {
            return null;
        }
        if (column > getColumnCount()) {
            return null;
        }

        // Column 0 maps to the label, 1 to the count, 2 to the unit price and 3 to the total; any
        // other column leaves value null.
        String value = null;
        ServiceRow rowObject = rows.get(row);
        switch (column) {
            case 0 :
                value = rowObject.getLabel();
                break;
            case 1 :
                value = rowObject.getCount();
                break;
            case 2 :
                value = rowObject.getUnitPrice();
                break;
            case 3 :
                value = rowObject.getTotal();
                break;
        }

        // Only the sum row has currency true; its blank count and unit-price strings are not null,
        // so they are wrapped as well.
        if ( value != null && rowObject.currency ) {
            value = TextUtil.boldHtml(value);
        }

        return value;
    }

    private void loadRows() {
        hasEntries = false;
        PriceCalculator calculator = new PriceCalculator(mailingStep);

        for (ProductOption service : ProductOption.filterInOrder(CollectionUtils.union(calculator.getBookedFeatures(), calculator.getRequiredFeatures()))) {
            // The constructor takes the unit price before the count, while getValueAt shows the
            // count in column 1 and the unit price in column 2, so swapping these arguments would
            // swap the displayed columns.
            addRow(new ServiceRow(service.format(mailingStep.getTerms()), Formats.formatCurrency(calculator.getUnitPrice(service).toDouble()), Formats.formatInteger(calculator.getCount(service)), Formats.formatCurrency(calculator.getTotal(service).toDouble()), false));
            hasEntries = true;
        }

        // The sum row is added last, even when no service exists. Its count and unit price are
        // left blank and its total is the calculator's total price.
        addRow(new ServiceRow("Summe", "", "", Formats.formatCurrency(calculator.getTotalPrice().toDouble()), true));
    }

    @Override
    public boolean isEmpty() {
        return !hasEntries;
    }

    private void addRow(ServiceRow row) {
        rows.add(row);
        // Each insert fires an event for the single new index; since loadRows runs in the
        // constructor, these fire before any outside listener can be attached.
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }
}
