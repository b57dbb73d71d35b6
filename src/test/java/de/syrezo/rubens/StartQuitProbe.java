package de.syrezo.rubens;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.AddressDao;
import de.syrezo.rubens.customer.CustomerDatabases;
import de.syrezo.rubens.customer.CustomerDatabasesTest;
import de.syrezo.rubens.customer.ListType;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.RememberedDialogs;
import de.syrezo.rubens.ui.MainFrame;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.UUID;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Run in a JVM of its own by {@link QuitAndMigrationTest}: starts the program, does what the first
 * argument names and quits it through its menu, as a user would. Prints what it sees.
 * <ul>
 * <li>{@code first DIR}: the first start (through the setup wizard); then the customers are switched
 * to the dBase file in DIR shared with other programs, holding one customer.</li>
 * <li>{@code second}: the next start, on a 32-bit Java, offers to migrate the shared customers; the
 * answer yes is given and remembered. (On a 64-bit Java the shared file can't be used, and the
 * setup's customer database page comes again instead.)</li>
 * </ul>
 */
public final class StartQuitProbe {

    /** The id the start gives its migration question. */
    private static final UUID MIGRATION = UUID.fromString("e630ebab-c6de-48c7-9b0e-cb2eafd763f5");

    public static void main(String[] args) throws Exception {
        try {
            run(args);
        } catch (Exception | AssertionError e) {
            e.printStackTrace(System.out);
            System.exit(3);
        }
    }

    private static void run(String[] args) throws Exception {
        MainApplication.main(new String[] { "prefKeySuffix=-quittest" });
        boolean asked = "second".equals(args[0]) && answerMigration();
        MainFrame frame = ProgramStart.awaitMainWindow();
        CustomerSettings settings = Application.getComponent(CustomerSettings.class);
        if ("first".equals(args[0])) {
            File shared = new File(args[1]);
            CustomerDatabasesTest.createSharedFile(shared);
            // The installed customer files have the columns of version 2.
            Application.getComponent(SettingsStore.class).setDbVersion(2);
            settings.setConfig(AccessMode.GEMEINSAM);
            settings.setOptions(ListType.OTHER);
            settings.setLabel(shared.getPath());
            AddressDao db = CustomerDatabases.openDatabase();
            Address a = new Address();
            a.setCompany1("Gemeinsam KG");
            a.setStreetZip("53113");
            a.setPostCustomerNumber("5011111111");
            a.setIban("DE89370400440532013000");
            db.update(a);
            System.out.println("shared customers=" + db.count());
        } else {
            AddressDao db = CustomerDatabases.openDatabase();
            System.out.println("mode=" + settings.getConfig() + " customers=" + db.count() + " first="
                    + db.search("5011111111").size() + " iban=" + db.search("5011111111").get(0).getIban());
            // A remembered answer is given without a question.
            if (asked) {
                System.out.println("remembered=" + RememberedDialogs.showChoiceDialog(Application.getComponent(SettingsStore.class),
                    MIGRATION, frame, "?", "?", new String[] { "Ja", "Nein" }, 1, -1));
            }
        }
        System.out.println("quit");
        JMenu project = frame.getJMenuBar().getMenu(0);
        for (int i = 0; i < project.getItemCount(); i++) {
            JMenuItem item = project.getItem(i);
            if (item != null && "Beenden".equals(item.getText())) {
                SwingUtilities.invokeLater(item::doClick);
            }
        }
    }

    /** Waits for the migration question, ticks "don't ask again" and answers yes. */
    private static boolean answerMigration() throws Exception {
        for (int i = 0; i < 600; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Migration der Windows-Datenbank".equals(((JDialog) w).getTitle())) {
                    System.out.println("asked migration");
                    JCheckBox remember = ProgramStart.find((Container) w, JCheckBox.class);
                    AbstractButton yes = ProgramStart.button((Container) w, "Ja");
                    SwingUtilities.invokeAndWait(remember::doClick);
                    SwingUtilities.invokeLater(yes::doClick);
                    return true;
                }
            }
        }
        System.out.println("no migration question");
        return false;
    }
}
