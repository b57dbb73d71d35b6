/*
 * Base for one-step upgrades of the customer database, driven by the update archive "dbupdate.dat"
 * in the data directory. The archive's "dbversion" entry gives the target version and
 * SettingsStore gives the installed one. update runs the subclass's migrate under a progress
 * dialog when the archive version is higher, and saveVersion then writes the archive version back
 * into the settings. The versions and the update decision are cached in static fields shared by
 * all subclasses.
 */
package de.syrezo.rubens.customer;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.ThrowingTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.zip.ZipFile;

public abstract class DatabaseUpdater {
	private final static String updateFileName = "dbupdate.dat";
	private final static String versionEntryName = "dbversion";
	
	/**
	 * Resolved once, when the class is initialized, so SettingsStore must already provide the data
	 * directory at that point.
	 */
	protected static File updateFile = new File(
			Application.getComponent(SettingsStore.class).getDataDir(),
			updateFileName);
	
	/**
	 * null means the value has not been read yet. The two version caches are never reset;
	 * updateRequired is changed afterwards only by saveVersion.
	 */
	private static Integer cachedDatabaseVersion = null;
	private static Integer cachedFileVersion = null;
	private static Boolean updateRequired = null;
	
	/**
	 * Gibt zur&uuml;ck, ob f&uuml;r die Datenbank ein Update verf&uuml;gbar ist.
	 * @return <tt>true</tt>, wenn das Update installiert werden soll, ansonsten
	 * <tt>false</tt>.
	 */
	public static boolean isUpdateRequired() throws DatabaseException {
		// Decided once per run: false when no archive exists, otherwise the archive version is
		// compared with the stored one. For example, archive 2 and stored 1 give true, while equal
		// versions give false.
		if (updateRequired == null) {
			loadGlobalSettings();
			if (updateFile.exists())
				updateRequired = getFileVersion() > getDatabaseVersion();
			else 
				updateRequired = false;
		}
		return updateRequired;
	}
	
	public static void saveVersion() throws DatabaseException {
		try {
			SettingsStore settings = Application.getComponent(
					SettingsStore.class);
			// The settings are re-imported under the data-directory lock before the version is set
			// and exported. The finally block releases the lock even when the export fails.
			settings.lockDataDir();
			try {
				settings.importSettingsFromDataDir();
				settings.setDbVersion(getFileVersion());
				settings.exportSettings();
			} finally {
				settings.unlockDir();
			}
			// Reached only after a successful export, so isUpdateRequired reports false for the
			// rest of the run.
			updateRequired = false;
		} catch (Exception e) {
			DatabaseException ex = new DatabaseException(
					"Die neue Datenbankversion konnte nicht gespeichert "
							+ "werden.\n" + e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}
	
	public static int getDatabaseVersion() throws DatabaseException {
		if (cachedDatabaseVersion == null) {
			loadGlobalSettings();
			cachedDatabaseVersion = Application.getComponent(
					SettingsStore.class).getDbVersion();
		}
		return cachedDatabaseVersion;
	}
	
	/**
	 * Reads the first line of the "dbversion" entry as ISO-8859-1 and parses it as an integer. Any
	 * IOException becomes a DatabaseException that carries its message.
	 */
	public static int getFileVersion() throws DatabaseException {
		if (cachedFileVersion == null) {
			try (ZipFile zip = new ZipFile(updateFile, ZipFile.OPEN_READ);
					InputStream inputStream = 
						zip.getInputStream(zip.getEntry(versionEntryName))) {
				String line = new BufferedReader(new InputStreamReader(
						inputStream, "ISO-8859-1")).readLine();
				zip.close();
				cachedFileVersion = Integer.parseInt(line);
			} catch (IOException e) {
				throw new DatabaseException(MessageFormat.format(
						"Fehler beim Lesen der Update-Datei f\u00FCr die "
								+ "Kundendatenbank:\n{0}", e.getMessage()));
			}
		}
		return cachedFileVersion;
	}
	
	/**
	 * migrate receives the stored version and the archive version, for example 1 and 2. Any
	 * exception from the task is rethrown as a DatabaseException that carries its message.
	 */
	public void update() throws DatabaseException {
		if (isUpdateRequired()) {
			try {
				BusyIndicator.runWithProgress(new ThrowingTask() {
					@Override
					public void run() throws Exception {
						migrate(getDatabaseVersion(), getFileVersion());
					}
				}, null, "Kundendatenbank-Update");
			} catch (Exception e) {
				throw new DatabaseException(MessageFormat.format(
						"Fehler beim Aktualisieren der Kundendatenbank:\n{0}",
						e.getMessage()));
			}
		}
	}
	
	/**
	 * Refreshes SettingsStore from the shared data directory while holding its lock, and wraps any
	 * failure with the original exception as its cause.
	 */
	private static void loadGlobalSettings() throws DatabaseException {
		try {
			SettingsStore settings = Application.getComponent(
					SettingsStore.class);
			settings.lockDataDir();
			try {
				settings.importSettingsFromDataDir();
			} finally {
				settings.unlockDir();
			}
		} catch (Exception e) {
			DatabaseException ex = new DatabaseException(
					"Die globalen Einstellungen konnten nicht geladen werden.\n"
							+ e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}
	
	/**
	 * Subclasses perform the actual upgrade between the two versions; it runs inside the progress
	 * task started by update.
	 */
	protected abstract void migrate(int fromVersion, int toVersion)
			throws IOException;
}
