/*
 * Starts the desktop program: execute registers the project modules, then startUi continues on the
 * Swing event thread, where it sets the look and feel, opens the preferences, creates the main
 * frame and runs setup before showing the window. Preference setup picks a node under a fixed
 * root, extended by the prefKeySuffix option when given, and on Windows installations found in the
 * registry it imports settings from a data directory or seeds a new one. After a successful start
 * it connects the project manager, may offer to move a customer database to a newer format, and
 * attaches the listeners for the open project. shutdown undoes these connections, and the static
 * getters return the project objects stored on the running instance.
 */
package de.syrezo.rubens;

import de.syrezo.am.client.PreferencesAmSettings;
import de.syrezo.common.file.FileUtils;
import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.common.system.OperatingSystem;
import de.syrezo.gui.NativeAppearanceUtils;
import de.syrezo.gui.strings.Texts;
import de.syrezo.rubens.core.Application;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.ZipUtils;
import de.syrezo.rubens.datadir.DataDirWarning;
import de.syrezo.rubens.datadir.RegistryReader;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.nodes.NodeActionException;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.links.PreferencesProxySettings;
import de.syrezo.rubens.data.DefaultSettings;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.AbstractMainFrame;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.RememberedDialogs;
import de.syrezo.rubens.updates.NewsUpdateSettingsStore;
import de.syrezo.rubens.version.VersionInfo;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.CustomerDatabases;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.customer.ListType;
import de.syrezo.rubens.project.ProjectTypes;
import de.syrezo.rubens.project.additional.module.AdditionalProjectModule;
import de.syrezo.rubens.project.additionalservices.FrankierserviceEntry;
import de.syrezo.rubens.project.infopost.entry.PartialServiceStep;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifTile;
import de.syrezo.rubens.project.laendernachweis.LaendernachweisPlugin;
import de.syrezo.rubens.project.listeners.ProjectNodeListener;
import de.syrezo.rubens.project.listener.ShipmentChangeDispatcher;
import de.syrezo.rubens.project.delivery.PartDeliveryModule;
import de.syrezo.rubens.project.dialogs.PressProductFactory;
import de.syrezo.rubens.project.standard.module.StandardProjectModule;
import de.syrezo.rubens.project.streifband.module.StreifbandzeitungDescriptor;
import de.syrezo.rubens.project.warenpost.WarenpostEntry;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragEntry;
import de.syrezo.rubens.setup.SetupRunner;
import de.syrezo.rubens.ui.MainFrame;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main Application class for Rubens
 * 
 * 
 */
public class MainApplication extends ErrorAwareApplication {

    private static final Logger LOG = LoggerFactory.getLogger(MainApplication.class);

    /**
     * Used unchanged as the preferences node unless the prefKeySuffix option is given.
     */
    private static final String PREFS_ROOT = "/deutsche post ag/deutsche post einlieferungslisten";

    /**
     * Set only by startUi after setup succeeds; it stays null otherwise, and getProjectManager
     * then returns null.
     */
    private ProjectNodeListener projectManager;

    /**
     * Likewise set only after a successful setup, and returned by getProject.
     */
    private ProjectTypes project;

    /**
     * Returns the data directory to be used on this system.
     * 
     * @return data directory
     */
    public static File getDataDirectory() {
        File directory;

        // Needs a CustomerSettings component available from Application; when its isVisible is
        // true, the Windows folder name gets a (Preview) suffix.
        boolean preview = Application.getComponent(CustomerSettings.class).isVisible();

        // Windows with a common documents path gives that path plus a fixed vendor folder and
        // product folder; Windows without one falls back to the absolute working directory; other
        // systems use FileSystemView's default directory.
        if (OperatingSystem.isWindows()) {
            String path = DataDirWarning.getCommonDocumentsPath();
            if (!StringUtils.isEmpty(path)) {

                String branch = "Deutsche Post Einlieferungslisten";

                if (preview) {
                    branch = branch + " (Preview)";
                }

                directory = new File(path, "Deutsche Post AG\\" + branch);
            } else {
                directory = new File(".").getAbsoluteFile();
            }
        } else {
            directory = FileSystemView.getFileSystemView().getDefaultDirectory();
        }

        String treename = "";

        // The last segment differs by system; for example, on Windows with no documents path and
        // working directory C:\app, the result is C:\app\data.
        if (OperatingSystem.isWindows()) {
            treename = "data";
        } else {
            treename = "Einlieferungslisten Daten";
        }

        directory = new File(directory, treename);

        return directory;
    }

