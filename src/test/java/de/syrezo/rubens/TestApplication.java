package de.syrezo.rubens;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.DefaultSettings;
import de.syrezo.rubens.data.SettingsMarker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.prefs.BackingStoreException;

/**
 * The program's components as the start registers them, on a Preferences node and a data directory
 * of their own. Application allows one instance per JVM, so the tests share it.
 */
public final class TestApplication extends Application {
    private static TestApplication app;

    private final DefaultSettings store = new DefaultSettings();
    private final InstallationSettings settings = new InstallationSettings();
    private final File dataDir;

    public static synchronized TestApplication get() throws IOException {
        if (app == null) {
            app = new TestApplication();
        }
        return app;
    }

    private TestApplication() throws IOException {
        super(new String[0]);
        dataDir = Files.createTempDirectory("syrezo-data").toFile();
        store.open("syrezo-test-" + ProcessHandle.current().pid());
        store.setDataDir(dataDir);
        registerComponent(store);
        settings.setPrefKeySuffixSet(true);
        registerComponent(settings);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                store.getAppNode().removeNode();
            } catch (BackingStoreException | IllegalStateException ignore) {
                // the node is gone with the JVM's user preferences in any case
            }
        }));
    }

    /** Registers a component with the test application, as the start registers the program's. */
    public static void register(SettingsMarker component) throws IOException {
        get().registerComponent(component);
    }

    public DefaultSettings getStore() {
        return store;
    }

    public InstallationSettings getSettings() {
        return settings;
    }

    public File getDataDir() {
        return dataDir;
    }

    @Override
    protected void execute() {
    }

    @Override
    protected void shutdown() {
    }
}
