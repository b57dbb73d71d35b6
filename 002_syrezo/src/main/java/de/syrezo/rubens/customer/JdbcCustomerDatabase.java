/*
 * Stores customer addresses in one SQL table over a single JDBC connection and also acts as a
 * column-based import target and export source. The constructor opens the connection, migrates the
 * table, builds the column list and prepares all statements in that order; later calls reuse these
 * statements, so one instance binds one table. The single-record methods share the helpers
 * bindParameters and readRow, which keep statement parameters 1 to 35 and the table columns in one
 * fixed order; bank fields pass through FieldCipher on the way in and out. Import runs begin, then
 * setValue and commitRow per row, then finish, all on the batch insert statement. Export runs
 * isOpen, then advance before each getValue on a cursor kept in fields.
 */
package de.syrezo.rubens.customer;

import ca.odell.glazedlists.EventList;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.transfer.Column;
import de.syrezo.rubens.core.transfer.ImportException;
import de.syrezo.rubens.core.transfer.SchemaException;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * JDBC-backed customer database.
 * 
 */
public class JdbcCustomerDatabase implements AddressDao {

  /**
   * Passed to CountryCodes.findByName in commitRow to get the country code stored for imported
   * rows that set no country.
   */
  private static final String LOCALE_PREFIX = "de";
  /**
   * Returned by getName as the display name of this data source.
   */
  private static final String MODULE_NAME = "Kundenverwaltung";
  /**
   * Number of rows fillList buffers before it adds them to the target list under one write lock.
   */
  private static final int BATCH_SIZE = 500;

  /**
   * Describes one importable or exportable field: its table column name, its display label (alias)
   * and its zero-based position, which is the batch insert parameter index minus one.
   */
  protected static class ColumnDefinition implements Column {

    private final String columnName;
    private final Class<? extends Object> valueType;
    private final int index;
    private final String label;

    protected ColumnDefinition(String label, String columnName, Class<? extends Object> valueType, int index) {
      this.label = label;
      this.columnName = columnName;
      this.valueType = valueType;
      this.index = index;
    }

    @Override
    public String name() {
      return columnName;
    }

    @Override
    public int length() {
      // Always 0; no length limit is given for any column.
      return 0;
    }

    @Override
    public Class<? extends Object> type() {
      return valueType;
    }

    @Override
    public int position() {
      return index;
    }

    @Override
    public boolean required() {
      // Only the column labelled "Firma 1" is reported as required, so an import can reject rows
      // without it.
      return "Firma 1".equals(label);
    }

    @Override
    public int hashCode() {
      // Hash and equality use only the column name, so two definitions with different labels or
      // positions but the same column count as equal.
      return columnName.hashCode();
    }

    @Override
    public boolean equals(Object o) {
      // Instances of a subclass never equal instances of this class, because the runtime classes
      // are compared exactly.
      if (o.getClass() == this.getClass())
        return this.columnName.equals(((ColumnDefinition) o).columnName);
      else
        return false;
    }

    @Override
    public String alias() {
      return label;
    }

  }

  // Parameter indices of the bank account columns, which are stored encrypted
  private static final Set<Integer> ENCRYPTED_COLUMNS = Collections.unmodifiableSet(CollectionUtils.setOf(27, 28, 29, 30, 34, 35));

  /**
   * Used by the constructor when the given table name is empty.
   */
  public static final String DEFAULT_TABLE = "kunden";
  private static final String ID_COLUMN = "KUNDENID";
  private static final String CUSTOMER_NO_COLUMN = "KUNDENNR";
  private static final String BRANCH_COLUMN = "BRANCHE";
  private static final String ABBREVIATION_COLUMN = "KUERZEL";
  private static final String COMPANY1_COLUMN = "FIRMA1";
  private static final String COMPANY2_COLUMN = "FIRMA2";
  private static final String COMPANY3_COLUMN = "FIRMA3";
  private static final String STREET_COLUMN = "STRASSE";
  private static final String STREET_ZIP_COLUMN = "PLZ_STR";
  private static final String STREET_CITY_COLUMN = "ORT_STR";
  private static final String POBOX_COLUMN = "POSTFACH";
  private static final String POBOX_ZIP_COLUMN = "PLZ_POFA";
  private static final String POBOX_CITY_COLUMN = "ORT_POFA";
  private static final String RECIPIENT_ZIP_COLUMN = "PLZ_GE";
  private static final String RECIPIENT_CITY_COLUMN = "ORT_GE";
  private static final String COUNTRY_COLUMN = "LAND";
  private static final String INTERNET_COLUMN = "INTERNET";
  private static final String SALUTATION_COLUMN = "ANREDE";
  private static final String TITLE_COLUMN = "TITEL";
  private static final String LAST_NAME_COLUMN = "NACHNAME";
  private static final String FIRST_NAME_COLUMN = "VORNAME";
  /**
   * Table column that really holds the position; POSITION_NAME_COLUMN below is only the name the
   * import column list uses, and getValue maps it back to this one.
   */
  private static final String POSITION_COLUMN = "POSITION_";
  private static final String POSITION_NAME_COLUMN = "POSITION";
  private static final String DEPARTMENT_COLUMN = "ABTEILUNG";
  private static final String PHONE_COLUMN = "TELEFON";
  private static final String FAX_COLUMN = "FAX";
  private static final String MOBILE_COLUMN = "MOBIL";
  private static final String EMAIL_COLUMN = "EMAIL";
  /**
   * Bank column names are public; the table stores the account number under ACCOUNT_NO_ENC, which
   * is the one bound and read here.
   */
  public static final String ACCOUNT_NO = "KTO_NR";
  public static final String ACCOUNT_NO_ENC = "KTO_NR_ENC";
  public static final String BANK_CODE = "KTO_BLZ";
  public static final String BANK_NAME = "KTO_BANK";
  public static final String IBAN = "KTO_IBAN";
  public static final String BIC = "KTO_BIC";
  public static final String ACCOUNT_HOLDER = "KTO_INHABR";
  private static final String POST_CUSTOMER_NO_COLUMN = "POST_KDNR";
  private static final String POST_CARD_NO_COLUMN = "POST_KRTNR";
  private static final String INFO_COLUMN = "INFO";
  private static final String CREATED_AT_COLUMN = "ANGELEGTAM";
  private static final String CHANGED_AT_COLUMN = "GEAENDERAM";

