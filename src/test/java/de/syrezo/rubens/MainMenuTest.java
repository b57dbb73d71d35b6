/*
 * Drives the started program's main window through its menus, checking what each entry opens, how
 * the settings dialog stores and reads back its values, the maintenance pages, picking and
 * creating customers, and the questions asked when projects are closed. The program is started
 * once, and its MainWindow is kept in a static field, so all tests share its preferences, projects
 * and customers. Windows are opened by running an action with invokeLater and polling until a new
 * window shows. They are closed by clicking a button and polling until they stop showing. Swing
 * state is mostly read through onEdt or invokeAndWait, while the test thread sleeps and polls.
 */
package de.syrezo.rubens;

import static de.syrezo.rubens.ProgramStart.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.AmSettings;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochures.BrochureType;
import de.syrezo.rubens.brochures.MainWindow;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerDialog;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.customer.CustomerSelectionDialog;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.settings.SettingsFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The main window's menus, started as the program starts: each entry opens what it
 * names; the settings are stored and read back, and choose the areas the welcome page
 * shows; the maintenance pages open from the about box; a customer is picked
 * for a project field, and a new customer without its required company name is refused.
 */
class MainMenuTest {
    /**
     * Set once by startProgram; item, welcomeLinkShown and the project tests all read menus and
     * buttons from it.
     */
    private static MainWindow frame;

    @BeforeAll
    static void startProgram() throws Exception {
        // ProgramStart.start runs the program's main method with this preference suffix, takes the
        // first-start setup through and returns the main window once it is no longer busy.
        frame = (MainWindow) ProgramStart.start("-menutest");
    }

    @Test
    void eachMenuEntryOpensWhatItNames() throws Exception {
        // Without a project there is nothing to save or close.
        for (String path : new String[] { "Projekt/Speichern", "Projekt/Speichern unter...", "Projekt/Schließen" }) {
            // Each path is passed as the failure message, so a wrong entry names itself.
            assertFalse(item(path).isEnabled(), path);
        }

        // Maps a menu path to the title of the window it must open; the LinkedHashMap keeps the
        // listed order of opening.
        Map<String, String> windows = new LinkedHashMap<>();
        windows.put("Projekt/Neu aus Projekt...", "Projektverwaltung");
        windows.put("Projekt/Projektverwaltung...", "Projektverwaltung");
        windows.put("Extras/Kundenverwaltung...", "Kundenverwaltung");
        windows.put("Extras/Blankoformulare...", "Blankoformulare");
        windows.put("Extras/Formatkalkulator...", "Formatkalkulator");
        windows.put("Extras/Einstellungen...", "Einstellungen");
        windows.put("Hilfe/Hilfe...", "Versandlisten - Hilfe");
        windows.put("Hilfe/Internet/News-Überprüfung", "News");
        windows.put("Hilfe/Internet/Update-Überprüfung", "Verfügbare Updates");
        windows.put("Hilfe/Info über...", "Info über");
        for (Map.Entry<String, String> entry : windows.entrySet()) {
            // open returns null if no new window shows within 20 s, which the next assertion
            // reports with the path.
            Window window = open(item(entry.getKey()));
            assertNotNull(window, entry.getKey());
            assertEquals(entry.getValue(), title(window), entry.getKey());
            // Disposed so the next entry's new window is not confused with this one.
            close(window);
        }

        // The links ask the redirect service for their address, then go to the browser.
        Map<String, String> links = new LinkedHashMap<>();
        // Each value is the key the redirect service must be asked for when the entry is clicked.
        links.put("Extras/Servicefahrten", "serviceFahrt");
        links.put("Extras/POSTCARD Limitänderung", "postcardlimit");
        links.put("Hilfe/Internet/Versandlisten Homepage", "main");
        for (BrochureType type : BrochureType.values()) {
            links.put("Hilfe/Weitere Informationen/" + type.getLabel(), type.getResourceKey());
        }
        for (Map.Entry<String, String> link : links.entrySet()) {
            JMenuItem item = item(link.getKey());
            // The count before the click lets the check see only keys asked by this click: if the
            // list did not grow, null is compared and the assertion fails with the expected key.
            int asked = ProgramStart.redirectService().getAskedKeys().size();
            SwingUtilities.invokeAndWait(item::doClick);
            List<String> keys = ProgramStart.redirectService().getAskedKeys();
            assertEquals(link.getValue(), keys.size() > asked ? keys.get(keys.size() - 1) : null, link.getKey());
            // No error is shown instead.
            assertNull(newWindow(Set.of(Window.getWindows()), 500), link.getKey());
        }
    }

