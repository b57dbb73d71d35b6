/*
 * Lists shipments in a multi-row selector table with four columns: label, the names of their
 * enclosures, total weight in grams and a per-region count. Each anonymous Column pulls one value
 * from the row's Shipment. The count column reads the region collection last passed to
 * setCountries whenever a cell is requested. The constructor installs the columns before setting
 * row height and header rules, and a custom selection listener keeps the final row out of the
 * selection.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.form.Column;
import de.syrezo.rubens.form.MultiRowSelector;
import de.syrezo.rubens.form.TableField;
import de.syrezo.rubens.project.presse.Enclosure;
import de.syrezo.rubens.project.presse.Shipment;
import de.syrezo.franking.fee.Region;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EnclosureTable extends MultiRowSelector<Shipment> {

    /**
     * List order is display order, and it stays fixed because configureTable turns header
     * reordering off.
     */
    private List<Column<Shipment>> createColumns() {
        return Arrays.asList(new Column<Shipment>(new Column.Builder()
                        .setName("Bezeichnung")
                        .setType(String.class)
                        .setWidth(150)
                        .setMaxWidth(250)) {

                    @Override
                    public Object getValue(Shipment shipment) {
                        if (shipment == null) {
                            return null;
                        }
                        return shipment.getLabel();
                    }
                },
                new Column<Shipment>(new Column.Builder()
                        .setName("Beilagen")
                        .setType(String.class)) {

                    @Override
                    public Object getValue(Shipment shipment) {
                        if (shipment == null) {
                            return null;
                        }
                        List<Enclosure> enclosures = shipment.getEnclosures();
                        // Names follow enclosure order, and StringUtils.joinAnd merges them into
                        // the cell's single text.
                        List<String> names = new ArrayList<String>(enclosures.size());
                        for (int i = 0; i < enclosures.size(); i++) {
                            names.add(enclosures.get(i).getName());
                        }
                        return StringUtils.joinAnd(names);
                    }
                },
                new Column<Shipment>(new Column.Builder()
                        .setName("Gewicht [g]")
                        .setType(Double.class)
                        .setWidth(80)
                        .setMaxWidth(150)) {

                    @Override
                    public Object getValue(Shipment shipment) {
                        if (shipment == null) {
                            return null;
                        }
                        // Converted to a double so the cell matches the column's declared Double
                        // type.
                        return shipment.getTotalWeight().getValue().doubleValue();
                    }
                },
                new Column<Shipment>(new Column.Builder()
                        .setName("Anzahl")
                        .setType(Integer.class)
                        .setWidth(80)
                        .setMaxWidth(150)) {

                    @Override
                    public Object getValue(Shipment shipment) {
                        if (shipment == null) {
                            return null;
                        }
                        // Reads the items field on each call, and that field is an empty set until
                        // setCountries runs. A negative count shows as the text marker: -1 gives
                        // the marker, while 0 shows 0.
                        int count = shipment.countOf(items);
                        return count >= 0 ? count : "<ung\u00fcltig>";
                    }
                });
    }

    private Collection<Region> items = Collections.emptySet();

    EnclosureTable() {
        setColumns(createColumns());
        configureTable();
    }

    void setCountries(Collection<Region> items) {
        this.items = items;
    }

    private void configureTable() {
        table.setRowHeight(20);
        // A tiny preferred viewport leaves the size of the scroll area to the surrounding layout
        // instead of the table's row count.
        table.setPreferredScrollableViewportSize(new Dimension(10, 10));
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(true);
    }

    @Override
    protected ListSelectionListener createSelectionListener() {
        return new LastRowSelectionListener();
    }

    // Keeps the last row of the table from being selected.
    private class LastRowSelectionListener extends TableField.SelectionHandler {
        @Override
        public void valueChanged(ListSelectionEvent event) {
            // lastIndex is the row count minus one. When that row shows up as selected it is only
            // removed, and super.valueChanged is skipped for that event, so the inherited handling
            // sees only selections without it.
            int lastIndex = table.getRowCount()-1;
            if (table.isRowSelected(lastIndex)) {
                table.getSelectionModel().removeSelectionInterval(lastIndex, lastIndex);
            } else {
                super.valueChanged(event);
            }
        }
    }

}
