/*
 * Exports customers to a CSV file and imports them back through the DataTransfer objects the
 * customer window uses. A background thread fills the file field of the CSV settings dialog and
 * presses OK, while the test thread is inside execute(). transfer() then moves the data, and the
 * test reads back the file or the database. Each transfer test first deletes kunde.sqlite and
 * opens the customer database in exclusive mode, so it starts empty. The last two tests use
 * CsvReader directly.
 */
package de.syrezo.rubens.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.InstallationSettings;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.csv.CsvExportTarget;
import de.syrezo.rubens.csv.CsvImportSource;
import de.syrezo.rubens.csv.CsvReader;
import de.syrezo.rubens.csv.CsvSettings;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.transfer.DataTransfer;
import de.syrezo.rubens.data.DefaultSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Customers exported to and imported from a CSV file, through the transfers the customer window
 * runs and the CSV settings dialog, confirmed with its defaults (tab, header row, Windows ANSI).
 * The header row names the database columns, which the import maps back by name.
 */
class CustomerCsvTransferTest {
    /**
     * The test writes and reads its files in Cp1252, the Windows ANSI encoding the dialog's
     * defaults use.
     */
    private static final Charset ANSI = Charset.forName("Cp1252");
    /**
     * These settings are shared by all tests. setConfig on them decides which store
     * CustomerDatabases.openDatabase opens.
     */
    private static InstallationSettings settings;

    @BeforeAll
    static void startProgram() throws Exception {
        TestApplication app = TestApplication.get();
        settings = app.getSettings();
        DefaultSettings store = app.getStore();
        // The settings are exported under the data directory lock. The finally block releases the
        // lock even if the export fails.
        store.lockDataDir();
        try {
            store.exportSettings();
        } finally {
            store.unlockDir();
        }
    }

