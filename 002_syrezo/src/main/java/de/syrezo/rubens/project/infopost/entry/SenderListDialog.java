/*
 * Dialog that lists senders, one table row per sender, with a customer, a settlement number and
 * one count column for each shipment format added. Data moves in two directions. The owner pushes
 * values in through setCustomer, setSettlementNumber, setProductCount and addProductColumn, which
 * update only the model. Table edits, Add and Delete are reported to the DialogHandler. Each row
 * carries a rowIndex that ties it to a handler entry, apart from its table position.
 * initComponents must be called once after construction to build the layout and wire the actions,
 * and confirmation succeeds only when the handler reports unique sender combinations.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.validation.id.IdValidator;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.DocumentDecorator;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.swing.ButtonDialog;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.TextFieldCellEditor;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerSelectionDialog;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.project.ProductType;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class SenderListDialog extends ButtonDialog
{
    private static final long serialVersionUID = 1L;

    // --------------------------------------------------------------------------------------------

    private final JScrollPane scrollPane = new JScrollPane();
    /**
     * The table shows tableModel; initComponents sets single selection on it.
     */
    private final JTable table = new JTable();
    private final SenderTableModel tableModel = new SenderTableModel();

    private final JButton addButton = new JButton();
    private final Action addAction = new SenderListDialog.AddAction();

    private final JButton deleteButton = new JButton();
    private final Action deleteAction = new SenderListDialog.DeleteAction();

    // --------------------------------------------------------------------------------------------

    private final DialogHandler dialogHandler;

    // --------------------------------------------------------------------------------------------

    SenderListDialog(final JFrame frame, final DialogHandler dialogHandler)
    {
        // Only the title and the OK button text are set here; initComponents builds the components
        // later.
        super(frame);
        this.dialogHandler = dialogHandler;

        this.setTitle("Absenderliste DV-freigemachte Briefe");
        this.getOkButton().setText("Schließen");
    }

    // --------------------------------------------------------------------------------------------
    // INITIALIZATION
    // --------------------------------------------------------------------------------------------

    void initComponents()
    {
        this.setResizable(false);

        this.scrollPane.setViewportView(this.table);
        this.table.setPreferredScrollableViewportSize(new Dimension(640, 300));
        this.table.setRowSelectionAllowed(true);
        // Single selection means DeleteAction handles at most one row, although it is written to
        // handle several.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setModel(this.tableModel);
        this.table.getTableHeader().setReorderingAllowed(false);
        // Columns are found by header text, which is each SenderColumn's label, so these lookups
        // depend on the customer and settlement labels differing from every product column label.
        this.table.getColumn(this.tableModel.getCustomerColumn().getLabel()).setMinWidth(200);
        this.table.setRowHeight(18);
        // Settlement cells use an editor whose document refuses any text that would not form a
        // valid number list.
        this.table.getColumn(this.tableModel.getSettlementColumn().getLabel()).setCellEditor(this.settlementCellEditor);
        // This JTable client property stops an open cell edit when focus moves elsewhere, so a
        // value that was typed but never confirmed with Enter is still committed.
        this.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        final ButtonBar bar = new ButtonBar();
        bar.addLeftButton(this.addButton);
        bar.addLeftButton(this.deleteButton);

        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(this.scrollPane, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow().nextRow();
        builder.add(bar.getPanel());

        builder.layout(this.getContentPanel());

        // onOk wires the Add and Delete actions and the selection listener, and it runs once here,
        // before pack.
        this.onOk();

        this.pack();
    }

    // --------------------------------------------------------------------------------------------
    // MODEL UPDATES
    // --------------------------------------------------------------------------------------------

    void addProductColumn(final ShipmentFormat deliveryMode)
    {
        // The model ignores formats it already has, so calling this twice with one format adds
        // only one column.
        this.tableModel.addProductColumn(deliveryMode);
    }

    /**
     * These setters update only the table model and never call the DialogHandler; rows are created
     * on demand, so setCustomer(0, a) on an empty table inserts row 0.
     */
    void setCustomer(final int rowIndex, final Address customer)
    {
        this.tableModel.setCustomer(rowIndex, customer);
    }

    void setSettlementNumber(final int rowIndex, final String settlementNumber)
    {
        this.tableModel.setSettlementNumber(rowIndex, settlementNumber);
    }

    void setProductCount(final int rowIndex, final ShipmentFormat productType, final int count)
    {
        this.tableModel.setProductCount(rowIndex, productType, count);
    }

    // --------------------------------------------------------------------------------------------
    // EVENT HANDLING
    // --------------------------------------------------------------------------------------------

    private void onOk()
    {
        this.addButton.setAction(this.addAction);
        this.deleteButton.setAction(this.deleteAction);

        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(final ListSelectionEvent event)
            {
                SenderListDialog.this.updateDeleteEnabled();
            }
        });
    }

    private void updateDeleteEnabled()
    {
        // Delete is enabled whenever at least one row is selected, and the listener calls this on
        // every selection change.
        this.deleteAction.setEnabled(this.table.getSelectedRowCount() > 0);
    }

    // --------------------------------------------------------------------------------------------
    // VALIDATION
    // --------------------------------------------------------------------------------------------

    private boolean isValidInput()
    {
        // The handler decides uniqueness from its own sender data, not from the table; if the
        // check fails, the message is shown and confirmation is refused.
        if (!this.dialogHandler.hasUniqueSenders())
        {
            Dialogs.showPlainMessage(this, "Die Kombination aus Absender-Post-Kundennummer und DV-Entgeltabrechnungsnummer muss eindeutig sein.");
            return false;
        }

        return true;
    }

    // --------------------------------------------------------------------------------------------
    // DIALOG CONFIRMATION NOTIFICATION
    // --------------------------------------------------------------------------------------------

    @Override
    public boolean confirm()
    {
        return this.isValidInput();
    }

    // --------------------------------------------------------------------------------------------
    // HELPER
    // --------------------------------------------------------------------------------------------

    private class ValidatingTextField extends JTextField
    {
        /**
         * The field's default document is wrapped in a ValidatingDocument, so every insertion
         * passes the number-list check first.
         */
        ValidatingTextField()
        {
            final Document document = this.getDocument();
            this.setDocument(new ValidatingDocument(document));
        }

        private class ValidatingDocument extends DocumentDecorator
        {
            public ValidatingDocument(final Document document)
            {
                super(document);
            }

            @Override()
            public void insertString(final int offset, final String text, final AttributeSet attributes) throws BadLocationException
            {
                // A null insertion is ignored before any validation.
                if (text == null)
                {
                    return;
                }

                // The check runs on the text as it would read after the insertion, built by
                // getCompleteNewString, so a character that is valid on its own can still be
                // refused at a given position; a refused insertion leaves the document unchanged.
                if (!IdValidator.isValidNumberList(this.getCompleteNewString(offset, text)))
                {
                    return;
                }

                // Accepted text goes to the wrapped document held by the decorator, not to this
                // one.
                this.document.insertString(offset, text, attributes);
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // CELL EDITOR
    // --------------------------------------------------------------------------------------------

    private final DefaultCellEditor settlementCellEditor = new DefaultCellEditor(new ValidatingTextField());

    // --------------------------------------------------------------------------------------------
    // ACTIONS
    // --------------------------------------------------------------------------------------------

    protected class AddAction extends AbstractAction
    {
        private static final long serialVersionUID = 1L;

        protected AddAction()
        {
            super("Hinzufügen...");
        }

        @SuppressWarnings("boxing")
        @Override
        public void actionPerformed(final ActionEvent event)
        {
            try
            {
                // A null result means no customer was chosen, and nothing changes.
                final Address customer = CustomerSelectionDialog.show(SenderListDialog.this, null);

                if (customer != null)
                {
                    // After addSender, the code treats the last table row as the new sender and
                    // opens column 1, the settlement number, for editing.
                    SenderListDialog.this.dialogHandler.addSender(customer);

                    final int row = SenderListDialog.this.table.getRowCount() - 1;
                    SenderListDialog.this.table.editCellAt(row, 1);

                    SenderListDialog.this.table.getEditorComponent().requestFocusInWindow();

                    // The same selection, scrolling and edit are repeated on the event thread
                    // after the events already queued have run, so they apply to the table as it
                    // stands after the add.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            SenderListDialog.this.table.getSelectionModel().setSelectionInterval(row, row);
                            SenderListDialog.this.table.scrollRectToVisible(SenderListDialog.this.table.getCellRect(row, 0, true));

                            SenderListDialog.this.table.editCellAt(row, 1);
                            SenderListDialog.this.table.setColumnSelectionInterval(1, 1);
                            SenderListDialog.this.table.setRowSelectionInterval(row, row);

                            if (SenderListDialog.this.table.getCellEditor() instanceof TextFieldCellEditor)
                            {
                                ((TextFieldCellEditor) SenderListDialog.this.table.getCellEditor()).requestEditorFocus();
                            }
                        }
                    });
                }
            }
            catch (final DatabaseException exception)
            {
                // Database failures from the selection dialog or from addSender go to
                // exceptionThrown and do not propagate.
                SenderListDialog.this.exceptionThrown(exception);
            }
        }
    }

    // --------------------------------------------------------------------------------------------

    protected class DeleteAction extends AbstractAction
    {
        private static final long serialVersionUID = 1L;

        protected DeleteAction()
        {
            super("Löschen");
        }

        @Override
        public void actionPerformed(final ActionEvent event)
        {
            // Selected rows are turned into SenderRow objects before removal because removeRows
            // renumbers the rows that remain.
            final int[] selectedRows = SenderListDialog.this.table.getSelectedRows();
            final SenderTableModel.SenderRow[] rows = SenderListDialog.this.tableModel.getRows(selectedRows);

            SenderListDialog.this.tableModel.removeRows(rows);

            // Removed rows are no longer in the list when it is renumbered, so they keep their old
            // rowIndex: deleting the middle of rows 0, 1 and 2 renumbers the others to 0 and 1 and
            // calls removeSender(1).
            for (final SenderTableModel.SenderRow row : rows)
            {
                SenderListDialog.this.dialogHandler.removeSender(row.rowIndex);
            }
        }
    }

    // --------------------------------------------------------------------------------------------

    protected class SenderTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;

        // --------------------------------------------------------------------------------------------

        private class SenderRow
        {
            private Address customer;
            private String settlementNumber;
            /**
             * rowIndex is the sender's index on the handler side, and every handler call from the
             * model uses it; table events use the row's list position instead.
             */
            private int rowIndex;

            /**
             * Counts are kept per format; a format with no entry shows an empty cell because
             * getValue returns null.
             */
            private final Map<ShipmentFormat, Number> productCounts = new EnumMap<ShipmentFormat, Number>(ShipmentFormat.class);

            private SenderRow(final int rowIndex)
            {
                this.rowIndex = rowIndex;
            }
        }

        // --------------------------------------------------------------------------------------------
        // COLUMNS
        // --------------------------------------------------------------------------------------------

        private abstract class SenderColumn
        {
            private final String label;

            protected SenderColumn(final String label)
            {
                this.label = label;
            }

            /**
             * Each column reads and writes one SenderRow, and the model sends cell access to the
             * column by its index.
             */
            protected abstract Object getValue(SenderRow row);

            protected abstract void setValue(SenderRow row, Object value);

            /**
             * The value type becomes the JTable column class, which picks the default renderer and
             * editor; for example, Integer is used for counts.
             */
            protected abstract Class<?> getValueType();

            protected String getLabel()
            {
                return this.label;
            }
        }

        // --------------------------------------------------------------------------------------------

        private class CustomerColumn extends SenderColumn
        {
            private CustomerColumn()
            {
                super("Kunde");
            }

            @Override
            protected void setValue(final SenderRow row, final Object value)
            {
                // A table edit updates the row and at once reports it to the handler under the
                // row's rowIndex.
                row.customer = (Address) value;
                SenderListDialog.this.dialogHandler.setCustomer(row.rowIndex, row.customer);
            }

            @Override
            protected Class<?> getValueType()
            {
                return Address.class;
            }

            @Override
            protected Object getValue(final SenderRow row)
            {
                return row.customer;
            }
        }

        // --------------------------------------------------------------------------------------------

        private class SettlementNumberColumn extends SenderColumn
        {
            protected SettlementNumberColumn()
            {
                super("Engeltabrechnungsnummer");
            }

            @Override
            protected void setValue(final SenderRow row, final Object value)
            {
                // An edit that is not a valid number list is dropped without notice; the cell
                // keeps its old value and the handler is not told.
                if (IdValidator.isValidNumberList(value.toString()))
                {
                    row.settlementNumber = (String) value;
                    SenderListDialog.this.dialogHandler.setSettlementNumber(row.rowIndex, row.settlementNumber);
                }
            }

            @Override
            protected Class<?> getValueType()
            {
                return String.class;
            }

            @Override
            protected Object getValue(final SenderRow row)
            {
                return row.settlementNumber;
            }
        }

        // --------------------------------------------------------------------------------------------

        protected class ProductCountColumn extends SenderColumn
        {
            private final ShipmentFormat productType;

            protected ProductCountColumn(final ShipmentFormat product)
            {
                // The header, which is also the key table.getColumn looks for, is the format's
                // short label in the INFOPOST_NATIONAL context.
                super(product.getShortLabel(ProductType.INFOPOST_NATIONAL));
                this.productType = product;
            }

            @Override
            protected void setValue(final SenderRow row, final Object value)
            {
                final Number number = (Number) value;
                // The count is stored as an int whatever Number type the editor delivers, so a
                // Double of 3.7 becomes 3.
                row.productCounts.put(this.productType, number.intValue());
                SenderListDialog.this.dialogHandler.setProductCount(row.rowIndex, this.productType, number.intValue());
            }

            @Override
            protected Class<?> getValueType()
            {
                return Integer.class;
            }

            @Override
            protected Object getValue(final SenderRow row)
            {
                return row.productCounts.get(this.productType);
            }
        }

        // --------------------------------------------------------------------------------------------
        // MEMBERS
        // --------------------------------------------------------------------------------------------

        private final Set<ShipmentFormat> productTypes = EnumSet.noneOf(ShipmentFormat.class);
        /**
         * The order of this list defines the table: customer at 0, settlement at 1, then product
         * columns in the order they were added; AddAction relies on index 1 being the settlement
         * column.
         */
        private final List<SenderColumn> columns = new ArrayList<SenderColumn>();
        private final List<SenderRow> rows = new ArrayList<SenderRow>();

        private final SenderColumn customerColumn = new CustomerColumn();
        private final SenderColumn settlementColumn = new SettlementNumberColumn();

        // --------------------------------------------------------------------------------------------

        private SenderTableModel()
        {
            this.addColumn(this.customerColumn);
            this.addColumn(this.settlementColumn);
        }

        // --------------------------------------------------------------------------------------------
        // MODIFICATION
        // --------------------------------------------------------------------------------------------

        private void removeRows(final SenderRow[] removed)
        {
            // removeAll matches by equality, and SenderRow does not override equals, so only the
            // given instances are removed.
            this.rows.removeAll(Arrays.asList(removed));

            // The remaining rows are renumbered 0 to n-1 in list order.
            for (int i = 0; i < this.rows.size(); i++)
            {
                this.rows.get(i).rowIndex = i;
            }

            // A full data change is fired because the positions of all later rows may have moved.
            this.fireTableDataChanged();
        }

        // --------------------------------------------------------------------------------------------

        private void addProductColumn(final ShipmentFormat productType)
        {
            if (!this.productTypes.contains(productType))
            {
                this.productTypes.add(productType);
                this.addColumn(new SenderTableModel.ProductCountColumn(productType));
                this.fireTableStructureChanged();
            }
        }

        // --------------------------------------------------------------------------------------------

        private SenderRow[] getRows(final int[] rowIndexes)
        {
            // The indexes are list positions, as the table reports for selected rows; an index out
            // of range throws from rows.get.
            final SenderRow[] result = new SenderRow[rowIndexes.length];

            int i = 0;
            for (final int rowIndex : rowIndexes)
            {
                result[i++] = this.rows.get(rowIndex);
            }
            return result;
        }

        // --------------------------------------------------------------------------------------------
        // ROW-BASED UPDATE
        // --------------------------------------------------------------------------------------------

        void setCustomer(final int rowIndex, final Address customer)
        {
            // getOrCreateRow looks rows up by rowIndex, so a value for a sender not yet shown adds
            // its row first; in that case both an insert event and an update event are fired.
            final SenderRow row = this.getOrCreateRow(rowIndex);
            row.customer = customer;
            this.fireRowChanged(row);
        }

        void setSettlementNumber(final int rowIndex, final String settlementNumber)
        {
            final SenderRow row = this.getOrCreateRow(rowIndex);
            row.settlementNumber = settlementNumber;
            this.fireRowChanged(row);
        }

        /**
         * Counts for formats that have no column are stored but not shown.
         */
        void setProductCount(final int rowIndex, final ShipmentFormat productType, final int count)
        {
            final SenderRow row = this.getOrCreateRow(rowIndex);
            row.productCounts.put(productType, count);
            this.fireRowChanged(row);
        }

        // --------------------------------------------------------------------------------------------
        // UPDATE OPERATIONS
        // --------------------------------------------------------------------------------------------

        private void fireRowChanged(final SenderRow row)
        {
            // Events need the list position, which can differ from rowIndex when rows were created
            // out of order: rows created for 5 and then 2 sit at positions 0 and 1.
            final int indexOf = this.rows.indexOf(row);
            this.fireTableRowsUpdated(indexOf, indexOf);
        }

        // --------------------------------------------------------------------------------------------

        private SenderRow getOrCreateRow(final int rowIndex)
        {
            for (final SenderRow row : this.rows)
            {
                if (row.rowIndex == rowIndex)
                {
                    return row;
                }
            }

            // A new row is appended at the end whatever its rowIndex, and the insert event uses
            // its list position.
            final SenderRow row = new SenderRow(rowIndex);
            final int size = this.rows.size();
            this.rows.add(row);
            this.fireTableRowsInserted(size, size);
            return row;
        }

        // --------------------------------------------------------------------------------------------
        // INSERTION/DELETION OPERATIONS
        // --------------------------------------------------------------------------------------------

        private void addColumn(final SenderColumn column)
        {
            this.columns.add(column);
            // Every added column signals a structure change, so the table rebuilds its columns
            // from getColumnCount and getColumnName.
            this.fireTableStructureChanged();
        }

        // --------------------------------------------------------------------------------------------
        // INTERROGATION OPERATIONS
        // --------------------------------------------------------------------------------------------

        @Override
        public int getColumnCount()
        {
            return this.columns.size();
        }

        @Override
        public int getRowCount()
        {
            return this.rows.size();
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex)
        {
            // Cell access goes to the column object at that index, for the row at that list
            // position.
            return this.columns.get(columnIndex).getValue(this.rows.get(rowIndex));
        }

        @Override
        public boolean isCellEditable(final int rowIndex, final int columnIndex)
        {
            // Every cell is accepted as editable; the column's setValue decides what an edit does.
            return true;
        }

        @Override
        public void setValueAt(final Object value, final int rowIndex, final int columnIndex)
        {
            // Edits always go through the column, which also informs the DialogHandler unless it
            // refuses a settlement number.
            this.columns.get(columnIndex).setValue(this.rows.get(rowIndex), value);
        }

        @Override
        public Class<?> getColumnClass(final int columnIndex)
        {
            return this.columns.get(columnIndex).getValueType();
        }

        @Override
        public String getColumnName(final int columnIndex)
        {
            return this.columns.get(columnIndex).getLabel();
        }

        // --------------------------------------------------------------------------------------------

        public SenderColumn getCustomerColumn()
        {
            // These columns are exposed so the dialog can find them by label in initComponents.
            return this.customerColumn;
        }

        public SenderColumn getSettlementColumn()
        {
            return this.settlementColumn;
        }
    }
}
