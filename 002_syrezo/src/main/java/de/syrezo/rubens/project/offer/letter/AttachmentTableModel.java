/*
 * Adapts an Attachments document to a two-column Swing table of file path and description, where
 * only the description can be edited in the table. The constructor registers the model as a
 * property-change listener on the document, and each change event refreshes the whole table, so
 * edits made directly on the document show up without the caller notifying the table. detach
 * removes that listener, so the document stops notifying a model that is no longer shown.
 */
package de.syrezo.rubens.project.offer.letter;

import de.syrezo.rubens.project.letter.Attachment;
import de.syrezo.rubens.project.letter.Attachments;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model for letter attachments.
 * 
 */
public class AttachmentTableModel extends AbstractTableModel implements PropertyChangeListener, TableModel {

    static final int COLUMN_FILE = 0;
    static final int COLUMN_DESCRIPTION = 1;

    private static final String[] COLUMN_NAMES = { "Datei", "Beschreibung" };

    /**
     * Not serialized with the model; the document is supplied again through the constructor.
     */
    private transient Attachments document;

    /**
     * Creates a new {@link AttachmentTableModel}.
     * 
     * @param document the {@link Attachments} document
     */
    public AttachmentTableModel(Attachments document) {
        this.document = document;
        this.document.addPropertyChangeListener(this);
    }

    /**
     * Detaches the document.
     */
    public void detach() {
        this.document.removePropertyChangeListener(this);
    }

    /**
     * @return the underlying {@link Attachments} document
     */
    public Attachments getDocument() {
        return document;
    }

    @Override
    public int getRowCount() {
        // Reports zero rows when no document is set, so an empty table is drawn.
        return document != null ? document.size() : 0;
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Indexes the name array directly, so only the column indices 0 and 1 are valid.
        return COLUMN_NAMES[columnIndex];
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        // The row index goes straight to the document; a column other than the two constants falls
        // through to null.
        Attachment item = document.get(row);
        switch (column) {
            case COLUMN_FILE:
                return item.getPath();
            case COLUMN_DESCRIPTION:
                return item.getDescription();
        }

        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Attachment item = document.get(row);
        switch (column) {
            case COLUMN_FILE:
                // The file column is not editable through the table, so only direct calls reach
                // this branch; the value must be a String or the cast fails.
                item.setPath((String) value);
                break;
            case COLUMN_DESCRIPTION:
                item.setDescription((String) value);
                break;
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == COLUMN_DESCRIPTION;
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change, whatever its name, triggers a full data-changed event, which makes
        // JTable drop its current selection.
        fireTableDataChanged();
    }
}
