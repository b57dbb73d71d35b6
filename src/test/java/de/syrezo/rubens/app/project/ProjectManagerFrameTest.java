/*
 * A project with a description is first saved as "Vorlage" through ProjectManager; then the
 * ProjectManagerFrame is driven as a user would: each button is clicked on the event thread and
 * the dialog it opens is found with ProgramStart.await and answered. At the end the files in the
 * projects directory and the project tree read through the same manager show where the copy went
 * and that it kept the description. Rows are always picked by the name in their first column
 * before an action that works on the selection.
 */
package de.syrezo.rubens.app.project;

import static de.syrezo.rubens.ProgramStart.await;
import static de.syrezo.rubens.ProgramStart.button;
import static de.syrezo.rubens.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.core.projects.ProjectCollection;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.TestProjects;

import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * In the project manager a project is listed with its Bezeichnung, a folder is made, a
 * project copied and the copy moved into the folder, where it keeps its data.
 */
class ProjectManagerFrameTest {

    @Test
    void projectIsCopiedAndMovedIntoANewFolder() throws Exception {
        TestProjects.start();
        ProjectManager manager = new ProjectManager();
        // The .srv files checked at the end lie directly in this directory, which is made before
        // anything is saved.
        File root = new File(TestApplication.get().getDataDir(), "projects");
        root.mkdirs();
        PostProject project = (PostProject) manager.open(ProcessType.SECOND);
        project.getMailingProject().setDescription("Herbstaktion");
        // Saved into the top collection, so the file Vorlage.srv lands in root.
        manager.saveAs(project, manager.getProjects(), "Vorlage");

        ProjectManagerFrame frame = open();
        JTable table = find(frame.getContentPane(), JTable.class);
        select(table, "Vorlage");
        // The column is looked up by its header, so the check holds whatever position the
        // description column has.
        assertEquals("Herbstaktion", table.getValueAt(table.getSelectedRow(), table.getColumnModel().getColumnIndex("Beschreibung")));
        answer(frame, "Neuer Ordner...", "Kunden");
        // The selection is set again before each action that works on a selected project.
        select(table, "Vorlage");
        answer(frame, "Kopieren...", "Kopie");
        select(table, "Kopie");
        // invokeLater rather than invokeAndWait, because the button opens a dialog and
        // invokeAndWait would wait for the click to finish.
        SwingUtilities.invokeLater(button(frame.getContentPane(), "Verschieben...")::doClick);
        Window question = await(Window.class, JComboBox.class);
        SwingUtilities.invokeAndWait(() -> {
            // The target folder is addressed by its path from the top, here "/Kunden".
            find((Container) question, JComboBox.class).setSelectedItem("/Kunden");
            button((Container) question, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(frame::dispose);

        // The copy's file is gone from the top directory while the original stays, so the copy was
        // moved and not copied again.
        assertFalse(new File(root, "Kopie.srv").exists());
        assertTrue(new File(root, "Vorlage.srv").exists());
        ProjectCollection folder = (ProjectCollection) manager.getProjects().findByName("Kunden");
        PostProject copy = (PostProject) folder.findByName("Kopie");
        // The description set on the original before saving has come along through the copy and
        // the move.
        assertEquals("Herbstaktion", copy.getMailingProject().getDescription());
    }

    private static ProjectManagerFrame open() throws Exception {
        SwingUtilities.invokeLater(() -> new ProjectManagerFrame(null).setVisible(true));
        return await(ProjectManagerFrame.class);
    }

    /** Clicks the button and answers its question with the text. */
    private static void answer(ProjectManagerFrame frame, String action, String text) throws Exception {
        // Queued with invokeLater for the same reason as the move button: the click opens a
        // question that would block invokeAndWait.
        SwingUtilities.invokeLater(button(frame.getContentPane(), action)::doClick);
        Window question = await(Window.class, JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> {
            find((Container) question, JTextField.class).setText(text);
            button((Container) question, "OK").doClick();
        });
        // An empty task waits until the event thread has handled what the OK click queued before
        // the next step reads the table.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void select(JTable table, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                // Names are compared as text; if several rows match, the last one stays selected,
                // and with no match the selection is left as it was.
                if (name.equals(String.valueOf(table.getValueAt(i, 0)))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
        });
    }
}
