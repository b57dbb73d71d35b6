package de.syrezo.rubens.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.ui.MainFrame;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Extras > Blankoformulare offers the forms of today's terms period, and "Formular anzeigen"
 * writes the chosen blank form, with the values filled in below it, as a PDF into the temporary
 * folder, where the desktop opens it.
 */
class BlankFormsTest {
    private static MainFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = ProgramStart.start("-blankforms");
    }

    private static FormDialog open() throws Exception {
        JMenuItem entry = ProgramStart.menuItem(frame.getJMenuBar().getComponents(), "Blankoformulare...");
        SwingUtilities.invokeLater(entry::doClick);
        return ProgramStart.await(FormDialog.class);
    }

    @Test
    void chosenBlankFormIsWrittenAsPdf() throws Exception {
        FormDialog dialog = open();

        AbstractButton show = ProgramStart.button(dialog.getContentPane(), "Formular anzeigen");
        // The first form of the tree is chosen when the dialog opens.
        assertTrue(show.isEnabled());
        // The form's description, filled in on "Ausgefüllte Werte".
        Container description = ProgramStart.button(dialog.getContentPane(), "Bezeichnung:").getParent();
        SwingUtilities.invokeAndWait(() -> {
            ProgramStart.button(description, "Bezeichnung:").doClick();
            ProgramStart.find(description, JTextField.class).setText("Herbstaktion Nord");
        });
        File folder = Files.createTempDirectory("blankforms").toFile();
        System.setProperty("java.io.tmpdir", folder.getAbsolutePath());
        SwingUtilities.invokeAndWait(show::doClick);

        File[] pdfs = folder.listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        try (PDDocument document = PDDocument.load(pdfs[0])) {
            assertEquals("Einlieferungsliste Dialogpost National.pdf", pdfs[0].getName());
            String text = new PDFTextStripper().getText(document);
            assertTrue(text.contains("Herbstaktion Nord"), text);
        }
        SwingUtilities.invokeAndWait(ProgramStart.button(dialog.getContentPane(), "Schließen")::doClick);
    }

    /** A closed dialog leaves no listener on the date picker that the next dialog shows. */
    @Test
    void closedDialogLeavesNoDateListener() throws Exception {
        FormDialog first = open();
        int listeners = ProgramStart.find(first.getContentPane(), JXDatePicker.class).getListeners(ActionListener.class).length;
        SwingUtilities.invokeAndWait(ProgramStart.button(first.getContentPane(), "Schließen")::doClick);

        FormDialog second = open();
        JXDatePicker picker = ProgramStart.find(second.getContentPane(), JXDatePicker.class);
        assertEquals(listeners, picker.getListeners(ActionListener.class).length);
        SwingUtilities.invokeAndWait(ProgramStart.button(second.getContentPane(), "Schließen")::doClick);
    }

    /** Reset empties the values also when a form other than the first one was chosen. */
    @Test
    void resetEmptiesTheValuesOfAnotherChosenForm() throws Exception {
        FormDialog dialog = open();
        JTree tree = ProgramStart.find(dialog.getContentPane(), JTree.class);
        SwingUtilities.invokeAndWait(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(1).getChildAt(0)).getPath()));
            Container description = ProgramStart.button(dialog.getContentPane(), "Bezeichnung:").getParent();
            if (!ProgramStart.button(description, "Bezeichnung:").isSelected()) {
                ProgramStart.button(description, "Bezeichnung:").doClick();
            }
            ProgramStart.find(description, JTextField.class).setText("Herbstaktion Nord");
        });
        SwingUtilities.invokeAndWait(ProgramStart.button(dialog.getContentPane(), "Zurücksetzen")::doClick);

        // An empty value is shown unchecked.
        assertFalse(ProgramStart.button(dialog.getContentPane(), "Bezeichnung:").isSelected());
        SwingUtilities.invokeAndWait(ProgramStart.button(dialog.getContentPane(), "Schließen")::doClick);
    }
}