    /**
     * Searches depth first and returns the first visible component of the type, checking a
     * component before its children. Returns null when none is found.
     */
    private static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && c.isVisible()) {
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

    /** Confirms the next CSV dialog, entering the file where it is given. */
    private static Thread confirmCsvDialog(File file) {
        // The thread is started before execute() is called, so it can confirm the dialog while the
        // test thread waits inside execute().
        Thread t = new Thread(() -> {
            try {
                // It tries up to 100 times, 100 ms apart, which is about ten seconds. Then the
                // thread ends without clicking anything, and the test's assertions report the
                // failure.
                for (int i = 0; i < 100; i++) {
                    for (Window w : Window.getWindows()) {
                        // Any showing JDialog whose title contains "CSV" counts as the settings
                        // dialog.
                        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().contains("CSV")) {
                            // The fields are changed and OK is clicked on the event thread.
                            // invokeAndWait makes the click finish before the thread returns.
                            SwingUtilities.invokeAndWait(() -> {
                                if (file != null) {
                                    // The first visible text field in the dialog is taken as the
                                    // file field. When file is null, the dialog's own file stays
                                    // as it is.
                                    find(w, JTextField.class).setText(file.getPath());
                                }
                                for (AbstractButton b : buttons(w)) {
                                    if ("OK".equals(b.getText())) {
                                        b.doClick();
                                    }
                                }
                            });
                            return;
                        }
                    }
                    Thread.sleep(100);
                }
            } catch (Exception ignore) {
                // the test fails on its assertions
            }
        });
        t.start();
        return t;
    }

    /**
     * Unlike find, this collects every button at any depth, visible or not.
     */
    private static List<AbstractButton> buttons(Container root) {
        java.util.ArrayList<AbstractButton> list = new java.util.ArrayList<>();
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton) {
                list.add((AbstractButton) c);
            }
            if (c instanceof Container) {
                list.addAll(buttons((Container) c));
            }
        }
        return list;
    }

    private static AddressDao emptyExclusiveDatabase() throws Exception {
        settings.setConfig(AccessMode.EXKLUSIV);
        // The result of delete is not checked, since the file may not exist yet. Either way the
        // database opened next holds no customers.
        new File(TestApplication.get().getDataDir(), "kunde.sqlite").delete();
        return CustomerDatabases.openDatabase();
    }

    @Test
    void exportWritesCustomersWithDecryptedBankData() throws Exception {
        AddressDao db = emptyExclusiveDatabase();
        try {
            Address a = new Address();
            a.setCompany1("Müller & Söhne");
            a.setStreetZip("53113");
            a.setIban("DE89370400440532013000");
            db.update(a);

            File file = Files.createTempFile("export", ".csv").toFile();
            // ConvertingTable reads the customers from db and writes them to the export file given
            // to the target.
            DataTransfer transfer = new ConvertingTable(db, new CsvExportTarget(new JFrame(), file));
            Thread dialog = confirmCsvDialog(null);
            assertTrue(transfer.execute());
            dialog.join();
            // Only after the dialog has confirmed the settings does transfer() write the rows.
            transfer.transfer(null);

            List<String> lines = Files.readAllLines(file.toPath(), ANSI);
            // A split limit of -1 keeps trailing empty columns, so every row index lines up with
            // its header column.
            List<String> header = Arrays.asList(lines.get(0).split("\t", -1));
            List<String> row = Arrays.asList(lines.get(1).split("\t", -1));
            assertEquals(2, lines.size());
            assertEquals("Müller & Söhne", row.get(header.indexOf("FIRMA1")));
            assertEquals("53113", row.get(header.indexOf("PLZ_STR")));
            // The IBAN appears in plain text in the file, while the SQLite file stores it with a
            // "#####" prefix.
            assertEquals("DE89370400440532013000", row.get(header.indexOf("KTO_IBAN")));
        } finally {
            // refresh() runs in the finally block, even if an assertion fails.
            db.refresh();
        }
    }

    @Test
    void importAddsCustomersByColumnName() throws Exception {
        File file = Files.createTempFile("import", ".csv").toFile();
        // The file is tab separated, and its header names match database columns. It has no LAND
        // column.
        Files.write(file.toPath(), Arrays.asList(
                "FIRMA1\tPLZ_STR\tORT_STR\tPOST_KDNR",
                "Import GmbH\t10115\tBerlin\t5012345678",
                "Zweite Import AG\t80331\tMünchen\t5087654321"), ANSI);
        AddressDao db = emptyExclusiveDatabase();
        try {
            DataTransfer transfer = new CustomerFieldMapper(new CsvImportSource(new JFrame()), db);
            Thread dialog = confirmCsvDialog(file);
            assertTrue(transfer.execute());
            dialog.join();
            transfer.transfer(null);

            // The header row is not imported, so two data rows give two customers.
            assertEquals(2, db.count());
            // The customer is found by its post customer number, which is the POST_KDNR column.
            Address b = db.search("5087654321").get(0);
            assertEquals("Zweite Import AG", b.getCompany1());
            assertEquals("München", b.getStreetCity());
            assertEquals(CountryCodes.germany, b.getCountry(), "a file without Land imports the default country");
        } finally {
            db.refresh();
        }
    }

    @Test
    void rowsAndWidthsOfAFileAreMeasuredBeforeItIsRead() throws Exception {
        File file = Files.createTempFile("measure", ".csv").toFile();
        Files.write(file.toPath(), Arrays.asList("FIRMA1", "Import GmbH", "Zweite Import AG"), ANSI);
        CsvSettings csv = new CsvSettings();
        csv.setHeaderRow(true);
        csv.setFile(file);
        CsvReader reader = new CsvReader(csv);
        // The line count excludes the header row: three lines in the file give two rows.
        assertEquals(2, reader.getLineCount());
        // The widest value in column 0 is "Zweite Import AG", 16 characters. The header "FIRMA1"
        // has only 6.
        assertEquals("Zweite Import AG".length(), reader.getColumnWidth(0));
        // Measuring the file did not use up any rows, so the first data row is still read first.
        assertEquals("Import GmbH", reader.readRow()[0]);
    }

    /** A remark with a tab at its start and an empty line, as the export escapes them. */
    @Test
    void escapesAtTheStartAndSideBySideAreReadBack() throws Exception {
        File file = Files.createTempFile("escapes", ".csv").toFile();
        // In Java source "\\t" writes a backslash followed by t into the file. The reader is
        // expected to turn each escape into its control character, so "\\n\\n" becomes an empty
        // line between two lines.
        Files.write(file.toPath(), Arrays.asList("INFO", "\\tZeile 1\\n\\nZeile 3"), ANSI);
        CsvSettings csv = new CsvSettings();
        csv.setHeaderRow(true);
        csv.setFile(file);
        assertEquals("\tZeile 1\n\nZeile 3", new CsvReader(csv).readRow()[0]);
    }
}
