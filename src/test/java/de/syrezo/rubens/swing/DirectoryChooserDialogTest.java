/*
 * Builds the chooser on a temporary folder and renames its selected tree node through the tree
 * model. It expects both the name field and the chosen directory to follow the new name.
 */
package de.syrezo.rubens.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static de.syrezo.rubens.ProgramStart.find;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data directory chooser of the setup wizard: a folder renamed in the tree is the one chosen. */
class DirectoryChooserDialogTest {

    @TempDir
    Path temp;

    @Test
    void renamedSelectedFolderIsChosen() throws Exception {
        // Made canonical, so the expected File below is built from the resolved path.
        File base = temp.toFile().getCanonicalFile();
        File alt = new File(base, "alt");
        assertTrue(new File(alt, "kind").mkdirs());
        // One-element arrays carry results out of the lambdas, whose captured locals must be
        // effectively final.
        DirectoryChooserDialog[] chooser = new DirectoryChooserDialog[1];
        String[] name = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            chooser[0] = new DirectoryChooserDialog(null, alt, "alt");
            JTree tree = find(chooser[0].contentPanel, JTree.class);
            tree.getModel().valueForPathChanged(tree.getSelectionPath(), "neu");
            name[0] = find(chooser[0].contentPanel, JTextField.class).getText();
        });
        assertEquals("neu", name[0]);
        Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = chooser[0].validateInput();
            } catch (UiException e) {
                // The lambda cannot throw the checked UiException, so it is wrapped.
                throw new IllegalStateException(e);
            }
            result[1] = chooser[0].initGlassPane();
            chooser[0].dispose();
        });
        assertEquals(Boolean.TRUE, result[0]);
        // The result of initGlassPane must be the sibling folder under the new name.
        assertEquals(new File(base, "neu"), result[1]);
    }
}