    @Test
    void settingsAreStoredAndChooseTheAreasOfTheWelcomePage() throws Exception {
        // Picks the default project kind whose code is UNADRESSIERT; the check that follows needs
        // one to exist, as toString is called on it.
        ProductKind unaddressed = null;
        for (ProductKind kind : ProjectRegistry.getDefaultProjects()) {
            if ("UNADRESSIERT".equals(kind.getCode())) {
                unaddressed = kind;
            }
        }
        String name = unaddressed.toString();
        // The welcome page shows a link button whose text is the kind's name, which is also the
        // text of its check box in the settings.
        assertTrue(welcomeLinkShown(name));

        // Extras > Einstellungen, page "Optionen": the area is no longer shown; page "Abweichungen":
        // every deviation allowed is 50 (pieces or per cent).
        Window settings = open(item("Extras/Einstellungen..."));
        // Read without switching to the event thread; the box must be selected while the area is
        // shown.
        JCheckBox box = checkBox(settings, name);
        assertTrue(box.isSelected());
        SwingUtilities.invokeAndWait(box::doClick);
        List<NumberSpinner> deviations = spinners(page(settings, "Abweichungen"));
        // The page is expected to hold exactly 12 spinners, found recursively by spinners.
        assertEquals(12, deviations.size());
        // All spinners are set in one event-thread task before OK is pressed.
        SwingUtilities.invokeAndWait(() -> deviations.forEach(spinner -> spinner.setValueTypesafe(50.0)));
        // Waits up to 60 s for the dialog to close, then lets queued event-thread work finish.
        clickAndAwaitClose(settings, "OK");

        // The registered component sees the change at once, without a restart.
        assertFalse(Application.getComponent(CustomerSettings.class).getSelectedProjects().contains(unaddressed));
        // Read back as after the next start.
        InstallationSettings stored = new InstallationSettings();
        // A new InstallationSettings reads the stored state, as on the next start: the area is
        // gone, and getHeight and getSpacing read back 50.
        assertFalse(stored.getProjects().contains(unaddressed));
        assertEquals(50, stored.getHeight());
        assertEquals(50, stored.getSpacing());
        assertFalse(welcomeLinkShown(name));
        // Hiding an area makes the welcome page offer a link to the hidden areas.
        assertTrue(welcomeLinkShown("Ausgeblendete Bereiche"));

        // The dialog shows what is stored; shown again, the area is back.
        settings = open(item("Extras/Einstellungen..."));
        // Reopened, the dialog shows 50 in every spinner, read from what OK stored.
        for (NumberSpinner spinner : spinners(page(settings, "Abweichungen"))) {
            assertEquals(50, spinner.getValueAsInt());
        }
        box = checkBox(settings, name);
        assertFalse(box.isSelected());
        // Clicking the unselected box selects it again, so after OK the area is stored and shown
        // once more.
        SwingUtilities.invokeAndWait(box::doClick);
        clickAndAwaitClose(settings, "OK");
        assertTrue(new InstallationSettings().getProjects().contains(unaddressed));
        assertTrue(welcomeLinkShown(name));
    }

