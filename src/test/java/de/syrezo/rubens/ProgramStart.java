package de.syrezo.rubens;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.customer.CustomerDialog;
import de.syrezo.rubens.ui.MainFrame;
import de.syrezo.rubens.updates.InternetSettings;
import de.syrezo.stubs.redirect.RedirectStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts the program through its own main method, on a home directory of its own, and takes the
 * the news and update service of the start on a stand-in on this machine, and takes the
 * first start's setup through as a user would: questions are answered yes, the consignor gets its
 * company name, the wizard goes on; other dialogs of the start are closed. Returns the main window
 * once it is shown and no longer busy. One start per JVM.
 */
public final class ProgramStart {
    private static RedirectStandIn standIn;

    private ProgramStart() {
    }

    /** The stand-in of the redirect service the start was pointed at. */
    public static RedirectStandIn redirectService() {
        return standIn;
    }

    public static MainFrame start(String prefKeySuffix) throws Exception {
        File home = Files.createTempDirectory("syrezo-home").toFile();
        System.setProperty("user.home", home.getAbsolutePath());
        System.setProperty("java.util.prefs.userRoot", new File(home, "prefs").getAbsolutePath());
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        standIn = new RedirectStandIn(port, new File("stubs/files/redirect"));
        System.setProperty("REDIRECT_URL", standIn.getRedirectUrl());
        MainApplication.main(new String[] { "prefKeySuffix=" + prefKeySuffix });
        return awaitMainWindow();
    }

    /** Waits (at most a minute) for the main window of a start, taking the setup through as above. */
    public static MainFrame awaitMainWindow() throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            AtomicReference<MainFrame> found = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> step(found));
            if (found.get() != null) {
                awaitStartChecks(end);
                return found.get();
            }
            Thread.sleep(300);
        }
        throw new AssertionError("main window not shown");
    }

    /**
     * The start's scheduled news and update check runs once the window is shown, under a progress
     * dialog: waits until it has read the news and closes the dialogs it opened.
     */
    private static void awaitStartChecks(long end) throws Exception {
        while (System.currentTimeMillis() < end) {
            boolean done = onEdt(() -> {
                boolean running = false;
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window.getClass().getName().equals("de.syrezo.rubens.swing.ProgressDialog")) {
                        running = true;
                    } else if (window.isShowing() && window instanceof JDialog) {
                        window.dispose();
                    }
                }
                return !running && Application.getComponent(InternetSettings.class).getLastNewsCheck() != null;
            });
            if (done) {
                return;
            }
            Thread.sleep(200);
        }
    }

    private static void step(AtomicReference<MainFrame> found) {
        for (Window window : Window.getWindows()) {
            JOptionPane pane = window.isShowing() && window instanceof JDialog ? find((Container) window, JOptionPane.class) : null;
            if (pane != null) {
                SwingUtilities.invokeLater(find(pane, AbstractButton.class)::doClick);
                return;
            }
            if (window.isShowing() && window instanceof CustomerDialog) {
                field((Container) window, "Firma 1:").setText("Muster GmbH");
                SwingUtilities.invokeLater(button((Container) window, "OK")::doClick);
                return;
            }
        }
        for (Window window : Window.getWindows()) {
            if (!window.isShowing()) {
                continue;
            }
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
    }

    /** The text field right of the label with the given text, in the same row. */
    public static JTextField field(Container container, String label) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel && label.equals(((JLabel) c).getText())) {
                JTextField nearest = null;
                for (Component f : container.getComponents()) {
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

    /** Puts text on the clipboard as text copied in another program comes: plain text. */
    public static void copyPlainText(String text) throws ClassNotFoundException {
        DataFlavor plainText = new DataFlavor("text/plain;class=java.lang.String");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { plainText };
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return plainText.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return text;
            }
        }, null);
    }

    public static AbstractButton button(Container container, String text) {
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

    public static <T> T find(Container container, Class<T> type) {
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

    /** The component of the given name. */
    public static Component named(Container container, String name) {
        for (Component c : container.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = named((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the call on the Swing thread and returns its result; its exception is thrown here. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** The menu item with the given text among the items and their sub-menus; null if there is none. */
    public static JMenuItem menuItem(Component[] items, String text) {
        for (Component c : items) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
            if (c instanceof JMenu) {
                JMenuItem found = menuItem(((JMenu) c).getMenuComponents(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing window of the type, waiting up to 20 s. */
    public static <T extends Window> T await(Class<T> type) throws Exception {
        return await(type, null);
    }

    /** The showing window of the type (holding a component of the given type), waiting up to 20 s. */
    public static <T extends Window> T await(Class<T> type, Class<?> holding) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing() && (holding == null || find((Container) w, holding) != null)) {
                        return type.cast(w);
                    }
                }
                return null;
            });
            if (found != null) {
                Thread.sleep(300);
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }
}
