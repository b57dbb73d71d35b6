/*
 * Builds the about dialog on the event thread, gathers the text of every text component inside it
 * and checks that each of four VersionInfo values appears in that text.
 */
package de.syrezo.rubens;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.version.VersionInfo;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * The about box names the program's version and build, its publisher and its
 * producer, as the version data shipped with the program give them.
 */
class AboutDialogTest {

    @Test
    void aboutBoxShowsTheVersionData() throws Exception {
        // Carries the gathered text out of the event-thread lambda to the test thread.
        AtomicReference<String> text = new AtomicReference<>("");
        // The components are created, read and disposed on the event thread; invokeAndWait returns
        // only after this, so the text is set before the checks.
        SwingUtilities.invokeAndWait(() -> {
            JFrame owner = new JFrame();
            AboutDialog dialog = new AboutDialog(owner);
            text.set(texts(dialog.getContentPane()));
            // Both windows are disposed so their native resources are freed after the test.
            dialog.dispose();
            owner.dispose();
        });
        VersionInfo version = VersionInfo.getInstance();
        // Each value only has to appear somewhere in the text, and the failure message names the
        // missing one.
        for (String expected : new String[] { version.getBuildInfo(), version.getCompanyName(), version.getProducerName(),
            version.getProducerInternet() }) {
            assertTrue(text.get().contains(expected), expected);
        }
    }

    /**
     * Walks the component tree depth first and collects only text components, one per line; a
     * JTextComponent is also a Container, so its children are searched as well.
     */
    private static String texts(Container container) {
        StringBuilder sb = new StringBuilder();
        for (Component c : container.getComponents()) {
            if (c instanceof JTextComponent) {
                sb.append(((JTextComponent) c).getText()).append('\n');
            }
            if (c instanceof Container) {
                sb.append(texts((Container) c));
            }
        }
        return sb.toString();
    }
}
