/*
 * Stores customer records through CustomerDatabases.openDatabase, after choosing an access mode in
 * the shared settings. The modes are the exclusive SQLite file in the data directory, the dBase
 * file in a temporary shared directory, and a PostgreSQL server the test starts itself.
 * manageRecords runs the same add, find, change and delete steps on each store. Before each test a
 * new shared directory is set and kunde.sqlite is deleted, so every test starts without customers.
 */
package de.syrezo.rubens.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import de.syrezo.rubens.InstallationSettings;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.data.DefaultSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Customer records in the exclusive SQLite file and in the dBase file shared with other programs,
 * opened the way the program opens them, through the configured access mode.
 */
public class CustomerDatabasesTest {
    /** A valid German IBAN (check number 89). */
    private static final String IBAN = "DE89370400440532013000";

    /**
     * These are taken from TestApplication once for all tests. sharedDir is replaced before each
     * test.
     */
    private static InstallationSettings settings;
    private static File dataDir;
    private File sharedDir;

    @BeforeAll
    static void startProgram() throws Exception {
        TestApplication app = TestApplication.get();
        settings = app.getSettings();
        dataDir = app.getDataDir();
        // As at the end of the setup: the settings go to the data directory under its lock.
        DefaultSettings store = app.getStore();
        // The installed customer files have the columns of version 2.
        store.setDbVersion(2);
        // Settings are exported only while the data directory is locked. The finally block
        // releases the lock even when the export fails.
        store.lockDataDir();
        try {
            store.exportSettings();
        } finally {
            store.unlockDir();
        }
    }

    @BeforeEach
    void sharedDirectory() throws Exception {
        sharedDir = Files.createTempDirectory("syrezo-shared").toFile();
        // The shared mode is expected to find kunde.dbf in the directory given here as the label;
        // createSharedFile writes it there.
        settings.setLabel(sharedDir.getPath());
        // Without this delete, customers left by an earlier test would change the counts the next
        // test expects.
        new File(dataDir, "kunde.sqlite").delete();
    }

    /**
     * Every customer gets the same street address and the valid IBAN, so that encryption and
     * lookups of the bank data can be checked.
     */
    private static Address customer(String company, String postCustomerNumber) {
        Address a = new Address();
        a.setCompany1(company);
        a.setStreet("Hauptstr 5");
        a.setStreetZip("53113");
        a.setStreetCity("Bonn");
        a.setPostCustomerNumber(postCustomerNumber);
        a.setIban(IBAN);
        a.setBankName("Musterbank");
        return a;
    }

    /** Adds, finds, changes and deletes a customer on the given database. */
    private static void manageRecords(AddressDao db) throws DatabaseException {
        Address a = customer("Muster GmbH", "5012345678");
        // update on a new address gives it a database id greater than zero.
        db.update(a);
        int id = a.getDatabaseId();
        assertTrue(id > 0);

        Address found = db.findById(id);
        assertEquals("Muster GmbH", found.getCompany1());
        assertEquals("53113", found.getStreetZip());
        assertEquals(IBAN, found.getIban());
        // Searching by the post customer number finds exactly the one record.
        assertEquals(1, db.search("5012345678").size());

        found.setCompany1("Muster AG");
        // insert on an address that already has an id replaces that record. The count stays 1 and
        // the new company name is read back.
        db.insert(found);
        assertEquals("Muster AG", db.findById(id).getCompany1());
        assertEquals(1, db.count());

        db.delete(found);
        assertEquals(0, db.count());
        // A deleted id makes findById throw; it does not return null.
        assertThrows(DatabaseException.class, () -> db.findById(id));
    }

