/*
 * Drives the first-start wizard by clicking, on the Swing event thread, buttons found by their
 * text. Each test builds a fresh non-modal wizard after setting the shared settings component
 * active. It then checks the finished flag, whether the wizard still shows, and the settings
 * state. Cancelling needs a second thread that answers the confirmation dialog.
 */
package de.syrezo.rubens.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.core.Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The first-start wizard: welcome, licence, mode and finish, run through to the end and cancelled.
 */
class SetupWizardTest {
    /**
     * Fetched once from the running test application and shared by both tests.
     */
    private static CustomerSettings settings;

    @BeforeAll
    static void startProgram() throws Exception {
        TestApplication.get();
        settings = Application.getComponent(CustomerSettings.class);
    }

    private static SetupWizard showWizard() throws Exception {
        // Set before every wizard, so each test starts with an active setting.
        settings.setActive(true);
        AtomicReference<SetupWizard> wizard = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            SetupStep[] steps = { new WelcomeStep(), new LicenseStep(), new ModeStep(), new FinishPage() };
            SetupWizard w = new SetupWizard(new JFrame(), steps);
            // Non-modal, so setVisible returns at once and invokeAndWait does not hold the test
            // thread.
            w.setModal(false);
            w.setVisible(true);
            wizard.set(w);
        });
        return wizard.get();
    }

    /**
     * Depth-first search for the first component of the type. A null text accepts any such
     * component; otherwise only a button whose text equals it matches.
     */
    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null
                    || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Container root, String text) throws Exception {
        AbstractButton button = find(root, AbstractButton.class, text);
        assertNotNull(button, text);
        // The call returns only after doClick, and with it the button's action, has run on the
        // event thread.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    @Test
    void runThroughToTheEndAsServiceProvider() throws Exception {
        SetupWizard wizard = showWizard();
        click(wizard, "Weiter");
        // The licence step shows the shipped licence text (outside Windows).
        JTextArea licence = find(wizard, JTextArea.class, null);
        assertNotNull(licence);
        assertTrue(licence.getText().startsWith("Lizenzbedingungen"));
        click(wizard, "Weiter");
        click(wizard, "Mit Kundendatenbank als Dienstleister arbeiten");
        click(wizard, "Weiter");
        click(wizard, "Weiter");

        assertTrue(wizard.isFinished());
        assertFalse(wizard.isShowing());
        assertTrue(settings.isEnabled());
    }

    @Test
    void cancelledWizardIsNotFinished() throws Exception {
        SetupWizard wizard = showWizard();
        // The close button asks for confirmation; answer yes.
        Thread answer = new Thread(() -> {
            try {
                // Polls up to 100 times at 100 ms, about 10 s, for any other showing dialog that
                // has a button with the look and feel's yes text.
                for (int i = 0; i < 100; i++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w != wizard && w.isShowing()) {
                            AbstractButton yes = find(w, AbstractButton.class, javax.swing.UIManager.getString("OptionPane.yesButtonText"));
                            if (yes != null) {
                                SwingUtilities.invokeLater(yes::doClick);
                                return;
                            }
                        }
                    }
                    Thread.sleep(100);
                }
            } catch (InterruptedException ignore) {
                // the test fails on the assertions below
            }
        });
        answer.start();
        click(wizard, "Schließen");
        answer.join();
        // An empty task drains the events queued before it, so the yes click queued with
        // invokeLater has run before the checks.
        SwingUtilities.invokeAndWait(() -> { });

        assertFalse(wizard.isFinished());
        assertFalse(wizard.isShowing());
        assertEquals(true, settings.isActive());
    }
}
