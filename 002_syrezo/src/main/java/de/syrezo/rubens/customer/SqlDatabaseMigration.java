/*
 * Applies the version-2 schema change to an SQL customer table over the given JDBC connection.
 * migrate renames the account-number column, changes the types of the bank columns, and adds IBAN
 * and BIC columns. Each helper checks the current column list first, so running the migration
 * again skips the steps already done.
 */
package de.syrezo.rubens.customer;

import de.syrezo.rubens.swing.BusyIndicator;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SqlDatabaseMigration extends DatabaseUpdater { private final Connection connection;
	private final String tableName;
	
	public static boolean isVersion2UpdatePending() throws DatabaseException {
		int databaseVersion = getDatabaseVersion();
		int fileVersion = getFileVersion();
		// For example, stored 1 with archive 2 gives true, while a stored version of 2 gives
		// false.
		return databaseVersion < 2 && fileVersion >= 2;
	}
	
	public SqlDatabaseMigration(Connection connection, String tableName) {
		this.connection = connection;
		this.tableName = tableName;
	}
	
	@Override
	protected void migrate(int fromVersion, int toVersion) throws IOException {
		try {
			// Only the step from below 2 to 2 or higher is defined; any other pair of versions
			// does nothing.
			if (fromVersion < 2 && toVersion >= 2) {
				BusyIndicator.updateMessage("Aktualisiere SQL-Datenbank...");
				BusyIndicator.setProgressRange(-1, -1);
				// The rename comes before the type change of KTO_NR_ENC because changeColumnType
				// skips columns that do not exist yet.
				renameColumn("KTO_NR", "KTO_NR_ENC");
				changeColumnType("KTO_NR_ENC", "varchar(40)");
				changeColumnType("KTO_BLZ", "varchar(35)");
				changeColumnType("KTO_BANK", "varchar(100)");
				changeColumnType("KTO_INHABR", "varchar(100)");
				addColumn("KTO_IBAN", "varchar(110)");
				addColumn("KTO_BIC", "varchar(45)");
			}
		} catch (SQLException e) {
			IOException ex = new IOException(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}
	
	private void renameColumn(String oldName, String newName)
			throws SQLException {
		// Skipped when the new name already exists, so a repeated run does not fail on the rename.
		if (!hasColumn(newName))
			try (Statement statement = connection.createStatement()) {
				statement.execute("ALTER TABLE " + tableName + " ALTER COLUMN "
						+ oldName + " RENAME TO " + newName);
			}
	}
	
	private void changeColumnType(String name, String type)
			throws SQLException {
		if (hasColumn(name))
			try (Statement statement = connection.createStatement()) {
				statement.execute("ALTER TABLE " + tableName + " ALTER COLUMN "
						+ name + " " + type);
			}
	}
	
	private void addColumn(String name, String type) throws SQLException {
		if (!hasColumn(name))
			try (Statement statement = connection.createStatement()) {
				statement.execute("ALTER TABLE " + tableName + " ADD "
						+ name + " " + type);
			}
	}
	
	/**
	 * Takes the column names from the metadata of a full SELECT on the table and compares them
	 * without regard to case.
	 */
	private boolean hasColumn(String name) throws SQLException {
		try (Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery("SELECT * FROM "
						+ tableName)) {
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				if (rs.getMetaData().getColumnName(i).equalsIgnoreCase(name))
					return true;
		}
		return false;
	}
}
