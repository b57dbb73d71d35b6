/*
 * Customer store on a SQLite file that adapts the shared JDBC store to SQLite. It uses
 * CURRENT_TIMESTAMP for the current time, keeps dates as text, and creates the table on first use.
 * checkTable probes the table with a one-row query and creates the table and its unique index when
 * that query fails.
 */
package de.syrezo.rubens.customer;

import de.syrezo.common.strings.StringUtils;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SqliteDatabase extends JdbcCustomerDatabase {

	public SqliteDatabase(File location) throws DatabaseException {
		super(String.format("jdbc:sqlite:%s", location), "sa", "", null);
	}
	
	@Override
	protected String currentTimestampSql() {
		return "CURRENT_TIMESTAMP";
	}
	
	@Override
	protected void checkTable(String tableName) throws DatabaseException {
		// Any SQLException from the probe, not only one caused by a missing table, leads to
		// createTable.
		try (Statement statement = connection.createStatement()) {
			statement.executeQuery(String.format("SELECT * FROM %s LIMIT 1;",
					tableName));
		} catch (SQLException e) {
			createTable(tableName);
		}
	}
	
	@Override
	protected Date getDate(ResultSet rs, String column) throws SQLException {
		String text = rs.getString(column);
		// Dates are stored as text in the form "yyyy-MM-dd HH:mm:ss". Empty or unparsable text
		// gives null instead of an error.
		if (StringUtils.isEmpty(text))
			return null;
		
		try {
			return createDateFormat().parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
	
	@Override
	protected void setDate(PreparedStatement ps, int parameterIndex, Date date)
			throws SQLException {
		// A null date is written as an empty string, which getDate reads back as null.
		if (date == null)
			ps.setString(parameterIndex, "");
		else
			ps.setString(parameterIndex, createDateFormat().format(date));
	}
	
	/**
	 * A new formatter is built on each call, so no SimpleDateFormat instance is shared; the class
	 * is not thread-safe.
	 */
	private DateFormat createDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * The columns already match the version-2 layout of SqlDatabaseMigration (KTO_NR_ENC,
	 * KTO_IBAN, KTO_BIC), so a newly created table needs no upgrade. KUNDENID as INTEGER PRIMARY
	 * KEY makes it SQLite's row id.
	 */
	private void createTable(String tableName) throws DatabaseException {
		try (Statement statement = connection.createStatement()) {
			statement.execute(String.format("CREATE TABLE %s", tableName) +
						"(" +
							"KUNDENID INTEGER PRIMARY KEY ASC," +
							"KUNDENNR TEXT," +
							"KUERZEL TEXT," +
							"FIRMA1 TEXT," +
							"FIRMA2 TEXT," +
							"FIRMA3 TEXT," +
							"STRASSE TEXT," +
							"PLZ_STR TEXT," +
							"ORT_STR TEXT," +
							"POSTFACH TEXT," +
							"PLZ_POFA TEXT," +
							"ORT_POFA TEXT," +
							"PLZ_GE TEXT," +
							"ORT_GE TEXT," +
							"LAND SMALLINT," +
							"BRANCHE TEXT," +
							"INTERNET TEXT," +
							"ANREDE TEXT," +
							"TITEL TEXT," +
							"NACHNAME TEXT," +
							"VORNAME TEXT," +
							"POSITION_ TEXT," +
							"ABTEILUNG TEXT," +
							"TELEFON TEXT," +
							"FAX TEXT," +
							"MOBIL TEXT," +
							"EMAIL TEXT," +
							"KTO_NR_ENC TEXT," +
							"KTO_BLZ TEXT," +
							"KTO_BANK TEXT," +
							"KTO_INHABR TEXT," +
							"POST_KDNR TEXT," +
							"POST_KRTNR TEXT," +
							"INFO TEXT," +
							"ANGELEGTAM TEXT," +
							"GEAENDERAM TEXT," +
							"KTO_IBAN TEXT," +
							"KTO_BIC TEXT" +
						");");
			// Runs only after CREATE TABLE has succeeded; a failure in either statement becomes a
			// DatabaseException.
			statement.execute(String.format(
					"CREATE UNIQUE INDEX IND_KUNDENID ON %s(KUNDENID);",
					tableName));
		} catch (SQLException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}
}