    @Test
    void orderManagementIsSwitchedOnInTheSettings() throws Exception {
        // Extras > Einstellungen, page "Datenaustausch": the web service with a customer
        // number; fetching an order is then offered
        de.syrezo.rubens.core.ServiceLocator.locate(AmSettings.class).setCustomerEkp("1234567846");
        Window settings = open(item("Extras/Einstellungen..."));
        Container page = page(settings, "Datenaustausch");
        SwingUtilities.invokeAndWait(() -> {
            ProgramStart.find(page, JTextField.class).setText("1234567846");
            for (AbstractButton b : buttons(page)) {
                // The option is found by its text among all buttons of the page and clicked on the
                // event thread.
                if ("Webservice und dateibasiert".equals(b.getText())) {
                    b.doClick();
                }
            }
        });
        clickAndAwaitClose(settings, "OK");
        // After OK, order management is on and the menu entry for fetching an order is enabled.
        assertTrue(Application.getComponent(AmSettings.class).isAmEnabled());
        assertTrue(item("Projekt/Auftrag abrufen...").isEnabled());
        // switched off again, the page stays offered
        settings = open(item("Extras/Einstellungen..."));
        Container again = page(settings, "Datenaustausch");
        SwingUtilities.invokeAndWait(() -> {
            // Choosing the option without order management switches it off when OK is pressed.
            for (AbstractButton b : buttons(again)) {
                if ("Kein Auftragsmanagement verwenden".equals(b.getText())) {
                    b.doClick();
                }
            }
        });
        clickAndAwaitClose(settings, "OK");
        assertFalse(Application.getComponent(AmSettings.class).isAmEnabled());
        settings = open(item("Extras/Einstellungen..."));
        // The page stays in the dialog while order management is off; Abbrechen then closes it.
        assertNotNull(page(settings, "Datenaustausch"));
        clickAndAwaitClose(settings, "Abbrechen");
    }

    @Test
    void maintenancePagesOpenFromTheAboutBox() throws Exception {
        Window about = open(item("Hilfe/Info über..."));
        JTabbedPane tabs = ProgramStart.find((Container) about, JTabbedPane.class);
        // The maintenance action is looked up in the tab pane's action map and invoked directly
        // with a null event.
        Action maintenance = tabs.getActionMap().get("Wartungsdialog");
        Window pages = open(() -> maintenance.actionPerformed(null));
        assertTrue(pages instanceof SettingsFrame, String.valueOf(pages));
        assertTrue(title(pages).endsWith(" - Wartung"), title(pages));
        JTabbedPane pageTabs = ProgramStart.find((Container) pages, JTabbedPane.class);
        // The maintenance window is expected to open on the data directory page.
        assertEquals("Datenverzeichnis", pageTabs.getTitleAt(0));
        clickAndAwaitClose(pages, "Abbrechen");
        // The about box is closed only after the maintenance window has gone.
        close(about);
    }

