package codebase;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the native dBase library that the customer database shares with other programs.
 * No registry serves that library, so this own code does the same work on real dBase files, with
 * the file format handed to javadbf:
 * <ul>
 * <li>The file is read whole into memory and read again when another program changed it. Every
 * update or append writes the file whole; records marked deleted are left out then.</li>
 * <li>An index tag is named after the field it orders by (the caller's KUNDENID tag orders by the
 * KUNDENID field); select orders the records by it, seek finds a key in it.</li>
 * <li>A lock is an exclusive lock on the file; a file locked by another program gives
 * Error4locked.</li>
 * </ul>
 * The current record is a buffer: fields change the buffer, update writes it back, append adds it
 * as a new record, and moving to another record writes a changed buffer first.
 */
public class Data4 {
    /** Return code: positioned on a record. */
    private static final int R4SUCCESS = 0;
    /** Return code of seek: the key is not in the tag. */
    private static final int R4AFTER = 2;
    /** Return code: no record there. */
    private static final int R4EOF = 3;

    private final Code4jni code;
    private final File file;
    private DBFField[] fields;
    private final List<Object[]> records = new ArrayList<>();
    private final List<Boolean> deleted = new ArrayList<>();
    /** Record numbers in the order of the selected tag, or in file order. */
    private List<Integer> order = new ArrayList<>();
    private int selectedField = -1;
    private int position = -1;
    private Object[] buffer;
    private boolean bufferDeleted;
    private boolean changed;
    private long loadedModified;
    private long loadedLength;
    private RandomAccessFile lockFile;
    private FileLock lock;

    protected Data4(Code4jni code, File file) throws Error4file, Error4unexpected {
        this.code = code;
        this.file = file;
        if (!file.isFile()) {
            throw new Error4file(file.getPath());
        }
        load();
    }

