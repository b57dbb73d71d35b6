/*
 * Reads and writes customer addresses in a record file through the codebase engine classes. Each
 * FieldType maps an Address property to a column whose name and encryption flag depend on the
 * schema version, and the constructor opens the file, builds one field handle per registered type
 * and selects the id index. Lookups seek that index with a padded id, scans walk every record and
 * skip those whose delete flag is set, and writes go through applyRecord, which encrypts where the
 * version requires it and stamps dates only when a value changed. The same handles serve import
 * (begin, setValue, commitRow) and export (isOpen, advance, getValue), with the fields array
 * fixing the column order. Every operation moves the one shared cursor on the open file, so each
 * call leaves it positioned for the next.
 */
package de.syrezo.rubens.customer;

import ca.odell.glazedlists.EventList;

import codebase.Code4jni;
import codebase.Data4;
import codebase.Data4jni;
import codebase.Error4entry;
import codebase.Error4field;
import codebase.Error4file;
import codebase.Error4locked;
import codebase.Error4message;
import codebase.Error4tagName;
import codebase.Error4unexpected;
import codebase.Error4unique;
import codebase.Error4usage;
import codebase.Field4;
import codebase.Field4deleteFlag;
import codebase.Field4double;
import codebase.Field4string;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.system.OperatingSystem;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.core.transfer.Column;
import de.syrezo.rubens.core.transfer.ImportException;
import de.syrezo.rubens.core.transfer.SchemaException;
import de.syrezo.rubens.core.transfer.TransferException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class CustomerDatabase implements AddressDao {

    private static final String MODULE_NAME = "Kundenverwaltung";
    /**
     * Number of addresses fillList collects before adding them to the list in one locked addAll.
     */
    private static final int BATCH_SIZE = 500;
    /**
     * Capacity of the fields array; exactly 35 enum constants pass FieldType.isEncrypted(), so
     * registration at any version fits.
     */
    private static final int FIELD_COUNT = 35;
    /**
     * Applied to every string field handle, both in createField and in registerField.
     */
    private static final String CHARSET = "windows-1252";
    /**
     * Serves as both the index tag selected in open() and the column name of KUNDEN_ID.
     */
    private static final String ID_INDEX_NAME = "KUNDENID";
    /**
     * The first engine any instance creates; on Windows later instances reuse it instead of
     * building their own.
     */
    private static Code4jni sharedEngine;

    /**
     * True on Mac PPC or Windows, and then only when the system is not x64.
     */
    public static boolean isLocalMode() {
        return (OperatingSystem.isMacPpc() || OperatingSystem.isWindows())
                && !OperatingSystem.isX64();
    }

    /**
     * Column catalogue: each constant holds the field class to instantiate, a flag that decides
     * whether registerFields exposes it, and a version-sorted map of column name plus encryption
     * flag. Version-dependent lookups go through blockFor, so a column can be renamed or start
     * being encrypted from a given schema version onward.
     */
    enum FieldType {
        KUNDEN_ID(Field4double.class, false, false, ID_INDEX_NAME, 1),
        KUNDEN_NR(Field4string.class, true, false, "KUNDENNR", 1),
        BRANCHE(Field4string.class, true, false, "BRANCHE", 1),
        KUERZEL(Field4string.class, true, false, "KUERZEL", 1),
        FIRMA1(Field4string.class, true, false, "FIRMA1", 1),
        FIRMA2(Field4string.class, true, false, "FIRMA2", 1),
        FIRMA3(Field4string.class, true, false, "FIRMA3", 1),
        STRASSE(Field4string.class, true, false, "STRASSE", 1),
        PLZ_STRASSE(Field4string.class, true, false, "PLZ_STR", 1),
        ORT_STRASSE(Field4string.class, true, false, "ORT_STR", 1),
        POSTFACH(Field4string.class, true, false, "POSTFACH", 1),
        PLZ_POSTFACH(Field4string.class, true, false, "PLZ_POFA", 1),
        ORT_POSTFACH(Field4string.class, true, false, "ORT_POFA", 1),
        PLZ_GROSS(Field4string.class, true, false, "PLZ_GE", 1),
        ORT_GROSS(Field4string.class, true, false, "ORT_GE", 1),
        LAND(Field4double.class, true, false, "LAND", 1),
        INTERNET(Field4string.class, true, false, "INTERNET", 1),
        ANREDE(Field4string.class, true, false, "ANREDE", 1),
        TITEL(Field4string.class, true, false, "TITEL", 1),
        NACHNAME(Field4string.class, true, false, "NACHNAME", 1),
        VORNAME(Field4string.class, true, false, "VORNAME", 1),
        POSITION(Field4string.class, true, false, "POSITION", 1),
        ABTEILUNG(Field4string.class, true, false, "ABTEILUNG", 1),
        TELEFON(Field4string.class, true, false, "TELEFON", 1),
        FAX(Field4string.class, true, false, "FAX", 1),
        MOBIL(Field4string.class, true, false, "MOBIL", 1),
        EMAIL(Field4string.class, true, false, "EMAIL", 1),
        KONTONUMMER(Field4string.class, true,
                new FieldVersion(1, "KTO_NR", false), new FieldVersion(2, "KTO_NR_ENC", true)),
        BLZ(Field4string.class, true,
                new FieldVersion(1, "KTO_BLZ", false), new FieldVersion(2, "KTO_BLZ", true)),
        BANK(Field4string.class, true,
                new FieldVersion(1, "KTO_BANK", false), new FieldVersion(2, "KTO_BANK", true)),
        KONTO_INHABER(Field4string.class, true,
                new FieldVersion(1, "KTO_INHABR", false), new FieldVersion(2, "KTO_INHABR", true)),
        POST_KUNDENNR(Field4string.class, true, false, "POST_KDNR", 1),
        POST_ERGNR(Field4string.class, false, false, "POST_ERGNR", 1),
        POST_PRSNR(Field4string.class, false, false, "POST_PRSNR", 1),
        POST_KARTENNR(SplitPostCodeField.class, true, false, "POST_KRTNR", 1),
        INFO(Field4string.class, true, false, "INFO", 1),
        ANGELEGT_DATUM(Field4string.class, false, false, "ANGELEGTAM", 1),
        GEAENDERT_AM(Field4string.class, false, false, "GEAENDERAM", 1),
        IBAN(Field4string.class, true, true, "KTO_IBAN", 2),
        BIC(Field4string.class, true, true, "KTO_BIC", 2);

        /**
         * Keyed by the first schema version that uses the definition; the TreeMap keeps ascending
         * order, which blockFor depends on.
         */
        private SortedMap<Integer, NamedFlag> blocks;
        private Class<? extends Field4> fieldClass;
        /**
         * Decides whether registerFields exposes the type; whether values are actually enciphered
         * comes from the block flag instead.
         */
        private boolean encrypted;
        /**
         * Lowest version that defines the column; registerFields skips the type while the database
         * version is below it.
         */
        private int defaultVersion;

        /**
         * Single-definition form: one block stored under the given version, which also becomes the
         * default version.
         */
        FieldType(Class<? extends Field4> clazz, boolean encryptedField,
                boolean blockEncrypted, String blockName, int version) {
            this.fieldClass = clazz;
            this.encrypted = encryptedField;
            blocks = new TreeMap<Integer, NamedFlag>();
            blocks.put(version, new NamedFlag(blockName, blockEncrypted));
            defaultVersion = version;
        }

        /**
         * Multi-version form; each FieldVersion adds one block keyed by its version number.
         */
        FieldType(Class<? extends Field4> clazz, boolean encryptedField,
                FieldVersion... blockInfos) {
            this.fieldClass = clazz;
            this.encrypted = encryptedField;
            blocks = new TreeMap<Integer, NamedFlag>();
            for (FieldVersion bi : blockInfos) {
                blocks.put(bi.getVersion(), bi.getSpec());
            }
            // The first key of the TreeMap is the lowest version, e.g. 1 for KONTONUMMER, which
            // has blocks 1 and 2.
            defaultVersion = blocks.keySet().iterator().next();
        }

        public String nameFor(int version) {
            return blockFor(version).getName();
        }

        public boolean isEncryptedFor(int version) {
            return blockFor(version).getFlag();
        }

        // Picks the definition of the highest version not above the given one.
        private NamedFlag blockFor(int version) {
            // Starts at 1, so a version below every key falls back to block 1. Example for
            // KONTONUMMER: at version 3 keys 1 and 2 both qualify, so start ends at 2 and
            // "KTO_NR_ENC" (encrypted) is returned; at version 1 the loop breaks at 2 and "KTO_NR"
            // (plain) is returned.
            int start = 1;
            for (int value : blocks.keySet()) {
                if (value <= version) {
                    start = value;
                } else {
                    break;
                }
            }
            return blocks.get(start);
        }

        public Class<? extends Field4> getFieldClass() {
            return fieldClass;
        }

        public boolean isEncrypted() {
            return encrypted;
        }

        public int getDefaultVersion() {
            return defaultVersion;
        }

        /**
         * Builds the field handle for this type by reflection. It accepts a public constructor
         * shaped (Data4, String) or (CustomerDatabase, Data4, String); the second shape is what
         * the inner SplitPostCodeField exposes, since its enclosing instance is passed first. The
         * column name comes from nameFor(version).
         */
        public Field4 createField(int version, Data4jni data,
                CustomerDatabase database) throws Throwable {
            Field4 field = null;
            try {
                loop: for (Constructor<?> c : getFieldClass().getConstructors()) {
                    int delta = 0;
                    // delta shifts the parameter check by one when the enclosing database comes
                    // first.
                    if (c.getParameterTypes()[0].equals(CustomerDatabase.class)) {
                        delta = 1;
                    }
                    if (c.getParameterTypes()[delta] == Data4.class
                            && c.getParameterTypes()[delta + 1] == String.class) {
                        if (delta > 0) {
                            field = getFieldClass().cast(
                                    c.newInstance(database, data,
                                            nameFor(version)));
                        } else {
                            field = getFieldClass().cast(
                                    c.newInstance(data, nameFor(version)));
                        }
                        break loop;
                    }
                }
                // Sets the charset on string handles here so they are usable even before
                // registerField runs.
                if (field instanceof Field4string) {
                    ((Field4string) field).setCharset(CHARSET);
                }
            } catch (InvocationTargetException e) {
                // Rethrows the constructor's own failure, such as Error4field for a missing
                // column, so wrapOpenError can map it to a "field not found" message.
                if (e.getCause() != null) {
                    throw e.getCause();
                } else {
                    throw e;
                }
            } catch (Exception e) {
                // Any other reflection failure becomes a DatabaseException that keeps the original
                // as its cause.
                DatabaseException de;
                de = new DatabaseException(MessageFormat.format(
                        "Fehler beim Erzeugen eines Feldes der Kundendatenbank:\n{0}",
                        e.getMessage()));
                de.initCause(e);
                throw de;
            }
            // Reached when no constructor matched either shape.
            if (field == null) {
                throw new DatabaseException(
                        "Fehler beim Erzeugen eines Feldes der Kundendatenbank:\nKeinen geeigneten Konstruktor gefunden.");
            }
            return field;
        }
    }

    /**
     * Either this instance's own engine or the static shared one; see initEngine.
     */
    private Code4jni engine;
    private Data4jni data;
    private Map<FieldType, Field4> fieldMap;
    /**
     * Registered handles in enum declaration order; the index into this array is the import/export
     * column position.
     */
    private Field4[] fields;
    private Field4double idField;
    private Field4string createdField;
    private Field4string changedField;
    private Field4deleteFlag deleteFlag;
    /**
     * Separate handle on POST_KDNR that search() compares raw, without going through fieldMap or
     * decryption.
     */
    private Field4string postCustomerNoField;
    /**
     * These three handles are the real columns that SplitPostCodeField writes and reads in its
     * place.
     */
    private Field4string postCodeField;
    private Field4string postCodeMiddleField;
    private Field4string postCodeTailField;
    /**
     * Next free slot in fields; once registration ends it equals the column count.
     */
    private int fieldIndex;
    /**
     * Schema version that selects column names, encryption and which types are registered.
     */
    private int version;
    /**
     * Row buffer for import, sized by begin() and dropped by finish().
     */
    private Object[] values;
    /**
     * Set by isOpen() so the first advance() reports the top record instead of skipping past it.
     */
    private boolean skipFirst;

    /**
     * Takes the schema version from the application settings. Any failure while opening,
     * reflective field errors included, is turned into a DatabaseException by wrapOpenError.
     */
    public CustomerDatabase(File file) throws DatabaseException {
        try {
            version = Application.getComponent(SettingsStore.class)
                    .getDbVersion();
            initEngine();
            open(file);
        } catch (Throwable e) {
            wrapOpenError(e);
        }
    }

    /**
     * Same as the other constructor, but the schema version is supplied by the caller.
     */
    public CustomerDatabase(File file, int version) throws DatabaseException {
        try {
            this.version = version;
            initEngine();
            open(file);
        } catch (Throwable e) {
            wrapOpenError(e);
        }
    }

    /**
     * On Windows reuses the shared engine when one exists; elsewhere each instance creates its
     * own. A newly created engine becomes the shared one only if none was stored yet.
     */
    private void initEngine() throws IOException, Error4usage {
        if (OperatingSystem.isWindows()) {
            engine = sharedEngine;
        }
        if (engine == null) {
            engine = new Code4jni();
            // These settings are applied only when an engine is created, so a reused engine keeps
            // the settings it already has.
            engine.safety(true);
            engine.accessMode((byte) 0);
            engine.unlockAuto((byte) 1);
            if (sharedEngine == null) {
                sharedEngine = engine;
            }
        }
    }

    /**
     * Order matters: fieldIndex is reset before initFields registers columns, and the id index is
     * selected last so later seek() calls search by customer id.
     */
    private void open(File file) throws Throwable {
        // The anonymous subclass makes close() delegate to the engine only while engine is
        // non-null.
        data = new Data4jni(engine, file.getPath()) {
            @Override
            public synchronized void close() throws Error4usage,
                    Error4unexpected {
                if (null != engine) {
                    super.close();
                }
            }
        };
        fieldIndex = 0;
        data.top();
        initFields();
        data.select(ID_INDEX_NAME);
    }

    /**
     * Always throws. A missing file is reported with the path from DatabaseLocation and keeps the
     * cause; a missing field reports the field named in the engine's message.
     */
    private void wrapOpenError(Throwable e) throws DatabaseException {
        if (e instanceof Error4file) {
            throw new DatabaseException(
                    MessageFormat
                            .format("Fehler beim Öffnen der Kundendatenbank:\n{0}",
                                    MessageFormat
                                            .format("Die Datei \"{0}\" wurde nicht gefunden.",
                                                    DatabaseLocation
                                                            .getCustomerFile())),
                    e);
        } else if (e instanceof Error4field) {
            throw new DatabaseException(
                    MessageFormat
                            .format("Fehler beim Öffnen der Kundendatenbank:\n{0}",
                                    MessageFormat
                                            .format("Das Feld \"{0}\" wurde nicht gefunden.",
                                                    e.getMessage())));
        } else {
            throw new DatabaseException(MessageFormat.format(
                    "Fehler beim Öffnen der Kundendatenbank:\n{0}",
                    e.getMessage()));
        }
    }

    /**
     * Builds the fixed handles that are not part of fieldMap (id, dates, the post number parts,
     * delete flag) before registerFields. SplitPostCodeField delegates to postCodeField,
     * postCodeMiddleField and postCodeTailField, so those must exist before it is used.
     */
    private void initFields() throws Throwable {
        deleteFlag = new Field4deleteFlag(data);
        idField = (Field4double) FieldType.KUNDEN_ID.createField(version, data,
                this);
        createdField = (Field4string) FieldType.ANGELEGT_DATUM.createField(
                version, data, this);
        changedField = (Field4string) FieldType.GEAENDERT_AM.createField(
                version, data, this);
        postCodeField = (Field4string) FieldType.POST_ERGNR.createField(
                version, data, this);
        postCodeMiddleField = (Field4string) FieldType.POST_PRSNR.createField(
                version, data, this);
        // Plain string handle on the same column as the registered SplitPostCodeField, so the
        // split field can write that column directly.
        postCodeTailField = new Field4string(data, FieldType.POST_KARTENNR
                .nameFor(version));
        postCodeTailField.setCharset(CHARSET);
        postCustomerNoField = (Field4string) FieldType.POST_KUNDENNR
                .createField(version, data, this);
        fieldMap = new HashMap<FieldType, Field4>();
        fields = new Field4[FIELD_COUNT];
        registerFields();
    }

    /**
     * Registers each type whose isEncrypted() flag is set and whose default version is reached. At
     * version 1 that is 33 columns (IBAN and BIC need 2); from version 2 on it is all 35.
     */
    public void registerFields() throws Throwable {
        for (FieldType ft : FieldType.values()) {
            if (ft.isEncrypted() && ft.getDefaultVersion() <= version) {
                registerField(ft, ft.createField(version, data, this));
            }
        }
    }

    /**
     * Copies every Address property into the current record buffer without writing it; callers
     * follow with update() or append(). Types not registered at this version are skipped by
     * setStringValue.
     */
    private void applyRecord(Address a) throws Error4unexpected,
            Error4message, IOException, DatabaseException {
        boolean modified = false;
        // The bitwise | runs every setter even after one has reported a change; with || the
        // remaining columns would never be written.
        modified = modified
                | setStringValue(FieldType.INFO, a.getInfo())
                | setStringValue(FieldType.POST_KARTENNR, a.getPostCardNumber())
                | setStringValue(FieldType.POST_KUNDENNR,
                        a.getPostCustomerNumber())
                | setStringValue(FieldType.KONTO_INHABER,
                        a.getAccountHolder())
                | setStringValue(FieldType.BANK, a.getBankName())
                | setStringValue(FieldType.IBAN, a.getIban())
                | setStringValue(FieldType.BIC, a.getBic())
                | setStringValue(FieldType.BLZ, a.getBankCode())
                | setStringValue(FieldType.KONTONUMMER, a.getAccountNumber())
                | setStringValue(FieldType.EMAIL, a.getEmail())
                | setStringValue(FieldType.MOBIL, a.getMobile())
                | setStringValue(FieldType.FAX, a.getFax())
                | setStringValue(FieldType.TELEFON, a.getPhone())
                | setStringValue(FieldType.ABTEILUNG, a.getDepartment())
                | setStringValue(FieldType.POSITION, a.getPosition())
                | setStringValue(FieldType.VORNAME, a.getFirstName())
                | setStringValue(FieldType.NACHNAME, a.getLastName())
                | setStringValue(FieldType.TITEL, a.getTitle())
                | setStringValue(FieldType.ANREDE, a.getSalutation())
                | setStringValue(FieldType.INTERNET, a.getWebsite());
        // A missing country is stored as code 0.
        if (a.getCountry() != null) {
            modified = modified
                    | setDoubleValue(FieldType.LAND, a.getCountry().getCode());
        } else {
            modified = modified | setDoubleValue(FieldType.LAND, 0.0);
        }

        modified = modified
                | setStringValue(FieldType.ORT_GROSS, a.getLargeRecipientCity())
                | setStringValue(FieldType.PLZ_GROSS, a.getLargeRecipientZip())
                | setStringValue(FieldType.ORT_POSTFACH, a.getPostboxCity())
                | setStringValue(FieldType.PLZ_POSTFACH, a.getPostboxZip())
                | setStringValue(FieldType.POSTFACH, a.getPostboxNumber())
                | setStringValue(FieldType.ORT_STRASSE, a.getStreetCity())
                | setStringValue(FieldType.PLZ_STRASSE, a.getStreetZip())
                | setStringValue(FieldType.STRASSE, a.getStreet())
                | setStringValue(FieldType.FIRMA2, a.getCompany2())
                | setStringValue(FieldType.FIRMA3, a.getCompany3())
                | setStringValue(FieldType.KUNDEN_NR, a.getCustomerNumber())
                | setStringValue(FieldType.BRANCHE, a.getIndustry())
                | setStringValue(FieldType.KUERZEL, a.getAbbreviation())
                | setStringValue(FieldType.FIRMA1, a.getCompany1());

        // Dates only need to be touched whenever a field is modified
        if (modified) {
            // Both stamps come from the Address; createdField is rewritten from its own value, and
            // a null date blanks the field.
            setStringField(changedField, formatDate(a.getChangedOn()));
            setStringField(createdField, formatDate(a.getCreatedOn()));
        }
    }

    /**
     * Fills an Address from the record the cursor currently points at; decryption happens inside
     * getString. Types not registered at this version come back as null.
     */
    private void readRecord(Address address) throws Error4message,
            Error4unexpected, IOException, DatabaseException {
        address.setChangedOn(parseDate(changedField.get()));
        address.setCreatedOn(parseDate(createdField.get()));
        address.setDatabaseId(idField.get().intValue());
        address.setInfo(getString(FieldType.INFO));
        // The split field's get() joins the three post number columns, and trimming removes the
        // padding at the end.
        address.setPostCardNumber(((SplitPostCodeField) fieldMap
                .get(FieldType.POST_KARTENNR)).get().trim());
        address.setPostCustomerNumber(getString(FieldType.POST_KUNDENNR));
        address.setAccountHolder(getString(FieldType.KONTO_INHABER));
        address.setBankName(getString(FieldType.BANK));
        address.setIban(getString(FieldType.IBAN));
        address.setBic(getString(FieldType.BIC));
        address.setBankCode(getString(FieldType.BLZ));
        address.setAccountNumber(getString(FieldType.KONTONUMMER));
        address.setEmail(getString(FieldType.EMAIL));
        address.setMobile(getString(FieldType.MOBIL));
        address.setFax(getString(FieldType.FAX));
        address.setPhone(getString(FieldType.TELEFON));
        address.setDepartment(getString(FieldType.ABTEILUNG));
        address.setPosition(getString(FieldType.POSITION));
        address.setFirstName(getString(FieldType.VORNAME));
        address.setLastName(getString(FieldType.NACHNAME));
        address.setTitle(getString(FieldType.TITEL));
        address.setSalutation(getString(FieldType.ANREDE));
        address.setWebsite(getString(FieldType.INTERNET));
        // LAND is always registered (version 1, flag set), so getInteger never returns null here.
        address.setCountry(CountryCodes.getInstance().findByNumericCode(
                getInteger(FieldType.LAND).intValue()));
        address.setLargeRecipientCity(getString(FieldType.ORT_GROSS));
        address.setLargeRecipientZip(getString(FieldType.PLZ_GROSS));
        address.setPostboxCity(getString(FieldType.ORT_POSTFACH));
        address.setPostboxZip(getString(FieldType.PLZ_POSTFACH));
        address.setPostboxNumber(getString(FieldType.POSTFACH));
        address.setStreetCity(getString(FieldType.ORT_STRASSE));
        address.setStreetZip(getString(FieldType.PLZ_STRASSE));
        address.setStreet(getString(FieldType.STRASSE));
        address.setCompany1(getString(FieldType.FIRMA1));
        address.setCompany2(getString(FieldType.FIRMA2));
        address.setCompany3(getString(FieldType.FIRMA3));
        address.setCustomerNumber(getString(FieldType.KUNDEN_NR));
        address.setIndustry(getString(FieldType.BRANCHE));
        address.setAbbreviation(getString(FieldType.KUERZEL));
    }

    /**
     * Returns null for unregistered types. The stored text is trimmed first to drop fixed-width
     * padding, then deciphered when this version marks the column encrypted.
     */
    private String getString(FieldType ft) throws Error4unexpected,
            Error4message, IOException, DatabaseException {
        if (fieldMap.containsKey(ft)) {
            String value = ((Field4string) fieldMap.get(ft)).get().trim();
            if (ft.isEncryptedFor(version)) {
                value = FieldCipher.decrypt(value);
            }
            return value;
        }
        return null;
    }

    /**
     * Numeric columns carry no encryption, so an encrypted flag fails fast instead of returning
     * raw data.
     */
    private Integer getInteger(FieldType ft) throws Error4unexpected,
            Error4message, IOException {
        if (fieldMap.containsKey(ft)) {
            if (ft.isEncryptedFor(version)) {
                throw new UnsupportedOperationException(
                        "Cannot decrypt numeric fields.");
            } else {
                return ((Field4double) fieldMap.get(ft)).get().intValue();
            }
        }
        return null;
    }

    /**
     * Returns whether the stored value changed; false for types not registered at this version.
     * The value is enciphered first when the version requires it, so the comparison runs on stored
     * text.
     */
    private boolean setStringValue(FieldType ft, String value)
            throws Error4unexpected, Error4message, IOException,
            DatabaseException {
        if (!fieldMap.containsKey(ft)) {
            return false;
        }
        String emittedValue = value;
        if (ft.isEncryptedFor(version)) {
            emittedValue = FieldCipher.encrypt(emittedValue);
        }
        return setStringField((Field4string) fieldMap.get(ft), emittedValue);
    }

    /**
     * Has no registration check; a missing handle comes back from fieldMap as null, which
     * setDoubleField treats as "no change".
     */
    private boolean setDoubleValue(FieldType ft, double value)
            throws Error4unexpected, Error4message, IOException {
        if (ft.isEncryptedFor(version)) {
            throw new UnsupportedOperationException(
                    "Cannot encrypt numeric fields.");
        }
        return setDoubleField((Field4double) fieldMap.get(ft), value);
    }

    /**
     * Returns true only when the stored value really differs, which drives date stamping in
     * applyRecord.
     */
    private boolean setStringField(Field4string field, String value)
            throws Error4unexpected, Error4message, IOException {
        if (field == null) {
            return false;
        }
        String oldValue = field.get().trim();
        // Null and empty both blank the field. Example: stored "   " trims to "", a null value
        // then returns false and the dates stay as they were.
        if (TextUtil.isEmpty(value)) {
            field.setBlank();
            // to avoid dates changing on blank fields
            return !TextUtil.isEmpty(oldValue);
        } else {
            field.set(value);
            return !value.equals(oldValue);
        }
    }

    /**
     * Skips the write when NumberUtils.equalsDouble considers old and new equal; otherwise writes
     * and returns true.
     */
    protected boolean setDoubleField(Field4double field, double value)
            throws Error4unexpected, Error4message, IOException {
        if (field == null)
            return false;

        if (NumberUtils.equalsDouble(field.get().doubleValue(), value))
            return false;
        else {
            field.set(value);
            return true;
        }
    }

    /**
     * Unlike setDoubleField it always writes, and returns only whether the integer value differed.
     */
    protected boolean setIntField(Field4double field, int value)
            throws Error4unexpected, Error4message, IOException {
        if (field == null)
            return false;

        int oldValue = field.get().intValue();
        field.set((double) value);
        if (oldValue == value)
            return false;
        else
            return true;
    }

    /**
     * Stores the handle under its type for property access and appends it to fields, whose slot
     * becomes the column position.
     */
    private void registerField(FieldType ft, Field4 field) {
        if (field instanceof Field4string) {
            ((Field4string) field).setCharset(CHARSET);
        }
        fieldMap.put(ft, field);
        fields[fieldIndex++] = field;
    }

    /**
     * Reverse lookup by identity through a linear scan; import uses it to route a column through
     * setStringValue.
     */
    private FieldType typeOf(Field4 field) {
        for (Map.Entry<FieldType, Field4> entry : fieldMap.entrySet()) {
            if (entry.getValue() == field) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Overwrites an existing record: seeks by the Address's database id, stamps the change date,
     * copies the values and writes them in place. A not-found DatabaseException is caught by the
     * catch below, and wrapError rethrows it with its class name in the message.
     */
    @Override
    public void insert(Address a) throws DatabaseException {
        if (a == null) {
            throw new IllegalArgumentException();
        }
        try {
            if (seekRecord(a.getDatabaseId())) {
                a.setChangedOn(new Date());
                applyRecord(a);
                data.update();
                // Releases the engine lock after the update has been written.
                engine.unlock();
            } else {
                throw new DatabaseException(
                        "Der Kunde konnte nicht geändert werden, es wurde kein entsprechender Datensatz gefunden.");
            }
        } catch (Exception e) {
            wrapError(e);
        }
    }

    /**
     * The index keys are ids right-aligned in 10 characters, e.g. 42 becomes eight spaces followed
     * by "42"; a seek code of 0 means an exact match.
     */
    private boolean seekRecord(int id) throws Error4usage, Error4unexpected,
            Error4message, Error4locked, Error4entry {
        String key = TextUtil.padLeft(Integer.toString(id), ' ', 10);
        int code = data.seek(key);
        return (code == 0);
    }

    /**
     * Always throws, turning engine exceptions into user-facing messages. Error4usage becomes an
     * IllegalArgumentException; anything unrecognised keeps its class name and message.
     */
    private void wrapError(Exception e) throws DatabaseException {
        if (e instanceof Error4usage) {
            throw new IllegalArgumentException(e.getMessage());
        } else if (e instanceof Error4unexpected) {
            throw new DatabaseException(
                    MessageFormat.format("Unerwarteter Fehler, Fehlercode: {0}",
                            ((Error4unexpected) e).getCode()));
        } else if (e instanceof Error4message) {
            throw new DatabaseException("Illegal message from server.");
        } else if (e instanceof Error4locked) {
            throw new DatabaseException(
                    "Der Kunde konnte nicht gespeichert werden, da er zur Zeit durch ein anderes Programm gesperrt ist.");
        } else if (e instanceof Error4tagName) {
            throw new DatabaseException(MessageFormat.format(
                    "Der Index \"{0}\" konnte nicht gefunden werden.",
                    ID_INDEX_NAME));
        } else if (e instanceof Error4entry) {
            throw new DatabaseException(MessageFormat.format(
                    "Der Index \"{0}\" ist veraltet.", ID_INDEX_NAME));
        } else if (e instanceof Error4unique) {
            throw new DatabaseException(
                    "Der Datensatz verletzt eine Eindeutigkeitsbedingung:", e);
        } else if (e instanceof IOException) {
            throw new DatabaseException(
                    "Es trat ein Lese- bzw. Schreibfehler beim Bearbeiten des Kunden auf.",
                    e);
        } else {
            throw new DatabaseException(MessageFormat.format(
                    "Es ist ein Fehler vom Typ {0} aufgetreten: {1}", e
                            .getClass().getName(), e.getMessage()));
        }
    }

    /**
     * Adds a new record and writes the assigned id back into the Address. On failure the engine
     * lock is released before the error is wrapped.
     */
    @Override
    public void update(Address a) throws DatabaseException {
        if (a == null) {
            throw new IllegalArgumentException();
        }
        try {
            lockForInsert();
            // nextId moves the cursor to the last record in id order, so applyRecord compares
            // against that record's values while filling the buffer that append() then writes as
            // the new row.
            final int newId = nextId();
            applyRecord(a);
            appendRecord(newId);
            a.setDatabaseId(newId);
        } catch (Exception e) {
            releaseLocks();
            wrapError(e);
        }
    }

    /**
     * Takes the append lock on the file and the engine lock; appendRecord or releaseLocks releases
     * the engine lock.
     */
    private void lockForInsert() throws Error4usage, Error4unexpected,
            Error4locked {
        data.lockAddAppend();
        engine.lock();
    }

    /**
     * Unlock errors are swallowed so the exception already being handled is the one that reaches
     * the caller.
     */
    private void releaseLocks() {
        try {
            engine.unlock();
        } catch (Exception ignored) {
            // the original error is reported by the caller
        }
    }

    /**
     * Sets id, creation stamp and a cleared delete flag on the buffer, appends it, then unlocks.
     * The creation stamp here overrides whatever applyRecord wrote.
     */
    private void appendRecord(int id) throws IOException, Error4unexpected,
            Error4message, Error4usage, Error4locked, Error4unique {
        idField.set((double) id);
        createdField.set(formatDate(new Date()));
        deleteFlag.set(false);
        data.append();
        engine.unlock();
    }

    /**
     * With the id index selected, bottom() lands on the highest id, e.g. 1041 gives 1042.
     */
    private int nextId() throws Error4usage, Error4unexpected, Error4tagName,
            Error4message, Error4locked, IOException {
        data.bottom();
        return (int) (idField.get().doubleValue() + 1.0);
    }

    /**
     * Walks every record and counts those not flagged deleted; top() and skip() return 0 while
     * positioned on a record. This leaves the cursor at the end of the file.
     */
    private int countRecords() throws Error4usage, Error4unexpected,
            Error4message, Error4locked, IOException {
        int count = 0;
        if (data.top() == 0) {
            do {
                if (!deleteFlag.isDeleted()) {
                    ++count;
                }
            } while (data.skip() == 0);
        }
        return count;
    }

    @Override
    public int count() throws DatabaseException {
        try {
            return countRecords();
        } catch (Exception e) {
            wrapError(e);
            // Never reached because wrapError always throws, but Java requires a return here.
            return 0;
        }
    }

    /**
     * Deletes logically: the record stays in the file with its delete flag set, and every scan
     * skips it.
     */
    @Override
    public void delete(Address a) throws DatabaseException {
        if (a == null) {
            throw new IllegalArgumentException();
        }
        try {
            if (seekRecord(a.getDatabaseId())) {
                deleteFlag.set(true);
                data.update();
            } else {
                throw new DatabaseException(
                        "Der Kunde konnte nicht gelöscht werden, es wurde kein entsprechender Datensatz gefunden.");
            }
        } catch (Exception e) {
            wrapError(e);
        }
    }

    /**
     * A record that exists but is flagged deleted is reported the same way as a missing one.
     */
    @Override
    public Address findById(int id) throws DatabaseException {
        try {
            if (seekRecord(id) && !deleteFlag.isDeleted()) {
                Address a = new Address();
                readRecord(a);
                return a;
            } else {
                throw new CustomerLookupException(
                        "Der gewünschte Kunde wurde nicht mehr in der Datenbank gefunden. Möglicherweise wurde er zwischenzeitlich gelöscht.");
            }
        } catch (DatabaseException e) {
            throw e;
        } catch (Exception e) {
            wrapError(e);
        }
        return null;
    }

    /**
     * Full scan returning every non-deleted record whose trimmed post customer number equals text
     * exactly; a null text matches nothing and yields an empty list.
     */
    @Override
    public List<Address> search(String text) throws DatabaseException {
        List<Address> list = new ArrayList<Address>();
        try {
            if (data.top() == 0) {
                do {
                    if (!deleteFlag.isDeleted()) {
                        if (postCustomerNoField.get().trim().equals(text)) {
                            Address address = new Address();
                            readRecord(address);
                            list.add(address);
                        }
                    }
                } while (data.skip() == 0);
            }
        } catch (Exception e) {
            wrapError(e);
        }
        return list;
    }

    /**
     * Loads all non-deleted records into the list in batches, taking the list's write lock only
     * while each batch is added. Example: 1200 live records give two batches of 500 inside the
     * loop and 200 after it.
     */
    @Override
    public void fillList(EventList<Address> list) throws DatabaseException {
        try {
            if (data.top() == 0) {
                BusyIndicator.updateMessage("Lade Kunden...");
                // The range counts deleted records too, which is why i below counts every record
                // visited, not only those added.
                BusyIndicator.setProgressRange(0, data.recCount());
                int i = 0;
                List<Address> batch = new ArrayList<Address>(BATCH_SIZE);
                do {
                    ++i;
                    Address a = new Address();
                    if (!deleteFlag.isDeleted()) {
                        readRecord(a);
                        batch.add(a);
                    }
                    if (batch.size() == BATCH_SIZE) {
                        try {
                            list.getReadWriteLock().writeLock().lock();
                            list.addAll(batch);
                            BusyIndicator.setProgress(i);
                        } finally {
                            list.getReadWriteLock().writeLock().unlock();
                        }
                        batch.clear();
                    }
                } while (data.skip() == 0);

                // Adds whatever remains after the last full batch.
                if (batch.size() > 0) {
                    list.getReadWriteLock().writeLock().lock();
                    try {
                        list.addAll(batch);
                    } finally {
                        list.getReadWriteLock().writeLock().unlock();
                    }
                    BusyIndicator.setProgress(i);
                }
            }
        } catch (Exception e) {
            wrapError(e);
        }

    }

    /**
     * Records are read straight from the file on every call, so there is no cached state to
     * reload.
     */
    @Override
    public void refresh() {
        // nothing to do here
    }

    /**
     * Virtual field that spreads the post card number over the three
     * underlying post number fields.
     */
    private final class SplitPostCodeField extends Field4string {
        /**
         * Its outer-instance parameter is what lets FieldType.createField find the
         * (CustomerDatabase, Data4, String) constructor shape.
         */
        public SplitPostCodeField(Data4 data, String name)
                throws IOException, Error4usage, Error4unexpected, Error4field,
                Error4message {
            super(data, name);
        }

        /**
         * Blanks all three parts instead of calling the inherited behaviour.
         */
        @Override
        public void setBlank() throws IOException, Error4unexpected,
                Error4message {
            postCodeField.setBlank();
            postCodeMiddleField.setBlank();
            postCodeTailField.setBlank();
        }

        /**
         * Writes the whole value into the first column, value.substring(4) into the middle one and
         * value.substring(6) into the tail. Example: "1234567890" stores "1234567890", "567890"
         * and "7890"; a value of 4 characters or fewer blanks middle and tail.
         */
        @Override
        public void set(String value) throws Error4unexpected, Error4message,
                IOException {
            postCodeField.set(value);
            if (value.length() > 4) {
                String middle = value.substring(4);
                postCodeMiddleField.set(middle);
                if (middle.length() > 2) {
                    postCodeTailField.set(middle.substring(2));
                } else {
                    postCodeTailField.setBlank();
                }
            } else {
                postCodeMiddleField.setBlank();
                postCodeTailField.setBlank();
            }
        }

        /**
         * Joins the three raw column values, padding included; readRecord trims the result.
         */
        @Override
        public String get() throws Error4unexpected, Error4message, IOException {
            return postCodeField.get() + postCodeMiddleField.get()
                    + postCodeTailField.get();
        }
    }

    /**
     * Expects a yyyyMMddHHmmss stamp with a zero-based Calendar month, so "01" becomes month 0.
     * Any problem (null, too short, non-numeric) returns null instead of throwing.
     */
    private Date parseDate(String stamp) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(Integer.valueOf(stamp.substring(0, 4)),
                    Integer.valueOf(stamp.substring(4, 6)) - 1,
                    Integer.valueOf(stamp.substring(6, 8)),
                    Integer.valueOf(stamp.substring(8, 10)),
                    Integer.valueOf(stamp.substring(10, 12)),
                    Integer.valueOf(stamp.substring(12, 14)));
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the stamp parseDate reads, year first, each part through Formats.formatTwoDigits. A
     * null date gives null, which setStringField stores as blank.
     */
    private String formatDate(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
            StringBuffer buffer = new StringBuffer();
            buffer.append(Formats.formatTwoDigits(cal.get(Calendar.YEAR)));
            buffer.append(Formats.formatTwoDigits(cal.get(Calendar.MONTH) + 1));
            buffer.append(Formats.formatTwoDigits(cal.get(Calendar.DAY_OF_MONTH)));
            buffer.append(Formats.formatTwoDigits(cal.get(Calendar.HOUR_OF_DAY)));
            buffer.append(Formats.formatTwoDigits(cal.get(Calendar.MINUTE)));
            buffer.append(Formats.formatTwoDigits(cal.get(Calendar.SECOND)));
            return buffer.toString();
        }
        return null;
    }

    /**
     * Metadaten des Feldes.
     */
    private class FieldInfo implements Column {

        /**
         * Column alias taken from COLUMN_NAMES; equality and required() depend on it, not on the
         * database field name.
         */
        private final String name;
        private final Field4 field;
        private final int index;

        protected FieldInfo(String alias, Field4 field, int index) {
            this.name = alias;
            this.field = field;
            this.index = index;
        }

        /** @return the alias */
        @Override
        public String alias() {
            return name;
        }

        /** @return the name */
        @Override
        public String name() {
            return field.name();
        }

        /**
         * Liefert die Länge des Feldes in Zeichen.
         */
        @Override
        public int length() {
            return field.length();
        }

        /**
         * The country and the two date columns are recognised by name for this version, so they
         * get richer types than their storage class would suggest.
         */
        @Override
        public Class<? extends Object> type() {
            if (field.name().equals(FieldType.LAND.nameFor(version))) {
                return LocalizedItem.class;
            } else if (field.name().equals(
                    FieldType.ANGELEGT_DATUM.nameFor(version))
                    || field.name().equals(
                            FieldType.GEAENDERT_AM.nameFor(version))) {
                return Date.class;
            } else if (field instanceof Field4string) {
                return String.class;
            } else if (field instanceof Field4double) {
                return Double.class;
            }
            return null;
        }

        @Override
        public int position() {
            return index;
        }

        @Override
        public boolean required() {
            // Only the column aliased "Firma 1" is mandatory for import.
            return "Firma 1".equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // Two FieldInfo objects are equal when their aliases match, consistent with hashCode.
            if (obj.getClass() == this.getClass())
                return this.name.equals(((FieldInfo) obj).name);
            else
                return false;
        }

    }

    // -------------------------------------------------------
    // Import target.
    // -------------------------------------------------------
    @Override
    public void begin() {
        // Must be called before setValue and commitRow; the buffer has one slot per registered
        // column.
        values = new Object[getColumnCount()];
    }

    @Override
    public void finish() {
        values = null;
    }

    @Override
    public void setValue(int column, Object value) {
        // Indexes outside the buffer are silently ignored.
        if (column >= 0 && column < values.length) {
            values[column] = value;
        }
    }

    /**
     * Appends one imported row under the insert locks with the next free id. Every failure
     * releases the engine lock and is raised as an ImportException; a uniqueness violation gets
     * its own message.
     */
    @Override
    public void commitRow() throws TransferException {
        try {
            lockForInsert();
            final int newId = nextId();
            for (int i = 0; i < values.length; i++) {
                try {
                    // Null or empty cells blank the column instead of keeping the value in the
                    // buffer.
                    if (values[i] == null || "".equals(values[i])) {
                        fields[i].setBlank();
                    } else {
                        // Dispatches on the dBASE field type code: character and memo columns take
                        // text through setStringValue, so encryption applies, while float and
                        // numeric columns take numbers.
                        switch (fields[i].type()) {
                        case 'C':
                        case 'M':
                            setStringValue(typeOf(fields[i]), (String) values[i]);
                            break;
                        case 'F':
                        case 'N':
                            double doubleValue;
                            // A LocalizedItem, as produced by getValue for the country column, is
                            // stored by its numeric code. Any other non-numeric object fails the
                            // Double cast, and that ClassCastException becomes an ImportException.
                            if (values[i] instanceof LocalizedItem) {
                                doubleValue = ((LocalizedItem) values[i])
                                        .getCode();
                            } else if (values[i] instanceof Integer) {
                                doubleValue = ((Integer) values[i])
                                        .doubleValue();
                            } else if (values[i] instanceof Long) {
                                doubleValue = ((Long) values[i]).doubleValue();
                            } else if (values[i] instanceof Float) {
                                doubleValue = ((Float) values[i]).doubleValue();
                            } else {
                                doubleValue = (Double) values[i];
                            }
                            ((Field4double) fields[i]).set(doubleValue);
                            break;
                        default:
                            // unsupported field type
                            fields[i].setBlank();
                        }
                    }
                } catch (Error4unexpected | Error4message | IOException
                        | ClassCastException | DatabaseException e) {
                    releaseLocks();
                    throw new ImportException("Fehler beim Import.", e);
                }
            }
            // Written only after every column is set; a failure in any cell aborts the row before
            // append().
            appendRecord(newId);
        } catch (Error4usage | Error4unexpected | Error4locked
                | Error4tagName | Error4message | IOException e) {
            releaseLocks();
            throw new ImportException("Fehler beim Import.", e);
        } catch (Error4unique e) {
            releaseLocks();
            throw new ImportException(
                    "Der Import verletzt eine Eindeutigkeitsbedingung. ", e);
        }
    }

    /**
     * Builds a fresh FieldInfo on each call; indexes outside the registered columns return null.
     */
    @Override
    public Column getColumn(int index) {
        if (index < getColumnCount() && index >= 0) {
            return new FieldInfo(COLUMN_NAMES[index], fields[index], index);
        }
        return null;
    }

    @Override
    public Column findColumn(String name) {
        // Searches COLUMN_NAMES by alias. A name beyond the registered count, e.g. index 34 at
        // version 1 with 33 columns, still ends in null through getColumn.
        for (int i = 0; i < COLUMN_NAMES.length; i++) {
            if (COLUMN_NAMES[i].equals(name)) {
                return getColumn(i);
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    // -------------------------------------------------------
    // Export source.
    // -------------------------------------------------------

    @Override
    public int getColumnCount() {
        // Equals the number of registered fields: 33 at version 1, 35 from version 2.
        return fieldIndex;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Reads from the current record: the country code becomes its country entry, date columns
     * become Date (or null when unparsable) and other strings are trimmed. Any engine failure is
     * raised as a SchemaException.
     */
    @Override
    public Object getValue(int column) throws SchemaException {
        Field4 field = fields[column];
        try {
            if (field.name().equals(FieldType.LAND.nameFor(version))) {
                return CountryCodes.getInstance().findByNumericCode(
                        ((Field4double) field).get().intValue());
            } else if (field.name().equals(
                    FieldType.GEAENDERT_AM.nameFor(version))
                    || field.name().equals(
                            FieldType.ANGELEGT_DATUM.nameFor(version))) {
                return parseDate(((Field4string) field).get().trim());
            } else if (field instanceof Field4string) {
                return ((Field4string) field).get().trim();
            } else if (field instanceof Field4double) {
                return ((Field4double) field).get();
            } else {
                return null;
            }
        } catch (Exception e) {
            throw new SchemaException(e);
        }
    }

    @Override
    public int rowCount() {
        // Reports -1 instead of counting the records up front.
        return -1;
    }

    // Moves to the next non-deleted record; the first call stays on the record reached by isOpen().
    @Override
	public boolean advance() throws SchemaException {
        // Deleted records are skipped, and false is returned once skip() runs past the last
        // record.
        try {
            if (skipFirst)
                skipFirst = false;
            else if (data.skip() != 0)
                return false;

            do {
                if (!deleteFlag.isDeleted()) {
                    return true;
                }
            } while (data.skip() == 0);
        } catch (Exception e) {
            throw new SchemaException(e);
        }
        return false;
    }

    @Override
	public boolean isOpen() {
        try {
            data.top();
            skipFirst = true;
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Discards the engine instance shared between databases.
     */
    public static void resetSharedEngine() {
        // Later instances then create a fresh engine; instances that already hold the old one keep
        // using it.
        sharedEngine = null;
    }

}
