/*
 * Lists enclosures with their counts in a multi-row selector table: name, insert type, weight in
 * grams, height in millimetres and a per-region count. Each anonymous Column pulls one value from
 * the EnclosureCounts row. The count column reads the region collection last passed to
 * setCountries when a cell is requested. The constructor installs the columns and then sets row
 * height and header rules.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.rubens.form.Column;
import de.syrezo.rubens.form.MultiRowSelector;
import de.syrezo.rubens.project.presse.EnclosureCounts;
import de.syrezo.booking.InsertType;
import de.syrezo.franking.fee.Region;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class PackageTable extends MultiRowSelector<EnclosureCounts> {

    /**
     * Display order is this list's order, kept fixed because header reordering is off.
     */
    private List<Column<EnclosureCounts>> createColumns() {
        return Arrays.asList(new Column<EnclosureCounts>(new Column.Builder()
                        .setName("Bezeichnung")
                        .setType(String.class)
                        .setWidth(150)
                        .setMaxWidth(250)) {

                    @Override
                    public Object getValue(EnclosureCounts enclosure) {
                        // A null row yields null in every column, so it shows as empty cells.
                        if (enclosure == null) {
                            return null;
                        }
                        return enclosure.getEnclosure().getName();
                    }
                },
                new Column<EnclosureCounts>(new Column.Builder()
                        .setName("Art")
                        .setType(InsertType.class)) {

                    @Override
                    public Object getValue(EnclosureCounts enclosure) {
                        if (enclosure == null) {
                            return null;
                        }
                        return enclosure.getEnclosure().getType();
                    }
                },
                new Column<EnclosureCounts>(new Column.Builder()
                        .setName("Gewicht [g]")
                        .setType(Double.class)
                        .setWidth(80)
                        .setMaxWidth(150)) {

                    @Override
                    public Object getValue(EnclosureCounts enclosure) {
                        if (enclosure == null) {
                            return null;
                        }
                        // Weight is converted to double to match the Double column type.
                        return enclosure.getEnclosure().getWeight().getValue().doubleValue();
                    }
                },
                new Column<EnclosureCounts>(new Column.Builder()
                        .setName("H\u00f6he [mm]")
                        .setType(Double.class)
                        .setWidth(80)
                        .setMaxWidth(150)) {

                    @Override
                    public Object getValue(EnclosureCounts enclosure) {
                        // Height is shown only for inserts of type GEGENSTAND. Any other type
                        // gives an empty cell, and so does a null type, because the comparison
                        // starts from the constant.
                        if (enclosure == null || !InsertType.GEGENSTAND.equals(enclosure.getEnclosure().getType())) {
                            return null;
                        }
                        return enclosure.getEnclosure().getSize().millimetres().doubleValue();
                    }
                },
                new Column<EnclosureCounts>(new Column.Builder()
                        .setName("Anzahl")
                        .setType(Integer.class)
                        .setWidth(80)
                        .setMaxWidth(150)) {

                    @Override
                    public Object getValue(EnclosureCounts enclosure) {
                        if (enclosure == null) {
                            return null;
                        }
                        // Uses the items field at call time, which is an empty set until
                        // setCountries runs. A negative count is shown as the text marker rather
                        // than a number, while 0 or more is shown as is.
                        int count = enclosure.countOf(items);
                        return count >= 0 ? count : "<ung\u00fcltig>";
                    }
                });
    }

    private Collection<Region> items = Collections.emptySet();

    PackageTable() {
        setColumns(createColumns());
        configureTable();
    }

    void setCountries(Collection<Region> items) {
        this.items = items;
    }

    private void configureTable() {
        table.setRowHeight(20);
        // A tiny preferred viewport leaves the visible size to the surrounding layout.
        table.setPreferredScrollableViewportSize(new Dimension(10, 10));
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(true);
    }

}
