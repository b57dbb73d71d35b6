/*
 * Chooses and opens the customer address store that matches the configured access mode, and runs
 * any pending version update first. openDatabase calls migrateIfNeeded, which migrates the dBase
 * file through FileDatabaseMigration, runs exportCustomers and records the new version; it then
 * returns a SQLite, JDBC or dBase store. In exclusive mode, the first open without a SQLite file
 * takes a host-named file lock and fills SQLite from the HSQLDB store through syncDatabases.
 * migrateToSql uses the same syncDatabases to replace the SQLite contents with the dBase records,
 * after asking the user. The only shared state is the lock, which is created lazily.
 */
package de.syrezo.rubens.customer;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import de.syrezo.common.file.FileUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.filelock.FileLocker;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.filelock.LockOwnedException;
import de.syrezo.rubens.links.LocalHost;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.Dialogs;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;

public final class CustomerDatabases {
	/**
	 * Created on the first lockDatabase call that finds the HSQLDB file, then reused so that later
	 * calls acquire the same lock file.
	 */
	private static FileLocker databaseLock;
	
	private CustomerDatabases() { }
	
	/**
	 * Each call builds a new AddressDao that belongs to the caller. EXKLUSIV gives SQLite, SQL
	 * gives the remote JDBC store, and any other mode falls back to the dBase file.
	 */
	public static AddressDao openDatabase() throws DatabaseException {
		migrateIfNeeded();
		AccessMode mode = Application.getComponent(
				CustomerSettings.class).getConfig();
		if (AccessMode.EXKLUSIV.equals(mode)) {
			// A missing SQLite file marks the first start on the new format, so the lock and the
			// one-time copy from HSQLDB happen only then. Once the file exists, the store is
			// opened directly.
			if (!getExclusiveFile().exists()) // Neues Kundendb-Dateiformat?
				lockDatabase();
			return getSqliteDatabase();
		}
		
		if (AccessMode.SQL.equals(mode))
			return getRemoteDatabase();
		
		return getDbfDatabase();
	}
	
	/**
	 * Runs only when DatabaseUpdater reports a newer update archive. saveVersion comes last, so an
	 * exception in any earlier step propagates before the new version is written, and the update
	 * stays pending for the next start.
	 */
	private static void migrateIfNeeded() throws DatabaseException {
		if (DatabaseUpdater.isUpdateRequired()) {
			new FileDatabaseMigration(
					DatabaseLocation.getCustomerFile()).update();
			exportCustomers();
			if (Application.getComponent(CustomerSettings.class)
					.getConfig().equals(AccessMode.SQL))
				getRemoteDatabase();
			DatabaseUpdater.saveVersion();
		}
	}
	