  /**
   * Set in the constructor and cleared by refresh(); every prepared statement below belongs to it.
   */
  protected Connection connection;

  private PreparedStatement findByIdStatement;
  private PreparedStatement findByPostCustomerNoStatement;
  private PreparedStatement updateStatement;
  private PreparedStatement batchInsertStatement;
  private PreparedStatement insertWithIdStatement;
  private PreparedStatement deleteStatement;
  private PreparedStatement selectAllStatement;
  private PreparedStatement countStatement;
  /**
   * Import and export column list filled by initColumns; the index in this list equals each
   * column's position.
   */
  private List<Column> columns;
  private PreparedStatement lastIdStatement;
  /**
   * Marks which import columns have a value in the row being built; sized to the column count and
   * reset by commitRow after each row.
   */
  private boolean[] columnSet;
  /**
   * Cursor over all rows, opened by isOpen, moved by advance and read by getValue; both cursor
   * fields are set back to null once advance runs past the last row.
   */
  private ResultSet cursorResultSet;
  private ResultSetMetaData cursorMetaData;

  /**
   * Opens the customer database, migrates the table and prepares the statements.
   * 
   * @param location JDBC URL of the database
   * @param user database user
   * @param password database password
   * @param table table name, the default table if empty
   * @throws DatabaseException if the database cannot be opened or prepared
   */
  public JdbcCustomerDatabase(String location, String user, String password, String table) throws DatabaseException {
    // A failure to connect is wrapped before the table name or anything else is looked at.
    try {
      connection = this.openConnection(location, user, password);
    } catch (SQLException e) {
      throw new DatabaseException("Die Datenbank konnte nicht ge\u00f6ffnet werden.", e);
    }
    // For example, a null or empty table argument becomes "kunden".
    table = StringUtils.isEmpty(table) ? DEFAULT_TABLE : table;
    // Cleared until every step has worked, so the finally block closes the connection if
    // migration, column setup or statement preparation throws, including unchecked exceptions;
    // errors from that close are ignored so the first failure is the one thrown.
    boolean prepared = false;
    try {
      SqlDatabaseMigration migration = new SqlDatabaseMigration(connection, table);
      migration.update();
      this.initColumns();
      prepareStatements(table);
      prepared = true;
    } finally {
      if (!prepared) {
        try {
          connection.close();
        } catch (SQLException e) {
        }
      }
    }
  }

  /**
   * Protected so a subclass can supply the connection another way; this version asks DriverManager
   * with the given URL and credentials.
   */
  protected Connection openConnection(String location, String user, String password) throws SQLException, DatabaseException {
    return DriverManager.getConnection(location, user, password);
  }

