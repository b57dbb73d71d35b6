package de.syrezo.rubens.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.ui.MainFrame;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * Extras > Blankoformulare offers the forms of today's terms period, and "Formular anzeigen"
 * writes the chosen blank form, with the values filled in below it, as a PDF into the temporary
 * folder, where the desktop opens it.
 */
class BlankFormsTest {

    @Test
    void chosenBlankFormIsWrittenAsPdf() throws Exception {
        MainFrame frame = ProgramStart.start("-blankforms");
        JMenuItem entry = ProgramStart.menuItem(frame.getJMenuBar().getComponents(), "Blankoformulare...");
        SwingUtilities.invokeLater(entry::doClick);
        FormDialog dialog = ProgramStart.await(FormDialog.class);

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
}
