/*
 * A Swing dialog that browses the project store one folder at a time through the table source the
 * manager supplies. The shown folder is kept in a field by showFolder, and the rename, delete,
 * copy, move, new-folder and save-as actions act on it and then call showFolder again to reload
 * the list. The button row is rebuilt by updateButtons from two mode flags, so setSaveAsMode or
 * setProjectMode is called after construction and before the dialog is shown. After the dialog is
 * disposed, callers read the result through isSaved and getSelectedProject. NodeExceptions from
 * the manager are passed to the owner window instead of closing the dialog.
 */
package de.syrezo.rubens.app.project;

import de.syrezo.rubens.core.projects.ProjectCollection;
import de.syrezo.rubens.core.projects.ProjectReference;
import de.syrezo.rubens.core.projects.ProjectTableSource;
import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.rubens.core.projects.files.ProjectFolder;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.HelpFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.help.CSH;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * The project manager: lists the projects and folders of the project store, one folder at a time.
 * It opens, renames, copies, moves and deletes projects and makes folders; in save-as mode it
 * saves the current project under a name, in project mode it lets the user choose a project.
 */
public class ProjectManagerFrame extends JDialog {

    private static final long serialVersionUID = 1L;

    private final HelpFrame owner;

    private final AbstractProjectManager manager = AbstractProjectManager.getInstance();

    /**
     * The table reads its rows from this source, and getSelectedEntry reads the selected row back
     * from it.
     */
    private final ProjectTableSource source = manager.getTableSource();

    private final JTable table = new JTable(source);

    private final JLabel folderLabel = new JLabel();

    private final JTextField nameField = new JTextField(30);

    private final JPanel namePanel = new JPanel(new BorderLayout(6, 0));

    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    /**
     * Set by showFolder; the constructor shows the root, so this is not null once construction
     * ends.
     */
    private ProjectCollection folder;

    /**
     * Save-as mode wins over project mode in both updateButtons and enterOrChoose when both flags
     * are set.
     */
    private boolean saveAsMode;

    private boolean projectMode;

    /**
     * Becomes true only after manager.saveAs succeeded; cancelling or a failure leaves it false.
     */
    private boolean saved;

    /**
     * Set only when a project is chosen in project mode; stays null otherwise.
     */
    private Project selectedProject;