    /**
     * Creates a new instance with the given arguments.
     * 
     * @param argv
     */
    public MainApplication(String[] argv) {
        super(argv);
    }

    public static void main(String[] argv) {
        new MainApplication(argv).run();
    }

    @Override
    protected void execute() {
        // Modules are registered on the calling thread before the UI work is queued, so they are
        // all in ProjectRegistry by the time the frame is built.
        ProjectRegistry.register(new PartDeliveryModule(), true);
        ProjectRegistry.register(new StandardProjectModule(), true);
        ProjectRegistry.register(new AdditionalProjectModule(), true);
        ProjectRegistry.register(new PressProductFactory(), true);
        ProjectRegistry.register(new StreifbandzeitungDescriptor(), true);
        ProjectRegistry.register(new FrankierserviceEntry(), true);
        ProjectRegistry.register(new PartialServiceStep(), true);
        ProjectRegistry.register(new BriefeZumKilotarifTile(), true);
        ProjectRegistry.register(new LaendernachweisPlugin(), false);
        ProjectRegistry.register(new ZustellungsauftragEntry(), true);
        ProjectRegistry.register(new WarenpostEntry(), false);
        startUi();
    }

    private void startUi() {
        // All UI startup runs later on the event dispatch thread; any Throwable there goes to
        // handleThrowable and then ends the process with exit code 1, even when handleThrowable
        // ignores it.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    // set native look and feel
                    NativeAppearanceUtils.setNativeLookAndFeel();

                    // first init preferences
                    initPreferences();

                    // initPreferences has run just before, so the preferences and settings
                    // components are registered when the frame is created.
                    final AbstractMainFrame frame = MainFrame.createFrame();

                    // Makes the frame the application's handler, which other code reaches through
                    // ErrorAwareApplication.current().getHandler(), such as the maintenance
                    // shortcut in the about dialog.
                    setHandler(frame);

                    SoftwareVersionCheck.checkVersion();

                    SetupRunner setupRun = new SetupRunner();

                    // When run returns false, the frame is never shown, and the program exits
                    // through abortStartup before the frame is disposed.
                    if (setupRun.run(frame)) {
                        frame.setVisible(true);

                        // The window is already visible when onVersionChanged is called, and that
                        // call happens only when the stored build number differed.
                        if (syncStoredId()) {
                            ((MainFrame) frame).onVersionChanged();
                        }

                        project = new ProjectTypes();
                        // The manager is connected before the listener attaches to its instance;
                        // shutdown undoes this by detaching first, then disconnecting.
                        ProjectManager.connect();
                        projectManager = new ProjectNodeListener();
                        projectManager.attach(ProjectManager.getInstance());

                        // The database migration offer is skipped on a start where setup had to
                        // run.
                        if (!setupRun.isNeedsSetup()) {
                            migrateWindowsDatabase(frame);
                        }
                        // the open project's changes reach its handlers (on the customer
                        // database as migrated) and mark it changed
                        new ShipmentChangeDispatcher().attachSession(de.syrezo.rubens.project.ProjectManager.getInstance());

                        // clearBusy comes last, after the data directory warning has been shown.
                        DataDirWarning.showDataDirWarning(frame);
                        frame.clearBusy();
                    } else {
                        abortStartup();
                        frame.dispose();
                    }

                } catch (Throwable e) {
                    handleThrowable(e);
                    System.exit(1);
                }
            }

        });

    }

    /**
     * The setup was cancelled: the program ends the way it ends when its window is closed, without
     * showing the window.
     */
    private void abortStartup() {
        exit();
    }

    private void migrateWindowsDatabase(AbstractMainFrame frame) {
        // Acts only in the shared access mode GEMEINSAM. The DPEL list type is migrated without
        // asking after an info message; any other type gets a yes or no choice whose text names
        // the IPM or MPD description when it is one of those.
        CustomerSettings settings = Application.getComponent(CustomerSettings.class);

        if (settings.getConfig() != AccessMode.GEMEINSAM) {
            return;
        }

        ListType listType = settings.getOptions();

        if (listType == ListType.DPEL) {
            DefaultMessageDialog.getInstance().showInfo(
                "Sie verwenden ein veraltetes Kundendatenbankfomart, welches jetzt in das aktuelle, 64-Bit-fähige Format überführt wird.");
            performMigration(frame, settings);
            return;
        }

        String sharedInfo;
        String unsynchronizedMessage;

        if (listType == ListType.IPM || listType == ListType.MPD) {
            sharedInfo = "des " + listType.getDescription();
            unsynchronizedMessage = " (wodurch sie <b>nicht mehr synchron</b> mit " + listType.getDescription()
                + " sein werden)";
        } else {
            sharedInfo = "aus dieser Datenbank";
            unsynchronizedMessage = "";
        }

        String message = String
            .format(
                "Sie verwenden eine windowsspezifische Kundendatenbank, die nicht kompatibel mit 64-Bit Java-Installationen ist.<br><br>"
                    + "Wenn Sie die Kunden %s weiter verwenden möchten, muss Nordwind Logistik Einlieferungslisten dauerhaft mit einer 32-Bit Java-Version betrieben werden. Wenn Sie das möchten, "
                    + "wählen Sie \"Diesen Dialog künftig nicht mehr anzeigen\" und klicken Sie auf \"Nein\".<br><br>"
                    + "Sie können auch auf ein 64-Bit kompatibles Format wechseln. Mit diesem ist eine gemeinsame Nutzung der Kundendatenbank einer anderen "
                    + "Anwendung jedoch nicht möglich. Das können Sie jetzt oder später unter <b>Extras - Einstellungen - Kundendatenbank</b> tun.<br>"
                    + "Die windowsspezifische Datenbank wird dabei weder verändert noch gelöscht.<br><br>"
                    + "Möchten Sie die Daten jetzt transferieren%s?", sharedInfo, unsynchronizedMessage);

        // The choice is keyed by the fixed UUID in the SettingsStore component; selection 0 is the
        // first button, Yes, and any other value leaves the database as it is.
        int selection = RememberedDialogs.showChoiceDialog(Application.getComponent(SettingsStore.class),
            UUID.fromString("e630ebab-c6de-48c7-9b0e-cb2eafd763f5"),
            frame, message, "Migration der Windows-Datenbank", new String[] { Texts.CAPTION_YES_BUTTON,
                Texts.CAPTION_NO_BUTTON }, 1, -1);

        if (selection != 0) {
            return;
        }

        performMigration(frame, settings);
    }

    private void performMigration(AbstractMainFrame frame, CustomerSettings settings) {
        // Only a true result from migrateToSql changes anything: the access mode becomes EXKLUSIV,
        // settings are exported while the data directory is locked, with the unlock in finally so
        // a failed export still frees the lock, and the CustomerManager instance is released.
        try {
            if (CustomerDatabases.migrateToSql()) {
                settings.setConfig(AccessMode.EXKLUSIV);

                SettingsStore storeComponent = Application.getComponent(SettingsStore.class);
                storeComponent.lockDataDir();
                try {
                    storeComponent.exportSettings();
                } finally {
                    storeComponent.unlockDir();
                }

                CustomerManager.releaseInstance();
            }
        } catch (DatabaseException | LockException | BackingStoreException | IOException e) {
            // Database, lock, preferences and IO errors are shown to the user in a plain message
            // instead of being thrown.
            Dialogs.showPlainMessage(frame, "Fehler bei der Migration:\n" + e.getMessage());
        }
    }

    private void initPreferences() {
        String prefsNode = PREFS_ROOT;

        // For example, with prefKeySuffix set to -test, the node becomes the root path followed by
        // -test, and InstallationSettings records that a suffix was set.
        boolean prefKeySuffixSet = getOption("prefKeySuffix") != null;

        if (prefKeySuffixSet) {
            prefsNode += getOption("prefKeySuffix");
        }

        // prefs is registered before it opens its node, and is locked exactly when
        // isComponentRegistered returns true.
        DefaultSettings prefs = new PreferencesAmSettings();

        registerComponent(prefs);

        prefs.open(prefsNode);

        PreferencesProxySettings proxySettings = new PreferencesProxySettings();
        proxySettings.apply();
        registerComponent(proxySettings);

        registerComponent(new NewsUpdateSettingsStore());

        // The user's settings as the main window reads them, on the nodes opened above.
        registerComponent(new PreferenceSettings());

        InstallationSettings installationSettings = new InstallationSettings();
        installationSettings.setPrefKeySuffixSet(prefKeySuffixSet);
        registerComponent(installationSettings);

        boolean componentRegistered = isComponentRegistered();
        prefs.setLocked(componentRegistered);

        // Everything below runs only for an enabled data directory on a Windows installation found
        // in the registry.
        if (!installationSettings.isDataDirEnabled() || !componentRegistered) {
            return;
        }

        File dataDir = getDataDirectory();

        // An existing directory becomes the data directory and its settings are imported while it
        // is locked; the unlock sits in finally, and any lock, IO or format error is only logged
        // so startup goes on.
        if (dataDir.exists()) {
            prefs.setDataDir(dataDir);

            try {
                prefs.lockDir(dataDir);

                try {
                    prefs.importSettings(dataDir);
                } finally {
                    prefs.unlockDir();
                }
            } catch (LockException | IOException | InvalidPreferencesFormatException ex) {
                LOG.error(ex.getMessage(), ex);
            }
        } else {
            try {
                FileUtils.createDirectory(dataDir);

                // A new data directory is seeded from system/data.zip, relative to the working
                // directory. Any IOException removes whatever was created, so seeding is tried
                // again on the next start, and startup continues.
                try (ZipFile file = new ZipFile("system/data.zip");) {
                    ZipUtils.extractEntries(file, dataDir, false);
                }
                // Reached only after the whole archive has been extracted.
                prefs.setDataDir(dataDir);
            } catch (IOException ex) {
                LOG.error(ex.getMessage(), ex);
                FileUtils.deleteDirectory(dataDir);
            }
        }
    }

    /**
     * Returns true if the program component of this version is registered in
     * the Windows registry.
     * 
     * @return true if the component is registered
     */
    private boolean isComponentRegistered() {
        // Off Windows there is no registry, so this returns false, which leaves the preferences
        // unlocked and skips the data directory.
        if (!OperatingSystem.isWindows()) {
            return false;
        }

        VersionInfo version = VersionInfo.getInstance();

        // Two keys are tried, the name with a trailing space first, then without; for example,
        // program name P and base version 2.1 give "P 2.1 " and then "P 2.1", and a Build# value
        // under either counts as registered.
        String path = version.getProgramName() + " " + version.getBaseVersion();

        if (RegistryReader.readLocalMachineStringWithFallback("DHLCorebuild\\Component\\" + path + " ", "Build#") != null) {
            return true;
        }

        if (RegistryReader.readLocalMachineStringWithFallback("DHLCorebuild\\Component\\" + path, "Build#") != null) {
            return true;
        }

        return false;
    }

    private boolean syncStoredId() {
        // Stores the current build number as text in the CustomerSettings title and reports
        // whether it differed, compared without case; for example, stored 498 with build 512
        // stores 512 and returns true, and a null stored value also counts as changed because
        // equalsIgnoreCase(null) is false.
        boolean changed = false;

        VersionInfo version = VersionInfo.getInstance();

        CustomerSettings settings = Application.getComponent(CustomerSettings.class);

        String currentVersion = String.valueOf(version.getBuildNumber());

        if (!currentVersion.equalsIgnoreCase(settings.getTitle())) {
            changed = true;
            settings.setTitle(currentVersion);
        }

        return changed;
    }

    /**
     * Returns the project registry.
     * 
     * @return project registry
     */
    public static ProjectTypes getProject() {
        // Casts the current application, so MainApplication must be the running instance; returns
        // null until startUi has finished a successful setup.
        return ((MainApplication) current()).project;
    }

    /**
     * Returns the project manager.
     * 
     * @return project manager
     */
    public static ProjectNodeListener getProjectManager() {
        return ((MainApplication) current()).projectManager;
    }

    @Override
    protected void shutdown() {
        // projectManager is null when setup was cancelled or startup failed before it was set.
        if (projectManager != null) {
            projectManager.detach();
        }

        ProjectManager.disconnect();

        try {
            CustomerManager.releaseInstance();
        } catch (DatabaseException ex) {
            // A failure while releasing the customer database is reported through exceptionThrown
            // instead of stopping shutdown.
            exceptionThrown(ex);
        }
    }

    @Override
    public void handleThrowable(Throwable thr) {
        // NodeActionException is swallowed here; every other throwable goes to the base handler.
        if (thr instanceof NodeActionException) {
            // ignore
        } else {
            super.handleThrowable(thr);
        }
    }
}
