/*
 * Drives the identifier list dialog and checks the customer settings it writes back. showDialog is
 * called off the event thread through CompletableFuture.supplyAsync. awaitDialog then polls the
 * open windows until the dialog shows, and the test clicks its buttons on the event thread. The
 * Boolean result is read with a 10-second limit. Each test first stores its own list in the shared
 * settings, so the outcome does not depend on the order in which the tests run.
 */
package de.syrezo.rubens.project.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static de.syrezo.rubens.ProgramStart.button;
import static de.syrezo.rubens.ProgramStart.find;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.core.Application;
import de.syrezo.validation.id.IdValidator;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The identifier list of the franking machines is edited in its dialog and kept in the
 * customer settings; an identifier that is not ten hexadecimal characters is refused.
 */
class IdentifierListDialogTest {

    @BeforeAll
    static void startProgram() throws Exception {
        // Runs once before the tests, so Application.getComponent can return the settings.
        TestApplication.get();
    }

    @Test
    void addedIdentifierIsKeptInTheSettings() throws Exception {
        CustomerSettings settings = Application.getComponent(CustomerSettings.class);
        FrankitIdentifierSpec spec = new FrankitIdentifierSpec();
        // One identifier is stored beforehand, so the test can see whether the new one is appended
        // or replaces it.
        settings.setNamesFor(spec.getSelectedType(), Arrays.asList("0000000001"));

        JFrame frame = new JFrame();
        // supplyAsync runs showDialog on the common ForkJoinPool. The future completes with its
        // result once the dialog is closed.
        CompletableFuture<Boolean> confirmed = CompletableFuture.supplyAsync(
                () -> IdentifierListDialog.showDialog(frame, spec, null));
        IdentifierListDialog[] dialog = { awaitDialog() };
        SwingUtilities.invokeAndWait(() -> {
            JTextField text = find(dialog[0].getContentPane(), JTextField.class);
            // typed in lower case; the field keeps identifiers in upper case
            text.setText("4d2f00aa1c");
            // setText fires no key event. Dispatching a KEY_RELEASED for 'c' lets the field's key
            // listeners act on the new text.
            text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_C, 'c'));
            button(dialog[0].getContentPane(), "Hinzufügen").doClick();
            dialog[0].getOkButton().doClick();
        });
        // get throws a TimeoutException if showDialog has not returned within 10 seconds.
        assertTrue(confirmed.get(10, TimeUnit.SECONDS));
        // The new identifier comes after the stored one, in upper case.
        assertEquals(Arrays.asList("0000000001", "4D2F00AA1C"), settings.getNamesFor(spec.getSelectedType()));
        frame.dispose();

        // Ten hex characters are accepted and nine are refused.
        assertTrue(IdValidator.isValidHexId("4D2F00AA1C"));
        assertFalse(IdValidator.isValidHexId("4D2F00AA1"));
    }

    @Test
    void deleteRemovesTheSelectedIdentifierOfAnUnsortedList() throws Exception {
        CustomerSettings settings = Application.getComponent(CustomerSettings.class);
        FrankitIdentifierSpec spec = new FrankitIdentifierSpec();
        // Stored in descending order, so deleting the row selected in the sorted list shows that
        // the right entry goes.
        settings.setNamesFor(spec.getSelectedType(), Arrays.asList("0000000002", "0000000001"));

        JFrame frame = new JFrame();
        CompletableFuture<Boolean> confirmed = CompletableFuture.supplyAsync(
                () -> IdentifierListDialog.showDialog(frame, spec, null));
        IdentifierListDialog[] dialog = { awaitDialog() };
        SwingUtilities.invokeAndWait(() -> {
            // the list shows the identifiers sorted, with the first one, 0000000001, selected
            button(dialog[0].getContentPane(), "Löschen").doClick();
            dialog[0].getOkButton().doClick();
        });
        assertTrue(confirmed.get(10, TimeUnit.SECONDS));
        // Only 0000000002 is left, so the entry removed is the one that was selected in the sorted
        // view, not the first one of the stored order.
        assertEquals(Arrays.asList("0000000002"), settings.getNamesFor(spec.getSelectedType()));
        frame.dispose();
    }

    /** Waits until the dialog that showDialog opens on another thread is showing. */
    private static IdentifierListDialog awaitDialog() throws Exception {
        IdentifierListDialog[] dialog = new IdentifierListDialog[1];
        // Polls every 100 ms for at most 10 seconds and returns null if no dialog is showing by
        // then.
        long end = System.currentTimeMillis() + 10_000;
        while (dialog[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // The window list is read on the event thread. If several dialogs are showing, the
            // last one found wins.
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof IdentifierListDialog && w.isShowing()) {
                        dialog[0] = (IdentifierListDialog) w;
                    }
                }
            });
        }
        return dialog[0];
    }
}