  /**
   * Positions 0 to 34 must follow the order of parameters 1 to 35 in bindParameters and the batch
   * insert, because setValue binds each column at position plus one.
   */
  private void initColumns() {
    columns = new ArrayList<Column>();
    columns.add(new ColumnDefinition("Kundennummer", CUSTOMER_NO_COLUMN, String.class, 0));
    columns.add(new ColumnDefinition("K\u00FCrzel", ABBREVIATION_COLUMN, String.class, 1));
    columns.add(new ColumnDefinition("Branche", BRANCH_COLUMN, String.class, 2));
    columns.add(new ColumnDefinition("Firma 1", COMPANY1_COLUMN, String.class, 3));
    columns.add(new ColumnDefinition("Firma 2", COMPANY2_COLUMN, String.class, 4));
    columns.add(new ColumnDefinition("Firma 3", COMPANY3_COLUMN, String.class, 5));
    columns.add(new ColumnDefinition("Stra\u00DFe", STREET_COLUMN, String.class, 6));
    columns.add(new ColumnDefinition("PLZ (Stra\u00DFe)", STREET_ZIP_COLUMN, String.class, 7));
    columns.add(new ColumnDefinition("Ort (Stra\u00DFe)", STREET_CITY_COLUMN, String.class, 8));
    columns.add(new ColumnDefinition("Postfach", POBOX_COLUMN, String.class, 9));
    columns.add(new ColumnDefinition("PLZ (Postfach)", POBOX_ZIP_COLUMN, String.class, 10));
    columns.add(new ColumnDefinition("Ort (Postfach)", POBOX_CITY_COLUMN, String.class, 11));
    columns.add(new ColumnDefinition("PLZ (Gro\u00DFempf\u00E4nger)", RECIPIENT_ZIP_COLUMN, String.class, 12));
    columns.add(new ColumnDefinition("Ort (Gro\u00DFempf\u00E4nger)", RECIPIENT_CITY_COLUMN, String.class, 13));
    columns.add(new ColumnDefinition("Land", COUNTRY_COLUMN, LocalizedItem.class, 14));
    columns.add(new ColumnDefinition("Internet", INTERNET_COLUMN, String.class, 15));
    columns.add(new ColumnDefinition("Anrede", SALUTATION_COLUMN, String.class, 16));
    columns.add(new ColumnDefinition("Titel", TITLE_COLUMN, String.class, 17));
    columns.add(new ColumnDefinition("Nachname", LAST_NAME_COLUMN, String.class, 18));
    columns.add(new ColumnDefinition("Vorname", FIRST_NAME_COLUMN, String.class, 19));
    columns.add(new ColumnDefinition("Position", POSITION_NAME_COLUMN, String.class, 20));
    columns.add(new ColumnDefinition("Abteilung", DEPARTMENT_COLUMN, String.class, 21));
    columns.add(new ColumnDefinition("Telefon", PHONE_COLUMN, String.class, 22));
    columns.add(new ColumnDefinition("Fax", FAX_COLUMN, String.class, 23));
    columns.add(new ColumnDefinition("Mobil", MOBILE_COLUMN, String.class, 24));
    columns.add(new ColumnDefinition("E-Mail", EMAIL_COLUMN, String.class, 25));
    // The "Konto" column maps to the encrypted account number column; at position 26 it binds
    // parameter 27, which setColumnValue encrypts.
    columns.add(new ColumnDefinition("Konto", ACCOUNT_NO_ENC, String.class, 26));
    columns.add(new ColumnDefinition("Bankleitzahl", BANK_CODE, String.class, 27));
    columns.add(new ColumnDefinition("Bank", BANK_NAME, String.class, 28));
    columns.add(new ColumnDefinition("Kontoinhaber", ACCOUNT_HOLDER, String.class, 29));
    columns.add(new ColumnDefinition("Post Kundennummer", POST_CUSTOMER_NO_COLUMN, String.class, 30));
    columns.add(new ColumnDefinition("Post Kartennummer", POST_CARD_NO_COLUMN, String.class, 31));
    columns.add(new ColumnDefinition("Info", INFO_COLUMN, String.class, 32));
    columns.add(new ColumnDefinition("IBAN", IBAN, String.class, 33));
    columns.add(new ColumnDefinition("BIC", BIC, String.class, 34));
  }