    public ProjectManagerFrame(HelpFrame owner) {
        super(owner, "Projektverwaltung");
        this.owner = owner;
        // The columns come from the manager, not the model; without this the table would rebuild
        // its columns from the model on a structure change and drop them. The cast below requires
        // the source to be an AbstractTableModel.
        table.setAutoCreateColumnsFromModel(false);
        DefaultTableColumnModel columns = new DefaultTableColumnModel();
        for (TableColumn column : manager.getColumns((AbstractTableModel) source)) {
            columns.addColumn(column);
        }
        table.setColumnModel(columns);
        table.setDefaultRenderer(Object.class, manager.getTableCellRenderer());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click enters a folder or acts on a project, the same as the main button
                // of the current mode.
                if (e.getClickCount() == 2) {
                    enterOrChoose();
                }
            }
        });
        // In save-as mode, picking a project copies its title into the name field, so saving then
        // replaces that project after confirmation.
        table.getSelectionModel().addListSelectionListener(e -> {
            ProjectReference entry = getSelectedEntry();
            if (saveAsMode && entry instanceof Project) {
                nameField.setText(((Project) entry).getTitle());
            }
        });

        namePanel.add(new JLabel("Projektname:"), BorderLayout.WEST);
        namePanel.add(nameField, BorderLayout.CENTER);
        // Hidden until updateButtons finds save-as mode.
        namePanel.setVisible(false);

        JPanel top = new JPanel(new BorderLayout(6, 0));
        top.add(folderLabel, BorderLayout.CENTER);
        top.add(new JButton(new AbstractAction("Übergeordnetes Verzeichnis") {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // When the parent is not a ProjectCollection, as for the root, the button does
                // nothing.
                if (folder.getParent() instanceof ProjectCollection) {
                    showFolder((ProjectCollection) folder.getParent());
                }
            }
        }), BorderLayout.EAST);

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(namePanel, BorderLayout.NORTH);
        bottom.add(buttonPanel, BorderLayout.SOUTH);

        JPanel content = new JPanel(new BorderLayout(0, 6));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(top, BorderLayout.NORTH);
        content.add(new JScrollPane(table), BorderLayout.CENTER);
        content.add(bottom, BorderLayout.SOUTH);
        setContentPane(content);

        // The root is shown first, so setSaveAsMode can pass a folder to suggestName.
        showFolder(manager.getProjects());
        updateButtons();
        setSize(760, 480);
        setLocationRelativeTo(owner);
    }

    /** The help topic of the dialog. */
    public void setSection(String section) {
        CSH.setHelpIDString(getRootPane(), section);
    }

    /** In save-as mode the dialog saves the current project under the name the user gives. */
    public void setSaveAsMode(boolean saveAsMode) {
        this.saveAsMode = saveAsMode;
        setTitle(saveAsMode ? "Projekt speichern unter" : "Projektverwaltung");
        // The suggestion is made for the folder shown at the time of the call, which is the root
        // when this is called right after construction.
        if (saveAsMode && manager.getCurrentProject() != null) {
            nameField.setText(manager.suggestName(manager.getCurrentProject(), folder));
        }
        updateButtons();
    }

    /** In project mode the dialog lets the user choose a project. */
    public void setProjectMode(boolean projectMode) {
        this.projectMode = projectMode;
        updateButtons();
    }

    /** True when the current project was saved in save-as mode. */
    public boolean isSaved() {
        return saved;
    }

    /** The project chosen in project mode; null when none was chosen. */
    public Project getSelectedProject() {
        return selectedProject;
    }

    private void showFolder(ProjectCollection collection) {
        folder = collection;
        // For a collection whose path is "Kunden/Alt" the label reads "Verzeichnis: /Kunden/Alt".
        folderLabel.setText("Verzeichnis: /" + collection.getPath());
        source.setRows(collection.getChildren());
    }

    private ProjectReference getSelectedEntry() {
        int row = table.getSelectedRow();
        // The view index is converted because a sorted table may show rows in another order than
        // the model; no selection gives null.
        return row >= 0 ? source.getRow(table.convertRowIndexToModel(row)) : null;
    }

    private void updateButtons() {
        // The panel is emptied first, so a change of mode replaces the buttons instead of adding
        // more; revalidate and repaint at the end show the new set in a dialog that may already be
        // visible.
        buttonPanel.removeAll();
        namePanel.setVisible(saveAsMode);
        if (saveAsMode) {
            buttonPanel.add(new JButton(new AbstractAction("Speichern") {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    saveAs();
                }
            }));
        } else if (projectMode) {
            buttonPanel.add(new JButton(new AbstractAction("Auswählen") {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    enterOrChoose();
                }
            }));
        } else {
            buttonPanel.add(new JButton(new AbstractAction("Öffnen") {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    enterOrChoose();
                }
            }));
            buttonPanel.add(new JButton(new AbstractAction("Umbenennen...") {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    renameSelected();
                }
            }));
            buttonPanel.add(new JButton(new AbstractAction("Löschen") {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    deleteSelected();
                }
            }));
            buttonPanel.add(new JButton(new AbstractAction("Kopieren...") {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    copySelected();
                }
            }));
            buttonPanel.add(new JButton(new AbstractAction("Verschieben...") {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    moveSelected();
                }
            }));
            buttonPanel.add(new JButton(new AbstractAction("Neuer Ordner...") {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    createFolder();
                }
            }));
        }
        // Disposing here leaves saved false and selectedProject null, which callers read as
        // cancelled.
        buttonPanel.add(new JButton(new AbstractAction(saveAsMode || projectMode ? "Abbrechen" : "Schließen") {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        }));
        buttonPanel.revalidate();
        buttonPanel.repaint();
    }

    /** A folder is entered; a project is chosen (project mode) or opened. */
    private void enterOrChoose() {
        ProjectReference entry = getSelectedEntry();
        if (entry instanceof Project) {
            // In save-as mode a double click on a project saves under the text in the name field,
            // which the selection listener has just filled with that project's title.
            if (saveAsMode) {
                saveAs();
            } else if (projectMode) {
                selectedProject = (Project) entry;
                dispose();
            } else {
                // The dialog is disposed first; the loader then makes the project current.
                dispose();
                new ProjectLoader(owner).save((Project) entry);
            }
        } else if (entry instanceof ProjectCollection) {
            showFolder((ProjectCollection) entry);
        }
    }

    private void saveAs() {
        String name = nameField.getText().trim();
        if (name.isEmpty()) {
            Dialogs.showError(this, "Bitte geben Sie einen Projektnamen an.");
            return;
        }
        ProjectReference existing = folder.findByName(name);
        // The current project under its own name is not a conflict: there is no question and no
        // delete, and saveAs writes over it. This needs the manager to have a current project.
        if (existing instanceof Project && existing.getPath().equals(manager.getCurrentProject().getPath())) {
            existing = null;
        }
        // A folder of the same name also counts as existing and asks for confirmation, but only an
        // existing project is deleted below.
        if (existing != null && JOptionPane.showConfirmDialog(this,
                "Ein Projekt mit diesem Namen existiert bereits. Möchten Sie es ersetzen?", "Speichern unter",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        // On a NodeException the dialog stays open and saved stays false.
        try {
            if (existing instanceof Project) {
                manager.delete((Project) existing);
            }
            manager.saveAs(manager.getCurrentProject(), folder, name);
            saved = true;
            dispose();
        } catch (NodeException e) {
            owner.exceptionThrown(e);
        }
    }

    private void renameSelected() {
        ProjectReference entry = getSelectedEntry();
        if (!(entry instanceof Project)) {
            return;
        }
        String name = JOptionPane.showInputDialog(this, "Neuer Name:", ((Project) entry).getTitle());
        // A cancelled input gives null and a blank name is ignored; the name is trimmed before
        // renaming.
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        try {
            manager.rename((Project) entry, name.trim());
        } catch (NodeException e) {
            owner.exceptionThrown(e);
        }
        // The list is reloaded even when the rename failed.
        showFolder(folder);
    }

    private void deleteSelected() {
        ProjectReference entry = getSelectedEntry();
        // Because of the short-circuit, entry.getName() is only evaluated once the entry is known
        // to be a Project.
        if (!(entry instanceof Project) || JOptionPane.showConfirmDialog(this,
                "Möchten Sie das Projekt \"" + entry.getName() + "\" wirklich löschen?", "Projekt löschen",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            manager.delete((Project) entry);
        } catch (NodeException e) {
            owner.exceptionThrown(e);
        }
        showFolder(folder);
    }

    /** The selected project is copied under a new name into the shown folder. */
    private void copySelected() {
        ProjectReference entry = getSelectedEntry();
        if (!(entry instanceof Project)) {
            return;
        }
        String name = JOptionPane.showInputDialog(this, "Name der Kopie:", ((Project) entry).getTitle() + " (Kopie)");
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        try {
            // The duplicate is saved into the shown folder, not into the folder of the original,
            // and is closed afterwards whether or not it could be opened; when canOpen is false
            // nothing is written.
            Project copy = manager.duplicate((Project) entry);
            // the copy's data is read from its work file, so that saving writes it to the new file
            if (manager.canOpen(copy)) {
                manager.saveAs(copy, folder, name.trim());
            }
            manager.closeProject(copy);
        } catch (NodeException e) {
            owner.exceptionThrown(e);
        }
        showFolder(folder);
    }

    /** The selected project is moved into a folder the user chooses. */
    private void moveSelected() {
        ProjectReference entry = getSelectedEntry();
        if (!(entry instanceof Project)) {
            return;
        }
        // The list is built fresh from the root on each call, so the combo box index below matches
        // an index of this list; for a root holding "Kunden" with "Kunden/Alt" inside, the items
        // are "/", "/Kunden", "/Kunden/Alt".
        List<ProjectCollection> folders = new ArrayList<>();
        addFolders(manager.getProjects(), folders);
        JComboBox<String> choice = new JComboBox<>();
        for (ProjectCollection f : folders) {
            choice.addItem("/" + f.getPath());
        }
        if (JOptionPane.showConfirmDialog(this, new Object[] { "Zielverzeichnis:", choice }, "Projekt verschieben",
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        try {
            // The project keeps its name; the current folder is itself one of the choices.
            manager.move((Project) entry, folders.get(choice.getSelectedIndex()), entry.getName());
        } catch (NodeException e) {
            owner.exceptionThrown(e);
        }
        showFolder(folder);
    }

    private void addFolders(ProjectCollection collection, List<ProjectCollection> folders) {
        // Depth first, each folder before its subfolders, which sets the order of the choices.
        folders.add(collection);
        for (ProjectReference child : collection.getChildren()) {
            // A child that is both a collection and a project is not walked, so only folders are
            // offered as targets.
            if (child instanceof ProjectCollection && !(child instanceof Project)) {
                addFolders((ProjectCollection) child, folders);
            }
        }
    }

    /** A new folder is made in the shown folder. */
    private void createFolder() {
        String name = JOptionPane.showInputDialog(this, "Name des neuen Ordners:", "Neuer Ordner");
        if (name == null || name.trim().isEmpty()) {
            return;
        }
        // The shown folder must be a ProjectFolder for this cast; the directory is made on disk
        // directly, one level only, so a name such as "a/b" fails when "a" does not exist.
        File directory = new File(((ProjectFolder) folder).getFile(), name.trim());
        // An existing entry of that name, or a failing mkdir, ends in the same error message.
        if (directory.exists() || !directory.mkdir()) {
            Dialogs.showError(this, MessageFormat.format("Der Ordner \"{0}\" konnte nicht angelegt werden.", name.trim()));
        }
        showFolder(folder);
    }
}
