/*
 * Drives the login dialog that PostCredentials.load opens when no complete login is stored, and
 * checks what ends up in the AmSettings component. The program is started with "-login"; each load
 * runs on the Swing event thread while the test thread finds the dialog, fills it and waits for
 * the result. Each step depends on what the step before it stored: first the user name only, then
 * the password too, and finally a load that finds both and asks nothing.
 */
package de.syrezo.am.client.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.AmSettings;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.core.Application;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Without a stored login the program asks for it; the user name is kept, the password
 * only when "Passwort speichern" is ticked, and a complete stored login is used without asking.
 */
class PostCredentialsTest {

    @Test
    void loginIsAskedForAndThePasswordKeptOnlyWhenChosen() throws Exception {
        ProgramStart.start("-login");
        AmSettings settings = Application.getComponent(AmSettings.class);

        // The returned credentials hold the typed password even when it is not saved; only the
        // settings leave it empty.
        PostCredentials first = login("kunde", "geheim", false);
        assertEquals("kunde", first.getUser());
        assertEquals("geheim", first.getPassword());
        assertEquals("kunde", settings.getUser());
        assertEquals("", settings.getPassword());

        // Asked again, with the user name filled in.
        login(null, "geheim", true);
        // Ticking "Passwort speichern" on the second login stores the password as well.
        assertEquals("geheim", settings.getPassword());

        AtomicReference<PostCredentials> stored = new AtomicReference<>();
        // No dialog is answered here, so load must return from the stored user and password alone.
        SwingUtilities.invokeAndWait(() -> stored.set(PostCredentials.load()));
        assertEquals("kunde", stored.get().getUser());
        assertEquals("geheim", stored.get().getPassword());
    }

    /** Loads the login as the web-service client does, answering its dialog. */
    private static PostCredentials login(String user, String password, boolean save) throws Exception {
        AtomicReference<PostCredentials> result = new AtomicReference<>();
        // load runs through invokeLater so this thread stays free to find and answer the dialog it
        // opens.
        SwingUtilities.invokeLater(() -> result.set(PostCredentials.load()));
        LoginDialog dialog = ProgramStart.await(LoginDialog.class);
        assertTrue(dialog.getTitle().startsWith("Login"));
        SwingUtilities.invokeAndWait(() -> {
            if (user != null) {
                ProgramStart.field(dialog.getContentPane(), "Benutzername:").setText(user);
            } else {
                // A null user means the dialog must already show the name stored by the first
                // login.
                assertEquals("kunde", ProgramStart.field(dialog.getContentPane(), "Benutzername:").getText());
            }
            ProgramStart.field(dialog.getContentPane(), "Passwort:").setText(password);
            JCheckBox box = (JCheckBox) ProgramStart.button(dialog.getContentPane(), "Passwort speichern");
            box.setSelected(save);
            ProgramStart.button(dialog.getContentPane(), "OK").doClick();
        });
        // Polls every 100 ms for up to 10 seconds; if load has not returned by then, the
        // assertNotNull below fails.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertNotNull(result.get());
        return result.get();
    }
}