  /**
   * Prepares the statements.
   * 
   * @throws DatabaseException if the statements cannot be prepared
   */
  private void prepareStatements(String table) throws DatabaseException {
    // Runs a SELECT on the table first, so a missing table fails here with the database's own
    // message before any statement is prepared.
    checkTable(table);
    try {
      // The table name is placed into the SQL text by String.format, while row values are always
      // bound as parameters.
      findByIdStatement = connection.prepareStatement(String.format("SELECT * FROM %s WHERE %s = ?;", table, ID_COLUMN));
      findByPostCustomerNoStatement = connection
          .prepareStatement(String.format("SELECT * FROM %s WHERE %s = ?;", table, POST_CUSTOMER_NO_COLUMN));
      selectAllStatement = connection.prepareStatement(String.format("SELECT * FROM %s;", table));
      // Reads the highest id in the table; update calls it right after inserting a row with id 0
      // and takes the result as that row's new id.
      lastIdStatement = connection.prepareStatement(String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1;", ID_COLUMN, table, ID_COLUMN));
      // Sets the change time from the database clock, then 35 "column = ?" pairs in bindParameters
      // order; the id in the WHERE clause is parameter 36, so the creation time is never touched.
      updateStatement = connection.prepareStatement(String.format("UPDATE %s SET %s = "+currentTimestampSql()+", "
          + StringUtils.repeatWithSeparator(",", "%s = ?", 35)
          + " WHERE %s = ?;", table,
          CHANGED_AT_COLUMN, CUSTOMER_NO_COLUMN, ABBREVIATION_COLUMN, BRANCH_COLUMN, COMPANY1_COLUMN, COMPANY2_COLUMN, COMPANY3_COLUMN,
          STREET_COLUMN, STREET_ZIP_COLUMN, STREET_CITY_COLUMN, POBOX_COLUMN, POBOX_ZIP_COLUMN, POBOX_CITY_COLUMN, RECIPIENT_ZIP_COLUMN,
          RECIPIENT_CITY_COLUMN, COUNTRY_COLUMN, INTERNET_COLUMN, SALUTATION_COLUMN, TITLE_COLUMN, LAST_NAME_COLUMN, FIRST_NAME_COLUMN,
          POSITION_COLUMN, DEPARTMENT_COLUMN, PHONE_COLUMN, FAX_COLUMN, MOBILE_COLUMN, EMAIL_COLUMN, ACCOUNT_NO_ENC, BANK_CODE, BANK_NAME,
          ACCOUNT_HOLDER, POST_CUSTOMER_NO_COLUMN, POST_CARD_NO_COLUMN, INFO_COLUMN, IBAN, BIC, ID_COLUMN));
      // Lists 37 columns but binds only 35 values, because the change and creation times both come
      // from the database clock; the same statement serves single inserts in update and the import
      // batch.
      batchInsertStatement = connection.prepareStatement(String.format("INSERT INTO %s ("
          + StringUtils.repeatWithSeparator(",", "%s", 37) + ")"
          + " VALUES (" + currentTimestampSql() + "," + currentTimestampSql() + "," + StringUtils.repeatWithSeparator(",", "?", 35) + ");",
          table,
          CHANGED_AT_COLUMN, CREATED_AT_COLUMN,
          CUSTOMER_NO_COLUMN, ABBREVIATION_COLUMN, BRANCH_COLUMN, COMPANY1_COLUMN, COMPANY2_COLUMN, COMPANY3_COLUMN, STREET_COLUMN,
          STREET_ZIP_COLUMN, STREET_CITY_COLUMN, POBOX_COLUMN, POBOX_ZIP_COLUMN, POBOX_CITY_COLUMN, RECIPIENT_ZIP_COLUMN,
          RECIPIENT_CITY_COLUMN, COUNTRY_COLUMN, INTERNET_COLUMN, SALUTATION_COLUMN, TITLE_COLUMN, LAST_NAME_COLUMN, FIRST_NAME_COLUMN,
          POSITION_COLUMN, DEPARTMENT_COLUMN, PHONE_COLUMN, FAX_COLUMN, MOBILE_COLUMN, EMAIL_COLUMN, ACCOUNT_NO_ENC, BANK_CODE, BANK_NAME,
          ACCOUNT_HOLDER, POST_CUSTOMER_NO_COLUMN, POST_CARD_NO_COLUMN, INFO_COLUMN, IBAN, BIC));
      // Takes all 38 values as parameters: the 35 data fields, then the id as parameter 36 and the
      // change and creation times as 37 and 38.
      insertWithIdStatement = connection.prepareStatement(String.format("INSERT INTO %s ("
          + StringUtils.repeatWithSeparator(",", "%s", 38) + ")"
          + " VALUES (" + StringUtils.repeatWithSeparator(",", "?", 38) + ");",
          table,
          CUSTOMER_NO_COLUMN, ABBREVIATION_COLUMN, BRANCH_COLUMN, COMPANY1_COLUMN, COMPANY2_COLUMN, COMPANY3_COLUMN, STREET_COLUMN,
          STREET_ZIP_COLUMN, STREET_CITY_COLUMN, POBOX_COLUMN, POBOX_ZIP_COLUMN, POBOX_CITY_COLUMN, RECIPIENT_ZIP_COLUMN,
          RECIPIENT_CITY_COLUMN, COUNTRY_COLUMN, INTERNET_COLUMN, SALUTATION_COLUMN, TITLE_COLUMN, LAST_NAME_COLUMN, FIRST_NAME_COLUMN,
          POSITION_COLUMN, DEPARTMENT_COLUMN, PHONE_COLUMN, FAX_COLUMN, MOBILE_COLUMN, EMAIL_COLUMN, ACCOUNT_NO_ENC, BANK_CODE, BANK_NAME,
          ACCOUNT_HOLDER, POST_CUSTOMER_NO_COLUMN, POST_CARD_NO_COLUMN, INFO_COLUMN, IBAN, BIC, ID_COLUMN, CHANGED_AT_COLUMN,
          CREATED_AT_COLUMN));
      // Sized from the column list built by initColumns, which the constructor therefore has to
      // run first.
      columnSet = new boolean[columns.size()];
      deleteStatement = connection.prepareStatement(String.format("DELETE FROM %s WHERE %s = ? ;", table, ID_COLUMN));
      countStatement = connection.prepareStatement(String.format("SELECT COUNT(*) FROM %s;", table));
    } catch (SQLException e) {
      throw new DatabaseException("Fehler beim Vorbereiten der Kundenabfrage.", e);
    }
  }

  /**
   * SQL expression for the current time in the statements above; a subclass can return another
   * expression for a database that lacks NOW().
   */
  protected String currentTimestampSql() {
    return "NOW()";
  }

  /**
   * Only checks that the query can be run; the result set is not read.
   */
  protected void checkTable(String table) throws DatabaseException {
    try (Statement statement = connection.createStatement()) {
      statement.executeQuery(String.format("SELECT * FROM %s;", table));
    } catch (SQLException e) {
      throw new DatabaseException(e.getMessage(), e);
    }
  }


  /**
   * Writes the address over the table row that has its database id, using the update statement,
   * and then reloads it so the change time set by the database is visible.
   */
  @Override
  public void insert(Address address) throws DatabaseException {
    try {
      bindParameters(address, updateStatement);
      // The id goes after the 35 bound fields; with 35 columns this is parameter 36, the WHERE
      // clause.
      updateStatement.setInt(this.getColumnCount() + 1, address.getDatabaseId());
      // Zero changed rows means no row has that id.
      if (updateStatement.executeUpdate() < 1) {
        throw new DatabaseException("Der Kunde konnte nicht in der Datenbank gefunden werden.");
      }
      // Reloads the row, which also fills in the timestamps set by the database.
      refresh(address);
    } catch (SQLException e) {
      throw new DatabaseException("Fehler beim Aktualisieren der Kundendaten.", e);
    }
  }

  /**
   * Adds the address as a new row: with id 0 the database picks the id and the times, otherwise
   * the given id and times are stored.
   */
  @Override
  public void update(Address address) throws DatabaseException {
    try {
      if (address.getDatabaseId() == 0) {
        bindParameters(address, batchInsertStatement);
        if (batchInsertStatement.executeUpdate() < 1) {
          throw new DatabaseException("Der neue Kunde konnte nicht in der Datenbank gespeichert werden.");
        }
        // Takes the largest id in the table as the new id, then reads the row back to get the
        // timestamps set by the database.
        address.setDatabaseId(fetchLastId());
        refresh(address);
      } else {
        bindParameters(address, insertWithIdStatement);
        // Parameters 36 to 38 follow the 35 fields bound above; a missing change or creation time
        // becomes the same current instant.
        insertWithIdStatement.setInt(36, address.getDatabaseId());
        Date now = new Date();
        setDate(insertWithIdStatement, 37, address.getChangedOn() == null ? now : address.getChangedOn());
        setDate(insertWithIdStatement, 38, address.getCreatedOn() == null ? now : address.getCreatedOn());
        if (insertWithIdStatement.executeUpdate() < 1) {
          throw new DatabaseException("Der neue Kunde konnte nicht in der Datenbank gespeichert werden.");
        }
      }
    } catch (SQLException e) {
      throw new DatabaseException("Fehler beim Hinzuf\u00FCgen der Kundendaten.", e);
    }
  }

  /**
   * Expects at least one row; on an empty table set.next() returns false and getInt then throws a
   * SQLException.
   */
  private int fetchLastId() throws SQLException {
    try (ResultSet set = lastIdStatement.executeQuery()) {
      set.next();
      return set.getInt(1);
    }
  }

  /**
   * Removes the row with the address's database id; no row deleted is reported as a
   * DatabaseException.
   */
  @Override
  public void delete(Address address) throws DatabaseException {
    try {
      deleteStatement.setInt(1, address.getDatabaseId());
      if (deleteStatement.executeUpdate() < 1) {
        throw new DatabaseException("Der Kunde konnte nicht in der Datenbank gefunden werden.");
      }
    } catch (SQLException e) {
      throw new DatabaseException("Fehler beim Aktualisieren der Kundendaten.", e);
    }
  }

  /**
   * Builds an empty address with the id and lets refresh fill it; an unknown id ends in the
   * CustomerLookupException from queryById.
   */
  @Override
  public Address findById(int id) throws DatabaseException {
    Address address = new Address();
    address.setDatabaseId(id);
    refresh(address);
    return address;
  }

  /**
   * Overwrites every field of the given address with the row that has its database id and returns
   * the same object.
   */
  public Address refresh(Address address) throws DatabaseException {
    try (ResultSet set = queryById(address.getDatabaseId())) {
      readRow(address, set);
      return address;
    } catch (SQLException e) {
      throw new DatabaseException("Fehler beim Abfragen der Kundendaten.", e);
    }
  }

  /**
   * Returns the result set already on its first row so readRow can read it directly; the caller
   * must close it.
   */
  private ResultSet queryById(int databaseId) throws SQLException, CustomerLookupException {
    findByIdStatement.setInt(1, databaseId);
    ResultSet set = findByIdStatement.executeQuery();
    // An empty result means no customer with that id; the exception is thrown outside the
    // SQLException catch in refresh, so it is not wrapped.
    if (!set.next()) {
      throw new CustomerLookupException(MessageFormat.format("Es existiert kein Kunde mit der Id \"{0}\".", databaseId));
    }
    return set;
  }

  /**
   * Despite the general name, matches the query exactly against the post customer number column;
   * no match gives an empty list.
   */
  @Override
  public List<Address> search(String query) throws DatabaseException {
    List<Address> clients = new ArrayList<>();
    try {
      findByPostCustomerNoStatement.setString(1, query);
      try (ResultSet set = findByPostCustomerNoStatement.executeQuery()) {
        while (set.next()) {
          Address address = new Address();
          readRow(address, set);
          clients.add(address);
        }
      }
      return clients;
    } catch (SQLException e) {
      throw new DatabaseException("Fehler beim Abfragen der Kundendaten.", e);
    }
  }

  /**
   * Replaces the list's contents with all rows, holding the write lock only while clearing and
   * while adding each batch so readers are blocked for short spans.
   */
  @Override
  public void fillList(EventList<Address> addresses) throws DatabaseException {
    addresses.getReadWriteLock().writeLock().lock();
    addresses.clear();
    addresses.getReadWriteLock().writeLock().unlock();
    try (ResultSet set = selectAllStatement.executeQuery()) {
      // Rows are gathered in a buffer and added in groups; with 1203 rows, two groups of 500 are
      // added in the loop and the remaining 203 after it.
      List<Address> buffer = new ArrayList<>(BATCH_SIZE);
      Address address = null;
      while (set.next()) {
        address = new Address();
        readRow(address, set);
        buffer.add(address);
        if (buffer.size() == BATCH_SIZE) {
          addresses.getReadWriteLock().writeLock().lock();
          addresses.addAll(buffer);
          addresses.getReadWriteLock().writeLock().unlock();
          buffer.clear();
        }
      }
      // Adds the rows left over after the last full batch.
      if (!buffer.isEmpty()) {
        addresses.getReadWriteLock().writeLock().lock();
        addresses.addAll(buffer);
        addresses.getReadWriteLock().writeLock().unlock();
      }
    } catch (SQLException e) {
      throw new DatabaseException("Fehler beim Laden der Kundendaten.", e);
    }
  }

  /**
   * Binds parameters 1 to 35 in the column order shared by all three write statements; only
   * setColumnValue decides which of them are encrypted.
   */
  private void bindParameters(Address address, PreparedStatement statement) throws SQLException, DatabaseException {
    setColumnValue(statement, 1, address.getCustomerNumber());
    setColumnValue(statement, 2, address.getAbbreviation());
    setColumnValue(statement, 3, address.getIndustry());
    setColumnValue(statement, 4, address.getCompany1());
    setColumnValue(statement, 5, address.getCompany2());
    setColumnValue(statement, 6, address.getCompany3());
    setColumnValue(statement, 7, address.getStreet());
    setColumnValue(statement, 8, address.getStreetZip());
    setColumnValue(statement, 9, address.getStreetCity());
    setColumnValue(statement, 10, address.getPostboxNumber());
    setColumnValue(statement, 11, address.getPostboxZip());
    setColumnValue(statement, 12, address.getPostboxCity());
    setColumnValue(statement, 13, address.getLargeRecipientZip());
    setColumnValue(statement, 14, address.getLargeRecipientCity());
    // The country is stored as its numeric code, with 0 when no country is set.
    if (address.getCountry() != null) {
      statement.setInt(15, address.getCountry().getCode());
    } else {
      statement.setInt(15, 0);
    }
    setColumnValue(statement, 16, address.getWebsite());
    setColumnValue(statement, 17, address.getSalutation());
    setColumnValue(statement, 18, address.getTitle());
    setColumnValue(statement, 19, address.getLastName());
    setColumnValue(statement, 20, address.getFirstName());
    setColumnValue(statement, 21, address.getPosition());
    setColumnValue(statement, 22, address.getDepartment());
    setColumnValue(statement, 23, address.getPhone());
    setColumnValue(statement, 24, address.getFax());
    setColumnValue(statement, 25, address.getMobile());
    setColumnValue(statement, 26, address.getEmail());
    // Parameters 27 to 30, 34 and 35 hold the bank data and are listed in ENCRYPTED_COLUMNS, so
    // setColumnValue encrypts them.
    setColumnValue(statement, 27, address.getAccountNumber());
    setColumnValue(statement, 28, address.getBankCode());
    setColumnValue(statement, 29, address.getBankName());
    setColumnValue(statement, 30, address.getAccountHolder());
    setColumnValue(statement, 31, address.getPostCustomerNumber());
    setColumnValue(statement, 32, address.getPostCardNumber());
    setColumnValue(statement, 33, address.getInfo());
    setColumnValue(statement, 34, address.getIban());
    setColumnValue(statement, 35, address.getBic());

  }

  /**
   * Fills every field of the address from the current row by column name, so the order of the
   * calls does not matter; the bank fields are decrypted.
   */
  private void readRow(Address address, ResultSet set) throws SQLException,  DatabaseException {
    address.setChangedOn(getDate(set, CHANGED_AT_COLUMN));
    address.setCreatedOn(getDate(set, CREATED_AT_COLUMN));
    address.setInfo(getColumnString(set, INFO_COLUMN));
    address.setPostCardNumber(getColumnString(set, POST_CARD_NO_COLUMN));
    address.setPostCustomerNumber(getColumnString(set, POST_CUSTOMER_NO_COLUMN));
    address.setAccountHolder(getDecryptedString(set, ACCOUNT_HOLDER));
    address.setBankName(getDecryptedString(set, BANK_NAME));
    address.setIban(getDecryptedString(set, IBAN));
    address.setBic(getDecryptedString(set, BIC));
    address.setBankCode(getDecryptedString(set, BANK_CODE));
    address.setAccountNumber(getDecryptedString(set, ACCOUNT_NO_ENC));
    address.setEmail(getColumnString(set, EMAIL_COLUMN));
    address.setMobile(getColumnString(set, MOBILE_COLUMN));
    address.setFax(getColumnString(set, FAX_COLUMN));
    address.setPhone(getColumnString(set, PHONE_COLUMN));
    address.setDepartment(getColumnString(set, DEPARTMENT_COLUMN));
    address.setPosition(getColumnString(set, POSITION_COLUMN));
    address.setFirstName(getColumnString(set, FIRST_NAME_COLUMN));
    address.setLastName(getColumnString(set, LAST_NAME_COLUMN));
    address.setTitle(getColumnString(set, TITLE_COLUMN));
    address.setSalutation(getColumnString(set, SALUTATION_COLUMN));
    address.setWebsite(getColumnString(set, INTERNET_COLUMN));
    // Turns the stored numeric code back into a country through CountryCodes.
    address.setCountry(CountryCodes.getInstance().findByNumericCode(set.getInt(COUNTRY_COLUMN)));
    address.setLargeRecipientCity(getColumnString(set, RECIPIENT_CITY_COLUMN));
    address.setLargeRecipientZip(getColumnString(set, RECIPIENT_ZIP_COLUMN));
    address.setPostboxCity(getColumnString(set, POBOX_CITY_COLUMN));
    address.setPostboxZip(getColumnString(set, POBOX_ZIP_COLUMN));
    address.setPostboxNumber(getColumnString(set, POBOX_COLUMN));
    address.setStreetCity(getColumnString(set, STREET_CITY_COLUMN));
    address.setStreetZip(getColumnString(set, STREET_ZIP_COLUMN));
    address.setStreet(getColumnString(set, STREET_COLUMN));
    address.setCompany1(getColumnString(set, COMPANY1_COLUMN));
    address.setCompany2(getColumnString(set, COMPANY2_COLUMN));
    address.setCompany3(getColumnString(set, COMPANY3_COLUMN));
    // Also takes the id from the row, which is how search and fillList give each address its
    // database id.
    address.setDatabaseId(set.getInt(ID_COLUMN));
    address.setCustomerNumber(getColumnString(set, CUSTOMER_NO_COLUMN));
    address.setIndustry(getColumnString(set, BRANCH_COLUMN));
    address.setAbbreviation(getColumnString(set, ABBREVIATION_COLUMN));
  }

  /**
   * Encryption depends on the parameter index alone, so a statement with another parameter order
   * would encrypt the wrong fields.
   */
  private void setColumnValue(PreparedStatement statement, int index, String value) throws SQLException, DatabaseException {
    if (ENCRYPTED_COLUMNS.contains(index)) {
      statement.setString(index, FieldCipher.encrypt(value));
    } else {
      statement.setString(index, value);
    }
  }

  /**
   * Reads the column as text and gives it to FieldCipher.decrypt, undoing the encryption done by
   * setColumnValue.
   */
  private String getDecryptedString(ResultSet set, String column) throws SQLException, DatabaseException {
    return FieldCipher.decrypt(getColumnString(set, column));
  }

  private String getColumnString(ResultSet set, String columnName) throws SQLException {
    return set.getString(columnName);
  }

  /**
   * A SQL NULL gives null, otherwise a Date with the same milliseconds.
   */
  protected Date getDate(ResultSet set, String columnName) throws SQLException {
    Timestamp time = set.getTimestamp(columnName);
    Date date;
    if (time == null) {
      date = null;
    } else {
      date = new Date(time.getTime());
    }
    return date;
  }

  /**
   * A null date is stored as SQL NULL of type TIMESTAMP, otherwise as a Timestamp with the same
   * milliseconds.
   */
  protected void setDate(PreparedStatement statement, int index, Date date) throws SQLException {
    if (date == null) {
      statement.setNull(index, Types.TIMESTAMP);
    } else {
      statement.setTimestamp(index, new Timestamp(date.getTime()));
    }
  }

  /**
   * Starts an import by dropping any pending batch rows and bound parameters of the batch insert
   * statement.
   */
  @Override
  public void begin() throws ImportException {
    try {
      batchInsertStatement.clearBatch();
      batchInsertStatement.clearParameters();
    } catch (SQLException e) {
      throw new ImportException(e);
    }
  }

  /**
   * Sends all rows collected by commitRow to the database in one batch.
   */
  @Override
  public void finish() throws ImportException {
    try {
      batchInsertStatement.executeBatch();
    } catch (SQLException e) {
      throw new ImportException(e);
    }
  }

  /**
   * Binds one import value at its column's position plus one; a column index outside the list
   * makes getColumn throw IndexOutOfBoundsException rather than return null.
   */
  @Override
  public void setValue(int colIndex, Object value) throws ImportException {
    Column column = this.getColumn(colIndex);
    if (column != null) {
      try {
        // The country value must be a LocalizedItem and is stored as its numeric code; a null
        // country falls to the text branch below.
        if (column.name().equals(COUNTRY_COLUMN) && value != null) {
          batchInsertStatement.setInt(column.position() + 1, ((LocalizedItem) value).getCode());
        } else {
          // A null value is stored as an empty string; other values are stored as their toString()
          // text, encrypted for the bank columns.
          setColumnValue(batchInsertStatement, column.position() + 1, value == null ? "" : value.toString());
        }
        // Marks the column as set so commitRow does not overwrite it with a default.
        columnSet[column.position()] = true;
      } catch (SQLException | DatabaseException e) {
        throw new ImportException(e);
      }
    }
  }

  /**
   * Finishes one import row: fills defaults for every column that setValue did not set, queues the
   * row in the batch and clears the marks for the next row.
   */
  @Override
  public void commitRow() throws ImportException {
    try {
      // an unset country defaults to the LOCALE_PREFIX country, other unset columns to empty strings
      int countryColumn = 15;
      // Parameter 15 is the country, which is position 14 in the marks array.
      if (!columnSet[countryColumn - 1]) {
        batchInsertStatement.setInt(countryColumn, CountryCodes.getInstance().findByName(LOCALE_PREFIX).getCode());
        columnSet[countryColumn - 1] = true;
      }
      // Other unset parameters become empty strings; for example, a row that only set "Firma 1"
      // gets 33 empty strings plus the default country.
      for (int i = 1; i <= columnSet.length; i++) {
        if (!columnSet[i - 1]) {
          batchInsertStatement.setString(i, "");
        }
      }
      batchInsertStatement.addBatch();
      // A fresh array, so no mark carries over into the next row.
      columnSet = new boolean[columnSet.length];
    } catch (SQLException e) {
      throw new ImportException(e);
    }
  }

  /**
   * The index is the position in the column list; an index outside 0 to 34 throws
   * IndexOutOfBoundsException.
   */
  @Override
  public Column getColumn(int col) {
    return columns.get(col);
  }

  /**
   * Matches either the table column name or the display label, exactly and case-sensitively;
   * returns null if neither matches.
   */
  @Override
  public Column findColumn(String name) {
    for (Column col : columns) {
      if (col.name().equals(name) || col.alias().equals(name)) {
        return col;
      }
    }
    return null;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  /**
   * The number of import columns, 35, which insert also uses to find the id parameter of the
   * update statement.
   */
  @Override
  public int getColumnCount() {
    return columns.size();
  }

  /**
   * Always true; readiness is not checked here.
   */
  @Override
  public boolean isReady() {
    return true;
  }

  /**
   * Closes the connection and clears it; closing a JDBC connection also closes the statements
   * prepared on it, and a second call does nothing.
   */
  @Override
  public void refresh() throws DatabaseException {
    if (connection != null) {
      try {
        connection.close();
      } catch (SQLException e) {
        throw new DatabaseException("Fehler beim Schlie\u00DFen der Datenbank.", e);
      }
      connection = null;
    }
  }

  /**
   * Reads one column of the cursor's current row, so isOpen and advance must run first.
   */
  @Override
  public Object getValue(int column) throws SchemaException {
    try {
      String columnName = columns.get(column).name();
      // the position column is stored under a different name in the table
      if (columnName.equals(POSITION_NAME_COLUMN)) {
        columnName = POSITION_COLUMN;
      }
      // The country is returned as a LocalizedItem built from the stored code, all other columns
      // as the JDBC driver's object for them.
      if (columnName.equals(COUNTRY_COLUMN)) {
        return CountryCodes.getInstance().findByNumericCode(cursorResultSet.getInt(columnName));
      } else {
        return cursorResultSet.getObject(columnName);
      }
    } catch (SQLException e) {
      throw new SchemaException(e);
    }
  }

  /**
   * Any DatabaseException from count is swallowed, so a failed count shows up as 0 rows.
   */
  @Override
  public int rowCount() {
    try {
      return count();
    } catch (DatabaseException e) {

    }
    return 0;
  }

  /**
   * Moves the export cursor to the next row and returns false once no rows are left.
   */
  @Override
  public boolean advance() throws SchemaException {
    try {
      boolean hasNext = cursorResultSet.next();
      if (!hasNext) {
        // Clears the cursor fields after the last row, so a later getValue without a new isOpen
        // fails with a NullPointerException.
        cursorResultSet = null;
        cursorMetaData = null;
      }
      return hasNext;
    } catch (SQLException e) {
      throw new SchemaException(e);
    }
  }

  /**
   * Opens the export cursor by running the full select; it returns false only when that query
   * throws, and the error is dropped.
   */
  @Override
  public boolean isOpen() {
    try {
      cursorResultSet = selectAllStatement.executeQuery();
      cursorMetaData = cursorResultSet.getMetaData();
      return true;
    } catch (SQLException e) {
    }
    return false;
  }

  /**
   * Returns the row count from SELECT COUNT(*).
   */
  @Override
  public int count() throws DatabaseException {
    try (ResultSet set = countStatement.executeQuery()) {
      if (set.next()) {
        return set.getInt(1);
      }
    } catch (SQLException e) {
      throw new DatabaseException("Fehler beim Abfragen der Kundenanzahl.", e);
    }
    // Reached only if the count query returned no row.
    throw new CustomerLookupException("Fehler beim Abfragen der Kundenanzahl.");
  }

}