    @Test
    void customerIsPickedForAProjectFieldAndANewOneNeedsItsCompany() throws Exception {
        // The references carry the field and its dialog, created on the event thread, back to the
        // test thread.
        AtomicReference<CustomerField> field = new AtomicReference<>();
        AtomicReference<JDialog> host = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // A host dialog owned by the main window holds a lone customer field, as a project
            // page would.
            JDialog dialog = new JDialog(frame, "Projektdaten");
            CustomerField customerField = new CustomerField();
            customerField.setLabel("Einlieferer");
            dialog.add(customerField);
            dialog.pack();
            dialog.setVisible(true);
            field.set(customerField);
            host.set(dialog);
        });
        AbstractButton search = null;
        // The search button is identified by its tooltip; the last match wins.
        for (AbstractButton b : buttons(field.get())) {
            if ("Kunde auswählen".equals(b.getToolTipText())) {
                search = b;
            }
        }
        Window selection = open(search);
        assertTrue(selection instanceof CustomerSelectionDialog, String.valueOf(selection));
        // The consignor created in the setup is the one customer.
        JTable table = ProgramStart.find((Container) selection, JTable.class);
        // Exactly one row is expected: the consignor that ProgramStart created with the company
        // name Muster GmbH during setup.
        assertEquals(1, table.getRowCount());
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        clickAndAwaitClose(selection, "OK");
        Address customer = field.get().getCustomer();
        assertNotNull(customer);
        assertEquals("Muster GmbH", customer.getCompany1());
        // The host dialog is disposed on the event thread once the field holds the chosen
        // customer.
        SwingUtilities.invokeAndWait(host.get()::dispose);

        // A new customer without the company name is refused, and the dialog stays open.
        AtomicReference<Address> created = new AtomicReference<>(new Address());
        // createCustomer blocks while its dialog is open, so open runs it with invokeLater and
        // waits for the dialog; the checked exception is wrapped because a Runnable cannot throw
        // it.
        Window dialog = open(() -> {
            try {
                created.set(CustomerDialog.createCustomer(frame));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(dialog instanceof CustomerDialog, String.valueOf(dialog));
        // Taken before OK is clicked, so newWindow finds only the message dialog that the refusal
        // opens.
        Set<Window> before = Set.of(Window.getWindows());
        AbstractButton ok = ProgramStart.button((Container) dialog, "OK");
        // invokeLater, because the message is modal and would block invokeAndWait until it closed.
        SwingUtilities.invokeLater(ok::doClick);
        Window message = newWindow(before, 10_000);
        assertNotNull(message);
        JOptionPane pane = ProgramStart.find((Container) message, JOptionPane.class);
        // The message is checked for the required-field text naming Firma 1, and the whole message
        // is shown on failure.
        assertTrue(String.valueOf(pane.getMessage()).contains("\"Firma 1\" ist ein Pflichtfeld"), String.valueOf(pane.getMessage()));
        close(message);
        // Closing the message returns to the still-open customer dialog.
        assertTrue(dialog.isShowing());
        clickAndAwaitClose(dialog, "Abbrechen");
        // created started as a non-null Address, so null here proves that createCustomer returned
        // null after Abbrechen.
        assertNull(created.get());
    }

    /** "Absender/Einlieferer bearbeiten..." (the end user's Extras entry) opens the consignor of the setup. */
    @Test
    void senderEntryEditsTheConsignorOfTheSetup() throws Exception {
        // The sender action is invoked directly; if no CustomerDialog opens, shown holds the
        // titles and messages of the open windows, so the failure says what appeared instead.
        Window dialog = open(() -> frame.getController().senderAction.actionPerformed(null));
        String shown = dialog instanceof CustomerDialog ? ProgramStart.field((Container) dialog, "Firma 1:").getText() : texts();
        // Closed before the assertion, so a failure does not leave the dialog open for later
        // tests.
        close(dialog);
        assertEquals("Muster GmbH", shown);
    }

    /**
     * Closing a changed project that was never saved asks to save it; "Ja" and then
     * "Abbrechen" in the save dialog keep it open, "Ja" and then "Speichern" save it and close it.
     */
    @Test
    void closingAChangedNewProjectDoesWhatTheAnswersSay() throws Exception {
        de.syrezo.rubens.project.ProjectManager manager = de.syrezo.rubens.project.ProjectManager.getInstance();
        SwingUtilities.invokeAndWait(item("Projekt/Neu/Frankierservice")::doClick);
        de.syrezo.rubens.app.project.Project project = onEdt(manager::getCurrentProject);
        assertNotNull(project);
        // Marked changed so that closing asks whether to save.
        SwingUtilities.invokeAndWait(() -> project.setDirty(true));
        // Two rounds on the same project: Abbrechen in the save dialog must keep it current,
        // Speichern must save and close it.
        for (String answer : new String[] { "Abbrechen", "Speichern" }) {
            Window question = open(frame::onOpenProject);
            // The yes button is found by the look and feel's own text for it.
            clickAndAwaitClose(question, javax.swing.UIManager.getString("OptionPane.yesButtonText"));
            // Waits up to 20 s for the project manager window, which serves as the save dialog.
            Window saveAs = ProgramStart.await(de.syrezo.rubens.app.project.ProjectManagerFrame.class);
            if (answer.equals("Speichern")) {
                // A name is typed only before Speichern.
                SwingUtilities.invokeAndWait(() -> ProgramStart.field((Container) saveAs, "Projektname:").setText("Schliessen-Test"));
            }
            clickAndAwaitClose(saveAs, answer);
            // The expected result is whether the answer was Abbrechen: the project is still
            // current after Abbrechen and no longer after Speichern.
            assertEquals(answer.equals("Abbrechen"), onEdt(manager::getCurrentProject) == project, answer);
        }
    }

    /**
     * A project reopened from "Erneut öffnen" is marked changed by an edit (title "*",
     * Speichern enabled) instead of being written at once, and closing it asks to save it.
     */
    @Test
    void aReopenedProjectIsMarkedChangedAndAskedForOnClose() throws Exception {
        de.syrezo.rubens.project.ProjectManager manager = de.syrezo.rubens.project.ProjectManager.getInstance();
        // Saved and closed first, so its name appears under Erneut öffnen.
        saveNewProjectAndClose("Reopen-Test");
        SwingUtilities.invokeAndWait(item("Projekt/Erneut öffnen/Reopen-Test")::doClick);
        de.syrezo.rubens.project.PostProject project = onEdt(() -> (de.syrezo.rubens.project.PostProject) manager.getCurrentProject());
        assertEquals("Reopen-Test", project.getTitle());
        // An edit on the mailing project must mark the project changed rather than save it.
        SwingUtilities.invokeAndWait(() -> project.getMailingProject().setDescription("geändert"));
        assertTrue(onEdt(project::isDirty));
        // An asterisk after the title marks unsaved changes in the window title.
        assertTrue(onEdt(frame::getTitle).startsWith("Reopen-Test*"));
        Window question = open(frame::onOpenProject);
        assertNotNull(question);
        // Answering no closes the project without saving, leaving no current project.
        clickAndAwaitClose(question, javax.swing.UIManager.getString("OptionPane.noButtonText"));
        assertNull(onEdt(manager::getCurrentProject));
    }

    /**
     * "Letztes Projekt" opens the project it names, also after the global settings were
     * read back from the data directory, as every start does when it opens the customer database
     * (they were written out before the last project was saved).
     */
    @Test
    void lastProjectOpensTheOneItNamesAfterTheGlobalSettingsAreReadBack() throws Exception {
        de.syrezo.rubens.project.ProjectManager manager = de.syrezo.rubens.project.ProjectManager.getInstance();
        de.syrezo.rubens.data.SettingsStore store = Application.getComponent(de.syrezo.rubens.data.SettingsStore.class);
        // Settings are exported after A is saved but before B, then imported again. The import
        // brings back the state written before B, yet the button must still name B.
        saveNewProjectAndClose("Letztes-A");
        store.lockDataDir();
        store.exportSettings();
        store.unlockDir();
        saveNewProjectAndClose("Letztes-B");
        store.lockDataDir();
        store.importSettingsFromDataDir();
        store.unlockDir();
        AbstractButton last = onEdt(() -> {
            for (AbstractButton b : buttons(frame.getContentPane())) {
                // The button is found by the start of its HTML text.
                if (b.getText() != null && b.getText().startsWith("<html>Letztes Projekt")) {
                    return b;
                }
            }
            return null;
        });
        assertTrue(last.getText().contains("Letztes-B"), last.getText());
        SwingUtilities.invokeAndWait(last::doClick);
        assertEquals("Letztes-B", onEdt(() -> manager.getCurrentProject().getTitle()));
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Closed again so no project stays open for other tests.
                manager.closeProjects();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A new project made through the menu, saved under the given name and closed. */
    private static void saveNewProjectAndClose(String name) throws Exception {
        de.syrezo.rubens.project.ProjectManager manager = de.syrezo.rubens.project.ProjectManager.getInstance();
        SwingUtilities.invokeAndWait(item("Projekt/Neu/Frankierservice")::doClick);
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Saving and closing run in one event-thread task; any failure is rethrown as an
                // AssertionError.
                manager.saveAs(manager.getCurrentProject(), manager.getProjects(), name);
                manager.closeProjects();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The item of the main menu under the given path of texts. */
    private static JMenuItem item(String path) {
        // The path is split on slashes: the first part names a top-level menu, each later part an
        // item of the previous one, e.g. Hilfe/Internet/News-Überprüfung goes through the Internet
        // submenu.
        String[] parts = path.split("/");
        JMenu menu = null;
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            if (parts[0].equals(frame.getJMenuBar().getMenu(i).getText())) {
                menu = frame.getJMenuBar().getMenu(i);
            }
        }
        JMenuItem found = menu;
        for (int p = 1; p < parts.length && found != null; p++) {
            // Every part but the last must be a submenu; a plain item there fails the cast.
            JMenu parent = (JMenu) found;
            found = null;
            for (int i = 0; i < parent.getItemCount(); i++) {
                JMenuItem item = parent.getItem(i);
                // Hidden items are skipped, and among items with the same text the last one wins.
                if (item != null && item.isVisible() && parts[p].equals(item.getText())) {
                    found = item;
                }
            }
        }
        // Fails with the path if any part was not found.
        assertNotNull(found, path);
        return found;
    }

    private static Window open(AbstractButton button) throws Exception {
        return open(button::doClick);
    }

    /** Runs the action on the event thread and waits for the window it opens. */
    private static Window open(Runnable action) throws Exception {
        // Only windows showing now count as old, so a hidden window that starts showing is found
        // as new.
        Set<Window> before = new HashSet<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                before.add(w);
            }
        }
        // invokeLater lets the action open a modal dialog without blocking this thread.
        SwingUtilities.invokeLater(action);
        return newWindow(before, 20_000);
    }

    private static Window newWindow(Set<Window> before, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(100);
            Window found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    // Progress dialogs are skipped by class name, so a busy indicator is never
                    // taken for the window.
                    if (w.isShowing() && !before.contains(w) && !w.getClass().getName().endsWith("ProgressDialog")) {
                        return w;
                    }
                }
                return null;
            });
            if (found != null) {
                // Waits another 300 ms before handing over a found window.
                Thread.sleep(300);
                return found;
            }
        } while (System.currentTimeMillis() < end);
        // Null once the time is up; callers assert on it or, as with links, expect it.
        return null;
    }

    private static void close(Window window) throws Exception {
        SwingUtilities.invokeAndWait(window::dispose);
    }

    private static void clickAndAwaitClose(Window window, String button) throws Exception {
        AbstractButton b = ProgramStart.button((Container) window, button);
        assertNotNull(b, button);
        // Clicked with invokeLater, as the click may open a modal dialog or run for long.
        SwingUtilities.invokeLater(b::doClick);
        long end = System.currentTimeMillis() + 60_000;
        // Polls every 100 ms for up to 60 s.
        while (window.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // The supplier lists the open dialogs' titles and messages, so a dialog that stayed open
        // names what blocks it.
        assertFalse(window.isShowing(), () -> button + ", still open with: " + texts());
        // what the closing started (a menu rebuilt) is done
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The titles and messages of the dialogs shown. */
    private static String texts() {
        StringBuilder texts = new StringBuilder();
        for (Window w : Window.getWindows()) {
            // The message pane is looked for only in showing dialogs.
            JOptionPane pane = w.isShowing() && w instanceof JDialog ? ProgramStart.find((Container) w, JOptionPane.class) : null;
            if (w.isShowing()) {
                texts.append(title(w)).append(pane != null ? ": " + pane.getMessage() : "").append("; ");
            }
        }
        return texts.toString();
    }

    private static String title(Window window) {
        // Only dialogs and frames have titles; any other window yields null.
        return window instanceof Dialog ? ((Dialog) window).getTitle() : window instanceof Frame ? ((Frame) window).getTitle() : null;
    }

    /** The page of the settings dialog with the given title. */
    private static Container page(Window settings, String title) {
        JTabbedPane tabs = ProgramStart.find((Container) settings, JTabbedPane.class);
        // The title must exist: indexOfTab returns -1 for an unknown one and getComponentAt then
        // throws.
        return (Container) tabs.getComponentAt(tabs.indexOfTab(title));
    }

    /**
     * Collects spinners depth first in component order and does not search inside a spinner.
     */
    private static List<NumberSpinner> spinners(Container container) {
        List<NumberSpinner> found = new java.util.ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof NumberSpinner) {
                found.add((NumberSpinner) c);
            } else if (c instanceof Container) {
                found.addAll(spinners((Container) c));
            }
        }
        return found;
    }

    private static JCheckBox checkBox(Container container, String text) {
        for (AbstractButton b : buttons(container)) {
            if (b instanceof JCheckBox && text.equals(b.getText())) {
                return (JCheckBox) b;
            }
        }
        // Fails at once with the text instead of returning null.
        throw new AssertionError("no check box " + text);
    }

    private static boolean welcomeLinkShown(String text) throws Exception {
        return onEdt(() -> {
            for (AbstractButton b : buttons(frame.getContentPane())) {
                // The button must also be showing; a hidden link with the text does not count.
                if (text.equals(b.getText()) && b.isShowing()) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Descends into buttons as well, since every AbstractButton is a Container.
     */
    private static List<AbstractButton> buttons(Container container) {
        List<AbstractButton> found = new java.util.ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton) {
                found.add((AbstractButton) c);
            }
            if (c instanceof Container) {
                found.addAll(buttons((Container) c));
            }
        }
        return found;
    }
}
