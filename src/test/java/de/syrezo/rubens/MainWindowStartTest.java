package de.syrezo.rubens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.customer.CustomerDialog;
import de.syrezo.rubens.swing.HelpFrame;
import de.syrezo.rubens.ui.MainFrame;
import de.syrezo.stubs.redirect.RedirectStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Jobs 1, 6, 14, 17 and 18: the program starts through its own main method (version check, setup
 * wizard on the first start, project manager), and its main window comes up with its menus: the
 * project menu with new projects and quit, the extras with the blank forms, and the help with the
 * help pages and the about box.
 */
class MainWindowStartTest {

    @Test
    void programStartsIntoTheMainWindowWithItsMenus() throws Exception {
        File home = Files.createTempDirectory("syrezo-home").toFile();
        System.setProperty("user.home", home.getAbsolutePath());
        System.setProperty("java.util.prefs.userRoot", new File(home, "prefs").getAbsolutePath());
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RedirectStandIn standIn = new RedirectStandIn(port, new File("stubs/files/redirect"));
        System.setProperty("REDIRECT_URL", standIn.getRedirectUrl());
        try {
            MainApplication.main(new String[] { "prefKeySuffix=-starttest" });
            MainFrame frame = awaitMainWindow();

            JMenuBar bar = frame.getJMenuBar();
            List<String> menus = new ArrayList<>();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                menus.add(bar.getMenu(i).getText());
            }
            assertEquals(List.of("Projekt", "Extras", "Hilfe"), menus);
            assertTrue(items(bar.getMenu(0)).contains("Beenden"), items(bar.getMenu(0)).toString());
            assertTrue(items(bar.getMenu(1)).contains("Blankoformulare..."), items(bar.getMenu(1)).toString());
            List<String> help = items(bar.getMenu(2));
            assertTrue(help.contains("Hilfe...") && help.contains("Info über..."), help.toString());
            // F1 shows the help set of the window.
            assertNotNull(frame.getRootPane().getActionMap().get(HelpFrame.SHOW_HELP_ACTION));
        } finally {
            standIn.stop();
        }
    }

    static List<String> items(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && menu.getItem(i).isVisible()) {
                texts.add(menu.getItem(i).getText());
            }
        }
        return texts;
    }

    /**
     * Waits (at most a minute) until the main window is shown and no longer busy. The setup wizard
     * of the first start is taken through as a user would: its questions are answered with their
     * first button (yes), and on the consignor page, which refuses to go on without one, a consignor
     * is created with its one required field, the company name. Other dialogs of the start (news)
     * are closed.
     * While a question or the customer dialog is open, the wizard behind it is not clicked.
     */
    static MainFrame awaitMainWindow() throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            AtomicReference<MainFrame> found = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                List<Window> showing = new ArrayList<>();
                for (Window window : Window.getWindows()) {
                    if (window.isShowing()) {
                        showing.add(window);
                    }
                }
                for (Window window : showing) {
                    JOptionPane pane = window instanceof JDialog ? find((Container) window, JOptionPane.class) : null;
                    if (pane != null) {
                        // A question of the start (create the data directory...) is answered yes.
                        AbstractButton yes = find(pane, AbstractButton.class);
                        SwingUtilities.invokeLater(yes::doClick);
                        return;
                    }
                }
                for (Window window : showing) {
                    if (window instanceof CustomerDialog) {
                        // The consignor: a company name is the one required field.
                        field((Container) window, "Firma 1:").setText("Muster GmbH");
                        SwingUtilities.invokeLater(button((Container) window, "OK")::doClick);
                        return;
                    }
                }
                for (Window window : showing) {
                    if ("de.syrezo.rubens.setup.SetupWizard".equals(window.getClass().getName())) {
                        AbstractButton create = button((Container) window, "Einlieferer anlegen");
                        AbstractButton next = create != null ? create : button((Container) window, "Weiter");
                        if (next != null && next.isEnabled()) {
                            SwingUtilities.invokeLater(next::doClick);
                        }
                    } else if (window instanceof JDialog && !window.getClass().getName().equals("de.syrezo.rubens.swing.ProgressDialog")) {
                        window.dispose();
                    } else if (window instanceof MainFrame && !((MainFrame) window).isGlassPaneVisible()) {
                        found.set((MainFrame) window);
                    }
                }
            });
            if (found.get() != null) {
                return found.get();
            }
            Thread.sleep(300);
        }
        throw new AssertionError("main window not shown; windows: " + List.of(Frame.getFrames()));
    }

    /** The text field right of the label with the given text, in the same row. */
    static JTextField field(Container container, String label) {
        Component[] components = container.getComponents();
        for (Component c : components) {
            if (c instanceof JLabel && label.equals(((JLabel) c).getText())) {
                JTextField nearest = null;
                for (Component f : components) {
                    if (f instanceof JTextField && f.getX() > c.getX()
                            && Math.abs(f.getBounds().getCenterY() - c.getBounds().getCenterY()) < c.getHeight()
                            && (nearest == null || f.getX() < nearest.getX())) {
                        nearest = (JTextField) f;
                    }
                }
                return nearest;
            }
            if (c instanceof Container) {
                JTextField f = field((Container) c, label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static AbstractButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = button((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
