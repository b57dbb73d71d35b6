/*
 * Checks two parts of the offer step: the cover letter and the offer templates. The first test
 * writes a text block file into the configured offer folder and opens the Dialogpost project. It
 * then fills the "Angebot" entry's letter panel on the event thread and reads the letter back from
 * the order. It does this once straight after the step runs and once after the project is saved
 * and reopened. The second test unpacks zips with OfferTemplateZipUpdater into a temporary folder.
 * It checks which entries land on disk and that an entry climbing out of the folder fails with an
 * IOException.
 */
package de.syrezo.rubens.project.offer.letter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.booking.Order;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.ProjectStorage;
import de.syrezo.rubens.project.letter.OfferTemplateZipUpdater;
import de.syrezo.rubens.project.offer.OfferLetter;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The offer step of a project holds the cover letter (subject, salutation, text with text
 * blocks of the offer folder), which is saved with the project; the offer templates are updated
 * from a zip.
 */
class OfferLetterTest {

    /**
     * JUnit fills this with a new temporary directory for each test; the zips and the extracted
     * offer folder of the template test live here.
     */
    @TempDir
    File dir;

    /**
     * Starts the program once for the whole class, so both tests share its settings, registries
     * and project manager.
     */
    @BeforeAll
    static void startProgram() throws Exception {
        ProgramStart.start("-offertest");
    }

    /**
     * Returns the kind instance held by ProjectRegistry that equals ProductRegistry.DIALOGPOST, so
     * the later lookups in the registry work on the registered object; if none matches, the test
     * fails with an AssertionError.
     */
    private static ProductKind dialogpost() {
        for (ProductKind kind : ProjectRegistry.getProjects()) {
            if (kind.equals(ProductRegistry.DIALOGPOST)) {
                return kind;
            }
        }
        throw new AssertionError("Dialogpost not registered");
    }

    @Test
    void coverLetterOfTheOfferStepIsSavedWithTheProject() throws Exception {
        // The text blocks are written into the folder that SettingsStore reports, because the
        // letter's popup menu lists the blocks found there; the one block "Rabatt" is what the
        // menu item below must show.
        File offerDir = Application.getComponent(SettingsStore.class).getOfferDir();
        offerDir.mkdirs();
        Files.write(new File(offerDir, "textblocks.xml").toPath(), ("<textBlocks><textBlock><name>Rabatt</name>"
            + "<text>Bei Einlieferung bis Monatsende gewähren wir 5 % Rabatt.</text></textBlock></textBlocks>")
            .getBytes(StandardCharsets.UTF_8));

        ProjectManager manager = ProjectManager.getInstance();
        ProductKind kind = dialogpost();
        Leaf project = manager.findProject(kind);
        manager.open(project);
        Order order = ((ProjectStorage) project).getLoadedProject();
        order.setDescription("Frühjahrsaktion");

        // If several entries are named "Angebot", the last one wins; none at all fails the
        // assertNotNull below.
        Entry offer = null;
        for (Entry entry : ProjectRegistry.findHandler(kind).createTask(order).getEntries()) {
            if (entry.getName().equals("Angebot")) {
                offer = entry;
            }
        }
        assertNotNull(offer);
        LetterPanel panel = (LetterPanel) offer.getComponent();
        // Copied into a variable that is never reassigned, because offer changes in the loop and
        // the lambda needs an effectively final reference.
        Entry step = offer;
        SwingUtilities.invokeAndWait(() -> {
            step.activate(null);
            // The defaults of the letter come back with the reset button.
            panel.getResetButton().doClick();
            JTextArea text = (JTextArea) panel.getText().getComponent();
            // The caret goes to where "Mit freundlichen" starts, so the inserted block lands just
            // before the closing; the later assertion shows the block text running straight into
            // "Mit freundlichen Grüßen" with no separator.
            text.setCaretPosition(text.getText().indexOf("Mit freundlichen"));
            JMenu blocks = (JMenu) text.getComponentPopupMenu().getComponent(0);
            assertEquals("Textbaustein einfügen", blocks.getText());
            JMenuItem block = blocks.getItem(0);
            assertEquals("Rabatt", block.getText());
            block.doClick();
            panel.getSalutation().setValue("Sehr geehrte Frau Muster,");
            // perform takes the panel's values into the order; the subject asserted below is
            // "Angebot: " plus the order description set above.
            step.perform();
        });

        OfferLetter letter = new OfferLetter(order.getOfferLetter(), order.getOfferAttachments());
        assertEquals("Angebot: Frühjahrsaktion", letter.getSubject());
        assertEquals("Sehr geehrte Frau Muster,", letter.getSalutation());
        assertTrue(letter.getText().contains("Angebot.\n\nBei Einlieferung bis Monatsende gewähren wir 5 % Rabatt.Mit freundlichen Grüßen"),
            letter.getText());

        // Saving under the description gives a file named "Frühjahrsaktion.srv" under the root;
        // refresh lets findChild see it before it is reopened.
        manager.createProject(manager.getRoot(), "Frühjahrsaktion");
        manager.closeProject(true);
        manager.refresh();
        ProjectStorage reopened = (ProjectStorage) manager.getRoot().findChild("Frühjahrsaktion.srv");
        manager.open(reopened);
        Order read = reopened.getLoadedProject();
        OfferLetter readLetter = new OfferLetter(read.getOfferLetter(), read.getOfferAttachments());
        assertEquals(letter.getSubject(), readLetter.getSubject());
        assertEquals(letter.getSalutation(), readLetter.getSalutation());
        assertEquals(letter.getText(), readLetter.getText());
        manager.closeProject(true);
    }

    /**
     * Builds a zip in the temporary directory whose entries each hold their own name as UTF-8
     * bytes, so only the paths matter to the updater.
     */
    private File zip(String... names) throws Exception {
        File file = File.createTempFile("angebot", ".zip", dir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    void offerTemplatesAreUpdatedFromAZip() throws Exception {
        File offerDir = new File(dir, "angebote");
        // Entry paths are kept, so the two PDFs end up under "forms" inside the offer folder and
        // the text block file at its top level.
        new OfferTemplateZipUpdater().extract(zip("forms/angebot-template.pdf", "forms/angebot-template-logo.pdf",
            "textblocks.xml"), offerDir);
        assertTrue(new File(offerDir, "forms/angebot-template.pdf").isFile());
        assertTrue(new File(offerDir, "forms/angebot-template-logo.pdf").isFile());
        assertTrue(new File(offerDir, "textblocks.xml").isFile());

        // An entry that points outside the offer folder stops the update.
        assertThrows(java.io.IOException.class,
            () -> new OfferTemplateZipUpdater().extract(zip("../angebot-template.pdf"), offerDir));
        // The rejected entry would resolve to the temporary directory itself, one level above
        // "angebote"; the check confirms no file was written there.
        assertTrue(!new File(dir, "angebot-template.pdf").exists());
    }
}
