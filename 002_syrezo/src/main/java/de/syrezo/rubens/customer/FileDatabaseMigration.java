/*
 * Upgrades the dBase customer files to the version shipped in the update archive. migrate checks
 * for local mode and for compatibility of a shared database, and zips the current .dbf, .cdx and
 * .fpt files as a backup. It then unpacks the archive into a temporary directory, copies every
 * record into the new files, and copies those files back over the originals. A failure during
 * these steps restores the backup in place, and the shared engine is reset whether the steps
 * succeed or fail.
 */
package de.syrezo.rubens.customer;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ZipUtils;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.Dialogs;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipException;

/**
 * Migriert die Dbase-Datenbank in eine neue Version. Dabei werden die Dateien
 * <tt>dbupdate.dat</tt> und <tt>kunde.dbf</tt> aus dem Speicherort der
 * Update-Datei (dort wird dann die Datei <tt>dbversion</tt> gelesen) geholt und
 * die Kundendatens&auml;tze in die neue Datenbank nach <tt>kunde.dbf</tt>
 * geschrieben.
 * 
 */
public class FileDatabaseMigration extends DatabaseUpdater {
	/**
	 * Base path without an extension; each companion file is derived from it by replacing the
	 * extension.
	 */
	private File sourceFile;
	/**
	 * Assigned by prepareTempTarget inside migrate. copyRecords and replaceCompanionFiles read it,
	 * so it must be set before they run.
	 */
	private File targetFile;
	
	public FileDatabaseMigration(File customerFile) {
		sourceFile = customerFile;
	}
	
	@Override
	protected void migrate(int fromVersion, int toVersion) throws IOException {
		// Outside local mode, migrate returns before any backup is made or any file changes.
		if (!CustomerDatabase.isLocalMode())
			return;
		
		if (!checkCompatibility(toVersion))
			return;
		
		// Created before the try block, so a failing backup aborts before any file is touched and
		// no restore is attempted.
		File backup = createBackupArchive();
		try {
			targetFile = prepareTempTarget();
			copyRecords(fromVersion, toVersion);
			replaceCompanionFiles();
		} catch (Exception e) {
			// Unpacks the zipped originals back into the source file's directory, then rethrows
			// the failure as an IOException that keeps the cause.
			ZipUtils.unzipFile(backup, sourceFile.getParentFile(), true);
			IOException ex = new IOException(e.getMessage());
			ex.initCause(e);
			throw ex;
		} finally {
			CustomerDatabase.resetSharedEngine();
		}
	}
	
	private boolean checkCompatibility(int toVersion) {
		// A dialog and a switch to exclusive mode happen only when a shared database comes from
		// another list type and cannot be opened at the target version. The message names that
		// list type unless it is OTHER. The method returns true in every case, so the migration
		// continues.
		if (usesIncompatibleSharedDatabase() && !canOpen(toVersion)) {
			Object res = null;
			String applicationName = Application.getComponent(
					CustomerSettings.class).isVisible()
							? "Deutsche Post Einlieferungslisten (Preview)"
							: "Deutsche Post Einlieferungslisten";
			String msg = null;
			if (Application.getComponent(CustomerSettings.class)
					.getOptions() == ListType.OTHER) {
				msg = "Die ausgew\u00e4hlte Kundendatenbank ist nicht "
						+ "kompatibel mit dieser Version von "
						+ applicationName + ".\nEs wird auf eine "
						+ "eigenst\u00e4ndige Datenbank umgeschaltet.\n";
			} else {
				String innerRow = Application.getComponent(
						CustomerSettings.class).getOptions().getDescription();
				msg = "Die Kundendatenbank vom " + innerRow + " ist nicht "
					+ "kompatibel mit dieser Version von " + applicationName
					+ ".\nEs wird auf eine eigenst\u00e4ndige Datenbank "
					+ "umgeschaltet.\nWenn Sie weiterhin eine gemeinsame "
					+ "Datenbank verwenden m\u00f6chten, aktualisieren Sie "
					+ "bitte den " + innerRow + ".";
			}
			Dialogs.showTypedMessage(null, msg, 0);
			switchToExclusiveMode();
		}
		return true;
	}
	
