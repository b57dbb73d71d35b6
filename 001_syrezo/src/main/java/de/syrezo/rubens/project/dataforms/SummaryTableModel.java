/*
 * A read-only four-column table of surcharges for additional services of a Postwurfspezial
 * section, filled once in the constructor from a PostwurfCharges calculator. It holds one row for
 * each charged option that is not bundled, followed by a "Summe" row. Rows hold preformatted
 * strings, and getValueAt passes only rows marked formatted through StringUtils.toDisplay. isEmpty
 * reports whether any option row was added and ignores the sum row.
 */
package de.syrezo.rubens.project.dataforms;

import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.steps.BaseTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SummaryTableModel extends BaseTableModel {

    /**
     * Both price headers get the footnote index of the VAT hint appended, and this is worked out
     * once for each model instance.
     */
    private final String [] columnNames = new String []
            {"Zusatzleistung", "Anzahl", 
                "St\u00fcckentgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER), 
                "Entgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER)};
    private final transient List<Row> rows = new ArrayList<>();
    private transient ServiceOrderSection section;
    /**
     * Set to true once an option row is added; the sum row alone leaves it false, so isEmpty is
     * true when no option is charged.
     */
    private boolean hasRows;
    
    
    // --------------------------------------------------------------------------------------
    
    
    private static final class Row {
        private final String name;
        private final String total;
        private final String unitPrice;
        /**
         * Only the sum row sets this, and it decides whether getValueAt runs the value through
         * StringUtils.toDisplay.
         */
        private final boolean formatted;
        private String quantity;

        private Row(String name, String unitPrice, String quantity, 
                String total, boolean formatted) {
            this.name = name;
            this.total = total;
            this.quantity = quantity;
            this.unitPrice = unitPrice;
            this.formatted = formatted;
        }

        private String getName() {
            return name;
        }

        private String getTotal() {
            return total;
        }

        private String getQuantity() {
            return quantity;
        }

        private String getUnitPrice() {
            return unitPrice;
        }
    }

    
    // --------------------------------------------------------------------------------------
    

    
    public SummaryTableModel(ServiceOrderSection section)
    {
        this.section = section;
        loadRows();
    }
    
    
    // --------------------------------------------------------------------------------------
    
    
    @Override
    public String getColumnName(int column)
    {
        // A column past the last one yields null instead of an exception; negative indexes are not
        // checked and would throw from the array.
        if (column >= getColumnCount()) {
            return null;
        }
        
        return columnNames[column];
    }
    
    @Override
    public int getRowCount()
    {
        return rows.size();
    }
    
    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        // A row or column past the end yields null; negative indexes are not guarded.
        if (row >= getRowCount()) {
            return null;
        }
        
        if (column >= getColumnCount()) {
            return null;
        }
        
        String value = null;
        Row r = rows.get(row);
        switch (column) {
            case 0: value = r.getName(); break;
            case 1: value = r.getQuantity(); break;
            case 2: value = r.getUnitPrice(); break;
            case 3: value = r.getTotal(); break;
            default: break;
        }

        // Null cells, such as an unknown column, skip display conversion, and so do all rows not
        // marked formatted.
        if (value != null) {
            if (r.formatted) {
                value = StringUtils.toDisplay(value);
            }
        }

        return value;
    }

    
    // --------------------------------------------------------------------------------------
    

    private void loadRows()
    {
        // Options shown are the calculator's excluded products minus its bundled products, put in
        // filterInOrder order; each row takes the unit fee, count and surcharge from the
        // calculator.
        hasRows = false;
        PostwurfCharges calculator = new PostwurfCharges(section);

        Collection<ProductOption> excludedProducts = calculator.excludedProducts();

        excludedProducts = CollectionFilters.difference(excludedProducts, (Collection<ProductOption>) calculator.bundledProducts());
        List<ProductOption> items = ProductOption.filterInOrder(excludedProducts);
        for (ProductOption service : items) {
            String unitPrice = NumberFormatter.formatMoney(calculator.productFee(service).getAmount());
            // The count is widened to long before formatting.
            String count = NumberFormatter.format((long) (calculator.productCount(service)));
            String total = NumberFormatter.formatMoney(calculator.productSurcharge(service).getAmount());

            Row row = new Row(
                    service.formatLabel(section.getRateConfig()),
                    unitPrice, count, total, false);
            addRow(row);
            
            hasRows = true;
        }
        
        // The sum row leaves unit price and quantity empty, and its total comes from the
        // calculator's sumAll rather than from adding up the row totals here.
        Row sumRow = new Row("Summe", "", "", NumberFormatter.formatMoney(calculator.sumAll().getAmount()), true);
        addRow(sumRow);
    }

    @Override
    public boolean isEmpty()
    {
        return !hasRows;
    }

    private void addRow(Row row)
    {
        rows.add(row);
        // The insert is reported at the new last index, so attached table listeners show each row
        // as it is added.
        this.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }
}
