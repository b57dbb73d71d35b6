/*
 * Declares storage access for addresses, adding refresh, insert, update, delete, lookup by id,
 * text search, count and filling a GlazedLists EventList to the row reading and writing it
 * inherits. Every one of these operations can fail with DatabaseException. The LABEL constants are
 * German column headers, and COLUMN_NAMES fixes the order in which they are listed.
 */
package de.syrezo.rubens.customer;

import ca.odell.glazedlists.EventList;

import de.syrezo.rubens.core.transfer.RowReader;
import de.syrezo.rubens.core.transfer.RowWriterAlias;

import java.util.List;

/**
 * Access to the stored address list.
 */
public interface AddressDao extends RowReader, RowWriterAlias {
    // columns
    String LABEL_INDUSTRY = "Branche";
    String LABEL_ABBREVIATION = "Kürzel";
    String LABEL_CUSTOMER_NUMBER = "Kundennummer";
    /**
     * LABEL_ID is declared but is not part of COLUMN_NAMES.
     */
    String LABEL_ID = "ID";
    String LABEL_COMPANY3 = "Firma 3";
    String LABEL_COMPANY2 = "Firma 2";
    String LABEL_COMPANY1 = "Firma 1";
    String LABEL_STREET = "Straße";
    String LABEL_STREET_ZIP = "PLZ (Straße)";
    String LABEL_STREET_CITY = "Ort (Straße)";
    String LABEL_POSTBOX = "Postfach";
    String LABEL_POSTBOX_ZIP = "PLZ (Postfach)";
    String LABEL_POSTBOX_CITY = "Ort (Postfach)";
    String LABEL_LARGE_ZIP = "PLZ (Großempfänger)";
    String LABEL_LARGE_CITY = "Ort (Großempfänger)";
    String LABEL_COUNTRY = "Land";
    String LABEL_WEBSITE = "Internet";
    String LABEL_SALUTATION = "Anrede";
    String LABEL_TITLE = "Titel";
    String LABEL_LAST_NAME = "Nachname";
    String LABEL_FIRST_NAME = "Vorname";
    String LABEL_POSITION = "Position";
    String LABEL_DEPARTMENT = "Abteilung";
    String LABEL_PHONE = "Telefon";
    String LABEL_FAX = "Fax";
    String LABEL_MOBILE = "Mobil";
    String LABEL_EMAIL = "E-Mail";
    String LABEL_ACCOUNT = "Konto";
    String LABEL_BANK_CODE = "Bankleitzahl";
    String LABEL_BANK = "Bank";
    String LABEL_IBAN = "IBAN";
    String LABEL_BIC = "BIC";
    String LABEL_ACCOUNT_HOLDER = "Kontoinhaber";
    String LABEL_POST_CUSTOMER_NUMBER = "Post Kundennummer";
    String LABEL_POST_CARD_NUMBER = "Post Kartennummer";
    String LABEL_INFO = "Info";
    String LABEL_CREATED = "Angelegt am";
    String LABEL_CHANGED = "Geändert am";
    /**
     * Holds 37 headers, all labels except LABEL_ID. The order differs from the declarations: IBAN
     * and BIC follow Info, and the created and changed dates close the list.
     */
    String[] COLUMN_NAMES = {LABEL_CUSTOMER_NUMBER, LABEL_ABBREVIATION, LABEL_INDUSTRY,
            LABEL_COMPANY1, LABEL_COMPANY2, LABEL_COMPANY3, LABEL_STREET, LABEL_STREET_ZIP,
            LABEL_STREET_CITY, LABEL_POSTBOX, LABEL_POSTBOX_ZIP, LABEL_POSTBOX_CITY,
            LABEL_LARGE_ZIP, LABEL_LARGE_CITY, LABEL_COUNTRY, LABEL_WEBSITE,
            LABEL_SALUTATION, LABEL_TITLE, LABEL_LAST_NAME, LABEL_FIRST_NAME, LABEL_POSITION,
            LABEL_DEPARTMENT, LABEL_PHONE, LABEL_FAX, LABEL_MOBILE, LABEL_EMAIL, LABEL_ACCOUNT,
            LABEL_BANK_CODE, LABEL_BANK, LABEL_ACCOUNT_HOLDER, LABEL_POST_CUSTOMER_NUMBER,
            LABEL_POST_CARD_NUMBER, LABEL_INFO, LABEL_IBAN, LABEL_BIC, LABEL_CREATED, LABEL_CHANGED};

    /**
     * Implementations identify addresses by Address.getDatabaseId, since Address.equals and
     * hashCode depend on that id alone.
     */
    void refresh() throws DatabaseException;

    void insert(Address adr) throws DatabaseException;

    void update(Address adr) throws DatabaseException;

    void delete(Address adr) throws DatabaseException;

    /**
     * Returns the address with the given id.
     */
    Address findById(int adrId) throws DatabaseException;

    /**
     * Returns the addresses matching the query.
     */
    List<Address> search(String query) throws DatabaseException;

    /**
     * Returns the number of saved addresses.
     *
     * @return the number of addresses.
     */
    int count() throws DatabaseException;

    /**
     * Fills the EventList passed in by the caller with addresses.
     */
    void fillList(EventList<Address> addresses) throws DatabaseException;
}
