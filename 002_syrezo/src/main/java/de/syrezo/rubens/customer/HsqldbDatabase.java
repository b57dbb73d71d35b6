/*
 * Opens an existing HSQLDB customer database with the "sa" user so its records can be read during
 * a migration. The URL option ifexists=true makes HSQLDB refuse to create a database where none
 * exists. refresh shuts the database down with compaction before running the inherited refresh.
 */
package de.syrezo.rubens.customer;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Diese Klasse ist daf&uuml;r gedacht, um Datenbankmigrationen durchzuf&uuml;hren.
 * 
 */
public class HsqldbDatabase extends JdbcCustomerDatabase {
	public HsqldbDatabase(File location) throws DatabaseException {
		super(String.format("jdbc:hsqldb:%s;ifexists=true", location), "sa",
				"", null);
	}

	@Override
	protected Connection openConnection(String url, String user,
			String password) throws SQLException, DatabaseException {
		try {
			// Loads the driver class by name so that DriverManager can find it; a missing class
			// becomes a DatabaseException.
			Class.forName("org.hsqldb.jdbcDriver");
		} catch (ClassNotFoundException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
		return DriverManager.getConnection(url, user, password);
	}
	
	@Override
	public void refresh() throws DatabaseException {
		try (Statement statement = connection.createStatement()) {
			// If the shutdown fails, a DatabaseException is thrown and the inherited refresh does
			// not run.
			statement.execute("SHUTDOWN COMPACT");
		} catch (SQLException e) {
			throw new DatabaseException("Fehler beim Schlie\u00DFen der Kundendatenbank.",
					e);
		}
		super.refresh();
	}
}
