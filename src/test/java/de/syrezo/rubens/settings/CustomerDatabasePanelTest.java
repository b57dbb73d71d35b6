package de.syrezo.rubens.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.ui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * On the settings page "Kundendatenbank" a customer database that cannot be opened is
 * refused with a message, the settings dialog stays open, and the program keeps the database it
 * had, with its customers; after a switch new customers are taken without an error.
 */
class CustomerDatabasePanelTest {

    @Test
    void databaseThatCannotBeOpenedIsRefusedAndTheOldOneKept() throws Exception {
        MainFrame frame = ProgramStart.start("-customerdb");
        CustomerSettings settings = Application.getComponent(CustomerSettings.class);
        assertEquals(AccessMode.EXKLUSIV, settings.getConfig());
        // An SQL server address as the SQL settings dialog stores it; nothing listens there.
        settings.setFooter("jdbc:postgresql://127.0.0.1:9/kunden");

        JMenuItem entry = ProgramStart.menuItem(frame.getJMenuBar().getComponents(), "Einstellungen...");
        SwingUtilities.invokeLater(entry::doClick);
        SettingsFrame dialog = await(SettingsFrame.class, Set.of());
        JTabbedPane tabs = ProgramStart.find(dialog.getContentPane(), JTabbedPane.class);
        Container page = (Container) tabs.getComponentAt(tabs.indexOfTab("Kundendatenbank"));
        SwingUtilities.invokeAndWait(() -> ProgramStart.button(page, "Verwende SQL Datenbank").doClick());

        Set<Window> before = Set.of(Window.getWindows());
        SwingUtilities.invokeLater(ProgramStart.button(dialog.getContentPane(), "OK")::doClick);
        Window message = await(Window.class, before);
        String text = texts(message);
        assertTrue(text.contains("Die Kundendatenbank konnte mit der aktuellen Konfiguration nicht gefunden werden."), text);
        SwingUtilities.invokeAndWait(message::dispose);

        assertTrue(dialog.isShowing());
        assertEquals(AccessMode.EXKLUSIV, settings.getConfig());
        assertEquals("Muster GmbH", CustomerManager.getInstance().getCustomerList(true).get(0).getCompany1());
        SwingUtilities.invokeAndWait(ProgramStart.button(dialog.getContentPane(), "Abbrechen")::doClick);

        // Once a save of the page has replaced the database (it releases the manager), a new
        // customer is read back as a sender through the database open now, with no error shown.
        CustomerManager.releaseInstance();
        Set<Window> shown = Set.of(Window.getWindows());
        Address added = new Address();
        added.setCompany1("Nach dem Wechsel KG");
        SwingUtilities.invokeLater(() -> {
            try {
                CustomerManager.getInstance().addCustomer(added);
            } catch (DatabaseException e) {
                throw new AssertionError(e);
            }
        });
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                assertFalse(w.isShowing() && !shown.contains(w), texts(w));
            }
        });
        assertEquals(2, CustomerManager.getInstance().getDatabase().count());
    }

    private static String texts(Container container) {
        StringBuilder text = new StringBuilder();
        for (Component c : container.getComponents()) {
            if (c instanceof JOptionPane) {
                text.append(((JOptionPane) c).getMessage()).append('\n');
            } else if (c instanceof JLabel) {
                text.append(((JLabel) c).getText()).append('\n');
            } else if (c instanceof JTextComponent) {
                text.append(((JTextComponent) c).getText()).append('\n');
            }
            if (c instanceof Container) {
                text.append(texts((Container) c));
            }
        }
        return text.toString();
    }

    /** The first showing window of the type that is not among the given ones, waiting up to 20 s. */
    private static <T extends Window> T await(Class<T> type, Set<Window> before) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            AtomicReference<T> found = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing() && !before.contains(w) && !(w instanceof MainFrame)) {
                        found.set(type.cast(w));
                    }
                }
            });
            if (found.get() != null) {
                Thread.sleep(300);
                return found.get();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }
}
