package de.syrezo.rubens.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.syrezo.rubens.data.DefaultSettings;
import de.syrezo.rubens.filelock.LockOwnedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.BackingStoreException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The global settings are edited under a lock on the data directory: while one installation edits
 * them, another one is refused with the name of the user who holds them (the main window shows it).
 */
class AppConfigLockTest {

    private final DefaultSettings store = new DefaultSettings();

    /** A second installation: holds the lock of the given data directory until its input closes. */
    public static final class SecondInstance {
        public static void main(String[] args) throws Exception {
            DefaultSettings other = new DefaultSettings();
            other.open(args[0]);
            other.setDataDir(new File(args[1]));
            AppConfig config = other;
            config.lock();
            System.out.println("locked");
            System.out.flush();
            System.in.read();
            config.unlock();
        }
    }

    @AfterEach
    void removeNode() throws BackingStoreException {
        store.getAppNode().removeNode();
    }

    @Test
    void secondInstanceIsRefusedWithTheUserName() throws Exception {
        Path dataDir = Files.createTempDirectory("appconfig-lock");
        String node = "syrezo-lock-test-" + ProcessHandle.current().pid();
        store.open(node);
        store.setDataDir(dataDir.toFile());
        AppConfig config = store;

        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process second = new ProcessBuilder(java, "-Duser.name=anna", "-cp", System.getProperty("java.class.path"),
            SecondInstance.class.getName(), node + "-second", dataDir.toString()).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(second.getInputStream(), StandardCharsets.UTF_8));
            assertEquals("locked", out.readLine());

            LockOwnedException inUse = assertThrows(LockOwnedException.class, config::lock);
            assertEquals("anna", inUse.getOwner());
        } finally {
            second.getOutputStream().close();
            second.waitFor();
        }

        // Once the other installation let go, this one takes the lock and saves its settings there.
        config.lock();
        try {
            store.getGlobalNode().put("probe", "1");
            config.save();
        } finally {
            config.unlock();
        }
        assertEquals(true, new File(dataDir.toFile(), "settings.dat").exists());
    }
}
