package de.syrezo.rubens.core.config;

import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.pdf.FormDirectory;

import java.io.File;
import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

/**
 * The program's settings store as the main window, the offer tool and the project store see it:
 * the data directory and its subfolders, the preferences node of the program, and the global
 * settings that several installations share through the data directory. The store that
 * MainApplication registers at start (DefaultSettings) provides it.
 */
public interface AppConfig extends SettingsStore {

    /** The offer tool's template of the cover letter, in the template directory. */
    String TEMPLATE_FILE = "angebot-template.pdf";

    /** The data directory; null when none is known. */
    default File getDataDirectory() {
        return getDataDir();
    }

    /** The folder of the offer tool ("angebot" in the data directory); null without one. */
    default File getOfferDirectory() {
        return getOfferDir();
    }

    /** The offer tool keeps its templates in the "forms" folder of its own, as its archives hold them. */
    default File getTemplateDirectory() {
        return FormDirectory.getInstance().getDirectory();
    }

    /** The offer template; null when there is no template directory. */
    default File getTemplateFile() {
        File directory = getTemplateDirectory();
        return directory != null ? new File(directory, TEMPLATE_FILE) : null;
    }

    /** The preferences node of the program. */
    default Preferences getPreferences() {
        return getAppNode();
    }

    /**
     * Reads the global settings again before they are edited, so the values another installation
     * saved meanwhile are kept. Only an installation that shares the data directory (see
     * MainApplication.initPreferences) reads them; the directory is locked while it reads.
     *
     * @throws LockException if another user holds the data directory
     * @throws IOException if the settings file can't be read
     * @throws InvalidPreferencesFormatException if the settings file is damaged
     */
    default void openGlobalSettings() throws LockException, IOException, InvalidPreferencesFormatException {
        if (!isLocked() || getDataDir() == null) {
            return;
        }
        lockDataDir();
        try {
            importSettingsFromDataDir();
        } finally {
            unlockDir();
        }
    }

    /**
     * Locks the data directory while the global settings are edited.
     *
     * @throws de.syrezo.rubens.filelock.LockOwnedException if another user holds it; the exception
     *             names that user
     * @throws LockException if the lock can't be taken
     */
    default void lock() throws LockException {
        lockDataDir();
    }

    /** Releases the lock taken by {@link #lock()}. */
    default void unlock() throws LockException {
        unlockDir();
    }

    /** Writes the global settings to the data directory; only while it is locked. */
    default void save() throws IOException, BackingStoreException {
        exportSettings();
    }
}
