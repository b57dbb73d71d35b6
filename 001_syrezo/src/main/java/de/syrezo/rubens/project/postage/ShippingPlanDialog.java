/*
 * Edits a shipping plan as a table: each row is a zip area key shown in column 0, and every
 * further column is one shipment format whose Destinations amount for that key fills the cell, or
 * 0 when the key is missing. Format columns are added through addEntry; rows are the sorted union
 * of all entries' keys plus blank Placeholder rows the user adds. Column 0 is edited through a
 * formatter that accepts only routing regions of at most two characters. Table edits change the
 * stored Destinations objects, and save hands each format's Destinations to the QuantityListener.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.common.ui.ApplyableEditor;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.MaxLengthDocument;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ZipArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ShippingPlanDialog extends AbstractDialog implements Configurable {

    /**
     * Supplies a new RegionFormatter on every request, so no formatter state is shared between
     * fields.
     */
    protected static class RegionFormatterFactory extends JFormattedTextField.AbstractFormatterFactory {

        protected static class RegionFormatter extends JFormattedTextField.AbstractFormatter {

            private static final long SERIAL_VERSION_UID = 1L;

            @Override
            public Object stringToValue(String text) throws ParseException {
                // Text is parsed first and only a RoutingRegion result is accepted. Empty text
                // clears the value to null; any other text, including a ZipArea that is not a
                // RoutingRegion, is rejected with a ParseException at offset 0.
                ZipArea zipArea = ZipArea.parse(text);
                if (zipArea instanceof RoutingRegion) {
                    return zipArea;
                } else if (StringUtils.isEmpty(text)) {
                    return null;
                } else {
                    throw new ParseException("Ungültige Leitregion", 0);
                }
            }

            @Override
            public String valueToString(Object value) throws ParseException {
                if (value instanceof RoutingRegion) {
                    // A region is shown through its numeric code and null as an empty field; any
                    // other value type is rejected.
                    return NumberFormatter.format(((RoutingRegion) value).getCode());
                } else if (value == null) {
                    return "";
                }
                throw new ParseException("Ungültiger Wert", 0);
            }


        };

        @Override
        public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
            return new RegionFormatter();
        }

    }

    protected static class RegionCellEditor extends DefaultCellEditor {

        private static final long SERIAL_VERSION_UID = 1L;

        public RegionCellEditor() {
            super(new JFormattedTextField());
            // The document caps input at two characters, and the formatter factory turns the text
            // into a RoutingRegion.
            getTextField().setDocument(new MaxLengthDocument(2));
            getTextField().setFormatterFactory(new RegionFormatterFactory());
        }

        public JFormattedTextField getTextField() {
            return (JFormattedTextField) super.getComponent();
        }

        @Override
        public Object getCellEditorValue() {
            try {
                // commitEdit pushes the typed text through the formatter into the field's value.
                // When parsing fails the error is only logged, and the field's last valid value is
                // returned instead.
                this.getTextField().commitEdit();
            } catch (ParseException e1) {
                LOGGER.error(e1.getMessage(), e1);
            }
            return this.getTextField().getValue();
        }

        @Override
        public boolean stopCellEditing() {
            return super.stopCellEditing();
        }

        @Override
        public Component getComponent() {
            return getTextField();
        }
    }

    protected static class ShippingTableModel extends AbstractTableModel {

        private static final long SERIAL_VERSION_UID = 1L;

        /**
         * One table column: a format and the Destinations whose keyed amounts fill that column.
         */
        private static class Entry {
            private final ShipmentFormat format;
            private final Destinations destinations;

            private Entry(ShipmentFormat format, Destinations destinations) {
                this.format = format;
                this.destinations = destinations;
            }
        }

        /**
         * Row keys in display order; the list is replaced, not changed in place, when an entry is
         * merged in.
         */
        private List<ZipArea> items = new ArrayList<>();
        private final List<Entry> entries = new ArrayList<>();

        private void addEntry(ShipmentFormat format, Destinations destinations) {
            this.entries.add(new Entry(format, destinations));
            // Keys of the new column are merged into the rows and sorted. The structure event
            // makes the table rebuild its columns, since the column count is 1 plus the number of
            // entries.
            this.items = CollectionFilters.merge(items, destinations.keys());
            Collections.sort(this.items);
            this.fireTableStructureChanged();
        }

        private int addRow() {
            int row = getRowCount();
            // The blank Placeholder goes at the end without sorting and has no key in any
            // Destinations until a quantity cell ensures one.
            this.items.add(new Placeholder(""));
            this.fireTableRowsInserted(row, row);
            return row;
        }

        private void removeRows(int[] rowIndexes) {
            // The selected areas are collected before any removal, because removing from items
            // shifts later rows and would make the remaining indexes point at the wrong areas.
            // Each area is then dropped from the rows and from every entry's Destinations.
            List<ZipArea> zipAreas = new ArrayList<>(rowIndexes.length);
            for (int rowIndex : rowIndexes) {
                zipAreas.add(entryAt(rowIndex));
            }
            for (ZipArea zipArea : zipAreas) {
                this.items.remove(zipArea);
                for (Entry entry : this.entries) {
                    entry.destinations.removeByKey(zipArea);
                }
            }
            this.fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return 1 + this.entries.size();
        }

        @Override
        public int getRowCount() {
            return this.items.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            ZipArea zipArea = entryAt(rowIndex);
            if (columnIndex == 0) {
                return zipArea;
            }
            Entry entry = this.entries.get(columnIndex - 1);
            // A row key missing from this column's Destinations reads as 0; for example, a freshly
            // added placeholder row shows 0 in every format column.
            int index = entry.destinations.indexOfKey(zipArea);
            int quantity = 0;
            if (index != -1) {
                quantity = entry.destinations.getAmount(index);
            }
            return Integer.valueOf(quantity);
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return true;
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            ZipArea zipArea = entryAt(rowIndex);
            // In column 0 only a RoutingRegion is applied; null from a cleared editor or any other
            // value leaves the row unchanged. The new region replaces the old key in every entry
            // and in the row list, so row and column data keep using the same key, and the list is
            // not re-sorted.
            if (columnIndex == 0) {
                if (value instanceof RoutingRegion) {
                    RoutingRegion newRegion = (RoutingRegion) value;
                    for (Entry entry : this.entries) {
                        entry.destinations.replaceKey(zipArea, newRegion);
                    }
                    items.set(rowIndex, newRegion);
                }
            } else {
                Entry entry = this.entries.get(columnIndex - 1);
                int index = entry.destinations.indexOfKey(zipArea);
                // A quantity for a key this column does not have yet first creates the key, then
                // looks up its index again before storing the amount. The value is cast to Number,
                // relying on getColumnClass reporting Integer for these columns.
                if (index == -1) {
                    entry.destinations.ensureKey(zipArea);
                    index = entry.destinations.indexOfKey(zipArea);
                }
                int quantity = ((Number) value).intValue();
                entry.destinations.setPrecision(index, quantity);

            }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            if (columnIndex == 0) {
                // Reporting RoutingRegion here is what makes the table use the RegionCellEditor
                // registered in buildUi for column 0.
                return RoutingRegion.class;
            }
            return Integer.class;
        }

        @Override
        public String getColumnName(int columnIndex) {
            if (columnIndex == 0) {
                return "Leitregion";
            }
            // Headers use each format's display name for BRIEF_NATIONAL.
            return this.entries.get(columnIndex - 1).format.getDisplayName(ProductType.BRIEF_NATIONAL);
        }

        private ZipArea entryAt(int rowIndex) {
            return this.items.get(rowIndex);
        }

    }

    private static final long SERIAL_VERSION_UID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(ShippingPlanDialog.class);

    /**
     * Receives each format's Destinations when the dialog is saved.
     */
    private final QuantityListener plan;

    private final JScrollPane tableScroll = new JScrollPane();
    private final SelectionTable table = new SelectionTable();
    private final ShippingTableModel model = new ShippingTableModel();

    private final JButton addButton = new JButton();
    private final Action addAction = new AddAction();

    private final JButton deleteButton = new JButton();
    private final Action deleteAction = new DeleteAction();

    ShippingPlanDialog(JFrame owner, QuantityListener plan) {
        super(owner);
        this.plan = plan;
        this.setTitle("Versandplan Frankierservice");
    }

    void buildUi() {
        setResizable(false);
        this.tableScroll.setViewportView(table);
        this.table.setPreferredScrollableViewportSize(new Dimension(480, 300));
        this.table.setRowSelectionAllowed(true);
        this.table.setModel(model);
        this.table.getTableHeader().setResizingAllowed(false);
        this.table.getTableHeader().setReorderingAllowed(false);
        this.table.getColumnModel().getColumn(0).setMinWidth(100);
        this.table.setDefaultEditor(RoutingRegion.class, new RegionCellEditor());

        ButtonBar buttonBar = new ButtonBar();
        buttonBar.addLeftButton(this.addButton);
        buttonBar.addLeftButton(this.deleteButton);

        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(this.tableScroll).nextRow();
        builder.add(buttonBar.getPanel());

        builder.layout(getContentPanel());

        bindActions();
        pack();
        localize();
    }

    private void bindActions() {
        this.addButton.setAction(this.addAction);
        this.deleteButton.setAction(this.deleteAction);
        // The delete action follows the table selection and is enabled only while at least one row
        // is selected.
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                updateDeleteEnabled();
            }
        });

    }

    void addEntry(ShipmentFormat format, Destinations destinations) {
        this.model.addEntry(format, destinations);
    }

    @Override
    protected boolean save() throws ValidationException {
        // Ending an open cell edit first lets its value reach the model before the Destinations
        // are handed over.
        this.table.stopEditing();
        sendEntries();
        return true;
    }

    private void sendEntries() {
        // Sends the destinations of each format; the listener takes the quantities from them.
        for (ShippingTableModel.Entry entry : this.model.entries) {
            this.plan.setQuantity(entry.format, entry.destinations);
        }

    }

    private void updateDeleteEnabled() {
        this.deleteAction.setEnabled(this.table.getSelectedRowCount() > 0);
    }

    protected class AddAction extends AbstractAction {

        private static final long SERIAL_VERSION_UID = 1L;

        protected AddAction() {
            super("Hinzufügen");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // The new row is at the end, and editing of its region cell starts at once so the code
            // can be typed right away. The deferred block runs after the current event has been
            // handled, then selects the row, scrolls to it, opens editing again and starts an
            // ApplyableEditor if the cell editor is one.
            int row = model.addRow();
            table.editCellAt(row, 0);
            table.getEditorComponent().requestFocusInWindow();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    table.getSelectionModel().setSelectionInterval(row, row);
                    table.scrollRectToVisible(table.getCellRect(row, 0, true));
                    table.editCellAt(row, 0);
                    table.setColumnSelectionInterval(0, 0);
                    table.setRowSelectionInterval(row, row);
                    if (table.getCellEditor() instanceof ApplyableEditor) {
                        ((ApplyableEditor) table.getCellEditor()).startEditing();
                    }
                }
            });
        }
    }

    protected class DeleteAction extends AbstractAction {

        private static final long SERIAL_VERSION_UID = 1L;

        protected DeleteAction() {
            super("Löschen");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Any open edit is finished before removal, so its value is written to the row it was
            // opened on and not to an index the removal has shifted.
            table.stopEditing();
            model.removeRows(table.getSelectedRows());
        }
    }

    @Override
    public void localize(String... ignored) {
        // The resource bundle key is derived from the dialog title, and the table and both buttons
        // get names under that bundle.
        String bundle = StringUtils.toKey(getTitle());
        super.localize(bundle);
        UiUtils.assignName(this.table, "Tabelle", bundle);
        UiUtils.assignName(this.addButton, "Hinzufuegen", bundle);
        UiUtils.assignName(this.deleteButton, "Loeschen", bundle);
    }

}