    private void load() throws Error4unexpected {
        try (DBFReader reader = new DBFReader(new ByteArrayInputStream(java.nio.file.Files.readAllBytes(file.toPath())),
                StandardCharsets.ISO_8859_1, false)) {
            loadedModified = file.lastModified();
            loadedLength = file.length();
            fields = new DBFField[reader.getFieldCount()];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = reader.getField(i);
            }
            records.clear();
            deleted.clear();
            Object[] row;
            while ((row = reader.nextRecord()) != null) {
                for (int i = 0; i < row.length; i++) {
                    if (row[i] instanceof BigDecimal) {
                        row[i] = ((BigDecimal) row[i]).doubleValue();
                    }
                }
                records.add(row);
                deleted.add(Boolean.FALSE);
            }
        } catch (IOException | DBFException e) {
            throw new Error4unexpected(Error4unexpected.FILE_ERROR, e.getMessage(), e);
        }
        sort();
        position = -1;
        buffer = null;
        changed = false;
    }

    /** Reads the file again if another program changed it and this one holds no changes. */
    private void reloadIfChanged() throws Error4unexpected {
        if (!changed && (file.lastModified() != loadedModified || file.length() != loadedLength)) {
            load();
        }
    }

    private void sort() {
        order = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            order.add(i);
        }
        if (selectedField >= 0) {
            order.sort(Comparator.comparing(i -> tagKey(records.get(i))));
        }
    }

    /** The key of a record in the selected tag: a number right-aligned, a text left-aligned. */
    private String tagKey(Object[] record) {
        Object v = record[selectedField];
        int len = fields[selectedField].getLength();
        if (v instanceof Number) {
            String s = new BigDecimal(((Number) v).doubleValue())
                    .setScale(fields[selectedField].getDecimalCount(), java.math.RoundingMode.HALF_UP).toPlainString();
            return String.format("%" + len + "s", s);
        }
        return String.format("%-" + len + "s", v == null ? "" : v.toString());
    }

    private int moveTo(int orderIndex) throws Error4unexpected, Error4locked {
        flush();
        if (orderIndex < 0 || orderIndex >= order.size()) {
            position = order.size();
            buffer = new Object[fields.length];
            bufferDeleted = false;
            return R4EOF;
        }
        position = orderIndex;
        int rec = order.get(position);
        buffer = Arrays.copyOf(records.get(rec), fields.length);
        bufferDeleted = deleted.get(rec);
        return R4SUCCESS;
    }

    public int top() throws Error4unexpected, Error4locked {
        flush();
        reloadIfChanged();
        return moveTo(0);
    }

    public int bottom() throws Error4unexpected, Error4locked {
        flush();
        reloadIfChanged();
        return moveTo(order.size() - 1);
    }

    public int skip() throws Error4unexpected, Error4locked {
        return moveTo(position + 1);
    }

    /**
     * Positions on the first record of the selected tag whose key equals the given key, blanks
     * around it ignored. Without a found key the position is after the last record.
     */
    public int seek(String key) throws Error4unexpected, Error4usage, Error4locked {
        if (selectedField < 0) {
            throw new Error4usage("Kein Index-Tag gewaehlt");
        }
        flush();
        reloadIfChanged();
        for (int i = 0; i < order.size(); i++) {
            if (tagKey(records.get(order.get(i))).trim().equals(key.trim())) {
                return moveTo(i);
            }
        }
        moveTo(order.size());
        return R4AFTER;
    }

    /** Selects the index tag of the given name; the order of the records follows it. */
    public void select(String tagName) throws Error4tagName {
        try {
            selectedField = fieldIndex(tagName);
        } catch (Error4field e) {
            throw new Error4tagName(tagName);
        }
        sort();
        position = -1;
    }

    public int recCount() {
        return records.size();
    }

    /** Requests a lock for appending, carried out by the engine's lock(). */
    public void lockAddAppend() throws Error4locked {
        code.queueLock(this);
    }

    /** Writes the changed buffer back to the current record. */
    public void update() throws Error4unexpected, Error4locked {
        flush();
    }

    /**
     * Adds the buffer as a new record and positions on it. A key already in the selected tag gives
     * Error4unique.
     */
    public void append() throws Error4unexpected, Error4locked, Error4unique {
        Object[] record = Arrays.copyOf(buffer, fields.length);
        if (selectedField >= 0) {
            String key = tagKey(record);
            for (int i = 0; i < records.size(); i++) {
                if (!deleted.get(i) && tagKey(records.get(i)).equals(key)) {
                    throw new Error4unique(key.trim());
                }
            }
        }
        records.add(record);
        deleted.add(bufferDeleted);
        write();
        sort();
        position = order.indexOf(records.size() - 1);
        changed = false;
    }

    /** Writes a changed buffer to its record and the file. */
    void flush() throws Error4unexpected, Error4locked {
        if (changed && position >= 0 && position < order.size()) {
            int rec = order.get(position);
            records.set(rec, Arrays.copyOf(buffer, fields.length));
            deleted.set(rec, bufferDeleted);
            changed = false;
            write();
        }
        changed = false;
    }

    /** Writes every record not marked deleted to the file, under a lock where none is held. */
    private void write() throws Error4unexpected, Error4locked {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DBFWriter writer = new DBFWriter(out, StandardCharsets.ISO_8859_1)) {
            writer.setFields(fields);
            for (int i = 0; i < records.size(); i++) {
                if (!deleted.get(i)) {
                    writer.addRecord(toFileValues(records.get(i)));
                }
            }
        } catch (DBFException e) {
            throw new Error4unexpected(Error4unexpected.FILE_ERROR, e.getMessage(), e);
        }
        boolean ownLock = lock == null;
        try {
            if (ownLock) {
                acquireLock();
            }
            FileChannel channel = lockFile.getChannel();
            channel.truncate(0);
            channel.write(ByteBuffer.wrap(out.toByteArray()), 0);
            if (code.isSafety()) {
                channel.force(true);
            }
        } catch (IOException e) {
            throw new Error4unexpected(Error4unexpected.FILE_ERROR, e.getMessage(), e);
        } finally {
            if (ownLock) {
                releaseLock();
            }
        }
        loadedModified = file.lastModified();
        loadedLength = file.length();
    }

    private Object[] toFileValues(Object[] record) {
        Object[] values = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            Object v = record[i];
            DBFDataType type = fields[i].getType();
            if (v != null && (type == DBFDataType.NUMERIC || type == DBFDataType.FLOATING_POINT)) {
                values[i] = new BigDecimal(((Number) v).doubleValue());
            } else {
                values[i] = v;
            }
        }
        return values;
    }

    void acquireLock() throws Error4locked {
        try {
            if (lockFile == null) {
                lockFile = new RandomAccessFile(file, "rw");
            }
            lock = lockFile.getChannel().tryLock();
        } catch (IOException | OverlappingFileLockException e) {
            lock = null;
        }
        if (lock == null) {
            throw new Error4locked(file.getPath());
        }
    }

    void releaseLock() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (lockFile != null) {
                lockFile.close();
            }
        } catch (IOException ignore) {
            // the lock ends with the channel in any case
        }
        lock = null;
        lockFile = null;
    }

    /** Writes pending changes and releases the file's locks. */
    public synchronized void close() throws Error4usage, Error4unexpected {
        try {
            flush();
        } catch (Error4locked e) {
            throw new Error4unexpected(Error4unexpected.FILE_ERROR, e.getMessage(), e);
        } finally {
            releaseLock();
        }
        code.forget(this);
    }

    int fieldIndex(String name) throws Error4field {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        throw new Error4field(name);
    }

    String fieldName(int index) {
        return fields[index].getName();
    }

    int fieldLength(int index) {
        return fields[index].getLength();
    }

    char fieldType(int index) {
        return fields[index].getType().getCharCode();
    }

    Object getValue(int index) {
        return buffer == null ? null : buffer[index];
    }

    void setValue(int index, Object value) {
        if (buffer == null) {
            buffer = new Object[fields.length];
        }
        buffer[index] = value;
        changed = true;
    }

    boolean isDeleted() {
        return bufferDeleted;
    }

    void setDeleted(boolean deleted) {
        bufferDeleted = deleted;
        changed = true;
    }
}