	/**
	 * Sets EXKLUSIV in CustomerSettings and exports the settings under the data-directory lock.
	 * Any failure becomes an unchecked exception that carries only the message.
	 */
	private void switchToExclusiveMode() {
		SettingsStore settings = Application.getComponent(
				SettingsStore.class);
		try {
			settings.lockDataDir();
			try {
				Application.getComponent(CustomerSettings.class)
						.setConfig(AccessMode.EXKLUSIV);
				settings.exportSettings();
			} finally {
				settings.unlockDir();
			}
		} catch (Exception e) {
			throw new RuntimeException("Konnte nicht auf Standard-Datenbank "
					+ "umschalten.\n" + e.getMessage());
		}
	}

	/**
	 * True only in GEMEINSAM mode with a list type other than DPEL.
	 */
	private boolean usesIncompatibleSharedDatabase() {
		if (!Application.getComponent(CustomerSettings.class)
				.getConfig().equals(AccessMode.GEMEINSAM))
			return false;
		
		return Application.getComponent(CustomerSettings.class)
				.getOptions() != ListType.DPEL;
	}
	
	/**
	 * Probes by building and refreshing a store at the requested version; any DatabaseException
	 * counts as not openable.
	 */
	private boolean canOpen(int version) {
		try {
			new CustomerDatabase(sourceFile, version).refresh();
			return true;
		} catch (DatabaseException e) {
			return false;
		}
	}
	
	private File createBackupArchive() throws IOException {
		File file = FileUtils.uniqueFile(new File(Application.getComponent(
				SettingsStore.class).getDataDir(), "kunde-backup.zip"));
		List<File> files = new ArrayList<File>();
		// All three dBase files that share the base name go into one backup archive.
		files.add(FileUtils.replaceExtension(sourceFile, ".dbf"));
		files.add(FileUtils.replaceExtension(sourceFile, ".cdx"));
		files.add(FileUtils.replaceExtension(sourceFile, ".fpt"));
		ZipUtils.zipFiles(file, files);
		return file;
	}
	
	/**
	 * Unpacks the whole update archive into a new temporary directory and returns the "kunde" base
	 * path inside it, where the archive's database files are expected.
	 */
	private File prepareTempTarget() throws IOException, ZipException {
		File dir = FileUtils.createTempDirectory();
		File newFile = new File(dir, DatabaseLocation.customerFileName);
		ZipUtils.unzipFile(updateFile, dir, true);
		return newFile;
	}
	
	/**
	 * Reads every record at the old version and writes each one through update at the new version,
	 * one progress step per record. Both stores are refreshed afterwards.
	 */
	private void copyRecords(int fromVersion, int toVersion)
			throws DatabaseException {
		CustomerDatabase source = new CustomerDatabase(sourceFile, fromVersion);
		CustomerDatabase target = new CustomerDatabase(targetFile, toVersion);
		EventList list = new BasicEventList();
		source.fillList(list);
		
		BusyIndicator.updateMessage("Schreibe Kunden...");
		BusyIndicator.setProgressRange(0, list.size());
		int progress = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Address address = (Address)it.next();
			target.update(address);
			BusyIndicator.setProgress(++progress);
		}

		source.refresh();
		target.refresh();
	}
	
	/**
	 * Copies back only the files whose names match the target's .dbf, .cdx or .fpt names, ignoring
	 * case. Other unpacked entries, such as "dbversion", stay in the temporary directory.
	 */
	private void replaceCompanionFiles() throws IOException {
		FileUtils.copyChildren(targetFile.getParentFile(),
				sourceFile.getParentFile(), new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.getName().equalsIgnoreCase(
						FileUtils.replaceExtension(targetFile, ".dbf")
								.getName())
						|| pathname.getName().equalsIgnoreCase(
								FileUtils.replaceExtension(targetFile, ".cdx")
								.getName())
					|| pathname.getName().equalsIgnoreCase(
								FileUtils.replaceExtension(targetFile, ".fpt")
								.getName());
			}
		});
	}
}
