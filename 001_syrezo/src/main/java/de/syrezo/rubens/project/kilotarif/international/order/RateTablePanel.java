/*
 * Shows a map of kilo-tariff quantities in a JTable backed by the inner table model. The regions
 * are copied into a list once, in the map's iteration order, so a row index stands for the same
 * region for the panel's whole life. Cell values are read from the map on each call, and edits
 * change the quantity objects in place.
 */
package de.syrezo.rubens.project.kilotarif.international.order;

import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.view.quantity.QuantityPanel;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Quantities of letters at the kilo tariff, one row per region: the number of shipments and their
 * total weight in kilograms. Editable tables write the entered values into the quantities.
 */
public class RateTablePanel extends QuantityPanel {

    private static final long serialVersionUID = 1L;

    private static final String[] COLUMNS = { "Region", "Sendungen", "Gewicht (kg)" };

    private final List<Region> regions;
    private final Map<Region, BriefKilotarifMenge> quantities;
    private final boolean editable;
    private final RateTableModel model = new RateTableModel();

    public RateTablePanel(Map<Region, BriefKilotarifMenge> quantities, boolean editable) {
        this.quantities = quantities;
        // The keys are copied once, so a region added to the map later gets no row, and a removed
        // one keeps its row with empty number cells.
        this.regions = new ArrayList<Region>(quantities.keySet());
        this.editable = editable;
        setLayout(new BorderLayout());
        JTable table = new JTable(model);
        table.getTableHeader().setReorderingAllowed(false);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    @Override
    protected void refresh() {
        // Tells the table to re-read every cell from the map before the superclass refresh runs.
        model.fireTableDataChanged();
        super.refresh();
    }

    private class RateTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            return regions.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // JTable's default number editor builds values of the declared class, so the casts to
            // Integer and BigDecimal in setValueAt match what the editor hands over.
            switch (column) {
            case 1:
                return Integer.class;
            case 2:
                return BigDecimal.class;
            default:
                return String.class;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Column 0, the region label, is never editable; the other two columns are editable
            // only when the panel was built as editable.
            return editable && column > 0;
        }

        @Override
        public Object getValueAt(int row, int column) {
            Region region = regions.get(row);
            BriefKilotarifMenge menge = quantities.get(region);
            switch (column) {
            case 0:
                return region.getLabel();
            case 1:
                return menge != null ? Integer.valueOf(menge.getSendungen()) : null;
            default:
                // The weight is shown in kilograms; a missing quantity or a missing weight gives
                // an empty cell.
                Mass weight = menge != null ? menge.getGewicht() : null;
                return weight != null ? weight.getKilograms() : null;
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            BriefKilotarifMenge menge = quantities.get(regions.get(row));
            // A row whose region no longer has a quantity entry ignores the edit.
            if (menge == null) {
                return;
            }
            if (column == 1) {
                // Clearing the count stores 0, while clearing the weight stores null, so a cleared
                // weight cell shows empty rather than 0.
                menge.setSendungen(value != null ? ((Integer) value).intValue() : 0);
            } else if (column == 2) {
                menge.setWeight(value != null ? Mass.ofKilograms((BigDecimal) value) : null);
            }
            // Only the edited row is repainted, since an edit changes no other row.
            fireTableRowsUpdated(row, row);
        }
    }
}