	/**
	 * Does nothing when the exclusive data directory is missing, or when the step to version 2 is
	 * not pending. Otherwise it reads every customer into a list first and then writes each one
	 * through insert, advancing the progress bar one step per record; for example, 250 records
	 * give a range of 0 to 250.
	 */
	private static void exportCustomers() throws DatabaseException {
		if (!FileUtils.exists(DatabaseLocation.getExclusiveDirectory()))
			return;
		
		AddressDao source = getHsqldbDatabase();
		if (!SqlDatabaseMigration.isVersion2UpdatePending())
			return;
		EventList list = new BasicEventList();
		source.fillList(list);
		BusyIndicator.updateMessage("Schreibe Kunden...");
		BusyIndicator.setProgressRange(0, list.size());
		int progress = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Address address = (Address)it.next();
			source.insert(address);
			BusyIndicator.setProgress(++progress);
		}
	}
	
	/**
	 * Kopiert alle Kunden aus der Dbase-Datenbank in die SQLite-Datenbank.
	 * 
	 * @return Gibt bei Erfolg <tt>true</tt> zur&uuml;ck, ansonsten
	 * <tt>false</tt>.
	 */
	public static synchronized boolean migrateToSql() throws DatabaseException {
		AddressDao sqlite = getSqliteDatabase();
		
		// The user is asked only when SQLite already holds customers. Any answer other than option
		// 0 reloads the SQLite store and returns false without touching any data.
		if (sqlite.count() > 0) {
			int result = Dialogs.askOption(
					null,
					"Beachten Sie bitte, dass durch die Migration bestehende "
							+ "Kunden in der plattformunabh\u00e4ngigen Datenbank "
							+ "gel\u00f6scht werden.\nM\u00f6chten Sie fortfahren?",
					0, 2);
			if (result != 0) {
				sqlite.refresh();
				return false;
			}
		}
		
		AddressDao dbf = getDbfDatabase();
		// syncDatabases deletes every SQLite record before writing the dBase records, which is why
		// the warning above is shown first.
		syncDatabases(dbf, sqlite);
		return true;
	}
	
	private static synchronized void lockDatabase() throws DatabaseException {
		File db = new File(DatabaseLocation.getExclusiveDirectory(),
				DatabaseLocation.customerFileName);
		// With no HSQLDB file in the exclusive directory, the method returns without locking or
		// copying, so a fresh installation goes straight to SQLite.
		if (!db.exists())
			return;
		
		if (databaseLock == null) {
			File dataDir = DatabaseLocation.getDataDirectory();
			File file = new File(dataDir, ".kunde.lock");
			databaseLock = new FileLocker(file);
		}
		
		try {
			// The host name is recorded as the lock owner, and an empty name is replaced by a
			// placeholder so the owner text is never blank. A LockOwnedException becomes a message
			// built from the owner and the message reported by the exception.
			String hostName = LocalHost.getLocalHostName();
			if (StringUtils.isEmpty(hostName))
				hostName = "<Host unbekannt>";
			databaseLock.acquire(hostName);
		} catch (LockOwnedException e) {
			throw new DatabaseException(MessageFormat.format(
				"Die Kundendatenbank wird zur Zeit noch von {0} auf dem "
					+ "Rechner {1} verwendet.", e.getOwner(), e .getMessage()));
		} catch (LockException e) {
			throw new DatabaseException(
					"Fehler beim Sperren der Kundendatenbank.", e);
		}
	
		// Reached only after acquire succeeds, because both catch branches throw.
		syncDatabases(getHsqldbDatabase(), getSqliteDatabase());
	}
	
	/**
	 * Makes target a copy of source. Both lists are filled before any change; then each target
	 * record is deleted and each source record is written through update. The progress range is
	 * the sum of both sizes, so 30 old and 100 new records give 130 steps. Both stores are
	 * refreshed at the end.
	 */
	private static void syncDatabases(AddressDao source, AddressDao target) throws DatabaseException {
		EventList sourceList = new BasicEventList();
		source.fillList(sourceList);
		
		EventList targetList = new BasicEventList();	
		target.fillList(targetList);

		BusyIndicator.updateMessage("Aktualisiere Kundendatenbank...");
		BusyIndicator.setProgressRange(0, sourceList.size() + targetList.size());

		int progress = 0;
		for (Iterator it = targetList.iterator(); it.hasNext();) {
			Address address = (Address)it.next();
			target.delete(address);
			BusyIndicator.setProgress(++progress);
		}
		for (Iterator it = sourceList.iterator(); it.hasNext();) {
			Address address = (Address)it.next();
			target.update(address);
			BusyIndicator.setProgress(++progress);
		}
		
		source.refresh();
		target.refresh();
	}
	
	private static AddressDao getHsqldbDatabase() throws DatabaseException {
		return new HsqldbDatabase(new File(
				DatabaseLocation.getExclusiveDirectory(),
				DatabaseLocation.customerFileName));
	}
	
	private static AddressDao getSqliteDatabase() throws DatabaseException {
		return new SqliteDatabase(getExclusiveFile());
	}
	
	/**
	 * Uses the same directory and base name as the HSQLDB store plus a ".sqlite" suffix, giving
	 * "kunde.sqlite". openDatabase tests whether this file exists.
	 */
	private static File getExclusiveFile() {
		return new File(DatabaseLocation.getExclusiveDirectory(),
				DatabaseLocation.customerFileName + ".sqlite");
	}
	
	private static AddressDao getRemoteDatabase() throws DatabaseException {
		CustomerSettings settings = Application.getComponent(
				CustomerSettings.class);
		return new JdbcCustomerDatabase(settings.getFooter(), settings.getHeader(),
				settings.getSubject(), settings.getBody());
	}
	
	private static AddressDao getDbfDatabase() throws DatabaseException {
		return new CustomerDatabase(DatabaseLocation.getCustomerFile());
	}
}