    @Test
    void exclusiveDatabaseKeepsCustomersInSqliteWithEncryptedBankData() throws Exception {
        settings.setConfig(AccessMode.EXKLUSIV);
        AddressDao db = CustomerDatabases.openDatabase();
        try {
            manageRecords(db);
            // manageRecords deleted its own customer, so after this line the table holds only
            // "Zweite GmbH". The first row read below is that customer.
            db.update(customer("Zweite GmbH", "5099999999"));
        } finally {
            db.refresh();
        }
        // The SQLite file is read with plain JDBC, outside AddressDao, to see what is actually on
        // disk.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(dataDir, "kunde.sqlite"));
                Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("SELECT FIRMA1, KTO_IBAN FROM kunden")) {
            assertTrue(rs.next());
            assertEquals("Zweite GmbH", rs.getString(1));
            // The stored IBAN starts with "#####" and does not contain the plain IBAN.
            assertTrue(rs.getString(2).startsWith("#####"));
            assertFalse(rs.getString(2).contains(IBAN));
        }
    }

    /** A customer copied with its id, as the move between the stores does, keeps its two dates. */
    @Test
    void customerStoredWithItsIdKeepsItsCreationAndChangeDate() throws Exception {
        settings.setConfig(AccessMode.EXKLUSIV);
        AddressDao db = CustomerDatabases.openDatabase();
        try {
            Address a = customer("Kopie GmbH", "5012345678");
            // The preset id 7 is kept by update, so findById(7) finds the copy.
            a.setDatabaseId(7);
            // GregorianCalendar months count from zero: 0 is January and 5 is June.
            a.setCreatedOn(new GregorianCalendar(2020, 0, 2).getTime());
            a.setChangedOn(new GregorianCalendar(2024, 5, 6).getTime());
            db.update(a);
            Address found = db.findById(7);
            assertEquals(a.getCreatedOn(), found.getCreatedOn());
            assertEquals(a.getChangedOn(), found.getChangedOn());
        } finally {
            db.refresh();
        }
    }

    /** The customer file as the other programs create it, with the columns of version 2. */
    public static void createSharedFile(File sharedDir) throws Exception {
        // These are the character columns. The numeric KUNDENID and LAND columns are added in
        // front of them.
        String[] text = { "KUNDENNR", "BRANCHE", "KUERZEL", "FIRMA1", "FIRMA2", "FIRMA3", "STRASSE", "PLZ_STR",
                "ORT_STR", "POSTFACH", "PLZ_POFA", "ORT_POFA", "PLZ_GE", "ORT_GE", "INTERNET", "ANREDE", "TITEL",
                "NACHNAME", "VORNAME", "POSITION", "ABTEILUNG", "TELEFON", "FAX", "MOBIL", "EMAIL", "KTO_NR",
                "KTO_NR_ENC", "KTO_BLZ", "KTO_BANK", "KTO_INHABR", "POST_KDNR", "POST_ERGNR", "POST_PRSNR",
                "POST_KRTNR", "INFO", "ANGELEGTAM", "GEAENDERAM", "KTO_IBAN", "KTO_BIC" };
        List<DBFField> fields = new ArrayList<>();
        fields.add(new DBFField("KUNDENID", DBFDataType.NUMERIC, 10, 0));
        fields.add(new DBFField("LAND", DBFDataType.NUMERIC, 4, 0));
        for (String name : text) {
            // POST_KDNR is 10 characters wide, columns starting with KTO 120, and all others 60.
            // For example, KTO_IBAN gets 120 and FIRMA1 gets 60.
            fields.add(new DBFField(name, DBFDataType.CHARACTER,
                    name.equals("POST_KDNR") ? 10 : name.startsWith("KTO") ? 120 : 60));
        }
        // Only the field definitions are written, which creates an empty table. Closing the writer
        // finishes the file.
        try (DBFWriter writer = new DBFWriter(new FileOutputStream(new File(sharedDir, "kunde.dbf")),
                Charset.forName("windows-1252"))) {
            writer.setFields(fields.toArray(new DBFField[0]));
        }
    }

    @Test
    void sharedDatabaseKeepsCustomersInTheDbaseFile() throws Exception {
        createSharedFile(sharedDir);
        settings.setConfig(AccessMode.GEMEINSAM);
        AddressDao db = CustomerDatabases.openDatabase();
        manageRecords(db);
        Address a = customer("Gemeinsam KG", "5011111111");
        db.update(a);

        // Another program reading the file sees the record.
        try (DBFReader reader = new DBFReader(new FileInputStream(new File(sharedDir, "kunde.dbf")),
                Charset.forName("windows-1252"))) {
            // manageRecords removed its own record, so only "Gemeinsam KG" is counted.
            assertEquals(1, reader.getRecordCount());
            assertEquals("Gemeinsam KG", reader.nextRow().getString("FIRMA1"));
        }

        // While another program holds the lock on the file, no customer can be stored.
        try (RandomAccessFile other = new RandomAccessFile(new File(sharedDir, "kunde.dbf"), "rw");
                FileLock lock = other.getChannel().lock()) {
            // The whole file is locked through a separate channel, and storing must fail with a
            // message containing "gesperrt".
            DatabaseException e = assertThrows(DatabaseException.class, () -> db.update(customer("Dritte", "1")));
            assertTrue(e.getMessage().contains("gesperrt"), e.getMessage());
        }
        // The try block released the lock, so storing works again. The two records are "Gemeinsam
        // KG" and "Dritte".
        db.update(customer("Dritte", "5022222222"));
        assertEquals(2, db.count());
    }

    /**
     * The command's output is discarded. The test fails, with the command line as its message, if
     * the command takes more than 60 seconds or exits with a non-zero code.
     */
    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0, String.join(" ", command));
    }

    /**
     * Access mode SQL against a PostgreSQL server that the test starts on localhost, with the
     * table from the schema shipped with the program.
     */
    @Test
    void sqlServerDatabaseKeepsCustomersOnTheServer() throws Exception {
        File bin = new File("/usr/lib/postgresql/15/bin");
        // The test is skipped rather than failed when no PostgreSQL initdb is installed.
        assumeTrue(new File(bin, "initdb").canExecute(), "PostgreSQL server (Debian package postgresql) not installed");
        File dir = Files.createTempDirectory("syrezo-pg").toFile();
        // initdb runs as the postgres user, so that user must own the directory.
        run("chown", "postgres", dir.getPath());
        int port;
        // Port 0 lets the system pick a free port. The socket is closed again so the server can
        // bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String data = new File(dir, "data").getPath();
        // Trust authentication with superuser "kunde" lets the connection below use an empty
        // password.
        run("runuser", "-u", "postgres", "--", new File(bin, "initdb").getPath(), "-D", data, "-A", "trust", "-U", "kunde",
                "--no-sync");
        // -w waits until the server is up. -k puts its Unix socket in the temporary directory, and
        // the server listens only on 127.0.0.1.
        run("runuser", "-u", "postgres", "--", new File(bin, "pg_ctl").getPath(), "-D", data, "-w", "-l",
                new File(dir, "log").getPath(), "-o", "-p " + port + " -k " + dir + " -c listen_addresses=127.0.0.1", "start");
        try {
            String url = "jdbc:postgresql://127.0.0.1:" + port + "/postgres";
            try (Connection c = DriverManager.getConnection(url, "kunde", "");
                    Statement s = c.createStatement();
                    InputStream schema = getClass().getResourceAsStream("kunden.sql")) {
                // The schema resource lies next to this class and is sent as a single statement
                // string.
                s.execute(new String(schema.readAllBytes(), "UTF-8"));
            }
            settings.setConfig(AccessMode.SQL);
            // In SQL mode the server URL goes in the footer setting and the user name in the
            // header. Subject and body are set empty.
            settings.setFooter(url);
            settings.setHeader("kunde");
            settings.setSubject("");
            settings.setBody("");
            AddressDao db = CustomerDatabases.openDatabase();
            try {
                manageRecords(db);
            } finally {
                db.refresh();
            }
        } finally {
            // The server is stopped in the finally block even when the test fails, using fast
            // shutdown.
            run("runuser", "-u", "postgres", "--", new File(bin, "pg_ctl").getPath(), "-D", data, "-m", "fast", "stop");
        }
    }
}
