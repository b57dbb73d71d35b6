/*
 * Shows a document's attachments in a single-selection table with a context menu for adding PDF
 * files, removing entries and moving them up or down. setDocument builds the model, table, scroll
 * pane, menu and layout in that order, because the menu and layout code use the table and scroll
 * pane; passing null removes the components and detaches the model. The menu actions change the
 * document through the model, and the table refreshes from the document's change events. A
 * selection listener keeps the remove and move items enabled only when they can apply to the
 * selected row.
 */
package de.syrezo.rubens.project.offer.letter;

import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.fileselect.FileSelectDialog;
import de.syrezo.gui.fileselect.FileSelectDialogFactory;
import de.syrezo.gui.fileselect.FileSelectFilter;
import de.syrezo.gui.fileselect.FileSelectFilterBuilder;
import de.syrezo.gui.tables.BkTable;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.letter.Attachments;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The JPanel to display the letter attachments.
 * 
 */
public class LetterAttachmentsPanel extends JPanel implements MessageHandler {

    /**
     * Key handed to the file dialog factory so the dialog can remember the last path used for
     * attachments.
     */
    private static final String LAST_PATH_KEY = "angebotAttachmentLastPath";

    private JTable table;
    private AttachmentTableModel model;
    private JScrollPane scrollPane;

    /**
     * Kept as fields so updateButtonStates can enable or disable them on each selection change.
     */
    private JMenuItem removeItem;
    private JMenuItem moveDownItem;
    private JMenuItem moveUpItem;

    /**
     * Creates a new {@link LetterAttachmentsPanel}.
     */
    public LetterAttachmentsPanel() { }

    /**
     * Sets the document.
     * 
     * @param document the new document
     */
    public void setDocument(Attachments document) {
        // A null document is only valid after an earlier non-null one, because the model it
        // detaches comes from that call.
        if (document != null) {
            model = new AttachmentTableModel(document);
            table = new BkTable(model);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent event) {
                    updateButtonStates();
                }
            });
            scrollPane = new JScrollPane(table);
            // The menu must exist before updateButtonStates runs, since that method toggles its
            // items.
            createPopupMenu();
            configureLayout();
            updateButtonStates();
        } else {
            removeAll();
            model.detach();
        }
        // Runs in both branches; after a null document it names the table left over from the
        // previous document.
        nameComponents();
    }

    @Override
    public void nameComponents(String... path) {
        ComponentUtils.setComponentName(table, "Anlagen", path);
    }

    private void createPopupMenu() {
        JPopupMenu menu = new JPopupMenu("Anlagen");

        JMenuItem addItem = new JMenuItem("Hinzufügen...");
        addItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null path means the dialog was canceled, and nothing is added.
                String path = selectFile();
                if (path != null) {
                    // The new entry starts with an empty description and appears in the table once
                    // the document reports the change.
                    model.getDocument().add(path, "");
                }
            }

            private String selectFile() {
                // Only a focused Frame can own the dialog; any other focused window, or none,
                // leaves the owner null.
                Frame owner = null;
                Window activeWindow = SwingUtils.getFocusedWindow();
                if (activeWindow instanceof Frame) {
                    owner = (Frame) activeWindow;
                }

                FileSelectFilter filter = new FileSelectFilterBuilder("PDF-Dateien").addExtensions("*.pdf").build();
                FileSelectDialog dialog = FileSelectDialogFactory.createRememberingLastPath(LAST_PATH_KEY, owner, "Anlage auswählen", FileSelectDialog.Mode.LOAD, false, filter);
                dialog.show();
                if (dialog.isCanceled()) {
                    return null;
                } else {
                    return dialog.getPath();
                }
            }
        });

        removeItem = new JMenuItem("Entfernen");
        removeItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Finishing an open edit first writes a pending description into its row before
                // row indices shift.
                if (table.isEditing() && table.getCellEditor() != null) {
                    table.getCellEditor().stopCellEditing();
                }

                int[] selectedRows = table.getSelectedRows();
                // Removes from the highest index down so earlier removals do not shift rows still
                // to be removed; for selected rows 1 and 3, row 3 goes first, then row 1.
                for (int i = selectedRows.length - 1; i >= 0; i--) {
                    model.getDocument().remove(selectedRows[i]);
                }
            }
        });
        moveUpItem = new JMenuItem("Nach oben");
        moveUpItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (table.isEditing() && table.getCellEditor() != null) {
                    table.getCellEditor().stopCellEditing();
                }

                // The lead row is taken before the move so the selection can follow the moved
                // entry; moving row 2 up selects row 1, while from row 0 the target -1 is ignored
                // by selectRow.
                int selectedRow = table.getSelectedRow();
                model.getDocument().moveUp(table.getSelectedRows());

                selectRow(selectedRow - 1);
                table.repaint();
            }
        });
        moveDownItem = new JMenuItem("Nach unten");
        moveDownItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (table.isEditing() && table.getCellEditor() != null) {
                    table.getCellEditor().stopCellEditing();
                }

                int selectedRow = table.getSelectedRow();
                model.getDocument().moveDown(table.getSelectedRows());

                selectRow(selectedRow + 1);
                table.repaint();
            }
        });

        menu.add(addItem);
        menu.add(removeItem);
        menu.add(new JSeparator());
        menu.add(moveUpItem);
        menu.add(moveDownItem);

        // The same menu is set on the table and on the scroll pane, so it also opens from the
        // scroll pane area around the rows.
        table.setComponentPopupMenu(menu);
        scrollPane.setComponentPopupMenu(menu);
    }

    private void selectRow(int row) {
        // Out-of-range rows are ignored, which covers moves past the first or last entry.
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
        }
    }

    private void configureLayout() {
        // Indices 0 and 1 correspond to the file and description columns of the model.
        table.getColumnModel().getColumn(0).setPreferredWidth(180);
        table.getColumnModel().getColumn(1).setPreferredWidth(50);

        scrollPane.setViewportView(table);
        scrollPane.getViewport().setBackground(table.getBackground());
        // A fixed preferred viewport size keeps the panel's preferred height from growing with the
        // number of attachments.
        scrollPane.getViewport().setPreferredSize(new Dimension(10, 48));

        setLayout(new BorderLayout(0, 0));
        add(BorderLayout.CENTER, scrollPane);
    }

    private void updateButtonStates() {
        int row = table.getSelectedRow();
        // With three rows: row 0 disables "up", row 2 disables "down", and no selection (-1)
        // disables all three items.
        moveUpItem.setEnabled(row > 0);
        moveDownItem.setEnabled(row >= 0 && row < table.getRowCount() - 1);
        removeItem.setEnabled(row != -1);
    }
}
